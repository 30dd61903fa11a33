/*
 * The contract for a participant screen. It receives attendee lists for the meeting and for the
 * waiting room, speaker updates and a search key, and the caller switches each action button on or
 * off with an int visibility value. Interaction goes through toasts, a checkbox dialog, edit and
 * password dialogs, a more-actions popup anchored to a View, and a per-participant bottom sheet.
 * Choices come back through callbacks the caller supplies.
 */
package com.huawei.hwmconf.presentation.view;

import android.view.View;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupDialogItemCallBack;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowItemCallBack;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.ConfSpeaker;

import java.util.List;

/**
 * Guest interface.
 */
public interface GuestView {
    void setParticipantOperAreaVisibility(int visibility);
    void setBottomAreaVisibility(int visibility);
    void updateAttendee(List<AttendeeInfo> list);

    void setHandsUpBtnVisibility(int visibility);
    void setHandsDownBtnVisibility(int visibility);
    void setRequestChairmanBtnVisibility(int visibility);
    void setAllMuteBtnVisibility(int visibility);
    void setCancelMuteBtnVisibility(int visibility);
    void setMoreBtnVisibility(int visibility);

    void showToast(String message, int duration, int gravity);

    void showCheckboxDialog(String title, String desc, String checkBoxText, boolean checkState,
                            ButtonParams.OnDialogButtonClick rightButtonListener);

    void showMorePopupWindow(View anchor, List<PopWindowItem> popItemList, PopupWindowItemCallBack callBack);

    void showPwdEditDialog(String title, String defaultEdit, ButtonParams.OnDialogButtonClick listener);
    void showEditDialog(String title, String defaultEdit, ButtonParams.OnDialogButtonClick listener);
    /**
     * Of the two overloads, this one takes only the right-button listener; the next one adds a
     * left callback and custom right-button text.
     */
    void showBaseDialog(String title, String content, ButtonParams.OnDialogButtonClick rightListener);
    void showBaseDialog(String title, String content, ButtonParams.OnDialogButtonClick leftCallBack,
                        String rightButtonText, ButtonParams.OnDialogButtonClick rightCallBack);
    void promptDialog(String title, String desc, String buttonText, ButtonParams.OnDialogButtonClick listener);
    void leaveParticipantActivity(boolean isFinalEnd);
    void showParticipantBottomSheet(AttendeeInfo attendeeInfo, List<PopWindowItem> list, String rename,
                                    PopupDialogItemCallBack callBack, boolean isSelf);
    /**
     * inputEnable and isSelfNickName let the caller say whether the field can be edited and
     * whether the name being changed is the user's own.
     */
    void showChangeNickNameDialog(ButtonParams.OnDialogButtonClick rightCallBack, boolean inputEnable,
                            String defaultEdit, boolean isSelfNickName);
    void updateParticipantSpeaker(List<ConfSpeaker> list);
    void searchParticipant(String key);
    void updateAttendeeInWaitingRoom(List<AttendeeInfo> list);
}
