/*
 * Stand-in for the engine's TMMBRMsgType (com.huawei.hwmsdk.enums, not served).
 */
package com.huawei.hwmsdk.enums;

public enum TMMBRMsgType {
    TMMBR_MSG_CAMERA_OFF,
    TMMBR_MSG_CAMERA_ON;
}
