/*
 * Lets clickable spans in a TextView react to short taps only: each down event stores its time,
 * and an up event at or after the long-press timeout returns false rather than reaching
 * LinkMovementMethod.
 */
package com.huawei.hwmchat.util;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * Description: makes the link response the click operation, not the selected operation
 */
public class MyLinkMovementMethod extends LinkMovementMethod {
    private static LinkMovementMethod sInstance;
    private int timeout = ViewConfiguration.getLongPressTimeout();
    private long oldTime = 0L;

    public static synchronized LinkMovementMethod getMyInstance() {
        if (sInstance == null) {
            sInstance = new MyLinkMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            oldTime = System.currentTimeMillis();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            long curTime = System.currentTimeMillis();
            // With a 500 ms timeout, a press held 600 ms returns false so the link is not clicked,
            // while a 300 ms press goes on to the parent class.
            if ((curTime - oldTime) >= timeout) {
                return false;
            }
        }

        return super.onTouchEvent(widget, buffer, event);
    }
}
