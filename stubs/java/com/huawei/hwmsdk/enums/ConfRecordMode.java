/*
 * Stand-in for the engine's ConfRecordMode (com.huawei.hwmsdk.enums, not served).
 */
package com.huawei.hwmsdk.enums;

public enum ConfRecordMode {
    CONF_RECORD_DISABLE,
    CONF_RECORD_RECORD;
}
