/*
 * Host hook that supplies the notification small-icon resource as an int.
 */
package com.huawei.hwmconf.presentation.dependency;

public interface INotificationStrategy {
    /**
     * 通知栏小图标，-1表示使用默认图标
     */
    int resSmallIcon();
}
