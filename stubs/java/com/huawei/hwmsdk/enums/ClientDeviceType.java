/*
 * Stand-in for the engine's ClientDeviceType (com.huawei.hwmsdk.enums, not served).
 */
package com.huawei.hwmsdk.enums;

public enum ClientDeviceType {
    CLIENT_DEVICE_DESKTOP,
    CLIENT_DEVICE_MOBILE,
    CLIENT_DEVICE_OTHER,
    CLIENT_DEVICE_PAD,
    CLIENT_DEVICE_BOARD;
}
