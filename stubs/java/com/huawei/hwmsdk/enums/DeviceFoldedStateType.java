/*
 * Stand-in for the engine's DeviceFoldedStateType (com.huawei.hwmsdk.enums, not served).
 */
package com.huawei.hwmsdk.enums;

public enum DeviceFoldedStateType {
    DEVICE_FOLDED_STATE_UNFOLDED,
    DEVICE_FOLDED_STATE_FOLDED,
    DEVICE_FOLDED_STATE_PARALLEL_HORIZON;
}
