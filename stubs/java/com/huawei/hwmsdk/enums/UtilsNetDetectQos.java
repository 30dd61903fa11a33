/*
 * Stand-in for the engine's UtilsNetDetectQos (com.huawei.hwmsdk.enums, not served).
 */
package com.huawei.hwmsdk.enums;

public enum UtilsNetDetectQos {
    UTILS_NET_DETECT_QOS_GOOD,
    UTILS_NET_DETECT_QOS_NORMAL,
    UTILS_NET_DETECT_QOS_BAD;
}
