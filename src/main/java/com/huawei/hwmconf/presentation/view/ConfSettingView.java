/*
 * Extends InMeetingBaseView for an in-meeting settings screen. Implementers leave the screen,
 * route to feedback, network detection and camera direction screens by a path string, and show
 * confirmation dialogs and a bottom sheet. They also show lock state, react to self role changes,
 * set a menu item's right-hand text keyed by menu ID, and show waiting room and chat areas and
 * switches.
 */
package com.huawei.hwmconf.presentation.view;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowItemCallBack;

import java.util.List;

public interface ConfSettingView extends InMeetingBaseView {
    void leaveConfSettingActivity();
    void showBaseDialog(String title, String content, ButtonParams.OnDialogButtonClick leftButtonListener,
                        String rightButtonText, ButtonParams.OnDialogButtonClick rightButtonListener);
    void goRouteFeedBackActivity(String path);
    void goRouteNetworkDetectionActivity(String path);
    void goRouteCameraDirectionActivity(String path);

    void setSelfRoleChanged();

    void showBottomSheet(List<PopWindowItem> popItemList, String title, PopupWindowItemCallBack callBack);

    void setConfLocked(boolean isLocked);

    void setTextMenuRightText(int menuId, String rightText);

    void setEnableWaitingRoomAreaVisibility(int visibility);
    void setAllowJoinConfAreaVisibility(int visibility);
    void setEnableWaitingRoomSwitchChecked(boolean isChecked);
    void setAllowChatAreaVisibility(int visibility);
    void setAllowChatSwitchChecked(boolean isChecked);
}
