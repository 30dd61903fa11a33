/*
 * Stand-in for the engine's ProactiveSharingInfo (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

public class ProactiveSharingInfo {
    private boolean isSharing;

    public boolean getIsSharing() {
        return isSharing;
    }

    public ProactiveSharingInfo setIsSharing(boolean isSharing) {
        this.isSharing = isSharing;
        return this;
    }
}
