/*
 * Helper that decides whether a video surface is attached deeply enough to host a loading
 * indicator.
 */
package com.huawei.hwmconf.presentation.util;

import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.ViewParent;

public class ConfViewUtils {
    /**
     * 加载圈与视频窗口同在视频窗口父布局的父布局中，两级父布局都存在时才能显示或隐藏加载圈
     */
    public static boolean validateViewForShowOrHideLoadingBar(SurfaceView surfaceView) {
        if (surfaceView == null) {
            return false;
        }
        ViewParent parent = surfaceView.getParent();
        // A null view, a missing parent or a grandparent that is not a ViewGroup all give false.
        return parent != null && parent.getParent() instanceof ViewGroup;
    }
}
