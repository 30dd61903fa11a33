/*
 * Stand-in for the UI library's NotifyUtil (com.huawei.hwmcommonui, not served): the notification channel id.
 */
package com.huawei.hwmcommonui.utils;

public class NotifyUtil {
    public static final String cloudlinkChannelId = "cloudlink_channel";
}
