/*
 * Sets the soft input mode of an activity's window, combining the hidden flag with either the
 * resize or the pan flag; the activity is held only weakly so this helper does not keep it alive.
 */
package com.huawei.hwmchat.util;

import android.app.Activity;
import android.view.Window;

import java.lang.ref.WeakReference;

public class SoftBoardModeC {
    private WeakReference<Activity> activityWeakReference;
    private static final int HIDDEN = 0x02;
    private static final int RESIZE = 0x10;
    private static final int PAN = 0x20;


    public SoftBoardModeC(Activity activity) {
        activityWeakReference = new WeakReference<>(activity);
    }

    private Window getWindow() {
        // Returns null once the activity has been collected, so both setters then do nothing.
        Activity activity = activityWeakReference == null ? null : activityWeakReference.get();
        return activity != null ? activity.getWindow() : null;
    }

    /**
     * Hidden + resize.
     **/
    public void setResizeHidden() {
        if (getWindow() != null) {
            getWindow().setSoftInputMode(RESIZE | HIDDEN);
        }
    }

    /**
     * Hidden + pan.
     */
    public void setPanHidden() {
        if (getWindow() != null) {
            getWindow().setSoftInputMode(PAN | HIDDEN);
        }
    }
}
