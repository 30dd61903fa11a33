/*
 * Stand-in for the engine's ClientRecordMode (com.huawei.hwmsdk.enums, not served).
 */
package com.huawei.hwmsdk.enums;

public enum ClientRecordMode {
    ALLOW_ONLY_CHAIR,
    ALLOW_ALL_ATTENDEE,
    ALLOW_PART_ATTENDEE,
    ALLOW_BUIT;
}
