/*
 * Mutable holder for one row of the chat list. The mapper fills it, and ImChatManager then changes
 * its status and messageId in place as send results arrive. Listeners are handed the same
 * instance, so later changes are visible to them too.
 */
package com.huawei.hwmchat.model;

import java.sql.Timestamp;

/**
 * 聊天列表中的一项：收发的消息或日期分割提示。
 * status: "0101"发送失败，"0102"发送成功，"0105"发送中，"0201"收到的消息
 */
public class ChatItemModel {
    private ItemType itemType;
    /**
     * java.sql.Timestamp is used as the message time value.
     */
    private Timestamp timeStamp;
    /**
     * Typed as CharSequence, but setContent only accepts a String.
     */
    private CharSequence content;
    private String status;
    /**
     * ImChatManager passes this id to ChatDataLogic.changeMessageId and, on a successful send with
     * an ack, replaces it with the server msgId as a string.
     */
    private String messageId;
    /**
     * Held separately from messageId, so it does not change when messageId is switched to the
     * server id.
     */
    private String clientMessageId;
    private String name;
    private String prompt;
    private boolean isChairman;
    private boolean isCoHost;
    private boolean isGuest;
    private boolean isExternal;
    private int position;

    public ItemType getItemType() {
        return itemType;
    }

    public void setItemType(ItemType itemType) {
        this.itemType = itemType;
    }

    public Timestamp getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Timestamp timeStamp) {
        this.timeStamp = timeStamp;
    }

    public CharSequence getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStatus() {
        return status;
    }

    /**
     * A free-form string. ImChatManager only compares it against the four codes in the class
     * comment.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getClientMessageId() {
        return clientMessageId;
    }

    public void setClientMessageId(String clientMessageId) {
        this.clientMessageId = clientMessageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public boolean isChairman() {
        return isChairman;
    }

    public void setChairman(boolean chairman) {
        isChairman = chairman;
    }

    public boolean isCoHost() {
        return isCoHost;
    }

    public void setCoHost(boolean coHost) {
        isCoHost = coHost;
    }

    public boolean isGuest() {
        return isGuest;
    }

    public void setGuest(boolean guest) {
        isGuest = guest;
    }

    public void setExternal(boolean external) {
        isExternal = external;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
