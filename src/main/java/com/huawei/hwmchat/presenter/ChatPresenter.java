/*
 * Drives the meeting chat screen. It pushes message lists from ImChatManager into the ChatView,
 * sends and resends text through the SDK chat API, and offers copy on long press. It also enables
 * or disables the input box from the chat-mute state and the user's role. onCreate registers the
 * chat listener and conference-state callback, and onDestroy removes them, so the two calls go in
 * pairs. mGroupId, read once at construction, addresses every send and resend, and text typed
 * while input is disabled is kept in mDraft until input is enabled again.
 */
package com.huawei.hwmchat.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.huawei.hwmchat.ChatListener;
import com.huawei.hwmchat.ImChatManager;
import com.huawei.hwmchat.model.ChatItemModel;
import com.huawei.hwmchat.view.ChatView;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.imsdk.ChatMessageDataModel;
import com.huawei.imsdk.HwMResultCallback;
import com.huawei.imsdk.concurrent.ThreadManager;
import com.huawei.imsdk.msg.chat.GroupChatAck;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面Presenter具体业务实现
 *
 */
public class ChatPresenter {
    private static final String TAG = ChatPresenter.class.getSimpleName();

    /**
     * Minimum gap in milliseconds between two sends; a send within 250 ms of the previous one is
     * dropped.
     */
    private static final int SEND_MESSAGE_INTERVAL = 250;

    ChatView mChatView;

    // 消息输入框草稿
    private String mDraft = "";

    /**
     * Time of the last accepted send. It starts at 0, so the first send passes the throttle check.
     */
    private long mLastSendMessageTime = 0L;

    /**
     * IM group id taken from the meeting info. It stays 0 when the meeting info is null; the 0L
     * given to string2Long is its fallback.
     */
    private long mGroupId;

    private ChatListener mChatListener = new ChatListener() {
        @Override
        public void onMsgUpdate(List<ChatItemModel> chatItemModelList, boolean isSlideToBottom) {
            if (mChatView != null) {
                boolean isLocatedAtBottom = mChatView.isLocatedAtBottom();
                mChatView.setMessageData(chatItemModelList);
                // isLocatedAtBottom is read before setMessageData, so it reflects where the user
                // was before the update. The list scrolls to the end if the caller asked for that
                // or the user was already at the bottom.
                if (isSlideToBottom || isLocatedAtBottom) {
                    mChatView.select(Integer.MAX_VALUE,-1);
                }
            }
        }

        // Unread tracking is not handled on this screen; these two callbacks do nothing.
        @Override
        public void onUnReadMessageUpdate(ChatItemModel chatItemModel) {
        }

        @Override
        public void notifyUnReadCount(int unreadCount) {
        }

        @Override
        public void onQueryRtmMessageState(boolean isQuerySucceed, String errCode) {
            handleQueryRtmMessageState(isQuerySucceed, errCode);
        }

        @Override
        public void onMsgUpdate(ChatItemModel modifiedChatItemModel) {
            // Refreshes the status of one changed item without replacing the whole list.
            if (mChatView != null) {
                mChatView.updateMessageStatus(modifiedChatItemModel);
            }
        }
    };

    private ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {
        // 主持角色转移 通知
        @Override
        public void onSelfRoleChanged(ConfRole confRole) {
            handleSelfRoleChanged(confRole);
        }

        // 聊天禁用或可用  通知
        @Override
        public void onConfIsForbiddenChatChanged(boolean isForbidden) {
            handleMessageMuteStatusChanged(isForbidden);
        }
    };

    public ChatPresenter(ChatView chatView) {
        HCLog.i(TAG, " ChatPresenter " + this);
        this.mChatView = chatView;
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        if (meetingInfo != null) {
            this.mGroupId = StringUtil.string2Long(meetingInfo.getImGroupId(), 0L);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        ImChatManager.getInstance().addListener(mChatListener);
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
    }

    public void onCreateView() {
        if (mChatView != null) {
            mChatView.setMessageData(ImChatManager.getInstance().getData());
            if (mChatView.getListView() != null) {
                // Aims the selection past the end so the latest messages are shown.
                mChatView.getListView().setSelection(Integer.MAX_VALUE);
                // After 100 ms, colours the navigation area with the chat background if the list
                // shows its top, and with the input background otherwise. mChatView is checked
                // again inside the delayed run.
                mChatView.getListView().postDelayed(() -> {
                    if (mChatView != null) {
                        mChatView.setNavigationBackgroundColor(mChatView.isLocatedAtTop()
                                ? R.color.hwmconf_chat_bg : R.color.hwmconf_chat_fragment_input_bg);
                    }
                }, 100);
            }

            boolean isMessageMute = NativeSDK.getConfStateApi().getConfIsForbiddenChat();
            ConfRole selfConfRole = NativeSDK.getConfStateApi().getSelfRole();
            boolean isHostOrCoHost = selfConfRole == ConfRole.ROLE_COHOST || selfConfRole == ConfRole.ROLE_HOST;
            // Host and co-host can always type; other roles only when chat is not forbidden.
            // Example: a participant with mute on gets a disabled box, while a co-host with mute
            // on gets an enabled one.
            if (isHostOrCoHost || !isMessageMute) {
                setEditTextStatus(true);
            } else {
                setEditTextStatus(false);
            }
        }
    }

    public void onDestroy() {
        ImChatManager.getInstance().removeListener(mChatListener);
        NativeSDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
    }

    public void processMessageToSend(String inputMessage) {
        // Null or empty input is ignored.
        if (TextUtils.isEmpty(inputMessage)) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        // Drops a send that comes too soon after the previous one. With the last send at 1000, a
        // send at 1200 gives 200 < 250 and is rejected; one at 1300 gives 300 and goes through.
        // The currentTime > last test lets a send through if the clock has gone backwards.
        if (currentTime > mLastSendMessageTime
                && currentTime - mLastSendMessageTime < SEND_MESSAGE_INTERVAL) {
            HCLog.w(TAG, " processMessageToSend send msg too frequently ");
            return;
        }
        // Updated only for accepted sends, so the interval counts from the last message actually
        // sent.
        mLastSendMessageTime = currentTime;
        ChatMessageDataModel chatMessageDataModel =
                NativeSDK.getConfChatApi().sendIMMsg(mGroupId, inputMessage, new HwMResultCallback<GroupChatAck>() {
                    @Override
                    public void onSuccess(String clientMsgId, GroupChatAck groupChatAck) {
                        ImChatManager.getInstance().onSendMsgSuccess(clientMsgId, groupChatAck);
                    }

                    @Override
                    public void onFailure(String clientMsgId, int errCode, String errMsg) {
                        ImChatManager.getInstance().onSendMsgFailed(clientMsgId, errCode, errMsg);
                    }
                });
        handleSendMsg(chatMessageDataModel);
    }

    /**
     * Adds the pending message on ImChatManager's message thread and clears the input box on the
     * main thread. The two tasks are queued on different threads, so their relative order is not
     * fixed.
     */
    private void handleSendMsg(ChatMessageDataModel chatMessageDataModel) {
        ThreadManager.getInstance().addMessageThread(new Runnable() {
            @Override
            public void run() {
                ImChatManager.getInstance().onSendTextMessage(chatMessageDataModel);
            }
        });
        ConfMsgHandler.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mChatView != null) {
                    mChatView.setInputText("");
                }
            }
        });
    }

    /**
     * Shows a popup with the single copy action; ChatPresenter$6 carries it out for this item when
     * tapped.
     */
    public void onLongClick(View v, ChatItemModel chatItemModel) {
        if (mChatView == null) {
            return;
        }
        List<String> actions = new ArrayList<>();
        actions.add(Utils.getResContext().getText(com.huawei.cloudlink.permission.R.string.hwmconf_im_copy).toString());
        mChatView.showPopupWindow(v, actions, new ChatPresenter$6(this, chatItemModel));
    }

    /**
     * The whole resend, including the SDK call, runs on the message thread, whereas
     * processMessageToSend calls sendIMMsg on the caller's thread. It passes the item's existing
     * client message id and is not throttled.
     */
    public void onFailTipClick(View view, ChatItemModel chatItemModel) {
        ThreadManager.getInstance().addMessageThread(new Runnable() {
            @Override
            public void run() {
                ChatMessageDataModel chatMessageDataModel = NativeSDK.getConfChatApi().
                        reSendIMMsg(mGroupId, chatItemModel.getContent().toString(),
                                chatItemModel.getClientMessageId(), new HwMResultCallback<GroupChatAck>() {
                                    @Override
                                    public void onSuccess(String clientMsgId, GroupChatAck groupChatAck) {
                                        ImChatManager.getInstance().onSendMsgSuccess(clientMsgId, groupChatAck);
                                    }

                                    @Override
                                    public void onFailure(String clientMsgId, int errCode, String errMsg) {
                                        ImChatManager.getInstance().onSendMsgFailed(clientMsgId, errCode, errMsg);
                                    }
                                });
                ImChatManager.getInstance().onReSendTextMessage(chatMessageDataModel);
            }
        });
    }

    // 禁言事件处理
    private void handleMessageMuteStatusChanged(boolean isMute) {
        HCLog.i(TAG, " handleMessageMuteStatusChanged isMute: " + isMute);
        ConfRole selfConfRole = NativeSDK.getConfStateApi().getSelfRole();
        // Host and co-host keep input whatever the mute state, so a mute change only affects other
        // roles.
        boolean isHostOrCoHost = selfConfRole == ConfRole.ROLE_COHOST || selfConfRole == ConfRole.ROLE_HOST;
        if (!isHostOrCoHost) {
            setEditTextStatus(!isMute);
        }
    }

    private void handleSelfRoleChanged(ConfRole confRole) {
        HCLog.i(TAG, " handleSelfRoleChanged confRole: " + confRole);
        // Without mute, the role does not affect input, so nothing changes; under mute, only host
        // or co-host may type.
        boolean isMessageMute = NativeSDK.getConfStateApi().getConfIsForbiddenChat();
        /* 禁言时根据新角色刷新输入框状态 */
        if (isMessageMute) {
            setEditTextStatus(confRole == ConfRole.ROLE_COHOST ||
                    confRole == ConfRole.ROLE_HOST);
        }
    }

    /**
     * Enabling restores the draft saved by the last disable, puts the cursor at its end, then
     * clears mDraft. Disabling saves the current text into mDraft, empties the field, switches the
     * hint, disables the send button and hides the keyboard.
     */
    private void setEditTextStatus(boolean isEnable) {
        if (mChatView == null) {
            HCLog.e(TAG, " setEditTextStatus mChatView is null ");
            return;
        }
        if (isEnable) {
            mChatView.setInputText(mDraft);
            mChatView.requestEditTextFocus();
            // mDraft can be null after getEditViewInput, so the cursor falls back to 0.
            mChatView.setEditTextSelection(mDraft == null ? 0 : mDraft.length());
            mChatView.setEditTextHint(Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_chat_input_msg));
            mChatView.setEditTextEnabled(true);
            mDraft = "";
        } else {
            mDraft = mChatView.getEditViewInput();
            mChatView.setEditTextInput("");
            mChatView.setEditTextHint(Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_chat_only_chairman_can_send_msg));
            mChatView.setEditTextEnabled(false);
            mChatView.setSendBtnEnabled(false);
            mChatView.hideSoftBoard();
        }
    }

    public void handleQueryRtmMessageState(boolean isQuerySucceed, String errCode) {
        if (mChatView != null) {
            mChatView.setQueryRtmMessageText(errCode);
            mChatView.setQueryRtmMessageVisibility(isQuerySucceed ? View.GONE : View.VISIBLE);
        }
    }
}
