/*
 * Stand-in for the SDK's GeneralWatchItemParamEx (com.huawei.hwmconf.sdk, not served): one view to watch
 * (user, surface, resolution, watch type) handed to the engine's generalWatch.
 */
package com.huawei.hwmconf.sdk.model.conf.entity;

import android.view.SurfaceView;

import com.huawei.hwmsdk.enums.GeneralWatchResolutionLevel;
import com.huawei.hwmsdk.enums.GeneralWatchType;

public class GeneralWatchItemParamEx {
    private int userId;
    private SurfaceView surfaceView;
    private GeneralWatchResolutionLevel resolutionLevel;
    private GeneralWatchType watchType;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public GeneralWatchResolutionLevel getResolutionLevel() {
        return resolutionLevel;
    }

    public void setResolutionLevel(GeneralWatchResolutionLevel resolutionLevel) {
        this.resolutionLevel = resolutionLevel;
    }

    public GeneralWatchType getWatchType() {
        return watchType;
    }

    public void setWatchType(GeneralWatchType watchType) {
        this.watchType = watchType;
    }
}
