/*
 * Gallery tile for the user's own video. It registers the shared notify handler with the
 * conference control API's local-video callback list and unregisters it from the same list. It
 * accepts every notification regardless of the user id passed in.
 */
package com.huawei.hwmconf.presentation.view.component;

import com.huawei.hwmsdk.NativeSDK;

/**
 * 画廊视图中自己的视频
 */
public class LocalVideoEntity extends VideoEntity {
    public LocalVideoEntity(int index, int userId) {
        super(index, userId);
    }

    @Override
    protected boolean isLocalVideo() {
        return true;
    }

    @Override
    protected void addVideoInfoNotifyCallback() {
        NativeSDK.getConfCtrlApi().addLocalVideoInfoNotifyCallback(getDefaultVideoInfoNotify());
    }

    @Override
    protected void removeVideoInfoNotifyCallback() {
        NativeSDK.getConfCtrlApi().removeLocalVideoInfoNotifyCallback(getDefaultVideoInfoNotify());
    }

    /**
     * 本地视频通知只针对自己
     */
    @Override
    protected boolean isNeedProcess(int userId) {
        return true;
    }
}
