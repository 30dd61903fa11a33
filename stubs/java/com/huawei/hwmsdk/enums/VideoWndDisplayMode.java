/*
 * Stand-in for the engine's VideoWndDisplayMode (com.huawei.hwmsdk.enums, not served).
 */
package com.huawei.hwmsdk.enums;

public enum VideoWndDisplayMode {
    VIDEO_WND_DISPLAY_AUTO_ADAPT,
    VIDEO_WND_DISPLAY_CROP;
}
