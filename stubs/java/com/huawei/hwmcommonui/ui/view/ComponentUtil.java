/*
 * Stand-in for the UI library's ComponentUtil (com.huawei.hwmcommonui, not served): shows or hides a page and
 * puts the shown page's title on the screen.
 */
package com.huawei.hwmcommonui.ui.view;

import android.app.Activity;
import android.view.View;

public class ComponentUtil {
    public static void setComponentVisibility(Activity activity, ComponentHelper helper, int visibility) {
        helper.getView().setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            activity.setTitle(helper.getTitle());
        }
    }
}
