/*
 * Detects the soft keyboard showing or hiding by comparing the window's visible-frame bottom on
 * each global layout pass with the value from the previous pass. The first pass only records a
 * baseline. On a change it estimates the keyboard height, saves it through SoftBoardUtil and tells
 * the listener; it reports only heights of at least a quarter of the screen.
 */
package com.huawei.hwmchat.view.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.huawei.hwmchat.util.SoftBoardUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.LayoutUtil;

public class OnSoftBoardGLListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Visible-frame bottom from the previous pass; 0 means no baseline has been recorded yet.
     */
    private int lastBottom = 0;
    /**
     * Recomputed on every change as a quarter of the screen height and used as the smallest height
     * reported as shown.
     */
    private int defEmotionViewHeight = 200;
    private Activity activity;
    OnSoftBoardListener listener;

    public OnSoftBoardGLListener(Activity activity, OnSoftBoardListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visibleRect = new Rect();
        View rootView = activity.getWindow().getDecorView();
        rootView.getWindowVisibleDisplayFrame(visibleRect);
        // 第一次只记录rect.bottom
        if (0 == lastBottom) {
            lastBottom = visibleRect.bottom;
            return;
        }
        if (lastBottom == visibleRect.bottom) {
            return;
        }
        // Positive when the visible area shrank, e.g. a bottom going from 2000 to 1200 gives 800.
        int diff = lastBottom - visibleRect.bottom;
        int screenMetricsHeight = activity.getWindow().getDecorView().getRootView().getHeight();
        int softboardHeight = screenMetricsHeight - visibleRect.bottom;
        int navigationBarHeight = LayoutUtil.getNavigationBarHeight(Utils.getApp());
        // 软键盘显示
        boolean isSoftBoardShow = Math.abs(softboardHeight) > 300;
        defEmotionViewHeight = DeviceUtil.getScreenHeight() >> 2;
        if (isSoftBoardShow) {
            // A change equal to the navigation bar height means only the bar moved, so diff is
            // taken from the gap instead, e.g. root 2000, bottom 1100, bar 100, diff +100 gives
            // 900 - 100 = 800.
            if (Math.abs(diff) == navigationBarHeight) {
                if (softboardHeight != 0) {
                    diff = diff > 0 ? softboardHeight - navigationBarHeight : softboardHeight;
                }
                else {
                    diff = SoftBoardUtil.getSoftBoardHeight(activity);
                }
            }
            SoftBoardUtil.saveSoftBoardHeight(diff, activity);
            // A smaller height is still saved but is not reported.
            if (listener != null && diff >= defEmotionViewHeight) {
                listener.onSoftBoardShown(diff);
            }
        }
        else {
            if (listener != null) {
                listener.onSoftBoardHidden();
            }
        }
        // Stored after both branches so the next pass compares against this frame.
        lastBottom = visibleRect.bottom;
    }

    public interface OnSoftBoardListener {
        void onSoftBoardShown(int height);

        void onSoftBoardHidden();
    }
}
