/*
 * Stand-in for the engine's SwitchCallTypeParamInfo (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

public class SwitchCallTypeParamInfo {
    private boolean isCamOn;
    private boolean isMicOn;

    public boolean getIsCamOn() {
        return isCamOn;
    }

    public SwitchCallTypeParamInfo setIsCamOn(boolean isCamOn) {
        this.isCamOn = isCamOn;
        return this;
    }

    public boolean getIsMicOn() {
        return isMicOn;
    }

    public SwitchCallTypeParamInfo setIsMicOn(boolean isMicOn) {
        this.isMicOn = isMicOn;
        return this;
    }
}
