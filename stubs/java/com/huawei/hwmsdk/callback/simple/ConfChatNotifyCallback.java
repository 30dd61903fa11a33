/*
 * Stand-in for the engine's ConfChatNotifyCallback (com.huawei.hwmsdk.callback.simple, not served): a message the
 * meeting's IM group received, empty by default.
 */
package com.huawei.hwmsdk.callback.simple;

import com.huawei.imsdk.msg.chat.GroupChat;

public class ConfChatNotifyCallback {
    public void onRecvIMMsgNotify(GroupChat groupChat) {
    }
}
