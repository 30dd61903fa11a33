/*
 * Stand-in for the UI library's PopupDialogItemCallBack (com.huawei.hwmcommonui, not served).
 */
package com.huawei.hwmcommonui.ui.popup.dialog.popuplayout;

import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;

public interface PopupDialogItemCallBack {
    void onItemClicked(PopWindowItem item, int position);
}
