/*
 * Keeps the list of chat messages for the current meeting. Outgoing messages and messages pushed
 * by the native SDK are mapped to ChatItemModel and stored in ChatDataLogic, and each change is
 * posted to every registered ChatListener on the main thread. A send result, or the server's echo
 * of an own message, can arrive before or after the local copy is appended. Results that find no
 * sending item are therefore parked in mEarlySendResults by clientMsgId and applied when
 * appendSendMessage adds that message. The send, result, receive and clear paths are synchronized
 * on the single instance, so the list, the parked results and the unread count change under one
 * lock.
 */
package com.huawei.hwmchat;

import com.huawei.hwmchat.mapper.ChatItemModelMapper;
import com.huawei.hwmchat.model.ChatItemModel;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfChatNotifyCallback;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.imsdk.ChatMessageDataModel;
import com.huawei.imsdk.msg.chat.GroupChat;
import com.huawei.imsdk.msg.chat.GroupChatAck;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 会中聊天：收发的消息保存为ChatItemModel列表，变化时通知各界面，并统计聊天界面未打开时的未读消息
 */
public class ImChatManager {
    private static final String TAG = ImChatManager.class.getSimpleName();

    /**
     * Status strings stored in ChatItemModel.status. Send results may only change an item that is
     * still in STATUS_SENDING (see getSendingItem).
     */
    private static final String STATUS_SEND_FAILED = "0101";
    private static final String STATUS_SEND_SUCCESS = "0102";
    private static final String STATUS_SENDING = "0105";
    /**
     * Only items with this status raise the unread count in onRecvMessage.
     */
    private static final String STATUS_RECEIVED = "0201";

    /**
     * Created only by getInstance. The constructor registers the SDK callback, so there is one
     * instance and one registration.
     */
    private static ImChatManager sInstance;

    /**
     * Copy-on-write, so the main-thread notification loops can iterate while listeners are added
     * or removed on other threads without a ConcurrentModificationException.
     */
    private final List<ChatListener> mListeners = new CopyOnWriteArrayList<>();
    private final ChatItemModelMapper mMapper = new ChatItemModelMapper();
    /**
     * Built once, with the IM group id that is read when the singleton is created.
     */
    private final ChatDataLogic mChatDataLogic;
    // 发送结果先于消息本身到达时暂存：错误码(Integer)为失败，其他为成功
    private final Map<String, Object> mEarlySendResults = new ConcurrentHashMap<>();
    /**
     * True by default, so received messages are counted until setUnReadCountEnabled(false) is
     * called.
     */
    private boolean mUnReadCountEnabled = true;
    /**
     * Guarded by the instance lock. It is reset to 0 by setUnReadCountEnabled(false) and by
     * clearChatDataResources.
     */
    private int mUnReadCount = 0;

    /**
     * Forwards each SDK push to onRecvMessage, which takes the instance lock before touching the
     * list.
     */
    private final ConfChatNotifyCallback mConfChatNotifyCallback = new ConfChatNotifyCallback() {
        @Override
        public void onRecvIMMsgNotify(GroupChat groupChat) {
            onRecvMessage(groupChat);
        }
    };

    private ImChatManager() {
        mChatDataLogic = new ChatDataLogic(getConfImGroupId());
        // Registered after mChatDataLogic is assigned, so a push that arrives right away never
        // sees a null field.
        NativeSDK.getConfChatApi().addConfChatNotifyCallback(mConfChatNotifyCallback);
    }

    /**
     * Synchronized on the class, so concurrent first calls create the instance, and register the
     * SDK callback, only once.
     */
    public static synchronized ImChatManager getInstance() {
        if (sInstance == null) {
            sInstance = new ImChatManager();
        }
        return sInstance;
    }

    /**
     * Null and duplicate listeners are ignored, so a listener is not notified twice for one event.
     */
    public void addListener(ChatListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(ChatListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Returns a copy, so callers can iterate while later sends or pushes change the stored list.
     */
    public synchronized List<ChatItemModel> getData() {
        return new ArrayList<>(mChatDataLogic.getMessageList());
    }

    public synchronized int getUnReadCount() {
        return mUnReadCount;
    }

    /**
     * 聊天界面打开时不统计未读消息，并把未读数清零
     */
    public synchronized void setUnReadCountEnabled(boolean isEnabled) {
        mUnReadCountEnabled = isEnabled;
        // The update is posted only when the count was non-zero. Turning counting back on keeps
        // the count at 0 until the next received message.
        if (!isEnabled && mUnReadCount != 0) {
            mUnReadCount = 0;
            notifyUnReadCount(0);
        }
    }

    public synchronized void onSendTextMessage(ChatMessageDataModel chatMessageDataModel) {
        // A null model or GroupChat is logged and dropped, with no list change and no
        // notification.
        if (chatMessageDataModel == null || chatMessageDataModel.getGroupChat() == null) {
            HCLog.e(TAG, " onSendTextMessage message is null ");
            return;
        }
        appendSendMessage(chatMessageDataModel.getGroupChat());
    }

    /**
     * 重发的消息移到列表末尾
     */
    public synchronized void onReSendTextMessage(ChatMessageDataModel chatMessageDataModel) {
        if (chatMessageDataModel == null || chatMessageDataModel.getGroupChat() == null) {
            HCLog.e(TAG, " onReSendTextMessage message is null ");
            return;
        }
        String clientMsgId = chatMessageDataModel.getGroupChat().clientMsgId;
        // The old item is found by the resent message's clientMsgId. A resend that reuses it
        // replaces the old entry; one with another id leaves the old entry in place.
        ChatItemModel oldItem = clientMsgId == null ? null : mChatDataLogic.getChatItem(clientMsgId);
        if (oldItem != null) {
            mChatDataLogic.deleteIMMessage(oldItem);
        }
        appendSendMessage(chatMessageDataModel.getGroupChat());
    }

    public synchronized void onSendMsgSuccess(String clientMsgId, GroupChatAck groupChatAck) {
        if (clientMsgId == null) {
            return;
        }
        // Only an item still in STATUS_SENDING takes the result. A null return covers both a
        // message not yet appended and one already marked failed or successful.
        ChatItemModel item = getSendingItem(clientMsgId);
        if (item == null) {
            // With no sending item, the result is dropped only if an item is already stored under
            // the ack's server id, which is the case when onRecvMessage has applied the echo.
            // Otherwise the ack, or Boolean.TRUE when there is no ack, waits for
            // appendSendMessage.
            boolean isApplied = groupChatAck != null
                    && mChatDataLogic.getChatItem(String.valueOf(groupChatAck.msgId)) != null;
            if (!isApplied) {
                mEarlySendResults.put(clientMsgId, groupChatAck != null ? groupChatAck : Boolean.TRUE);
            }
            return;
        }
        applySendSuccess(item, groupChatAck);
        notifyMsgUpdate(item);
    }

    public synchronized void onSendMsgFailed(String clientMsgId, int errCode, String errMsg) {
        // Logged before the null check, so a failure without a clientMsgId still appears in the
        // log.
        HCLog.e(TAG, " onSendMsgFailed errCode: " + errCode + " errMsg: " + errMsg);
        if (clientMsgId == null) {
            return;
        }
        ChatItemModel item = getSendingItem(clientMsgId);
        if (item == null) {
            // The error code is parked as an Integer; appendSendMessage later marks the new item
            // as failed. A failure for an item that has already succeeded takes this path too.
            mEarlySendResults.put(clientMsgId, errCode);
            return;
        }
        item.setStatus(STATUS_SEND_FAILED);
        notifyMsgUpdate(item);
    }

    /**
     * Clears the list, the parked results and the unread count. Listeners, the SDK callback and
     * mUnReadCountEnabled stay as they are, and no listener is notified.
     */
    public synchronized void clearChatDataResources() {
        HCLog.i(TAG, " clearChatDataResources ");
        mChatDataLogic.clearResources();
        mEarlySendResults.clear();
        mUnReadCount = 0;
    }

    /**
     * 发送中的消息；结果先于消息（或重发的消息）加入列表到达时为空
     */
    private ChatItemModel getSendingItem(String clientMsgId) {
        ChatItemModel item = mChatDataLogic.getChatItem(clientMsgId);
        // Items that are already successful or failed return null, so callers treat a late result
        // for them like one that arrived before the message.
        return item != null && STATUS_SENDING.equals(item.getStatus()) ? item : null;
    }

    private void appendSendMessage(GroupChat groupChat) {
        // A null result from the mapper appends nothing and posts nothing, and any parked result
        // for this clientMsgId stays parked.
        ChatItemModel item = mMapper.transFromSendMsg(groupChat, getSelfOrgId(), getConfOrgId());
        if (item == null) {
            return;
        }
        // Removing the entry makes sure a parked result is applied at most once.
        Object earlyResult = groupChat.clientMsgId == null ? null : mEarlySendResults.remove(groupChat.clientMsgId);
        // When the echo is already stored under the server id, the local copy is skipped so the
        // message is not listed twice, but the list is still reposted with scroll to bottom.
        if (earlyResult instanceof GroupChatAck
                && mChatDataLogic.getChatItem(String.valueOf(((GroupChatAck) earlyResult).msgId)) != null) {
            // 服务器推回的此消息已在列表中
            notifyMsgListUpdate(true);
            return;
        }
        // The item is appended before a parked result is applied, so the changeMessageId call in
        // applySendSuccess is made for an item that ChatDataLogic already holds.
        mChatDataLogic.appendIMMessage(item);
        // An Integer means failed, a GroupChatAck means success with the server id, and
        // Boolean.TRUE means success with the local id kept.
        if (earlyResult instanceof Integer) {
            item.setStatus(STATUS_SEND_FAILED);
        } else if (earlyResult != null) {
            applySendSuccess(item, earlyResult instanceof GroupChatAck ? (GroupChatAck) earlyResult : null);
        }
        notifyMsgListUpdate(true);
    }

    private void applySendSuccess(ChatItemModel item, GroupChatAck groupChatAck) {
        item.setStatus(STATUS_SEND_SUCCESS);
        if (groupChatAck != null) {
            // For example, ack msgId 123 becomes the id "123". ChatDataLogic is told the old id
            // before setMessageId overwrites it, and afterwards lookups by server id, such as the
            // isApplied check, find this item.
            String messageId = String.valueOf(groupChatAck.msgId);
            mChatDataLogic.changeMessageId(item.getMessageId(), messageId, item);
            item.setMessageId(messageId);
        }
    }

    private synchronized void onRecvMessage(GroupChat groupChat) {
        // Pushes for another group, or without chatInfo, are dropped. The group id is read again
        // from the meeting info for each push.
        if (groupChat == null || groupChat.chatInfo == null || groupChat.groupId != getConfImGroupId()) {
            HCLog.w(TAG, " onRecvMessage not message of this conf ");
            return;
        }
        ChatItemModel item = mMapper.transFromRecvMsg(groupChat.chatInfo, getAttendees(), null, getConfOrgId());
        // A push the mapper rejects, or one already in the list, changes nothing and notifies no
        // one.
        if (item == null || mChatDataLogic.isMessageExist(item)) {
            return;
        }
        // A pushed copy that the mapper marks as sent successfully, and that has a clientMsgId, is
        // treated as the echo of a message sent from here. An ack is built from its server msgId
        // and send time.
        if (STATUS_SEND_SUCCESS.equals(item.getStatus()) && groupChat.clientMsgId != null) {
            // 自己发送的消息由服务器推回：列表中发送中的消息即为此消息
            GroupChatAck ack = new GroupChatAck(groupChat.groupId, groupChat.clientMsgId,
                    groupChat.chatInfo.msgId, groupChat.chatInfo.serverSendTime);
            // If the local copy is still sending, it takes the server id and the pushed copy is
            // discarded, so the message appears once.
            ChatItemModel sendingItem = getSendingItem(groupChat.clientMsgId);
            if (sendingItem != null) {
                applySendSuccess(sendingItem, ack);
                notifyMsgUpdate(sendingItem);
                return;
            }
            // If the local copy is not yet appended, the ack is parked and the pushed copy is
            // listed. appendSendMessage then sees it under the server id and skips its own copy.
            mEarlySendResults.put(groupChat.clientMsgId, ack);
        }
        mChatDataLogic.appendIMMessage(item);
        // false: a received message does not force the list to scroll to the bottom, unlike own
        // sends, which pass true.
        notifyMsgListUpdate(false);
        // Only received messages count, and only while counting is enabled. For example, a count
        // of 2 becomes 3, and 3 is posted to the listeners.
        if (STATUS_RECEIVED.equals(item.getStatus()) && mUnReadCountEnabled) {
            mUnReadCount++;
            int unReadCount = mUnReadCount;
            ConfMsgHandler.getInstance().runOnMainThread(() -> {
                for (ChatListener listener : mListeners) {
                    listener.onUnReadMessageUpdate(item);
                }
            });
            notifyUnReadCount(unReadCount);
        }
    }

    private void notifyMsgListUpdate(boolean isSlideToBottom) {
        // The copy is taken under the caller's lock, so listeners running later on the main thread
        // see the list as it was at this change.
        List<ChatItemModel> data = new ArrayList<>(mChatDataLogic.getMessageList());
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            for (ChatListener listener : mListeners) {
                listener.onMsgUpdate(data, isSlideToBottom);
            }
        });
    }

    private void notifyMsgUpdate(ChatItemModel item) {
        // The live item is passed, not a copy, so listeners see its fields as they are when the
        // task runs.
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            for (ChatListener listener : mListeners) {
                listener.onMsgUpdate(item);
            }
        });
    }

    private void notifyUnReadCount(int unReadCount) {
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            for (ChatListener listener : mListeners) {
                listener.notifyUnReadCount(unReadCount);
            }
        });
    }

    private static long getConfImGroupId() {
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        // Returns 0 when there is no meeting info, and 0 is also the fallback passed to
        // string2Long.
        return meetingInfo == null ? 0L : StringUtil.string2Long(meetingInfo.getImGroupId(), 0L);
    }

    private static String getConfOrgId() {
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        return meetingInfo == null ? null : meetingInfo.getOrgId();
    }

    private static List<AttendeeInfo> getAttendees() {
        List<AttendeeInfo> attendees = NativeSDK.getConfStateApi().getAttendeeList();
        // Never returns null; a null SDK list becomes an empty list.
        return attendees == null ? new ArrayList<>() : attendees;
    }

    private static String getSelfOrgId() {
        // Returns the org id of the first attendee flagged as self, or null when there is none.
        for (AttendeeInfo attendeeInfo : getAttendees()) {
            if (attendeeInfo != null && attendeeInfo.getIsSelf()) {
                return attendeeInfo.getOrgId();
            }
        }
        return null;
    }
}
