/*
 * Stand-in for the UI library's DensityUtil (com.huawei.hwmcommonui, not served): dp to pixels.
 */
package com.huawei.hwmcommonui.utils;

import android.content.Context;
import android.content.res.Resources;

public class DensityUtil {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
