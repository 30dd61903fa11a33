/*
 * Stand-in for the maker's FastClickJudge (com.huawei.hwmfoundation, not served): a click within the
 * interval after the last accepted one is a fast click.
 */
package com.huawei.hwmfoundation.utils;

import android.os.SystemClock;

public class FastClickJudge {
    private long interval = 500L;
    private long lastClickTime = -1L;

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
