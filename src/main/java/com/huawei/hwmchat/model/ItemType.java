/*
 * Three kinds of chat list entry: a date prompt, sent text and received text.
 */
package com.huawei.hwmchat.model;

/**
 * 消息ITEM
 *
 */

public enum ItemType {
    PromptDate,
    MsgSendText,
    MsgRecvText;
}
