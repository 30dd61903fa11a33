/*
 * Stand-in for the SDK's ScreenShareManager (com.huawei.hwmconf.sdk, not served): whether this device is
 * sharing its screen, as the engine's share state says.
 */
package com.huawei.hwmconf.sdk;

import com.huawei.hwmsdk.NativeSDK;

public class ScreenShareManager {
    private static final ScreenShareManager INSTANCE = new ScreenShareManager();

    public static ScreenShareManager getInstance() {
        return INSTANCE;
    }

    public boolean isScreenSharing() {
        return NativeSDK.getConfShareApi().getProactiveSharingInfo().getIsSharing();
    }
}
