/*
 * Stand-in for the engine's CloudRecordType (com.huawei.hwmsdk.enums, not served).
 */
package com.huawei.hwmsdk.enums;

public enum CloudRecordType {
    CLOUD_RECORD_START,
    CLOUD_RECORD_STOP,
    CLOUD_RECORD_PAUSE,
    CLOUD_RECORD_CONTINUE;
}
