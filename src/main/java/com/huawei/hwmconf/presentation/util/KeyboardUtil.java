/*
 * Decides from a touch event whether the soft keyboard should be dismissed.
 */
package com.huawei.hwmconf.presentation.util;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class KeyboardUtil {
    /**
     * 焦点在输入框上且点击位置在输入框之外时，需要收起键盘
     */
    public static boolean isShouldHideKeyboard(View focusView, MotionEvent event) {
        if (!(focusView instanceof EditText) || event == null) {
            return false;
        }
        int[] location = new int[2];
        focusView.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        // Raw screen coordinates are compared with the on-screen position, and the edges count as
        // inside: a field at x 100 with width 300 keeps x 400 inside but treats x 401 as outside.
        boolean isInside = x >= location[0] && x <= location[0] + focusView.getWidth()
                && y >= location[1] && y <= location[1] + focusView.getHeight();
        return !isInside;
    }
}
