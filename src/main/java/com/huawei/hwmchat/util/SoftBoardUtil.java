/*
 * Static entry point for the soft keyboard height that picks a strategy once, SoftBoardPad on
 * tablets and SoftBoardPhone otherwise, then forwards every save and read to it.
 */
package com.huawei.hwmchat.util;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;

public final class SoftBoardUtil {

    private SoftBoardUtil() {
    }

    private static SoftBoardStrategy strategy;

    /**
     * Locked so concurrent first calls create only one strategy, which then stays fixed.
     */
    private static synchronized void checkInitStrategy() {
        // 单例工具类必须加锁
        if (null == strategy) {
            strategy = LayoutUtil.isTablet(Utils.getApp()) ? new SoftBoardPad() : new SoftBoardPhone();
        }
    }

    public static void saveSoftBoardHeight(int height, @NonNull Activity activity) {
        checkInitStrategy();
        strategy.saveSoftBoardHeight(height, activity);
    }

    public static int getSoftBoardHeight(@NonNull Activity activity) {
        checkInitStrategy();
        return strategy.getSoftBoardHeight(activity);
    }
}
