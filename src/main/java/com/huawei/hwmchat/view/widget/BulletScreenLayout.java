/*
 * Hosts the in-meeting chat overlay, which is a bullet-screen message area plus a small toolbar
 * for typing, collapsing or expanding it. While attached to a window it listens to
 * conference-state and chat events. Role or chat-mute changes recompute isForbiddenChat and swap
 * the send icon, and new messages are handed to the item container for display. Toolbar taps go
 * through onClick, which wraps the call in an AspectJ around closure for UiHook before onClickBody
 * dispatches by view id. The collapse/expand choice lives in ConfUIConfig and is read back
 * whenever margins are recomputed, so the toggle and layout methods share that flag.
 */
package com.huawei.hwmchat.view.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.hwmchat.ChatListener;
import com.huawei.hwmchat.ImChatManager;
import com.huawei.hwmchat.model.ChatItemModel;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.enums.ConfRole;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.JoinPoint.StaticPart;
import org.aspectj.runtime.reflect.Factory;

public class BulletScreenLayout extends LinearLayout implements View.OnClickListener {
    private static final String TAG = BulletScreenLayout.class.getSimpleName();
    private BulletScreenItemContainer mBulletScreenItemContainer;
    private ChatInputAndSendView mChatInputAndSendView;
    private RelativeLayout mChatToolbarContainer;
    private ImageView mChatExpandLayout;
    private ImageView mChatImage;
    private LinearLayout mChatText;
    private LinearLayout mChatPick;
    /**
     * True only when the conference forbids chat and the local user is neither host nor co-host;
     * onClickBody reads it to choose between opening the input view and showing a toast.
     */
    private boolean isForbiddenChat = false;
    private LinearLayout mBulletScreenArea;
    /**
     * Each callback delivers only one of the two inputs, so each handler queries the other one
     * from NativeSDK before recomputing the forbidden flag.
     */
    private final ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {
        @Override
        public void onSelfRoleChanged(ConfRole role) {
            handleSelfRoleChanged(role);
        }

        @Override
        public void onConfIsForbiddenChatChanged(boolean isForbiddenChat) {
            handleMessageMuteStatusChanged(isForbiddenChat);
        }
    };

    public BulletScreenLayout(Context context) {
        super(context);
        init(context);
    }

    public BulletScreenLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BulletScreenLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BulletScreenLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with removal in onDetachedFromWindow, so events reach this view
        // only while it is attached; both listeners are held in fields so the same instances are
        // removed.
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
        ImChatManager.getInstance().addListener(mChatListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NativeSDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
        ImChatManager.getInstance().removeListener(mChatListener);
    }

    /**
     * 初始化 bullet screen layout
     *
     * @param context context
     */
    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false and then added explicitly, so the inflated root becomes
        // a child of this LinearLayout and the findViewById calls below search inside it.
        View view = inflater.inflate(R.layout.hwmconf_bullet_screen_layout, this, false);
        addView(view);
        mBulletScreenItemContainer = findViewById(R.id.bullet_screen_item_container);
        mChatInputAndSendView = findViewById(R.id.chat_input_and_send_view);
        mBulletScreenArea = findViewById(R.id.bullet_screen_area);
        initBulletScreenToolbar();
    }

    /**
     * 初始化 弹幕布局下方的 聊天小屏
     */
    private void initBulletScreenToolbar() {
        mChatText = findViewById(R.id.chat_text);
        mChatText.setOnClickListener(this);
        mChatPick = findViewById(R.id.chat_pick);
        mChatPick.setOnClickListener(this);
        mChatImage = findViewById(R.id.chat_image);
        mChatToolbarContainer = findViewById(R.id.chat_toolbar_container);
        mChatExpandLayout = findViewById(R.id.bullet_screen_expand);
        // The toolbar and the expand button are shown as mutually exclusive views, driven by the
        // stored show-bullet-screen flag.
        if (ConfUIConfig.getInstance().isShowBulletScreen()) {
            mChatToolbarContainer.setVisibility(VISIBLE);
            mChatExpandLayout.setVisibility(GONE);
        } else {
            mChatToolbarContainer.setVisibility(GONE);
            mChatExpandLayout.setVisibility(VISIBLE);
        }
        setBulletScreenAreaLocation(ConfUIConfig.getInstance().isShowBulletScreen());
        mChatExpandLayout.setOnClickListener(this);
        boolean isMessageMute = NativeSDK.getConfStateApi().getConfIsForbiddenChat();// 会控静音
        ConfRole confRole = NativeSDK.getConfStateApi().getSelfRole();
        boolean isHostOrCoHost = confRole == ConfRole.ROLE_COHOST || confRole == ConfRole.ROLE_HOST;
        // Example: chat muted with role ROLE_HOST gives false; muted with any other role gives
        // true; not muted gives false for every role.
        isForbiddenChat = !isHostOrCoHost && isMessageMute;
        setChatTextImg(isForbiddenChat);
    }

    /**
     * 设置发消息图片
     *
     * @param isForbiddenChat 是否禁止发送消息
     */
    private void setChatTextImg(boolean isForbiddenChat) {
        // Shows the lock icon when forbidden and the normal text icon otherwise; the drawable is
        // loaded through the application context.
        if (mChatImage == null) {
            HCLog.e(TAG, "mChatImage is null");
            return;
        }
        mChatImage.setImageDrawable(Utils.getApp()
                .getDrawable(isForbiddenChat ? R.drawable.hwmconf_chat_lock : R.drawable.hwmconf_chat_text));
    }

    /**
     * Applies the same rule as initialization, taking mute from the event and querying the current
     * role.
     */
    private void handleMessageMuteStatusChanged(boolean isMute) {
        HCLog.i(TAG, " handleMessageMuteStatusChanged isMute: " + isMute);
        ConfRole confRole = NativeSDK.getConfStateApi().getSelfRole();
        isForbiddenChat = isMute && confRole != ConfRole.ROLE_COHOST && confRole != ConfRole.ROLE_HOST;
        setChatTextImg(isForbiddenChat);
    }

    /**
     * Mirror of the mute handler: the role comes from the event and the mute state is queried.
     */
    private void handleSelfRoleChanged(ConfRole confRole) {
        HCLog.i(TAG, " handleSelfRoleChanged confRole: " + confRole);
        boolean isMessageMute = NativeSDK.getConfStateApi().getConfIsForbiddenChat();// 会控静音
        isForbiddenChat = isMessageMute && confRole != ConfRole.ROLE_COHOST && confRole != ConfRole.ROLE_HOST;
        setChatTextImg(isForbiddenChat);
    }

    @Override
    public void onClick(View v) {
        // Builds a join point from the static part prepared in the static initializer and runs the
        // body through UiHook's around advice; the closure's state array holds this, the view and
        // the join point in that order.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        UiHook.aspectOf().aroundJoinClickPoint(new BulletScreenLayoutClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Static so the closure can call it with the instance passed in; clicks on ids other than the
     * three toolbar views are ignored.
     */
    static final void onClickBody(BulletScreenLayout bulletScreenLayout, View v, JoinPoint joinPoint) {
        if (v == null) {
            HCLog.e(TAG, "mListener or view is null");
            return;
        }
        int id = v.getId();
        if (id == R.id.chat_text) {
            // Reads the field rather than a captured value, so the mute state at click time
            // decides.
            bulletScreenLayout.onClickChatText(bulletScreenLayout.isForbiddenChat);
        } else if (id == R.id.chat_pick) {
            bulletScreenLayout.onClickChatPick();
        } else if (id == R.id.bullet_screen_expand) {
            bulletScreenLayout.onClickChatExpand();
        }
    }

    /**
     * 点击聊天文字输入框
     *
     * @param isForbiddenChat 是否禁止发送消息
     */
    private void onClickChatText(boolean isForbiddenChat) {
        HCLog.i(TAG, "userClick chat img");
        // A forbidden user gets a centred 2000 ms toast instead of the input view; with a null
        // input view the click does nothing.
        if (isForbiddenChat) {
            showToast(Utils.getResContext().getString(R.string.hwmconf_chat_only_chairman_can_send_msg), 2000, Gravity.CENTER);
        } else if (mChatInputAndSendView != null) {
            mChatInputAndSendView.showInputAndSendView();
        }
    }

    /**
     * 收起聊天工具栏，不在此界面展示弹幕消息
     */
    private void onClickChatPick() {
        HCLog.i(TAG, "userClick chat pick");
        // If any of the three views is missing nothing changes, which keeps visibility, container
        // state and the stored flag in step.
        if (mChatToolbarContainer == null || mChatExpandLayout == null || mBulletScreenItemContainer == null) {
            return;
        }
        mChatToolbarContainer.setVisibility(GONE);
        mChatExpandLayout.setVisibility(VISIBLE);
        mBulletScreenItemContainer.setBulletScreenContainerShow(false);
        // Stores the collapsed choice so initBulletScreenToolbar and the layout methods pick it up
        // later.
        ConfUIConfig.getInstance().setShowBulletScreen(false);
        setBulletScreenAreaLocation(false);
    }

    /**
     * 展开聊天工具栏，在此界面展示弹幕消息
     */
    private void onClickChatExpand() {
        HCLog.i(TAG, "userClick chat expand");
        if (mChatToolbarContainer == null || mChatExpandLayout == null || mBulletScreenItemContainer == null) {
            return;
        }
        mChatToolbarContainer.setVisibility(VISIBLE);
        mChatExpandLayout.setVisibility(GONE);
        mBulletScreenItemContainer.setBulletScreenContainerShow(true);
        // Unlike collapse, expansion also calls showBulletScreenView after re-enabling the
        // container.
        mBulletScreenItemContainer.showBulletScreenView();
        ConfUIConfig.getInstance().setShowBulletScreen(true);
        setBulletScreenAreaLocation(true);
    }

    /**
     * 切换伸展 和 收纳 聊天窗口
     *
     * @param isShowBulletScreen 是否显示弹幕消息
     */
    private void setBulletScreenAreaLocation(boolean isShowBulletScreen) {
        if (mBulletScreenArea != null) {
            // The cast requires the area's parent to be a FrameLayout; any other layout-params
            // type throws ClassCastException.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mBulletScreenArea.getLayoutParams();
            // Only landscape with bullets shown gets a left margin equal to the status bar height;
            // every other case uses the hwmconf_dp_0 dimension.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.leftMargin = isShowBulletScreen ? LayoutUtil.getStatusBarHeight(getContext())
                        : getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_0);
            } else {
                layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_0);
            }
            mBulletScreenArea.setLayoutParams(layoutParams);
        }
    }

    /**
     * 是否展示底部栏
     *
     * @param isShowToolbar 底部栏是否展示
     * @param orientation   屏幕方向
     */
    public void updateBulletScreenLayout(boolean isShowToolbar, int orientation) {
        // Recomputes the bottom and left margins for the given orientation and toolbar state;
        // nothing happens unless both views were found.
        if (mBulletScreenArea == null || mChatToolbarContainer == null) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mBulletScreenArea.getLayoutParams();
        // A shown toolbar uses hwmconf_dp_76 (landscape) or hwmconf_dp_101 (portrait) as the
        // bottom margin, and a hidden one uses hwmconf_dp_30 or hwmconf_dp_74;
        // layoutAboutShowToolbar picks between them by orientation.
        if (isShowToolbar) {
            layoutAboutShowToolbar(orientation, layoutParams, R.dimen.hwmconf_dp_76, R.dimen.hwmconf_dp_101);
        } else {
            layoutAboutShowToolbar(orientation, layoutParams, R.dimen.hwmconf_dp_30, R.dimen.hwmconf_dp_74);
        }
        // The toolbar is visible only when bullets are enabled in ConfUIConfig and the caller
        // shows the toolbar; the expand button's visibility is left unchanged here.
        mChatToolbarContainer.setVisibility(ConfUIConfig.getInstance().isShowBulletScreen()
                && isShowToolbar ? VISIBLE : GONE);
        mBulletScreenArea.setLayoutParams(layoutParams);
    }

    /**
     * The left-margin rule matches setBulletScreenAreaLocation, but orientation comes from the
     * argument instead of the current configuration. Example: landscape with bullets hidden sets
     * the bottom margin from landscapeDimen and the left margin to hwmconf_dp_0.
     */
    private void layoutAboutShowToolbar(int orientation, FrameLayout.LayoutParams layoutParams, int landscapeDimen, int portraitDimen) {
        boolean isHorizontal = orientation == Configuration.ORIENTATION_LANDSCAPE;
        boolean isShowBulletScreen = ConfUIConfig.getInstance().isShowBulletScreen();
        layoutParams.bottomMargin = getResources().getDimensionPixelSize(isHorizontal ? landscapeDimen : portraitDimen);
        layoutParams.leftMargin = isHorizontal ? isShowBulletScreen
                ? LayoutUtil.getStatusBarHeight(getContext()) : getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_0)
                : getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_0);
    }

    /**
     * 软键盘是否展示
     *
     * @return 是否展示
     */
    public boolean isSoftBoardShow() {
        // Returns false when the input view was not found.
        if (mChatInputAndSendView != null) {
            return mChatInputAndSendView.isSoftBoardShow();
        }
        return false;
    }

    /**
     * 给闪光赋值
     */
    public void setButtonFlash() {
        // Replaces the expand button's image with the flash resource and starts it only if it is
        // an AnimationDrawable; nothing here restores the previous icon.
        if (mChatExpandLayout != null) {
            mChatExpandLayout.setImageResource(R.drawable.hwmconf_flash);
            Drawable drawable = mChatExpandLayout.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener is set before init and
     * before any attach.
     */
    private ChatListener mChatListener = new ChatListener() {
        @Override
        public void notifyUnReadCount(int count) {
            // Any unread-count notification, whatever the count, starts the flash on the expand
            // button.
            setButtonFlash();
        }

        @Override
        public void onQueryRtmMessageState(boolean status, String desc) {
        }

        @Override
        public void onUnReadMessageUpdate(ChatItemModel chatItemModel) {
        }

        @Override
        public void onMsgUpdate(ChatItemModel chatItemModel) {
            // A single message is displayed directly, without the status filter applied to lists.
            if (mBulletScreenItemContainer != null) {
                mBulletScreenItemContainer.createBulletScreenView(chatItemModel);
            }
        }

        @Override
        public void onMsgUpdate(List<ChatItemModel> chatItemModelList, boolean isSendMsg) {
            if (mBulletScreenItemContainer != null && chatItemModelList != null && !chatItemModelList.isEmpty()) {
                // Only the last element of a non-empty list is considered, and earlier messages in
                // the batch are not shown.
                ChatItemModel model = chatItemModelList.get(chatItemModelList.size() - 1);
                // 指定状态的最新消息存放到弹幕显示集合里面，并进行弹幕显示
                if (model.getStatus().equals("0102") || model.getStatus().equals("0201")) {
                    mBulletScreenItemContainer.setUnReadMessageList(model);
                    mBulletScreenItemContainer.createBulletScreenView(model);
                }
            }
        }
    };

    /**
     * 清空消息内容,弹幕消息
     */
    public void clearSource() {
        // Delegates clearing to the container; does nothing if the container was not found.
        if (mBulletScreenItemContainer != null) {
            mBulletScreenItemContainer.clearSource();
        }
    }

    /**
     * Shows a multi-line toast through the application context with no truncation, passing the
     * given duration and gravity.
     */
    private void showToast(String title, int time, int gravity) {
        // Toast message
        ToastBuilder.getInstance().setmContextReference(Utils.getApp()).setmText(title)
                .setSingleLine(false).setTruncateAt(null).setMaxTextWidth(0).setmDuration(time).setmGravity(gravity).showToast();
    }

    /**
     * 设置软键盘状态是否可用
     *
     * @param enable 是否可用
     */
    public void enableSoftBoardState(boolean enable) {
        // Forwarded to the input view; ignored when that view is absent.
        if (mChatInputAndSendView != null) {
            mChatInputAndSendView.setEnableSoftBoardState(enable);
        }
    }

    /**
     * Static join-point description shared by every onClick call, built once in the static
     * initializer.
     */
    private static StaticPart clickJoinPoint;

    private static void initJoinPoints() {
        Factory factory = new Factory("BulletScreenLayout.java", BulletScreenLayout.class);
        // Describes onClick(View v) returning void on this class as a method-execution join point.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hwmchat.view.widget.BulletScreenLayout", "android.view.View", "v", "", "void"), 200);
    }

    static {
        // Runs at class load, so clickJoinPoint exists before any click can reach onClick.
        initJoinPoints();
    }
}
