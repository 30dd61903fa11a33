/*
 * The contract for a conference audience list screen. It receives attendee and speaker lists as
 * SDK result types, shows toasts and one- or two-line confirmation dialogs, and opens a
 * per-participant bottom sheet whose item clicks come back through a PopupDialogItemCallBack. It
 * also takes a search key, a nickname-change dialog request, a list visibility flag and a
 * waiting-audience count. Dialog buttons report back through caller-supplied
 * ButtonParams.OnDialogButtonClick handlers.
 */
package com.huawei.hwmconf.presentation.view;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupDialogItemCallBack;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.ConfSpeaker;

import java.util.List;

public interface AudienceView {
    void showToast(String message, int duration, int gravity);
    void showBaseDialog(String title, ButtonParams.OnDialogButtonClick leftCallBack, String rightButtonText, ButtonParams.OnDialogButtonClick rightCallBack);
    void showBaseTitleDialog(String title, String content, ButtonParams.OnDialogButtonClick leftCallBack, String rightButtonText, ButtonParams.OnDialogButtonClick rightCallBack);

    void updateAudienceList(List<AttendeeInfo> attendeeList);
    void showParticipantBottomSheet(AttendeeInfo item, List<PopWindowItem> popItemList,
            String title, PopupDialogItemCallBack callBack, boolean isPublished);

    void updateAudienceSpeaker(List<ConfSpeaker> speakerList);
    void searchParticipant(String searchKey);
    void showChangeNickNameDialog(ButtonParams.OnDialogButtonClick rightListener, boolean isScreenShare, String defaultEdit);
    void updateAudienceListVisible(boolean isShow);

    void updateWaitingAudienceSize(int size);
}
