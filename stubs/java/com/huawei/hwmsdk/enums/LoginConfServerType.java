/*
 * Stand-in for the engine's LoginConfServerType (com.huawei.hwmsdk.enums, not served).
 */
package com.huawei.hwmsdk.enums;

public enum LoginConfServerType {
    LOGIN_CONF_SERVER_TYPE_MCU,
    LOGIN_CONF_SERVER_TYPE_RTC;
}
