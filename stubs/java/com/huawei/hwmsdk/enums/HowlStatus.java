/*
 * Stand-in for the engine's HowlStatus (com.huawei.hwmsdk.enums, not served).
 */
package com.huawei.hwmsdk.enums;

public enum HowlStatus {
    IN_CALL_DETECT_HOWLS;
}
