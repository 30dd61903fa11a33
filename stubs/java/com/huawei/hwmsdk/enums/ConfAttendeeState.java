/*
 * Stand-in for the engine's ConfAttendeeState (com.huawei.hwmsdk.enums, not served): value is the ordinal.
 */
package com.huawei.hwmsdk.enums;

public enum ConfAttendeeState {
    CONF_ATTENDEE_STATE_IN_CONF,
    CONF_ATTENDEE_STATE_CALLING,
    CONF_ATTENDEE_STATE_LEAVED;

    public int getValue() {
        return ordinal();
    }
}
