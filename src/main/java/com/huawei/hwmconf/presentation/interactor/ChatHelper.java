/*
 * Contract pairing listener registration with removal and a final destroy step.
 */
package com.huawei.hwmconf.presentation.interactor;

/**
 * 会中聊天消息在会议界面上的提示
 */
public interface ChatHelper {
    void addListener();

    void removeListener();

    void destroy();
}
