/*
 * Stand-in for the engine's ConfAllowJoinUserType (com.huawei.hwmsdk.enums, not served).
 */
package com.huawei.hwmsdk.enums;

public enum ConfAllowJoinUserType {
    CONF_ALLOW_JOIN_ANYONE,
    CONF_ALLOW_JOIN_IN_COMPANY_USER,
    CONF_ALLOW_JOIN_INVITED_USER;
}
