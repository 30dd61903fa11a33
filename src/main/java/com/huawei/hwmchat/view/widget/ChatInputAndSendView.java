/*
 * Implements a meeting's chat input bar, an edit box and a send button that float above the soft
 * keyboard and send text to the meeting's IM group. A global-layout listener tracks when the
 * keyboard shows or hides and, while enableSoftBoardState is true, lifts the bar by the keyboard
 * height or hides it. Conference-state callbacks, registered only while the view is attached, lock
 * or unlock input from the chat-forbidden flag and the user's role, keeping typed text in mDraft
 * while locked. Sending runs through processMessageToSend, which throttles and calls the native
 * chat API, then passes the result to ImChatManager and clears the box.
 */
package com.huawei.hwmchat.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmbiz.setting.api.impl.UsgConfigImpl;
import com.huawei.hwmchat.ImChatManager;
import com.huawei.hwmchat.util.SoftInputUtil;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 底部输入及发送
 *
 */

public class ChatInputAndSendView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = ChatInputAndSendView.class.getSimpleName();

    /**
     * Minimum gap in milliseconds between two sends; processMessageToSend drops any send that
     * comes sooner.
     */
    private static final int SEND_MESSAGE_INTERVAL = 250;

    private LinearLayout mInputAndSendViewContainer;

    private SpanPasteEditText mInputEt;

    private TextView mSendTxtBtn;

    private View mSpaceView;

    /**
     * Text kept while input is locked: setEditTextStatus(false) moves the box's text here, and
     * setEditTextStatus(true) puts it back and resets this to empty.
     */
    private String mDraft = "";

    private Activity activity;

    /**
     * Default character limit, used until the configured IM text limit arrives, and kept if that
     * limit is 0.
     */
    private int maxWordCount = 3000;

    /**
     * Time of the last accepted send in epoch milliseconds; 0 means none yet, so the first send
     * passes the throttle.
     */
    private long mLastSendMessageTime = 0;

    /**
     * IM group id, refreshed from the meeting info on each send; it keeps its earlier value when
     * the meeting info is null, and the id string is converted with 0L as the fallback.
     */
    private long mGroupId;

    private OnSoftBoardGLListener onSoftBoardGLListener;

    /**
     * Last keyboard state from the layout listener; it is updated even when enableSoftBoardState
     * is false.
     */
    private boolean isSoftBoardShow = false;

    /**
     * When false, keyboard events only update isSoftBoardShow and leave the bar's margin and
     * visibility alone.
     */
    private boolean enableSoftBoardState = true;

    private boolean hideSoftBoardOnSend = true;

    /**
     * Native conference-state callbacks; added in onAttachedToWindow and removed in
     * onDetachedFromWindow, so input locking follows state changes only while the view is
     * attached.
     */
    private final ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {
        @Override
        public void onSelfRoleChanged(ConfRole confRole) {
            handleSelfRoleChanged(confRole);
        }

        @Override
        public void onConfIsForbiddenChatChanged(boolean isForbiddenChat) {
            handleMessageMuteStatusChanged(isForbiddenChat);
        }
    };

    private ChatInputAndSendViewListener mChatInputAndSendViewListener;

    public ChatInputAndSendView(Context context) {
        super(context);
        init(context);
    }

    public ChatInputAndSendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatInputAndSendView(Context context, @Nullable AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout without attaching it, then adds it as this view's child. The keyboard
     * listener is created only if a current activity exists at construction, so without one the
     * bar never reacts to the keyboard.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.hwmconf_chat_input_layout, this, false);
        addView(view);

        mInputAndSendViewContainer = findViewById(R.id.chat_input_container);
        mInputAndSendViewContainer.setOnClickListener(this);

        activity = HCActivityManager.getInstance().getCurActivity();

        if (activity != null) {
            onSoftBoardGLListener = new OnSoftBoardGLListener(activity, new OnSoftBoardGLListener.OnSoftBoardListener() {
                @Override
                public void onSoftBoardHidden() {
                    isSoftBoardShow = false;
                    // Hiding the keyboard hides the whole bar and hands the unsent text to the
                    // listener so the host can keep it.
                    if (enableSoftBoardState) {
                        mInputAndSendViewContainer.setVisibility(View.GONE);
                        if (mChatInputAndSendViewListener != null) {
                            mChatInputAndSendViewListener.onInputSendViewHide(mInputEt.getText().toString());
                        }
                    }
                }

                @Override
                public void onSoftBoardShown(int softboardHeight) {
                    isSoftBoardShow = true;
                    if (enableSoftBoardState) {
                        LinearLayout.LayoutParams paramsOfTalkView =
                            (LinearLayout.LayoutParams) mInputAndSendViewContainer.getLayoutParams();
                        // Lifts the bar by the keyboard height, e.g. a 900 px keyboard gives a 900
                        // px bottom margin, so the bar sits right on top of it.
                        paramsOfTalkView.bottomMargin = softboardHeight;
                        mInputAndSendViewContainer.setLayoutParams(paramsOfTalkView);
                        mInputAndSendViewContainer.setVisibility(View.VISIBLE);
                    }
                }
            });
            mInputAndSendViewContainer.getViewTreeObserver().addOnGlobalLayoutListener(onSoftBoardGLListener);
        }

        initBottomLayout();
    }

    private void initBottomLayout() {
        mSpaceView = findViewById(R.id.chat_bottom_space);
        mSpaceView.setVisibility(View.GONE);

        mSendTxtBtn = (TextView) findViewById(R.id.hwmconf_confmsg_message_send);
        mSendTxtBtn.setOnClickListener(this);

        mInputEt = (SpanPasteEditText) findViewById(R.id.et_txt_input);
        mInputEt.setOnClickListener(this);

        // Fetches the configured text limit and applies it on the main thread, setting the same
        // value as both the edit box's message length and an InputFilter.LengthFilter.
        UsgConfigImpl.getInstance(Utils.getApp()).getImTextLimit().observeOn(AndroidSchedulers.mainThread()).subscribe(
            new Consumer<Integer>() {
                @Override
                public void accept(Integer maxImTextLimit) throws Exception {
                    if (mInputEt == null) {
                        return;
                    }
                    HCLog.i(TAG, " maxWordCount is " + maxImTextLimit);
                    // A limit of 0 is treated as unset: 0 keeps the current value (3000 by
                    // default), while 5000 replaces it.
                    maxWordCount = maxImTextLimit != 0 ? maxImTextLimit.intValue() : maxWordCount;
                    mInputEt.setMaxMessageLength(maxWordCount);
                    mInputEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxWordCount) });
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    HCLog.e(TAG, " ChatPresenter on error ");
                }
            });
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String editTxt = s.toString();
                // Whitespace-only text counts as empty, so "   " disables the send button while "
                // hi" enables it.
                int editTxtLength = TextUtils.isEmpty(editTxt.trim()) ? 0 : editTxt.length();
                switchSendMsgBtn(editTxtLength <= 0);
            }
        });
        mInputEt.setCustomSelectionActionModeCallback(new ForbidShareActionMode());
        // Initial lock state: input starts locked only when chat is forbidden and the user is
        // neither host nor co-host.
        boolean isMessageMute = NativeSDK.getConfStateApi().getConfIsForbiddenChat();
        ConfRole selfConfRole = NativeSDK.getConfStateApi().getSelfRole();
        boolean isHostOrCoHost = (selfConfRole == ConfRole.ROLE_COHOST || selfConfRole == ConfRole.ROLE_HOST);
        if (!isHostOrCoHost && isMessageMute) {
            setEditTextStatus(false);
        } else {
            setEditTextStatus(true);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NativeSDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
    }

    /**
     * On any configuration change the keyboard and bar are hidden and the flag cleared directly,
     * without waiting for the layout listener.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        if (mInputAndSendViewContainer != null) {
            isSoftBoardShow = false;
            SoftInputUtil.hideSoftInput(mInputEt);
            mInputAndSendViewContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Hosts and co-hosts can always type, so a change to the forbid-chat flag only locks or
     * unlocks other participants.
     */
    private void handleMessageMuteStatusChanged(boolean isMute) {
        HCLog.i(TAG, " handleMessageMuteStatusChanged isMute: " + isMute);
        ConfRole selfConfRole = NativeSDK.getConfStateApi().getSelfRole();
        boolean isHostOrCoHost = (selfConfRole == ConfRole.ROLE_COHOST || selfConfRole == ConfRole.ROLE_HOST);
        if (!isHostOrCoHost) {
            setEditTextStatus(!isMute);
        }
    }

    /**
     * Role matters only while chat is forbidden: becoming host or co-host unlocks input, any other
     * role locks it; while chat is allowed a role change leaves input as it is.
     */
    private void handleSelfRoleChanged(ConfRole confRole) {
        HCLog.i(TAG, " handleSelfRoleChanged confRole: " + confRole);
        boolean isMessageMute = NativeSDK.getConfStateApi().getConfIsForbiddenChat();
        if (isMessageMute) {
            setEditTextStatus(confRole == ConfRole.ROLE_COHOST || confRole == ConfRole.ROLE_HOST);
        }
    }

    private void switchSendMsgBtn(boolean isEmpty) {
        if (mSendTxtBtn != null) {
            mSendTxtBtn.setEnabled(!isEmpty);
        }
    }

    /**
     * Enabling puts mDraft back in the box, focuses it, moves the cursor to the end and then
     * clears the draft; setText fires the text watcher, so the send button follows the restored
     * text. Disabling saves the text to mDraft before clearing the box, shows the host-only hint
     * and turns off both the box and the send button.
     */
    private void setEditTextStatus(boolean isEnable) {
        if (mInputEt == null || mSendTxtBtn == null) {
            HCLog.e(TAG, " setEditTextStatus mInputEt or mSendTxtBtn is null ");
            return;
        }
        if (isEnable) {
            mInputEt.setText(mDraft);
            mInputEt.requestFocus();
            mInputEt.setSelection(mDraft == null ? 0 : mDraft.length());
            mInputEt.setHint(Utils.getResContext()
                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_chat_input_msg));
            mInputEt.setEnabled(true);
            mDraft = "";
        } else {
            mDraft = mInputEt.getText().toString();
            mInputEt.setText("");
            mInputEt.setHint(Utils.getResContext()
                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_chat_only_chairman_can_send_msg));
            mInputEt.setEnabled(false);
            mSendTxtBtn.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        // Route the click through the UiHook aspect
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        UiHook.aspectOf().aroundJoinClickPoint(
            new ChatInputAndSendViewClickClosure(new Object[] { this, view, joinPoint })
                .linkClosureAndJoinPoint(69648));
    }

    private static JoinPoint.StaticPart clickJoinPoint;

    /**
     * Click body that runs through the UiHook advice: only the send button triggers a send, and
     * clicks on the container or the edit box do nothing here.
     */
    static final void onClickBody(ChatInputAndSendView object, View view, JoinPoint joinPoint) {
        if (view == null) {
            HCLog.e(TAG, "view is null");
            return;
        }
        if (view.getId() == R.id.hwmconf_confmsg_message_send) {
            object.onSendBtnClick();
        }
    }

    /**
     * Builds the static join-point descriptor for onClick(View) once, from the class's static
     * initializer, so it exists before any click.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ChatInputAndSendView.java", ChatInputAndSendView.class);
        clickJoinPoint = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onClick", "com.huawei.hwmchat.view.widget.ChatInputAndSendView",
                "android.view.View", "v", "", "void"), 280);
    }

    static {
        initJoinPoints();
    }

    /**
     * Reads the box's full text, surrounding whitespace included, and sends it.
     */
    private void onSendBtnClick() {
        HCLog.i(TAG, "userClick send btn");
        if (mInputEt == null) {
            HCLog.e(TAG, " onSendBtnClick inputEt is null ");
            return;
        }
        String msg = mInputEt.getText().toString();
        processMessageToSend(msg);
    }

    /**
     * 发送消息命令
     *
     * @param msg 需要发送的消息内容
     */
    public void processMessageToSend(String msg) {
        // Only null or empty text is rejected here; the whitespace-only check lives in the text
        // watcher and governs only the button.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        if (meetingInfo != null) {
            mGroupId = StringUtil.string2Long(meetingInfo.getImGroupId(), 0L);
        }
        long currentTime = System.currentTimeMillis();
        // Throttle: with the last send at 10,000 and now at 10,200, the gap of 200 is under 250,
        // so the send is dropped; at 10,250 it goes through. If the clock reads equal to or
        // earlier than the last send, the first test fails and the send is allowed.
        if (currentTime > mLastSendMessageTime && currentTime - mLastSendMessageTime < SEND_MESSAGE_INTERVAL) {
            HCLog.w(TAG, " processMessageToSend send msg too frequently ");
            return;
        }
        // Recorded before the send call, so every send that passes the throttle starts a new
        // window whatever its result.
        mLastSendMessageTime = currentTime;
        // sendIMMsg returns a message model right away; the callback later reports success or
        // failure to ImChatManager, keyed by the message row id.
        final ChatMessageDataModel chatMessageDataModel = NativeSDK.getConfChatApi().sendIMMsg(mGroupId, msg,
            new HwMResultCallback<GroupChatAck>() {
                @Override
                public void onSuccess(String msgRowId, GroupChatAck groupChatAck) {
                    ImChatManager.getInstance().onSendMsgSuccess(msgRowId, groupChatAck);
                }

                @Override
                public void onFailure(String msgRowId, int i, String s) {
                    ImChatManager.getInstance().onSendMsgFailed(msgRowId, i, s);
                }
            });
        handleSendMsg(chatMessageDataModel);
    }

    /**
     * Splits the follow-up work: ImChatManager gets the new message on the message thread, while
     * on the main thread the box is cleared, the keyboard is hidden if hideSoftBoardOnSend is set,
     * and the listener gets empty text. The two runnables run on separate threads, so neither is
     * guaranteed to finish first.
     */
    private void handleSendMsg(final ChatMessageDataModel chatMessageDataModel) {
        ThreadManager.getInstance().addMessageThread(new Runnable() {
            @Override
            public void run() {
                ImChatManager.getInstance().onSendTextMessage(chatMessageDataModel);
            }
        });
        ConfMsgHandler.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mInputEt != null) {
                    mInputEt.setText("");
                    if (hideSoftBoardOnSend) {
                        SoftInputUtil.hideSoftInput(mInputEt);
                    }
                }
                if (mChatInputAndSendViewListener != null) {
                    mChatInputAndSendViewListener.onInputSendViewHide("");
                }
            }
        });
    }

    /**
     * 显示输入框和输入法
     */
    public void showInputAndSendView() {
        // Focuses the box and asks for the keyboard; the bar itself appears only when the layout
        // listener sees the keyboard open and enableSoftBoardState is true.
        if (mInputEt != null) {
            mInputEt.requestFocus();
            mInputEt.setCursorVisible(true);

            // 弹出输入法
            SoftInputUtil.showSoftInput(getContext());
        }
    }

    /**
     * 设置输入内容并显示输入框和输入法
     *
     * @param text 输入内容
     */
    public void showAndSetText(String text) {
        showInputAndSendView();
        // The text is set after the keyboard request; the cursor moves to the end only for
        // non-null text.
        if (mInputEt != null) {
            mInputEt.setText(text);
            if (text != null) {
                mInputEt.setSelection(text.length());
            }
        }
    }

    public boolean isSoftBoardShow() {
        return isSoftBoardShow;
    }

    /**
     * Set to false to keep keyboard events from moving or hiding the bar.
     */
    public void setEnableSoftBoardState(boolean enableSoftBoardState) {
        this.enableSoftBoardState = enableSoftBoardState;
    }

    public void setHideSoftBoardOnSend(boolean hideSoftBoardOnSend) {
        this.hideSoftBoardOnSend = hideSoftBoardOnSend;
    }

    public void setChatInputAndSendViewListener(ChatInputAndSendViewListener chatInputAndSendViewListener) {
        mChatInputAndSendViewListener = chatInputAndSendViewListener;
    }

    /**
     * Receives the current text each time the bar hides because the keyboard closed, and empty
     * text after each send.
     */
    public interface ChatInputAndSendViewListener {
        void onInputSendViewHide(String text);
    }

}
