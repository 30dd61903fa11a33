/*
 * Stand-in for the engine's AICapability (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

public class AICapability {
    private boolean supportBackgroundProcess;

    public boolean getSupportBackgroundProcess() {
        return supportBackgroundProcess;
    }

    public AICapability setSupportBackgroundProcess(boolean supportBackgroundProcess) {
        this.supportBackgroundProcess = supportBackgroundProcess;
        return this;
    }
}
