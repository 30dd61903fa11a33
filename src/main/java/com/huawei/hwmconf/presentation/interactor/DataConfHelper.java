/*
 * Listener registration, removal and a destroy call for teardown.
 */
package com.huawei.hwmconf.presentation.interactor;

/**
 * 提供不配置辅流 操作辅流接口
 */
public interface DataConfHelper {

    void addListener();

    void removeListener();

    void destroy();
}
