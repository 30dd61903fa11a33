package com.huawei.hwmchat.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.annotation.NonNull;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.PreferenceUtils;

public class SoftBoardPad implements SoftBoardStrategy {
    private static final String SOFT_BOARD_HEIGHT_PORTRAIT = "soft_board_height_portrait";

    private static final String SOFT_BOARD_HEIGHT_LANDSCAPE = "soft_board_height_landscape";

    private static final int DEFAULT_VALUE = 0;

    // portrait screen height
    private int screenHeightPortrait;

    // landscape screen height
    private int screenHeightLandscape;

    // portrait soft board default height
    private int defaultHeightPortrait;

    // landscape soft board default height
    private int defaultHeightLandscape;

    /**
     * Check screen orientation
     * Note : in magic window the screen orientation is treated as landscape
     *
     * @param activity Activity
     * @return true if screen orientation is portrait
     */
    public static boolean isPortrait(Activity activity) {
        boolean result = true;
        if (null == activity) {
            return result;
        }

        // 魔法窗如果优先横屏不用管是竖屏还是横屏
        if (LayoutUtil.isUseMagicWindow(activity)) {
            return false;
        }
        Resources resources = activity.getResources();
        if (null == resources) {
            return result;
        }
        Configuration configuration = resources.getConfiguration();
        if (null == configuration) {
            return result;
        }
        result = Configuration.ORIENTATION_PORTRAIT == configuration.orientation;
        return result;
    }

    /**
     * Return screen height (portrait)
     *
     * @param activity Activity
     * @return Height
     */
    private int getScreenHeightPortrait(@NonNull Activity activity) {
        if (this.screenHeightPortrait > DEFAULT_VALUE) {
            return this.screenHeightPortrait;
        }

        this.screenHeightPortrait = DeviceUtil.getScreenHeight();
        return this.screenHeightPortrait;
    }

    /**
     * Return screen height (landscape)
     *
     * @param activity Activity
     * @return Height
     */
    private int getScreenHeightLandscape(@NonNull Activity activity) {
        if (this.screenHeightLandscape > DEFAULT_VALUE) {
            return this.screenHeightLandscape;
        }

        this.screenHeightLandscape = DeviceUtil.getScreenHeight();
        return this.screenHeightLandscape;
    }

    /**
     * Return default soft board height (portrait)
     *
     * @param activity Activity
     * @return Height
     */
    private int getDefaultHeightPortrait(@NonNull Activity activity) {
        if (this.defaultHeightPortrait > DEFAULT_VALUE) {
            return this.defaultHeightPortrait;
        }

        int screenHeightPortrait = getScreenHeightPortrait(activity);
        this.defaultHeightPortrait = screenHeightPortrait >> 2; // Screen height 1/4
        return this.defaultHeightPortrait;
    }

    /**
     * Return default soft board height (landscape)
     *
     * @param activity Activity
     * @return Height
     */
    private int getDefaultHeightLandscape(@NonNull Activity activity) {
        if (this.defaultHeightLandscape > DEFAULT_VALUE) {
            return this.defaultHeightLandscape;
        }

        int screenHeightLandscape = getScreenHeightLandscape(activity);
        this.defaultHeightLandscape =
            (screenHeightLandscape * 3) >> 3;   // 3/8 screen height
        return this.defaultHeightLandscape;
    }

    /**
     * Return the height of soft keyboard saved in preferences
     *
     * @return Height
     */
    private int getSPHeight(String key) {
        return PreferenceUtils.read("mjet_preferences",
            key, DEFAULT_VALUE, Utils.getApp());
    }

    @Override
    public void saveSoftBoardHeight(int height, @NonNull Activity activity) {
        if (height <= DEFAULT_VALUE) {
            return;
        }

        // if is portrait orientation
        if (isPortrait(activity)) {
            // below screen height 1/4
            if (height < getDefaultHeightPortrait(activity)) {
                return;
            }

            int heightPortrait = getSPHeight(SOFT_BOARD_HEIGHT_PORTRAIT);
            if (heightPortrait != height) {
                PreferenceUtils.save("mjet_preferences",
                    SOFT_BOARD_HEIGHT_PORTRAIT, height, Utils.getApp());
            }

        } else {   // if is landscape orientation

            // below screen height  3/8
            if (height < getDefaultHeightLandscape(activity)) {
                return;
            }

            int heightLandscape = getSPHeight(SOFT_BOARD_HEIGHT_LANDSCAPE);
            if (heightLandscape != height) {
                PreferenceUtils.save("mjet_preferences",
                    SOFT_BOARD_HEIGHT_LANDSCAPE, height, Utils.getApp());
            }
        }
    }

    @Override
    public int getSoftBoardHeight(@NonNull Activity activity) {
        if (null == activity) {
            int width = DeviceUtil.getScreenWidth();
            int height = DeviceUtil.getScreenHeight();
            int defaultHeight = Math.max(width, height) >> 2;
            int softBoardHeight = getSPHeight(SOFT_BOARD_HEIGHT_PORTRAIT);
            return 0 == softBoardHeight ? defaultHeight : softBoardHeight;
        }

        // if is portrait orientation
        if (isPortrait(activity)) {

            int heightPortrait = getSPHeight(SOFT_BOARD_HEIGHT_PORTRAIT);
            int defaultPortrait = getDefaultHeightPortrait(activity);
            return 0 == heightPortrait ? defaultPortrait : heightPortrait;
        }

        int heightLandscape = getSPHeight(SOFT_BOARD_HEIGHT_LANDSCAPE);
        int defaultLandscape = getDefaultHeightLandscape(activity);
        return 0 == heightLandscape ? defaultLandscape : heightLandscape;
    }
}
