/*
 * Stand-in for the engine's ConfServerType (com.huawei.hwmsdk.enums, not served).
 */
package com.huawei.hwmsdk.enums;

public enum ConfServerType {
    MCU,
    RTC;
}
