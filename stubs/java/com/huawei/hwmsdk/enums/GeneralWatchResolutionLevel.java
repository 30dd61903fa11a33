/*
 * Stand-in for the engine's GeneralWatchResolutionLevel (com.huawei.hwmsdk.enums, not served).
 */
package com.huawei.hwmsdk.enums;

public enum GeneralWatchResolutionLevel {
    WATCH_RESOLUTION_SMOOTH,
    WATCH_RESOLUTION_STANDARD,
    WATCH_RESOLUTION_HIGH;
}
