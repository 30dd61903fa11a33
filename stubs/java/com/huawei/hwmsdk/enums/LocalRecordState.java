/*
 * Stand-in for the engine's LocalRecordState (com.huawei.hwmsdk.enums, not served).
 */
package com.huawei.hwmsdk.enums;

public enum LocalRecordState {
    LOCAL_RECORD_STOPPED,
    LOCAL_RECORD_RUNNING,
    LOCAL_RECORD_SUSPEND;
}
