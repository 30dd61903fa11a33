/*
 * Gallery tile for another participant. It registers the shared notify handler with the conference
 * control API's general video-info callback list and unregisters it from the same list. It keeps
 * only notifications whose user id matches this tile's user.
 */
package com.huawei.hwmconf.presentation.view.component;

import com.huawei.hwmsdk.NativeSDK;

/**
 * 画廊视图中其他与会者的视频
 */
public class SmallVideoEntity extends VideoEntity {
    public SmallVideoEntity(int index, int userId) {
        super(index, userId);
    }

    @Override
    protected boolean isLocalVideo() {
        return false;
    }

    @Override
    protected void addVideoInfoNotifyCallback() {
        NativeSDK.getConfCtrlApi().addVideoInfoNotifyCallback(getDefaultVideoInfoNotify());
    }

    @Override
    protected void removeVideoInfoNotifyCallback() {
        NativeSDK.getConfCtrlApi().removeVideoInfoNotifyCallback(getDefaultVideoInfoNotify());
    }

    /**
     * 画廊视频通知面向所有与会者，只处理本窗口的与会者
     */
    @Override
    protected boolean isNeedProcess(int userId) {
        return userId == getUserId();
    }
}
