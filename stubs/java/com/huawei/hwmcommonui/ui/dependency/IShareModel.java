/*
 * Stand-in for the UI library's IShareModel (com.huawei.hwmcommonui, not served): one share target of the
 * share panel (id, icon, name) and its action.
 */
package com.huawei.hwmcommonui.ui.dependency;

import android.content.Context;

public interface IShareModel {
    int getPopupWinItemId();

    int getPopupWinIconRes();

    int getPopupWinItemNameRes();

    void handleShareAction(Context context);
}
