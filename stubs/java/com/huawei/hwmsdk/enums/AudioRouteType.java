/*
 * Stand-in for the engine's AudioRouteType (com.huawei.hwmsdk.enums, not served).
 */
package com.huawei.hwmsdk.enums;

public enum AudioRouteType {
    AUDIO_ROUTE_SPEAK,
    AUDIO_ROUTE_EARPIECE,
    AUDIO_ROUTE_HEADSET,
    AUDIO_ROUTE_BLUETOOTH;
}
