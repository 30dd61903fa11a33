/*
 * Stand-in for the engine's AcceptCallInfo (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

public class AcceptCallInfo {
    private boolean isCamOn;
    private boolean isMicOn;
    private boolean isVideo;

    public boolean getIsCamOn() {
        return isCamOn;
    }

    public AcceptCallInfo setIsCamOn(boolean isCamOn) {
        this.isCamOn = isCamOn;
        return this;
    }

    public boolean getIsMicOn() {
        return isMicOn;
    }

    public AcceptCallInfo setIsMicOn(boolean isMicOn) {
        this.isMicOn = isMicOn;
        return this;
    }

    public boolean getIsVideo() {
        return isVideo;
    }

    public AcceptCallInfo setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
        return this;
    }
}
