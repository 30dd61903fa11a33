/*
 * Stand-in for the engine's VirtualBackgroundMode (com.huawei.hwmsdk.enums, not served): value is the ordinal.
 */
package com.huawei.hwmsdk.enums;

public enum VirtualBackgroundMode {
    VIRTUAL_BACKGROUND_NONE,
    VIRTUAL_BACKGROUND_BLUR,
    VIRTUAL_BACKGROUND_REPLACE;

    public static VirtualBackgroundMode enumOf(int value) {
        return value >= 0 && value < values().length ? values()[value] : null;
    }
}
