/*
 * Stand-in for the IM SDK's GroupChat (com.huawei.imsdk.msg.chat, not served): a message sent to a group.
 */
package com.huawei.imsdk.msg.chat;

import com.huawei.imsdk.msg.data.ChatInfo;

public class GroupChat {
    public long groupId;
    public String clientMsgId;
    public ChatInfo chatInfo;

    public GroupChat(long groupId, String clientMsgId, ChatInfo chatInfo) {
        this.groupId = groupId;
        this.clientMsgId = clientMsgId;
        this.chatInfo = chatInfo;
    }
}
