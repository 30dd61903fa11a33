/*
 * Stand-in for the SDK's MeetingType (com.huawei.hwmconf.sdk, not served): audio or video meeting.
 */
package com.huawei.hwmconf.sdk.model.conf.entity;

public enum MeetingType {
    CONF_AUDIO,
    CONF_VIDEO
}
