/*
 * Stand-in for the SDK's ConfType (com.huawei.hwmconf.sdk, not served): ordinary meeting or webinar.
 */
package com.huawei.hwmconf.sdk.model.conf.entity;

public enum ConfType {
    NORMAL,
    WEBINAR
}
