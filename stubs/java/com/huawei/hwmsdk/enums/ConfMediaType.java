/*
 * Stand-in for the engine's ConfMediaType (com.huawei.hwmsdk.enums, not served).
 */
package com.huawei.hwmsdk.enums;

public enum ConfMediaType {
    CONF_MEDIA_AUDIO,
    CONF_MEDIA_VIDEO;
}
