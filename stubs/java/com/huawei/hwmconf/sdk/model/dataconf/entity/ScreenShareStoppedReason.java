/*
 * Stand-in for the SDK's ScreenShareStoppedReason (com.huawei.hwmconf.sdk, not served): why a screen share ended.
 */
package com.huawei.hwmconf.sdk.model.dataconf.entity;

public enum ScreenShareStoppedReason {
    NORMAL,
    NETWORK_ERROR
}
