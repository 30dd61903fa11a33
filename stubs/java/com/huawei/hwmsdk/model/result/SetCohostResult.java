/*
 * Stand-in for the engine's SetCohostResult (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

public class SetCohostResult {
    private boolean isSetCoHost;

    public boolean getIsSetCoHost() {
        return isSetCoHost;
    }

    public SetCohostResult setIsSetCoHost(boolean isSetCoHost) {
        this.isSetCoHost = isSetCoHost;
        return this;
    }
}
