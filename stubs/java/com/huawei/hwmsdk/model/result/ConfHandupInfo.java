/*
 * Stand-in for the engine's ConfHandupInfo (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

public class ConfHandupInfo {
    private int handupCount;
    private String handupName;

    public int getHandupCount() {
        return handupCount;
    }

    public ConfHandupInfo setHandupCount(int handupCount) {
        this.handupCount = handupCount;
        return this;
    }

    public String getHandupName() {
        return handupName;
    }

    public ConfHandupInfo setHandupName(String handupName) {
        this.handupName = handupName;
        return this;
    }
}
