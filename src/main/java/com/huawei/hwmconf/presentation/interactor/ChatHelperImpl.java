/*
 * Bridges chat events to the meeting screen. addListener registers one fixed ChatListener with the
 * ImChatManager singleton, and its unread callbacks push the latest message and the unread count
 * into InMeetingView. Every callback checks the view for null, so after destroy they do nothing.
 */
package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmchat.ChatListener;
import com.huawei.hwmchat.ImChatManager;
import com.huawei.hwmchat.model.ChatItemModel;
import com.huawei.hwmconf.presentation.view.InMeetingView;

import java.util.List;

/**
 * 聊天界面未打开时，收到的消息显示在底部聊天提示中，未读数显示在聊天按钮上
 */
public class ChatHelperImpl implements ChatHelper {
    private InMeetingView mInMeetingView;

    /**
     * The same instance goes to addListener and removeListener; only the two unread callbacks act,
     * and the other three are empty.
     */
    private final ChatListener mChatListener = new ChatListener() {
        @Override
        public void onQueryRtmMessageState(boolean result, String messageId) {
        }

        @Override
        public void onMsgUpdate(List<ChatItemModel> chatItemList, boolean isHistory) {
        }

        @Override
        public void onMsgUpdate(ChatItemModel chatItem) {
        }

        @Override
        public void onUnReadMessageUpdate(ChatItemModel item) {
            if (mInMeetingView != null && item != null) {
                // A null content becomes an empty string; otherwise its toString is shown.
                String content = item.getContent() == null ? "" : item.getContent().toString();
                mInMeetingView.setBottomChatText(item.getName(), content, item.isChairman(), item.isGuest());
            }
        }

        @Override
        public void notifyUnReadCount(int unReadCount) {
            if (mInMeetingView != null) {
                mInMeetingView.setMessageNum(unReadCount);
            }
        }
    };

    public ChatHelperImpl(InMeetingView inMeetingView) {
        mInMeetingView = inMeetingView;
    }

    @Override
    public void addListener() {
        ImChatManager.getInstance().addListener(mChatListener);
    }

    @Override
    public void removeListener() {
        ImChatManager.getInstance().removeListener(mChatListener);
    }

    @Override
    public void destroy() {
        // Only the view reference is dropped; the listener stays registered until removeListener
        // is called.
        mInMeetingView = null;
    }
}
