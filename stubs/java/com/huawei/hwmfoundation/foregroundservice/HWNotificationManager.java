/*
 * Stand-in for the maker's HWNotificationManager (com.huawei.hwmfoundation, not served): whether the app may notify.
 */
package com.huawei.hwmfoundation.foregroundservice;

import android.support.v4.app.NotificationManagerCompat;

import com.huawei.hwmconf.sdk.util.Utils;

public class HWNotificationManager {
    private static final HWNotificationManager INSTANCE = new HWNotificationManager();

    public static HWNotificationManager getInstance() {
        return INSTANCE;
    }

    public boolean callNotificationEnable() {
        return NotificationManagerCompat.from(Utils.getApp()).areNotificationsEnabled();
    }
}
