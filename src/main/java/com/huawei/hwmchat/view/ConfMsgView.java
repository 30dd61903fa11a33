/*
 * Adds to the in-meeting base view a confirm text (label, visibility, background image), hiding
 * the soft keyboard, and a popup list with a header whose item choices go to a callback.
 */
package com.huawei.hwmchat.view;

import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupDialogItemCallBack;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmconf.presentation.view.InMeetingBaseView;

import java.util.List;

public interface ConfMsgView extends InMeetingBaseView {
    void setSureText(String text);
    void hideSoftBoard();
    void showPopWindow(List<PopWindowItem> itemList, String headStr, PopupDialogItemCallBack popupDialogItemCallBack);
    void hidePopWindow();
    void setSureTextVisibility(int visibility);
    void  setSureTextBgImg(int sureTextImgRes);
}
