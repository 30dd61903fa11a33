/*
 * Stand-in for the UI library's KeyboardListener (com.huawei.hwmcommonui, not served): watches the visible
 * height of an activity's window and reports the soft keyboard showing and hiding.
 */
package com.huawei.hwmcommonui.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

public class KeyboardListener {
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        View root = activity.getWindow().getDecorView();
        int[] lastHeight = {0};
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            root.getWindowVisibleDisplayFrame(r);
            int visible = r.height();
            if (lastHeight[0] == 0) {
                lastHeight[0] = visible;
                return;
            }
            int diff = lastHeight[0] - visible;
            if (diff > root.getHeight() / 5) {
                listener.keyBoardShow(diff);
                lastHeight[0] = visible;
            } else if (-diff > root.getHeight() / 5) {
                listener.keyBoardHide(-diff);
                lastHeight[0] = visible;
            }
        });
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
