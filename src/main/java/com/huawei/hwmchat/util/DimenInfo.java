/*
 * Caches the soft-keyboard height in a static field backed by preferences, with a screen-based
 * default and a lower bound on heights that get saved.
 */
package com.huawei.hwmchat.util;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.PreferenceUtils;

public class DimenInfo
{
    static int defSoftBoardHeight = 0;

    static int softBoardHeight = 0;

    static int defSoftMinBoardHeight = 0;

    private static final String SOFT_BOARD_HEIGHT = "softBoardHeight";

    static
    {
        // The default is three eighths of the screen height and the minimum is half of that; a
        // screen height of 2000 gives 6000 >> 3 = 750 and a minimum of 375.
        defSoftBoardHeight = DeviceUtil.getScreenHeight() * 3 >> 3;
        defSoftMinBoardHeight = defSoftBoardHeight >> 1;
    }

    public static void saveSoftBoardHeight(int height)
    {
        if (softBoardHeight != height)
        {
            // 过小值不考虑
            if (defSoftMinBoardHeight <= height)
            {
                softBoardHeight = height;
                PreferenceUtils.save("mjet_preferences",
                    SOFT_BOARD_HEIGHT, softBoardHeight, Utils.getApp());
            }
        }
    }

    public static int getSoftBoardHeight()
    {
        // A nonzero cached value is returned as is, even below the default, because the default is
        // applied only when reading from preferences.
        if (0 != softBoardHeight)
        {
            return softBoardHeight;
        }
        softBoardHeight = PreferenceUtils.read("mjet_preferences",
            SOFT_BOARD_HEIGHT, 0, Utils.getApp());
        // A stored value under the default, including the 0 fallback, is raised to the default and
        // saved.
        if (defSoftBoardHeight > softBoardHeight)
        {
            softBoardHeight = defSoftBoardHeight;
            PreferenceUtils.save("mjet_preferences",
                SOFT_BOARD_HEIGHT, softBoardHeight, Utils.getApp());
        }
        return softBoardHeight;
    }
}
