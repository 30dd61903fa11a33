/*
 * Computes the x and y offsets, in pixels within the parent, that put a view at its parent's
 * bottom-right corner inside fixed margins, then logs them.
 */
package com.huawei.hwmconf.presentation.util;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;

public class MathUtil {
    private static final String TAG = MathUtil.class.getSimpleName();
    //根据父布局实时大小计算小窗在右下角的位置
    public static int[] calculateSmallViewPosition(View view, boolean isToolbarShow) {
        int[] position = new int[2];
        // The view must already sit in a ViewGroup parent, or the cast or its size lookups fail.
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        int marginBottom = Utils.getApp().getResources().getDimensionPixelSize(isToolbarShow ? R.dimen.hwmconf_dp_58 : R.dimen.hwmconf_dp_8);
        int marginEnd = Utils.getApp().getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_8);

        // The view's width is taken away so its right edge stops at the margin; for example 1080 -
        // 300 - 24 gives 756.
        int newX = viewGroup.getWidth() - view.getWidth() - marginEnd;
        int newY = viewGroup.getHeight() - view.getHeight() - marginBottom;
        // Index 0 holds x and index 1 holds y.
        position[0] = newX;
        position[1] = newY;
        HCLog.i(TAG,"calculateSmallViewPosition " + " marginBottom : " + marginBottom + " marginEnd : " + marginEnd + " newX : "
            + newX + " newY : " + newY);
        return position;
    }
}
