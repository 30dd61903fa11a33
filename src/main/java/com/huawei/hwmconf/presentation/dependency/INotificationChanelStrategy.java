/*
 * Host hook that supplies the notification channel id and display name.
 */
package com.huawei.hwmconf.presentation.dependency;

public interface INotificationChanelStrategy {
    String buildChannelId();

    String buildChannelName();
}
