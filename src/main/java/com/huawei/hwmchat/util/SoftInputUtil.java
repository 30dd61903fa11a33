/*
 * Static helpers that show or hide the soft keyboard through InputMethodManager. Each entry point
 * returns without action on a null argument or a missing InputMethodManager.
 */
package com.huawei.hwmchat.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的显示与隐藏
 */
public class SoftInputUtil {
    private static InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = getInputMethodManager(view.getContext());
        if (imm != null) {
            // Flags of 0 hide the keyboard no matter how it was shown.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 隐藏软键盘，view为空时使用界面当前焦点所在控件
     */
    public static void hideSoftInput(Activity activity, View view) {
        if (activity == null) {
            return;
        }
        // The current focus may also be null, and then nothing is hidden.
        View target = view != null ? view : activity.getCurrentFocus();
        hideSoftInput(target);
    }

    public static void showSoftInput(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = getInputMethodManager(context);
        if (imm != null) {
            // This call toggles rather than only shows: if the keyboard is already up, it hides
            // it.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * 界面打开时为输入框弹出软键盘
     */
    public static void showSoftBoard(Window window, View view) {
        if (window != null) {
            // Asks the window to show the keyboard when it gains focus. This holds even if the
            // view is null.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        if (view == null) {
            return;
        }
        // Posted, so showSoftInput runs after the view's pending work in its message queue rather
        // than during the caller's frame.
        view.post(() -> {
            InputMethodManager imm = getInputMethodManager(view.getContext());
            if (imm != null) {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }
}
