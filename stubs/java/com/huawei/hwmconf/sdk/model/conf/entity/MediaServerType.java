/*
 * Stand-in for the SDK's MediaServerType (com.huawei.hwmconf.sdk, not served): the meeting's media server kind.
 */
package com.huawei.hwmconf.sdk.model.conf.entity;

public enum MediaServerType {
    AV_TYPE_MCU,
    AV_TYPE_RTC
}
