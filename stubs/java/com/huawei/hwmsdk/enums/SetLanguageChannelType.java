/*
 * Stand-in for the engine's SetLanguageChannelType (com.huawei.hwmsdk.enums, not served).
 */
package com.huawei.hwmsdk.enums;

public enum SetLanguageChannelType {
    SET_LANGUAGE_CHANNEL_LISTEN,
    SET_LANGUAGE_CHANNEL_SPEAK;
}
