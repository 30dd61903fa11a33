/*
 * Stand-in for the UI library's OnSingleClickListener (com.huawei.hwmcommonui, not served): passes a click on
 * and drops any repeat within half a second.
 */
package com.huawei.hwmcommonui.utils;

import android.os.SystemClock;
import android.view.View;

public abstract class OnSingleClickListener implements View.OnClickListener {
    private static final long INTERVAL = 500;

    private long lastClick;

    @Override
    public final void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < INTERVAL) {
            return;
        }
        lastClick = now;
        onSingleClick(view);
    }

    protected abstract void onSingleClick(View view);
}
