/*
 * Stand-in for the engine's SwitchRoleStatusType (com.huawei.hwmsdk.enums, not served).
 */
package com.huawei.hwmsdk.enums;

public enum SwitchRoleStatusType {
    SWITCH_ROLE_START,
    SWITCH_ROLE_END,
    SWITCH_ROLE_TIMEOUT,
    SWITCH_ROLE_BUTT;
}
