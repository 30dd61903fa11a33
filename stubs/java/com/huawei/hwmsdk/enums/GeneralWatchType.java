/*
 * Stand-in for the engine's GeneralWatchType (com.huawei.hwmsdk.enums, not served).
 */
package com.huawei.hwmsdk.enums;

public enum GeneralWatchType {
    NORMAL,
    AUTO_MAX_SPEAKER,
    SPECIFIED_SELECTION;
}
