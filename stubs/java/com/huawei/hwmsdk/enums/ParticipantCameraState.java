/*
 * Stand-in for the engine's ParticipantCameraState (com.huawei.hwmsdk.enums, not served).
 */
package com.huawei.hwmsdk.enums;

public enum ParticipantCameraState {
    PARTICIPANT_CAMERA_STATE_CLOSE,
    PARTICIPANT_CAMERA_STATE_OPEN;
}
