/*
 * Stand-in for the engine's AudienceLayoutType (com.huawei.hwmsdk.enums, not served).
 */
package com.huawei.hwmsdk.enums;

public enum AudienceLayoutType {
}
