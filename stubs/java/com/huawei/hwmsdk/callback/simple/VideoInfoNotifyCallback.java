/*
 * Stand-in for the engine's VideoInfoNotifyCallback (com.huawei.hwmsdk.callback.simple, not served): every notification, empty by default.
 */
package com.huawei.hwmsdk.callback.simple;

public class VideoInfoNotifyCallback {
    public void onVideoIsCoverImageChanged(int userId, boolean isCover) {
    }

    public void onVideoIsHandupChanged(int userId, boolean isHandup) {
    }

    public void onVideoIsHighLightChanged(int userId) {
    }

    public void onVideoIsMuteChanged(int userId, boolean isMute) {
    }

    public void onVideoIsProcessCircleChanged(int userId, boolean isProcessCircle) {
    }

    public void onVideoNameChanged(int userId, String name) {
    }

    public void onVideoNetQualityChanged(int userId, int quality) {
    }
}
