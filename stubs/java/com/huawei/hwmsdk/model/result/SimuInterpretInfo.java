/*
 * Stand-in for the engine's SimuInterpretInfo (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

public class SimuInterpretInfo {
    private boolean isOpened;

    public SimuInterpretInfo setIsOpened(boolean isOpened) {
        this.isOpened = isOpened;
        return this;
    }
}
