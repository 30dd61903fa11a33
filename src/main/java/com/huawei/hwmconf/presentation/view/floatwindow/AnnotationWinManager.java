/*
 * Shows annotation over other apps as two system overlay windows: a full-screen drawing view and a
 * toolbar at the bottom center. Both are added through the application's WindowManager. The
 * toolbar's annotation switch events are forwarded to the drawing view. showAnnotationToolbar does
 * nothing while a drawing view exists. destroy removes both windows and resets the fields, after
 * which the windows can be created again.
 */
package com.huawei.hwmconf.presentation.view.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.huawei.hwmconf.presentation.view.component.AnnoToolBar;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;

/**
 * 共享屏幕时的标注悬浮窗：全屏的标注画板和标注工具栏
 */
public class AnnotationWinManager {
    private static final String TAG = AnnotationWinManager.class.getSimpleName();

    private AnnotationDrawingView drawingView;
    private AnnoToolBar annoToolBar;

    public void showAnnotationToolbar() {
        HCLog.i(TAG, " enter showAnnotationToolbar ");
        // drawingView serves as the shown flag, so repeated calls do not add duplicate windows.
        if (drawingView != null) {
            return;
        }
        Context context = Utils.getApp();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        drawingView = new AnnotationDrawingView(context);
        manager.addView(drawingView, buildParams(context, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        annoToolBar = new AnnoToolBar(context);
        annoToolBar.setAnnotSwitchListener(annotType -> {
            // The null check covers switch events that arrive after destroy has cleared the field.
            if (drawingView != null) {
                drawingView.handleAnnotSwitch(annotType);
            }
        });
        manager.addView(annoToolBar, buildParams(context, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    private WindowManager.LayoutParams buildParams(Context context, int width, int height, int gravity) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.packageName = context.getPackageName();
        params.type = LayoutUtil.getFloatWinLayoutParamsType();
        // RGBA_8888 gives the window an alpha channel, so unpainted areas can stay see-through.
        params.format = PixelFormat.RGBA_8888;
        // A non-focusable window leaves key events and the soft keyboard to the window beneath it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = gravity;
        params.width = width;
        params.height = height;
        return params;
    }

    public void destroy() {
        HCLog.i(TAG, " enter destroy ");
        WindowManager manager = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        removeView(manager, annoToolBar);
        if (drawingView != null) {
            // The drawing data is cleared before its window is removed.
            drawingView.clearData();
        }
        removeView(manager, drawingView);
        annoToolBar = null;
        drawingView = null;
    }

    private void removeView(WindowManager manager, View view) {
        // Each removal is guarded separately, so a failure on one view, such as a view that was
        // never attached, is logged and does not stop the other removal.
        try {
            if (view != null) {
                manager.removeViewImmediate(view);
            }
        } catch (Exception e) {
            HCLog.e(TAG, " removeView error " + e.toString());
        }
    }
}
