/*
 * Stand-in for the IM SDK's GroupChatAck (com.huawei.imsdk.msg.chat, not served): the server's receipt of
 * a group message: its id and the time the server took it.
 */
package com.huawei.imsdk.msg.chat;

public class GroupChatAck {
    public long groupId;
    public String clientMsgId;
    public long msgId;
    public long serverSendTime;

    public GroupChatAck(long groupId, String clientMsgId, long msgId, long serverSendTime) {
        this.groupId = groupId;
        this.clientMsgId = clientMsgId;
        this.msgId = msgId;
        this.serverSendTime = serverSendTime;
    }
}
