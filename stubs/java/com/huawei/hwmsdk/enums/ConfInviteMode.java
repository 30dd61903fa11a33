/*
 * Stand-in for the engine's ConfInviteMode (com.huawei.hwmsdk.enums, not served).
 */
package com.huawei.hwmsdk.enums;

public enum ConfInviteMode {
    CONF_INVITE_NORMAL;
}
