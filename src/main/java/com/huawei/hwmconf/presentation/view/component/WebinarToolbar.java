/*
 * Webinar form of the in-meeting toolbar. It inflates its own layout, picks a menu set from the
 * user's conference role, and sets the password, signal, speaker and button views from meeting
 * state read through NativeSDK. Two flags, isShowMicTip and isShowAudienceJoinTip, are shared
 * state: updateMicBtn and updateAudienceJoinBtn set them, and setToolbarBtnTips turns them into a
 * single tip bubble. startAutoHide and showConfToolbar read the same flags, so the bar stays up
 * while a tip is due. Most update methods look up their button by id on each call and do nothing
 * when the current menu set has no such button.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.AudienceJoinMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.CameraMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.ChatMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.HandsMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.MicMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.MoreMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.ParticipantMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.ShareMenu;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import java.util.ArrayList;
import java.util.List;

public class WebinarToolbar extends ConfToolbar {
    private static final String TAG = WebinarToolbar.class.getSimpleName();

    private TextView mBtnTips;
    /**
     * Set by updateMicBtn when an audience member may speak but is still muted right after first
     * getting permission. While it is true, startAutoHide does not schedule hiding.
     */
    private boolean isShowMicTip = false;
    /**
     * True only for the host while audience join is off. When both flags are set,
     * setToolbarBtnTips shows this tip instead of the mic tip.
     */
    private boolean isShowAudienceJoinTip = false;
    private RelativeLayout mBtnTipsArea;
    /**
     * Count shown in the audience-join tip text. It is written by updateWaitingAudienceSize and
     * reseeded from the SDK each time updateAudienceJoinBtn turns that tip on.
     */
    private int waitingAudienceSize = 0;
    /**
     * Its selected state marks whether the guest password is shown in clear. Only setGuestPwdShow
     * changes that state.
     */
    private View mGuestPwdShowSwitch;

    private TextView mAudiencePwd;
    private String mAudiencePwdStr;
    private LinearLayout mAudiencePwdArea;


    public WebinarToolbar(Context context) {
        super(context);
    }

    public WebinarToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WebinarToolbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void inflateLayout(Context context) {
        // Inflated with attachToRoot false and then added by hand, so the inflated root is kept in
        // mContextView and becomes the single child of this view.
        mContextView = LayoutInflater.from(context).inflate(R.layout.hwmconf_webinar_toolbar_layout, this, false);
        addView(mContextView);
    }

    @Override
    void initConfDetailLayout() {
        // The base setup runs first, then the webinar-only views are wired.
        super.initConfDetailLayout();
        mGuestPwdShowSwitch = findViewById(R.id.conf_pwd_show);
        mGuestPwdShowSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores quick repeated taps.
                if (isFastClick()) {
                    return;
                }
                // The switch does not toggle itself. It asks the listener for the opposite of its
                // current state, and the change only shows once setGuestPwdShow is called.
                boolean isSelected = view.isSelected();
                if (mListener != null) {
                    mListener.onClickShowOrHideGuestPwd(!isSelected);
                }
            }
        });

        mAudiencePwd = (TextView) findViewById(R.id.conf_audience_pwd);
        mAudiencePwdArea = (LinearLayout) findViewById(R.id.conf_audience_pwd_layout);
    }

    @Override
    void startAutoHide(int toolbarShowingPeriod) {
        // Cancels any pending hide so that repeated calls never stack several timers.
        stopAutoHide();
        // 如果麦克风或者一键入会的提示在显示，一直显示工具条
        if (isShowMicTip || isShowAudienceJoinTip) {
            return;
        }
        // Otherwise hides the bar after toolbarShowingPeriod milliseconds through the autoHidden
        // runnable.
        postDelayed(autoHidden, toolbarShowingPeriod);
    }

    @Override
    List<IConfMenu> getConfMenuList() {
        // The role is read from the SDK on each call. Audience gets four items, host gets five
        // including AudienceJoinMenu, and any other role gets the attendee set with ShareMenu.
        HCLog.i(TAG, " getConfMenuList confRole: " + NativeSDK.getConfStateApi().getSelfRole());
        //游客返回游客菜单
        if (NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE) {
            return buildAudienceMenuItems();
        } else if (NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST) {
            return buildHostMenuItems();
        } else {
            return buildAttendeeMenuItems();
        }
    }

    @Override
    public void updateConfInfo(MeetingInfo meetingInfo) {
        super.updateConfInfo(meetingInfo);
        // The audience flag here comes from ConfUIConfig, while several other methods in this
        // class compare the SDK's self role instead.
        boolean isAudience = ConfUIConfig.getInstance().isAudience();
        boolean isRoleSwitchFromAudience = NativeSDK.getConfStateApi().getSelfCanSwitchToAudience();

        mChairPwdStr = meetingInfo.getHostPwd();
        // Host and guest password rows are hidden for an audience, for an empty password, or when
        // the user can switch to audience.
        mChairManPwdArea.setVisibility(isAudience || TextUtils.isEmpty(mChairPwdStr) || isRoleSwitchFromAudience
                ? View.GONE : View.VISIBLE);

        mGuestPwdStr = meetingInfo.getGuestPwd();
        mConfGuestPwdArea.setVisibility(isAudience || TextUtils.isEmpty(mGuestPwdStr) || isRoleSwitchFromAudience
                ? View.GONE : View.VISIBLE);

        // The audience password row depends only on whether that password is non-empty, not on
        // role.
        mAudiencePwdStr = meetingInfo.getAudiencePwd();
        if (!TextUtils.isEmpty(mAudiencePwdStr)) {
            mAudiencePwdArea.setVisibility(View.VISIBLE);
            mAudiencePwd.setText(StringUtil.formatConfId(mAudiencePwdStr));
        } else {
            mAudiencePwdArea.setVisibility(View.GONE);
        }

        boolean isAllowAudienceJoin = NativeSDK.getConfStateApi().getConfIsAllowAudienceJoin();
        boolean isConfPaused = NativeSDK.getConfStateApi().getConfIsPaused();

        // && binds tighter than ||, so any non-audience sees the signal views, while an audience
        // sees them only when join is allowed and the meeting is not paused. For example, audience
        // + allowed + paused gives GONE.
        int visible = (isAllowAudienceJoin && !isConfPaused || !isAudience) ? View.VISIBLE : View.GONE;
        if (mSignalImg != null) {
            mSignalImg.setVisibility(visible);
        }

        if (mBtnShowQos != null) {
            mBtnShowQos.setVisibility(visible);
        }

        // The speaker area is hidden only for an audience in a paused meeting.
        visible = (isAudience && isConfPaused) ? View.GONE : View.VISIBLE;
        if (mSpeakerArea != null) {
            mSpeakerArea.setVisibility(visible);
        }
    }

    @Override
    public void setGuestPwdShow(boolean isShow) {
        if (mGuestPwdShowSwitch != null) {
            mGuestPwdShowSwitch.setSelected(isShow);
        }

        // The masked form swaps each digit for '*' before formatting, so "123456" becomes "******"
        // and any non-digits stay as they are.
        if (mConfGuestPwd != null && !TextUtils.isEmpty(mGuestPwdStr)) {
            mConfGuestPwd.setText(StringUtil.formatConfId(isShow ? mGuestPwdStr : mGuestPwdStr.replaceAll("\\d", "*")));
        }
    }

    @Override
    public void updateMicBtn(boolean isMute) {
        HCLog.i(TAG, " updateMicBtn isMute: " + isMute);
        final com.huawei.hwmconf.presentation.view.component.ConfToolbarButton mBtnMic =
                (com.huawei.hwmconf.presentation.view.component.ConfToolbarButton)
                        findViewById(R.id.hwmconf_inmeeting_mic_btn);
        boolean isAudience = ConfUIConfig.getInstance().isAudience();
        boolean isAllowSpeak = NativeSDK.getConfStateApi().getSelfAllowSpeak();
        boolean isConfPaused = NativeSDK.getConfStateApi().getConfIsPaused();
        // An audience member without speaking permission counts as muted even when isMute is
        // false.
        isSelfMute = isMute || (isAudience && !isAllowSpeak);

        if (mBtnMic != null) {
            // Grey text marks that speaking is not allowed.
            mBtnMic.setTextColor(isAudience && !isAllowSpeak ? R.color.hwmconf_color_normal_three : R.color.hwmconf_color_white);
            // The disabled icon also covers a paused meeting for an audience. Every other case
            // shows the mute or voice icon.
            if (isAudience && (!isAllowSpeak || isConfPaused)) {
                mBtnMic.setImageResource(R.drawable.hwmconf_toolbar_btn_mic_disable);
            } else {
                mBtnMic.setImageResource(isMute ? R.drawable.hwmconf_toolbar_btn_mic_mute : R.drawable.hwmconf_toolbar_btn_mic_voice_0);
            }

            mBtnMic.setImageContentDescription(isSelfMute ? "mute" : "unMute");
        }

        // 如果首次允许发言，且没有关麦，则不展示主动关麦的提示
        if (isAllowSpeak && !isMute) {
            ConfUIConfig.getInstance().setFirstAllowSpeak(false);
        }

        // 若不允许发言，一旦允许发言，则重置首次允许发言参数
        if (!isAllowSpeak) {
            ConfUIConfig.getInstance().setFirstAllowSpeak(true);
        }

        // Together with the two checks above, the first-allow flag stays true while speech is
        // forbidden and is cleared once the user is seen unmuted.
        boolean oldShowMicTipFlag = isShowMicTip;
        boolean isFirstAllowSpeak = ConfUIConfig.getInstance().isFirstAllowSpeak();
        // 是否需要提示被关麦，还是主动关麦，若主动关麦则不提示
        isShowMicTip = isAudience && isAllowSpeak && isMute && isFirstAllowSpeak;
        // 提示状态未变化时不需要重设工具条
        if (oldShowMicTipFlag != isShowMicTip) {
            showOrHideToolbar(true);
        }

        // Tip text and position are refreshed on every call, even when the flag did not change.
        setToolbarBtnTips();
    }

    @Override
    void showConfToolbar() {
        if (mTopBar != null) {
            mTopBar.setVisibility(View.VISIBLE);
        }

        boolean isAllowAudienceJoin = NativeSDK.getConfStateApi().getConfIsAllowAudienceJoin();
        boolean isAudience = NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE;
        boolean isConfPause = NativeSDK.getConfStateApi().getConfIsPaused();
        boolean isEnterWaitingRoom = NativeSDK.getConfStateApi().getConfIsEnterWaitingRoom();
        if (mConfMenuContainer != null) {
            // INVISIBLE rather than GONE, so the container keeps its space for an audience when
            // join is not allowed or while in the waiting room.
            mConfMenuContainer.setVisibility((!isAllowAudienceJoin && isAudience) || isEnterWaitingRoom ?
                    View.INVISIBLE : View.VISIBLE);
        }
        // The tip area only comes back when a flag is still set; setToolbarBtnTips hides it once
        // both flags are cleared.
        if ((isShowMicTip || isShowAudienceJoinTip) && null != mBtnTipsArea) {
            mBtnTipsArea.setVisibility(View.VISIBLE);
        }
        if (mSpeakerArea != null) {
            // Same rule as the signal views in updateConfInfo: any non-audience sees the area, and
            // an audience sees it only when join is allowed and not paused.
            mSpeakerArea.setVisibility(isAllowAudienceJoin && !isConfPause || !isAudience ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    void hideConfToolbar() {
        if (mTopBar != null) {
            mTopBar.setVisibility(View.GONE);
        }
        if (mConfMenuContainer != null) {
            mConfMenuContainer.setVisibility(View.GONE);
        }

        if (mBtnTipsArea != null) {
            // Hidden even while a tip flag is set; showConfToolbar brings it back.
            mBtnTipsArea.setVisibility(View.GONE);
        }

        if (mSpeakerArea != null) {
            mSpeakerArea.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化设置端侧提示
     */
    @Override
    void initTipsLayout() {
        // Either view may be missing from the layout; setToolbarBtnTips checks both before use.
        mBtnTips = (TextView) findViewById(R.id.webinar_tips_tv);
        mBtnTipsArea = (RelativeLayout) findViewById(R.id.webinar_tips_layout);
    }

    @Override
    public void setSpeakerAreaVisibility(int visibility) {
        boolean isAllowAudienceJoin = NativeSDK.getConfStateApi().getConfIsAllowAudienceJoin();
        boolean isAudience = NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE;
        // An audience with join not allowed always gets GONE, whatever visibility the caller asks
        // for.
        if (!isAllowAudienceJoin && isAudience) {
            if (mSpeakerArea != null) {
                mSpeakerArea.setVisibility(View.GONE);
            }
        } else {
            if (mSpeakerArea != null) {
                mSpeakerArea.setVisibility(visibility);
            }
        }
    }

    // ================= 以下是会议中更新 UI =========================

    /** 更新允许游客加入 */
    @Override
    public void updateAudienceJoinBtn(boolean isAllowAudienceJoin) {
        HCLog.i(TAG, " updateAudienceJoinBtn isAllowAudienceJoin: " + isAllowAudienceJoin);

        final ConfToolbarButton mAudienceJoinBtn = (ConfToolbarButton) findViewById(R.id.hwmconf_menu_audience_join);
        if (mAudienceJoinBtn != null) {
            mAudienceJoinBtn.setImageResource(isAllowAudienceJoin ?
                    R.drawable.hwmconf_toolbar_btn_allow_audience_join :
                    R.drawable.hwmconf_toolbar_btn_not_allow_audience_join);
            mAudienceJoinBtn.setImageContentDescription(isAllowAudienceJoin ? "allowAudienceJoin" : "notAllowAudienceJoin");
            mAudienceJoinBtn.setText(R.string.hwmconf_webinar_allow_audience_join_btn);
        }

        ConfRole confRole = NativeSDK.getConfStateApi().getSelfRole();
        // The tip is due only for the host with audience join switched off.
        isShowAudienceJoinTip = !isAllowAudienceJoin && confRole == ConfRole.ROLE_HOST;
        // Called on every update, unlike updateMicBtn, which only calls it when its tip flag
        // changes.
        showOrHideToolbar(true);

        if (isShowAudienceJoinTip) {
            // When the tip turns on, the count is seeded from the SDK's actual audience size.
            waitingAudienceSize = NativeSDK.getConfCtrlApi().getAudienceSizeInfo().getActualAudienceSize();
        }

        setToolbarBtnTips();
    }

    @Override
    public void setAudienceJoinBtnEnable(boolean isEnable) {
        final ConfToolbarButton mAudienceJoinBtn = (ConfToolbarButton) findViewById(R.id.hwmconf_menu_audience_join);
        if (mAudienceJoinBtn != null) {
            mAudienceJoinBtn.setEnabled(isEnable);
        }
    }

    @Override
    public void updateWaitingAudienceSize(int size) {
        // Stored even while the tip is off, but overwritten when updateAudienceJoinBtn next turns
        // the tip on.
        waitingAudienceSize = size;
        setToolbarBtnTips();
    }

    @Override
    public void setAudienceMessageNum(int messageNum) {
        // Only the audience role gets the message count badge on the chat button.
        if (NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE) {
            final ConfToolbarButton mBtnChat = (ConfToolbarButton) findViewById(R.id.hwmconf_inmeeting_chat_btn);
            if (mBtnChat != null) {
                mBtnChat.setNumberView(messageNum);
            }
        }
    }

    @Override
    public void updateHandsBtn(boolean isHandsUp) {
        final ConfToolbarButton mHandsBtn = (ConfToolbarButton) findViewById(R.id.hwmconf_menu_hands);
        boolean isConfPaused = NativeSDK.getConfStateApi().getConfIsPaused();
        boolean isAudience = NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE;
        if (mHandsBtn != null) {
            // A paused audience gets grey text, the pressed icon and the raise-hand label whatever
            // isHandsUp is.
            mHandsBtn.setTextColor(isAudience && isConfPaused ?
                    R.color.hwmconf_color_normal_three : R.color.hwmconf_color_white);
            if (isAudience && isConfPaused) {
                mHandsBtn.setImageResource(R.drawable.hwmconf_toolbar_btn_hands_up_pressed);
                mHandsBtn.setText(R.string.hwmconf_handup);
            } else {
                mHandsBtn.setImageResource(isHandsUp ? R.drawable.hwmconf_toolbar_btn_hands_down :
                        R.drawable.hwmconf_toolbar_btn_hands_up);
                mHandsBtn.setImageContentDescription(isHandsUp ? "HandsUp" : "HandsDown");
                mHandsBtn.setText(isHandsUp ? R.string.hwmconf_put_hands_down : R.string.hwmconf_handup);
            }
        }
    }

    @Override
    public void showMoreRedPoint(boolean isShow) {
        // The audience role never gets a red point on More; the request is only logged.
        if (NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE) {
            HCLog.i(TAG, " The red dot cannot be displayed on the More page on the audience. ");
        } else {
            final ConfToolbarButton mBtnMore = (ConfToolbarButton) findViewById(R.id.hwmconf_inmeeting_more_btn);
            if (mBtnMore != null) {
                mBtnMore.showRedPoint(isShow);
            }
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        super.onOrientationChanged(orientation);
        // The tip is laid out again because its left margin depends on orientation.
        setToolbarBtnTips();
    }

    // =================== 以下构建工具条菜单项 =======================

    /** 获取旁听工具条菜单 */
    private List<IConfMenu> buildAudienceMenuItems() {
        // Each builder returns a new list, so callers get fresh menu objects every time.
        List<IConfMenu> confMenuList = new ArrayList<>();
        confMenuList.add(new MicMenu());    // mic
        confMenuList.add(new ChatMenu());   // 聊天
        confMenuList.add(new HandsMenu());  // 举手
        confMenuList.add(new MoreMenu());   // 更多
        return confMenuList;
    }

    /** 获取参会人工具条菜单 */
    private List<IConfMenu> buildAttendeeMenuItems() {
        List<IConfMenu> confMenus = new ArrayList<>();
        confMenus.add(new MicMenu());           //mic
        confMenus.add(new CameraMenu());        //camera
        confMenus.add(new ShareMenu());         //share
        confMenus.add(new ParticipantMenu());   //成员菜单
        confMenus.add(new MoreMenu());          //更多
        return confMenus;
    }

    /** 获取主持人工具条菜单 */
    private List<IConfMenu> buildHostMenuItems() {
        List<IConfMenu> confMenus = new ArrayList<>();
        confMenus.add(new MicMenu());               //mic
        confMenus.add(new CameraMenu());            //camera
        confMenus.add(new AudienceJoinMenu());      //一键入会
        confMenus.add(new ParticipantMenu());       //成员菜单
        confMenus.add(new MoreMenu());              //更多
        return confMenus;
    }

    /**
     * 按钮提示语
     */
    private void setToolbarBtnTips() {
        // Without both tip views there is nothing to update, so it logs and returns.
        if (null == mBtnTips || null == mBtnTipsArea) {
            HCLog.e(TAG, " setToolbarBtnTips mBtnTips or mBtnTipsArea is null ");
            return;
        }

        // With neither flag set, the bubble is hidden and no text is built.
        if (!isShowMicTip && !isShowAudienceJoinTip) {
            mBtnTipsArea.setVisibility(View.GONE);
            return;
        }

        String tip = "";
        // The audience-join tip wins when both flags are set. When paused it shows a fixed string;
        // otherwise waitingAudienceSize fills the format string.
        if (isShowAudienceJoinTip) {
            tip = NativeSDK.getConfStateApi().getConfIsPaused() ?
                    Utils.getResContext().getString(
                            com.huawei.cloudlink.permission.R.string.hwmconf_webinar_attendee_watch) :
                    String.format(Utils.getResContext().getString(R.string.hwmconf_weninar_click_and_view),
                            waitingAudienceSize);
        } else {
            tip = Utils.getResContext().getString(R.string.hwmconf_webinar_operate_mic);
        }
        mBtnTips.setText(tip);


        // Rules are added to the area's current layout params, which are then applied again below.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBtnTipsArea.getLayoutParams();
        if (isShowAudienceJoinTip) {
            // 一键入会提示框背景
            mBtnTipsArea.setBackgroundResource(R.drawable.hwmconf_webinar_toolbar_button_middle);
            // 一键入会提示框水平居中显示
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        } else {
            // mic提示框背景
            mBtnTipsArea.setBackgroundResource(R.drawable.hwmconf_webinar_toolbar_button_left);
            // mic提示框靠起始边对齐展示
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
            // 7% of screen width in landscape and 4% otherwise. For example, a 1080 px portrait
            // width gives (int) 43.2 = 43, and a 2340 px landscape width gives (int) 163.8 = 163.
            layoutParams.leftMargin = (orientation == Configuration.ORIENTATION_LANDSCAPE) ?
                    (int) (LayoutUtil.getScreenWidth(mContext) * 0.07) :
                    (int) (LayoutUtil.getScreenWidth(mContext) * 0.04);
        }
        mBtnTipsArea.setLayoutParams(layoutParams);

        // Text and layout are always updated, but the bubble is made visible only while the
        // toolbar is shown; otherwise showConfToolbar reveals it later.
        if (isToolbarShow()) {
            mBtnTipsArea.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新聊天菜单
     *
     * @param isMute 是否禁止发言
     */
    @Override
    public void updateChatMenuStatus(boolean isMute) {
        final ConfToolbarButton mMessageMuteBtn = (ConfToolbarButton) findViewById(R.id.hwmconf_inmeeting_chat_btn);
        // Only the audience role changes the chat icon to reflect whether chat is muted.
        if (mMessageMuteBtn != null && NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE) {
            mMessageMuteBtn.setImageResource(isMute ? R.drawable.hwmconf_toolbar_btn_chat_mute : R.drawable.hwmconf_toolbar_btn_chat);
        }
    }
}
