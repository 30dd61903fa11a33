/*
 * Stand-in for the engine's CameraPosition (com.huawei.hwmsdk.enums, not served).
 */
package com.huawei.hwmsdk.enums;

public enum CameraPosition {
    CAMERA_POSITION_FRONT,
    CAMERA_POSITION_BACK;
}
