/*
 * Stand-in for the engine's DeviceOrient (com.huawei.hwmsdk.enums, not served): value is the ordinal.
 */
package com.huawei.hwmsdk.enums;

public enum DeviceOrient {
    DEVICE_ORIENT_PORTRAIT,
    DEVICE_ORIENT_LANDSCAPE,
    DEVICE_ORIENT_REVERSE_PORTRAIT,
    DEVICE_ORIENT_REVERSE_LANDSCAPE;

    public static DeviceOrient enumOf(int value) {
        return value >= 0 && value < values().length ? values()[value] : null;
    }
}
