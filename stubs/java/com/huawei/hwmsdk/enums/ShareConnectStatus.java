/*
 * Stand-in for the engine's ShareConnectStatus (com.huawei.hwmsdk.enums, not served).
 */
package com.huawei.hwmsdk.enums;

public enum ShareConnectStatus {
    SHARE_CONNECED_FAILED,
    SHARE_CONNECED_SUCCESS;
}
