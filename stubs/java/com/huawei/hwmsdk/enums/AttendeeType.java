/*
 * Stand-in for the engine's AttendeeType (com.huawei.hwmsdk.enums, not served): value is the ordinal.
 */
package com.huawei.hwmsdk.enums;

public enum AttendeeType {
    ATTENDEE_TYPE_NORMAL;

    public static AttendeeType enumOf(int value) {
        return value >= 0 && value < values().length ? values()[value] : null;
    }
}
