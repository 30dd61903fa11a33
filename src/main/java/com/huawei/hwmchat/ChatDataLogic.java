/*
 * Keeps the in-memory chat history of one conference IM group in two structures: a display list in
 * which messages are interleaved with date-separator items, and a map from message ID to message
 * that is used for duplicate checks and the size cap. New messages go through appendIMMessage. It
 * trims the oldest entries so that no more than 1000 messages are kept, then inserts the message
 * at its timestamp position and puts a date prompt in front of it when one is needed.
 * appendHistoryMessage merges a batch of messages, re-sorts everything and rebuilds both
 * structures from scratch. The list and the map are changed together, and getMessageList returns
 * the live list field itself.
 */
package com.huawei.hwmchat;

import android.content.res.Resources;
import android.text.TextUtils;

import com.huawei.cloudlink.tup.TupHelper;
import com.huawei.hwmchat.model.ChatItemModel;
import com.huawei.hwmchat.model.ItemType;
import com.huawei.hwmchat.util.DateTools;
import com.huawei.hwmchat.util.TimeOffsets;
import com.huawei.hwmlogger.HCLog;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatDataLogic {
    /**
     * 信息缓存最大条数
     */
    private static final int MAX_MESSAGE_COUNT = 1000;
    private static final String TAG = ChatDataLogic.class.getSimpleName();
    /**
     * Ordered display list holding both messages and PromptDate separator items. Being
     * copy-on-write, iteration runs over a snapshot, so removeOldMessages can remove entries
     * inside its for-each loop.
     */
    private final CopyOnWriteArrayList<ChatItemModel> mMessageList;
    /**
     * 聊天缓存消息体
     */
    private Map<String, ChatItemModel> mMessageMap = new ConcurrentHashMap<>();
    private long mConfImGroupId;

    public ChatDataLogic(long confImGroupId) {
        HCLog.i(TAG, " new ChatDataLogic groupId: " + confImGroupId);
        mMessageList = new CopyOnWriteArrayList<>();
        mConfImGroupId = confImGroupId;
    }

    public long getConfImGroupId() {
        return mConfImGroupId;
    }

    public void appendIMMessage(ChatItemModel chatItem) {
        // Duplicates are detected only by message ID in the map, so an item arriving again with a
        // known ID is ignored.
        if (null == chatItem || isMessageExist(chatItem)) {
            HCLog.i(TAG, "im is exist or im is null ");
            return;
        }
        if (mMessageMap.size() >= MAX_MESSAGE_COUNT) {
            // Makes room for one more message: with 1000 messages cached, 1000 - 1000 + 1 = 1
            // oldest message is removed, along with any date prompts met before it.
            removeOldMessages(mMessageMap.size() - MAX_MESSAGE_COUNT + 1);
            // Trimming can strip the leading date prompt, so a new one is built from the new first
            // item's timestamp to keep the list starting with a separator.
            if (mMessageList.size() > 0 && mMessageList.get(0).getItemType() != ItemType.PromptDate) {
                ChatItemModel promptItem = new ChatItemModel();
                promptItem.setItemType(ItemType.PromptDate);
                promptItem.setTimeStamp(mMessageList.get(0).getTimeStamp());
                promptItem.setPrompt(DateTools.getConvertStringDate(TupHelper.getInstance().getApp().getResources(), mMessageList.get(0).getTimeStamp()));
                mMessageList.add(0, promptItem);
            }
        }
        transformSortMessage(chatItem);
    }

    public void deleteIMMessage(ChatItemModel chatItemModel) {
        HCLog.i(TAG, " enter deleteIMMessage ");

        // A message without an ID cannot be located in either structure, so nothing is removed.
        String messageId = chatItemModel.getMessageId();
        if (TextUtils.isEmpty(messageId)) {
            HCLog.e(TAG, " deleteIMMessage messageId is empty ");
            return;
        }
        mMessageMap.remove(messageId);

        int index = -1;
        for (int i = 0; i < mMessageList.size(); i++) {
            ChatItemModel current = mMessageList.get(i);
            if (current == null) {
                continue;
            }
            if (messageId.equals(current.getMessageId())) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            HCLog.e(TAG, " deleteIMMessage not find item ");
            return;
        }
        // The neighbours are read before the removal because the indexes shift once the item is
        // gone.
        ChatItemModel front = null;
        ChatItemModel behind = null;
        if (index - 1 >= 0) {
            front = mMessageList.get(index - 1);
        }
        if (index + 1 < mMessageList.size()) {
            behind = mMessageList.get(index + 1);
        }
        mMessageList.remove(index);
        // A date prompt that would head no messages is dropped: the item before was a prompt, and
        // the item after is missing or is another prompt.
        if (front != null && front.getItemType() == ItemType.PromptDate) {
            if (behind == null || behind.getItemType() == ItemType.PromptDate) {
                mMessageList.remove(front);
            }
        }

    }

    public void appendHistoryMessage(List<ChatItemModel> result) {
        // Starts from the current text messages only; existing date prompts are discarded because
        // they are rebuilt below.
        List<ChatItemModel> messageList = getOriginalMessageList();
        messageList.addAll(result);
        // Sorts ascending by timestamp, placing null items and items without a timestamp at the
        // end.
        Collections.sort(messageList, new Comparator<ChatItemModel>() {
            @Override
            public int compare(ChatItemModel item1, ChatItemModel item2) {
                if (item1 == null && item2 == null) {
                    return 0;
                }
                if (item1 == null) {
                    return 1;
                }
                if (item2 == null) {
                    return -1;
                }
                Timestamp tempTimeStampFirst = item1.getTimeStamp();
                Timestamp tempTimeStampSecond = item2.getTimeStamp();
                if (tempTimeStampFirst == null && tempTimeStampSecond == null) {
                    return 0;
                }
                if (tempTimeStampFirst == null) {
                    return 1;
                }
                if (tempTimeStampSecond == null) {
                    return -1;
                }
                if (tempTimeStampFirst.getTime() == tempTimeStampSecond.getTime()) {
                    return 0;
                }
                return tempTimeStampFirst.getTime() > tempTimeStampSecond.getTime() ? 1 : -1;
            }
        });
        if (messageList.size() > MAX_MESSAGE_COUNT) {
            // Keeps the newest 1000: with 1200 sorted items, the first 200, which are the oldest,
            // are cleared.
            messageList.subList(0, messageList.size() - MAX_MESSAGE_COUNT).clear();
        }
        // Both structures are rebuilt in sorted order, and transformMessage appends each item
        // behind its date prompt when one is needed.
        mMessageList.clear();
        mMessageMap.clear();
        for (ChatItemModel chatItemModel : messageList) {
            transformMessage(chatItemModel);
        }
    }

    public void clearResources() {
        mMessageMap.clear();
        mMessageList.clear();
    }

    /**
     * Only the map key is moved; the list entry is not touched, and the item's own message ID is
     * not changed here.
     */
    public void changeMessageId(String oldMessageId, String newMessageId, ChatItemModel chatItemModel) {
        mMessageMap.remove(oldMessageId);
        mMessageMap.put(newMessageId, chatItemModel);
    }

    public List<ChatItemModel> getMessageList() {
        return mMessageList;
    }

    public ChatItemModel getChatItem(String messageId) {
        // Linear scan over the list; messageId must not be null, since equals is called on it.
        for (ChatItemModel chatItemModel : mMessageList) {
            if (messageId.equals(chatItemModel.getMessageId())) {
                return chatItemModel;
            }
        }
        return null;
    }

    /**
     * 移除旧消息，仅移除对应个数的消息
     *
     * @param count 需要移除的消息个数
     */
    private void removeOldMessages(int count) {
        // Walks from the oldest end. Date prompts are removed as they are met but do not count
        // toward count, so the loop stops after exactly count messages or at the end of the list.
        int index = 0;
        for (ChatItemModel chatItemModel : mMessageList) {
            if (chatItemModel.getItemType() != ItemType.PromptDate) {
                mMessageList.remove(chatItemModel);
                mMessageMap.remove(chatItemModel.getMessageId());
                index++;
            } else {
                mMessageList.remove(chatItemModel);
            }
            if (index == count) {
                break;
            }
        }
    }

    private List<ChatItemModel> getOriginalMessageList() {
        List<ChatItemModel> chatItemModels = new ArrayList<>();
        for (ChatItemModel chatItemModel : mMessageList) {
            // Only sent and received text items are collected, which leaves out date prompts and
            // any other item type.
            if (chatItemModel.getItemType() == ItemType.MsgSendText ||
                    chatItemModel.getItemType() == ItemType.MsgRecvText) {
                chatItemModels.add(chatItemModel);
            }
        }
        return chatItemModels;
    }

    private void appendDateItem(Timestamp timestamp, int index) {
        ChatItemModel prompItem = new ChatItemModel();
        prompItem.setItemType(ItemType.PromptDate);
        Resources res = TupHelper.getInstance().getApp().getResources();
        prompItem.setTimeStamp(timestamp);
        //根据时间判断是否添加时间分割线
        if (index < 0) {
            ChatItemModel lastItem = mMessageList.size() > 0 ? mMessageList.get(mMessageList.size() - 1) : null;
            Timestamp lastTimestamp = lastItem != null ? lastItem.getTimeStamp() : null;

            // For a last item whose status is "0102", the server offset from TimeOffsets is
            // subtracted from its time before the comparison.
            if (lastTimestamp != null && "0102".equals(lastItem.getStatus())) {
                lastTimestamp = new Timestamp(lastTimestamp.getTime() - TimeOffsets.getInstance().getOffsetByServer());
            }
            // A prompt is added when DateTools.compareChatTime returns true for the new and last
            // timestamps, or when the list is empty, so the first message always gets one.
            if (DateTools.compareChatTime(timestamp, lastTimestamp) || mMessageList.isEmpty()) {
                prompItem.setPrompt(DateTools.getConvertStringDate(res, timestamp));
                mMessageList.add(prompItem);
            }
        } else {
            updateMessageList(index, timestamp, prompItem, res);
        }

    }

    /**
     * Runs after the message was inserted at index, so index - 1 is the item before it, and a
     * prompt placed at index lands ahead of the message. At index 0 the message is first in the
     * list, so a prompt is always put in front of it.
     */
    private void updateMessageList(int index, Timestamp timestamp, ChatItemModel prompItem, Resources res) {
        if (mMessageList.isEmpty()) {
            return;
        }
        if (index > 0) {
            ChatItemModel addItem = mMessageList.get(index - 1);
            if (addItem != null && DateTools.compareChatTime(timestamp, addItem.getTimeStamp())) {
                prompItem.setPrompt(DateTools.getConvertStringDate(res, timestamp));
                mMessageList.add(index, prompItem);
            }
        } else {
            prompItem.setPrompt(DateTools.getConvertStringDate(res, timestamp));
            mMessageList.add(index, prompItem);
        }
    }

    private void transformMessage(ChatItemModel chatItemModel) {
        // The prompt goes in first so that it ends up directly above the message.
        appendDateItem(chatItemModel.getTimeStamp(), -1);
        appendNormalMessage(chatItemModel, -1);
    }

    private void transformSortMessage(ChatItemModel chatItemModel) {
        // Scans backwards over messages and prompts alike for the last item not newer than the new
        // one, and the message goes just after it. For example, times [10, 20, 30] with a new time
        // of 25 give index 2. If every item is newer, index stays 0, and equal times place the new
        // item after the existing ones.
        int index = 0;
        if (mMessageList != null && mMessageList.size() > 0) {
            for (int i = mMessageList.size() - 1; i >= 0; i--) {
                if (mMessageList.get(i).getTimeStamp().getTime() <= chatItemModel.getTimeStamp().getTime()) {
                    index = i + 1;
                    break;
                }
            }
        }

        // The message is inserted before the prompt; the prompt then goes at the same index, which
        // pushes the message one place right.
        appendNormalMessage(chatItemModel, index);
        appendDateItem(chatItemModel.getTimeStamp(), index);
    }

    private void appendNormalMessage(ChatItemModel chatItemModel, int index) {
        appendNormalMessageItem(chatItemModel, index);
    }

    private void appendNormalMessageItem(ChatItemModel chatItemModel, int index) {
        if (index < 0) {
            mMessageList.add(chatItemModel);
        } else {
            mMessageList.add(index, chatItemModel);
        }

        // Registers the message so that isMessageExist and the 1000 cap take it into account.
        mMessageMap.put(chatItemModel.getMessageId(), chatItemModel);
    }

    public boolean isMessageExist(ChatItemModel im) {
        if (mMessageMap != null) {
            // im must not be null, since its message ID is read directly.
            return mMessageMap.containsKey(im.getMessageId());
        }
        return false;
    }
}
