/*
 * Stand-in for the engine's ConfRole (com.huawei.hwmsdk.enums, not served): value is the ordinal.
 */
package com.huawei.hwmsdk.enums;

public enum ConfRole {
    ROLE_ATTENDEE,
    ROLE_HOST,
    ROLE_AUDIENCE,
    ROLE_COHOST,
    ROLE_WAITING;

    public int getValue() {
        return ordinal();
    }

    public static ConfRole enumOf(int value) {
        return value >= 0 && value < values().length ? values()[value] : null;
    }
}
