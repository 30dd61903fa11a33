/*
 * Pairs a mutable enable flag with an int recall type. The type has a getter but no setter, so it
 * stays as constructed and is stored without any check.
 */
package com.huawei.hwmconf.presentation.eventbus;

public class RecallState {
    private boolean isCallEnable;
    private int recallType;

    public RecallState(boolean isCallEnable, int recallType) {
        this.isCallEnable = isCallEnable;
        this.recallType = recallType;
    }

    public boolean isCallEnable() {
        return isCallEnable;
    }

    public void setCallEnable(boolean callEnable) {
        isCallEnable = callEnable;
    }

    public int getRecallType() {
        return recallType;
    }
}
