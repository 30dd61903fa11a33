package com.huawei.hwmchat;

import com.huawei.hwmchat.model.ChatItemModel;

import java.util.List;

/**
 * Callbacks from the chat data layer to the UI for message, unread and RTM delivery-state changes.
 */
public interface ChatListener {
    /**
     * Rtm消息状态查询结果
     *
     * @param result    信息发送结果
     * @param messageId 消息ID
     */
    void onQueryRtmMessageState(boolean result, String messageId);

    /**
     * app聊天消息更新
     *
     * @param chatItemList 消息列表
     * @param isSlideToBottom 是否滑动到底部
     */
    void onMsgUpdate(List<ChatItemModel> chatItemList, boolean isSlideToBottom);

    /**
     * app单条消息更新
     *
     * @param chatItem 消息内容
     */
    void onMsgUpdate(ChatItemModel chatItem);

    /**
     * 未读消息内容更新
     *
     * @param item 消息内容
     */
    void onUnReadMessageUpdate(ChatItemModel item);

    /**
     * 未读消息更新
     *
     * @param unReadCount 未读消息数量
     */
    void notifyUnReadCount(int unReadCount);
}
