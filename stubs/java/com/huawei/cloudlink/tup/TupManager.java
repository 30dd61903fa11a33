/*
 * Stand-in for the maker's TupManager (com.huawei.cloudlink.tup, not served): the platform the engine
 * serves (phone, or a car screen); the meeting screen resets it to the phone.
 */
package com.huawei.cloudlink.tup;

import com.huawei.hwmlogger.HCLog;

public class TupManager {
    private static final String TAG = TupManager.class.getSimpleName();
    private static final String PLATFORM_MOBILE = "mobile";
    private static final TupManager INSTANCE = new TupManager();
    private String platformType = PLATFORM_MOBILE;

    public static TupManager getInstance() {
        return INSTANCE;
    }

    public void resetPlatformType() {
        HCLog.i(TAG, "resetPlatformType from " + platformType);
        platformType = PLATFORM_MOBILE;
    }
}
