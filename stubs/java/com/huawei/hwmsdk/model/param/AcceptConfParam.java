/*
 * Stand-in for the engine's AcceptConfParam (com.huawei.hwmsdk.model.param, not served): plain data.
 */
package com.huawei.hwmsdk.model.param;

public class AcceptConfParam {
    private int confHandle;
    private boolean isCamOn;
    private boolean isMicOn;
    private boolean isVideo;

    public int getConfHandle() {
        return confHandle;
    }

    public AcceptConfParam setConfHandle(int confHandle) {
        this.confHandle = confHandle;
        return this;
    }

    public boolean getIsCamOn() {
        return isCamOn;
    }

    public AcceptConfParam setIsCamOn(boolean isCamOn) {
        this.isCamOn = isCamOn;
        return this;
    }

    public boolean getIsMicOn() {
        return isMicOn;
    }

    public AcceptConfParam setIsMicOn(boolean isMicOn) {
        this.isMicOn = isMicOn;
        return this;
    }

    public boolean getIsVideo() {
        return isVideo;
    }

    public AcceptConfParam setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
        return this;
    }
}
