/*
 * Stand-in for the engine's VerifyMode (com.huawei.hwmsdk.enums, not served).
 */
package com.huawei.hwmsdk.enums;

public enum VerifyMode {
    VERIFY_MODE_NONE,
    VERIFY_MODE_SERVER;
}
