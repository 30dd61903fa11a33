/*
 * Stand-in for the engine's ConfDeviceConfig (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

public class ConfDeviceConfig {
    private boolean isCamOn;
    private boolean isMicOn;

    public boolean getIsCamOn() {
        return isCamOn;
    }

    public ConfDeviceConfig setIsCamOn(boolean isCamOn) {
        this.isCamOn = isCamOn;
        return this;
    }

    public boolean getIsMicOn() {
        return isMicOn;
    }

    public ConfDeviceConfig setIsMicOn(boolean isMicOn) {
        this.isMicOn = isMicOn;
        return this;
    }
}
