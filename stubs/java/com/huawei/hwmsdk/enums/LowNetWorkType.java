/*
 * Stand-in for the engine's LowNetWorkType (com.huawei.hwmsdk.enums, not served).
 */
package com.huawei.hwmsdk.enums;

public enum LowNetWorkType {
}
