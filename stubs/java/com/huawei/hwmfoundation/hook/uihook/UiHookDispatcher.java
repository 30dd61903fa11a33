/*
 * Stand-in for the maker's UiHookDispatcher (com.huawei.hwmfoundation, not served): records a view click
 * that no click listener sees (e.g. a tab switch) to usage tracking.
 */
package com.huawei.hwmfoundation.hook.uihook;

import com.huawei.hwmfoundation.Foundation;

public class UiHookDispatcher {
    public static void dispatchViewClick(String page, String viewName) {
        Foundation.getUTHandle().addUTUiUserClick(page, viewName, null);
    }
}
