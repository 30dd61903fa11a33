/*
 * Stand-in for the engine's LeaveConfMode (com.huawei.hwmsdk.enums, not served): value is the ordinal.
 */
package com.huawei.hwmsdk.enums;

public enum LeaveConfMode {
    MODE_NORMAL,
    MODE_NOSTREAM;

    public int getValue() {
        return ordinal();
    }
}
