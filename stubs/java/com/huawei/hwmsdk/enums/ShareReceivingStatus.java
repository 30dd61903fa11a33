/*
 * Stand-in for the engine's ShareReceivingStatus (com.huawei.hwmsdk.enums, not served).
 */
package com.huawei.hwmsdk.enums;

public enum ShareReceivingStatus {
    SHARE_RECEIVING_STATUS_STOP,
    SHARE_RECEIVING_STATUS_START,
    SHARE_RECEIVING_STATUS_RECV,
    SHARE_RECEIVING_STATUS_ERROR;

    public String getDescription() {
        return name().toLowerCase(java.util.Locale.ROOT).replace('_', ' ');
    }
}
