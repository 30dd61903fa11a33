/*
 * Stand-in for the IM SDK's ChatMessageDataModel (com.huawei.imsdk, not served): the group message that a
 * send (or resend) hands back to the sender.
 */
package com.huawei.imsdk;

import com.huawei.imsdk.msg.chat.GroupChat;

public class ChatMessageDataModel {
    private final GroupChat groupChat;

    public ChatMessageDataModel(GroupChat groupChat) {
        this.groupChat = groupChat;
    }

    public GroupChat getGroupChat() {
        return groupChat;
    }
}
