/*
 * Three reminder modes, each with a fixed int id from 0 to 2 in declaration order.
 */
package com.huawei.hwmchat.model;

/**
 * 会中聊天消息的提醒方式，id为设置菜单中的选项序号，保存在配置中
 */
public enum ChatMessageRemindType {
    BULLET_SCREEN(0),
    CHAT_BUBBLE(1),
    NOT_REMIND(2);

    private final int id;

    ChatMessageRemindType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
