/*
 * Stand-in for the UI library's PopupWindowViewCallBack (com.huawei.hwmcommonui, not served): answers the
 * tag of the clicked view and its index.
 */
package com.huawei.hwmcommonui.ui.popup.popupwindows;

public interface PopupWindowViewCallBack {
    void onViewClicked(String viewTag, int position);
}
