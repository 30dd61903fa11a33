/*
 * Stand-in for the engine's LowNetWorkType (com.huawei.hwmsdk.enums, not served): what the engine found poor;
 * the stand-in only tells that the network became poor.
 */
package com.huawei.hwmsdk.enums;

public enum LowNetWorkType {
    LOW_NETWORK_POOR
}
