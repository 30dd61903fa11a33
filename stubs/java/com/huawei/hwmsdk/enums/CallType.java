/*
 * Stand-in for the engine's CallType (com.huawei.hwmsdk.enums, not served): value is the ordinal.
 */
package com.huawei.hwmsdk.enums;

public enum CallType {
    IP_AUDIO,
    IP_VIDEO;

    public int getValue() {
        return ordinal();
    }
}
