package com.huawei.hwmchat.model;

/**
 * 消息 ITEM UI 类型
 *
 */

public enum ChatViewType {
    DatePrompt,
    TextMsg
}
