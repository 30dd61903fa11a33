/*
 * Stand-in for the UI library's ComponentHelper (com.huawei.hwmcommonui, not served): ties a page view to the
 * title its screen shows.
 */
package com.huawei.hwmcommonui.ui.view;

import android.view.View;

public abstract class ComponentHelper {
    private final View view;

    public ComponentHelper(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public abstract String getTitle();
}
