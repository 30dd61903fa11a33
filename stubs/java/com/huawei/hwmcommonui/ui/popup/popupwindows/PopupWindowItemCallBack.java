/*
 * Stand-in for the UI library's PopupWindowItemCallBack (com.huawei.hwmcommonui, not served).
 */
package com.huawei.hwmcommonui.ui.popup.popupwindows;

public interface PopupWindowItemCallBack {
    void onItemClicked(PopWindowItem item, int position);
}
