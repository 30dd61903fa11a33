/*
 * Stand-in for the engine's AudienceSizeShowMode (com.huawei.hwmsdk.enums, not served).
 */
package com.huawei.hwmsdk.enums;

public enum AudienceSizeShowMode {
    AUDIENCE_REAL_MODE,
    AUDIENCE_SHOW_MODE;
}
