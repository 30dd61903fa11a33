/*
 * Stand-in for the engine's CloudRecordState (com.huawei.hwmsdk.enums, not served).
 */
package com.huawei.hwmsdk.enums;

public enum CloudRecordState {
    CLOUD_RECORD_STOPPED,
    CLOUD_RECORD_RUNNING,
    CLOUD_RECORD_SUSPEND;
}
