/*
 * Stand-in for the engine's AcceptCallResultInfo (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

public class AcceptCallResultInfo {
    private boolean isCamOn;

    public boolean getIsCamOn() {
        return isCamOn;
    }

    public AcceptCallResultInfo setIsCamOn(boolean isCamOn) {
        this.isCamOn = isCamOn;
        return this;
    }
}
