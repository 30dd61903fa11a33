/*
 * Returns an integer that identifies the platform currently in use.
 */
package com.huawei.hwmconf.presentation.dependency;

public interface IPlatformHandle {
    int getCurPlatform();
}
