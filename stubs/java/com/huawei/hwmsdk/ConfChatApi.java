/*
 * Stand-in for the engine's meeting chat API (com.huawei.hwmsdk, not served): a message sent to the meeting's
 * IM group reaches the server a round trip after the send returns; the server acknowledges it and then delivers
 * it to the group's chat callbacks, as the meeting would.
 */
package com.huawei.hwmsdk;

import com.huawei.hwmsdk.callback.simple.ConfChatNotifyCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.imsdk.ChatMessageDataModel;
import com.huawei.imsdk.HwMCommonUtils;
import com.huawei.imsdk.HwMResultCallback;
import com.huawei.imsdk.msg.chat.GroupChat;
import com.huawei.imsdk.msg.chat.GroupChatAck;
import com.huawei.imsdk.msg.data.ChatInfo;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConfChatApi {
    private static final int DEVICE_MOBILE = 1;
    private static final int ROUND_TRIP_MS = 50;
    static final List<ConfChatNotifyCallback> CALLBACKS = new CopyOnWriteArrayList<>();
    private static long nextMsgId = 1;

    public void addConfChatNotifyCallback(ConfChatNotifyCallback callback) {
        if (callback != null && !CALLBACKS.contains(callback)) {
            CALLBACKS.add(callback);
        }
    }

    public ChatMessageDataModel sendIMMsg(long groupId, String text, HwMResultCallback<GroupChatAck> callback) {
        return send(groupId, text, UUID.randomUUID().toString(), callback);
    }

    public ChatMessageDataModel reSendIMMsg(long groupId, String text, String clientMsgId,
            HwMResultCallback<GroupChatAck> callback) {
        return send(groupId, text, clientMsgId, callback);
    }

    private static ChatMessageDataModel send(long groupId, String text, String clientMsgId,
            HwMResultCallback<GroupChatAck> callback) {
        Conference c = Engine.conf;
        ChatInfo info = new ChatInfo();
        info.content = HwMCommonUtils.transNormalStringToChatInfoContent(text);
        info.clientSendTime = System.currentTimeMillis();
        info.senderName = c == null ? Engine.selfName : c.self.getName();
        info.senderNativeName = info.senderName;
        info.userAccount = Engine.selfAccount;
        info.senderDeviceType = DEVICE_MOBILE;
        SDKERR refusal = c == null || !c.connected ? SDKERR.SDK_CONFCTRL_REQUEST_FAILED
                : !String.valueOf(groupId).equals(c.info.getImGroupId()) ? SDKERR.CMS_CONF_DATA_NOT_FOUND
                : c.chatForbidden && !c.selfIsManager() ? SDKERR.SDK_CONFCTRL_AUTH_FAILED : null;
        if (refusal != null) {
            Engine.MAIN.post(() -> callback.onFailure(clientMsgId, refusal.getValue(), refusal.getDescription()));
        } else {
            // the server answers once the sender has listed the message as sending
            Engine.MAIN.postDelayed(() -> deliver(groupId, clientMsgId, info, callback), ROUND_TRIP_MS);
        }
        return new ChatMessageDataModel(new GroupChat(groupId, clientMsgId, info));
    }

    /** The server stamps the message, acknowledges it to the sender (if any) and pushes it to the group. */
    static void deliver(long groupId, String clientMsgId, ChatInfo info, HwMResultCallback<GroupChatAck> callback) {
        synchronized (ConfChatApi.class) {
            info.msgId = nextMsgId++;
        }
        info.serverSendTime = System.currentTimeMillis();
        if (callback != null) {
            GroupChatAck ack = new GroupChatAck(groupId, clientMsgId, info.msgId, info.serverSendTime);
            Engine.MAIN.post(() -> callback.onSuccess(clientMsgId, ack));
        }
        GroupChat chat = new GroupChat(groupId, clientMsgId, info);
        Engine.fire(CALLBACKS, cb -> cb.onRecvIMMsgNotify(chat));
    }
}
