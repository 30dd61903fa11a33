/*
 * Builds and updates the in-call audio screen: a header with avatar, title, meeting ID, lock icon
 * and signal icon, a description line, an encryption-info row, a hang-up button and a bottom
 * toolbar of menu buttons. The constructors inflate a fixed layout and look up the header views
 * once. Toolbar buttons are created at run time from the menu proxy's item list, so most button
 * methods re-find their button by ID on each call and do nothing if it is absent. Every click goes
 * through onClick, which wraps it in a UI hook; handleClick then maps the view ID to a
 * ConfToolbarListener callback or to the global custom-menu listener. Mute state set by
 * updateMicBtn controls whether updateMicImage may animate the mic icon.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.promeg.pinyinhelper.Pinyin;
import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmcommonui.ui.drawable.CircleHeaderDefaultDrawable;
import com.huawei.hwmcommonui.utils.TextViewUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.ParticipantMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.OnMenuItemClickListener;
import com.huawei.hwmconf.presentation.view.drawable.MicImageDrawable;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.ConfRole;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 形状为LinearLayout的音频托管界面上所有view
 */
public class AudioCall extends LinearLayout implements View.OnClickListener {

    /**
     * Each constructor passes its arguments to LinearLayout and then runs init, so the field
     * initializers, including micImageDrawable, have already run.
     */
    public AudioCall(Context context) {
        super(context);
        init(context);
    }

    public AudioCall(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AudioCall(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public AudioCall(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Until a listener is set, handleClick returns at once and every click on this view, custom
     * menu items included, is ignored.
     */
    public void setListener(ConfToolbarListener listener) {
        mListener = listener;
    }

    ConfToolbarListener mListener;

    /**
     * Root of the inflated layout; it is the only child this LinearLayout adds itself.
     */
    View mContextView;

    private ImageView mAudioCallAvatar;
    private TextView mAudioCallTitle;
    ImageView mExitBtn;
    private TextView mAudioCallDesc;
    private ImageView mLeaveBtn;
    private ConfToolbarLayout mConfMenuContainer;
    private RelativeLayout mConfAudioCallToolBar;
    private LinearLayout mConfCtdHint;
    private TextView mConfCtdNumberHint;
    private ImageView mQosImg;
    private TextView mIdtitle;
    private ImageView mLockImage;
    private RelativeLayout encryptCall;
    private TextView infoEcryptView;
    /**
     * Starts as muted, so mic level updates are dropped until updateMicBtn(false) is called.
     */
    private boolean isSelfMute = true;
    /**
     * Field initializers run after the super constructor, so getContext() already returns the
     * constructor's context here.
     */
    private MicImageDrawable micImageDrawable = new MicImageDrawable(getContext(),0);

    private View mBottomBackgroundView;

    /**
     * Static join-point description for onClick, filled once by the static initializer before any
     * instance can take a click.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    void init(Context context) {
        // Inflating with this as parent but attachToRoot false makes the XML root get layout
        // params from this LinearLayout; addView then attaches it.
        mContextView = LayoutInflater.from(context).inflate(R.layout.hwmconf_audio_call_layout, this, false);
        addView(mContextView);

        // The status-bar placeholder is sized to the system status bar height so the header starts
        // below it.
        LinearLayout statusBar = findViewById(R.id.conf_audio_status_bar_layout);
        if (statusBar!=null) {
            ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = LayoutUtil.getStatusBarHeight(Utils.getApp());
                statusBar.setLayoutParams(layoutParams);
            }
        }

        View mBackArea = findViewById(R.id.btn_audio_exit_layout);
        if (mBackArea != null) {
            mBackArea.setOnClickListener(this);
        }

        mExitBtn = findViewById(R.id.btn_audio_exit);
        mBottomBackgroundView = findViewById(R.id.conf_bottom_background);
        mAudioCallAvatar = findViewById(R.id.hwmconf_audio_head_avatar);
        mAudioCallTitle = findViewById(R.id.conf_audio_title);
        mAudioCallDesc = findViewById(R.id.conf_audio_desc);
        mLeaveBtn = findViewById(R.id.conf_hang_up_btn);
        mConfMenuContainer = findViewById(R.id.bottom_tool_bar);
        // Toolbar buttons must exist before the lock check below, because updateLockImage re-skins
        // the participants button if it was built.
        addMenu(true);
        mConfAudioCallToolBar = findViewById(R.id.conf_audio_call_toolbar);
        mConfCtdHint = findViewById(R.id.conf_ctd_hint);
        mConfCtdNumberHint = findViewById(R.id.conf_ctd_number_hint);
        mQosImg = findViewById(R.id.conf_audio_signal_image);
        mIdtitle = findViewById(R.id.conf_audio_title_id);
        mLockImage = findViewById(R.id.conf_audio_title_lock);
        // A meeting that is already locked when the view is created shows the lock icon at once,
        // with no later event needed.
        if (ConfUIConfig.getInstance().isConfLocked()) {
            updateLockImage(VISIBLE);
        }
        if (mQosImg != null) {
            mQosImg.setOnClickListener(this);
        }
        encryptCall = findViewById(R.id.conf_audio_call_encryptinfo);
        infoEcryptView = findViewById(R.id.conf_encryption_desc);
        
        if (mLeaveBtn != null) {
            mLeaveBtn.setOnClickListener(this);
        }
        // Transfer-to-video and invite start hidden even when the menu list built them; callers
        // show them later through the visibility setters.
        ConfToolbarButton mTransVideoBtn = findViewById(R.id.hwmconf_menu_trans_video);
        if (null != mTransVideoBtn) {
            mTransVideoBtn.setVisibility(GONE);
        }

        setInviteBtnVisibility(GONE);
    }

    /**
     * The ID comes from the menu item and is what handleClick dispatches on, so two items with the
     * same ID would trigger the same callback.
     */
    private ConfToolbarButton buildToolBarBtn(int id, int imgRes, int textRes) {
        ConfToolbarButton confToolbarButton = new ConfToolbarButton(getContext());
        confToolbarButton.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        confToolbarButton.setFocusable(true);
        confToolbarButton.setId(id);
        confToolbarButton.setImageResource(imgRes);
        confToolbarButton.setText(textRes);
        return confToolbarButton;
    }

    /**
     * A null or empty title is ignored, so the previous title and avatar remain.
     */
    public void setAudioCallTitle(String title) {
        if (mAudioCallTitle != null && !TextUtils.isEmpty(title)) {
            mAudioCallTitle.setText(title);
            // The avatar is rebuilt from each new title, which keeps the initials in step with the
            // name shown.
            initAvatar(title);
            TextViewUtil.ellipsizeEmoji(mAudioCallTitle, title);
        }
    }


    /**
     * When screen sharing is not needed by the TUP config, the call returns early and the share
     * button keeps whatever visibility it had.
     */
    public void setShareBtnVisibility(int visibility) {
        if (!TupConfig.isNeedScreenShare()) {
            return;
        }
        ConfToolbarButton mShareBtn = findViewById(R.id.hwmconf_inmeeting_share_screen);
        if (null != mShareBtn) {
            mShareBtn.setVisibility(visibility);
        }
    }

    public void setTransVideoBtnVisibility(int visibility) {
        ConfToolbarButton mTransVideoBtn = findViewById(R.id.hwmconf_menu_trans_video);
        if (null != mTransVideoBtn) {
            mTransVideoBtn.setVisibility(visibility);
        }
    }
    public void setInviteBtnVisibility(int visibility) {
        ConfToolbarButton inviteBtn = findViewById(R.id.hwmconf_menu_invite);
        if (null != inviteBtn) {
            inviteBtn.setVisibility(visibility);
        }
    }

    public void setShareBtnEnable(boolean isEnable) {
        ConfToolbarButton mShareBtn = findViewById(R.id.hwmconf_inmeeting_share_screen);
        if (mShareBtn != null) {
            mShareBtn.setEnabled(isEnable);
        }
    }

    /**
     * The locked-share icon is shown only if sharing is locked and the local user is neither host
     * nor co-host; for example locked plus ROLE_HOST still shows the normal share icon.
     */
    public void setShareLockStatus(boolean isLock) {
        ConfToolbarButton mBtnShare = findViewById(R.id.hwmconf_inmeeting_share_screen);
        if (mBtnShare == null) {
            return;
        }
        ConfRole selfConfRole = NativeSDK.getConfStateApi().getSelfRole();
        boolean isHostOrCoHost = selfConfRole == ConfRole.ROLE_COHOST || selfConfRole == ConfRole.ROLE_HOST;
        mBtnShare.setImageResource(isLock && !isHostOrCoHost ? R.drawable.hwmconf_toolbar_btn_sharing_locked : R.drawable.hwmconf_toolbar_btn_share);
        // The label is always reset to the plain share text, so calling this during sharing
        // replaces a stop-share label.
        mBtnShare.setText(com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_share_str);
    }

    /**
     * Swaps the share button between its sharing and idle icon and label; unlike
     * setShareLockStatus it does not check the caller's role.
     */
    public void updateShareBtn(boolean isSharing) {
        ConfToolbarButton mShareBtn = findViewById(R.id.hwmconf_inmeeting_share_screen);
        if (mShareBtn == null) {
            return;
        }

        if (isSharing) {
            mShareBtn.setImageResource(R.drawable.hwmconf_toolbar_btn_sharing);
            mShareBtn.setText(com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_stop_share_str);
        } else {
            mShareBtn.setImageResource(R.drawable.hwmconf_toolbar_btn_share);
            mShareBtn.setText(com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_share_str);
        }
    }

    /**
     * VISIBLE shows the lock and the locked participants icon; INVISIBLE and GONE both hide the
     * lock and restore the normal participants icon.
     */
    public void updateLockImage(int visibility) {
        setmLockImageVisibility(visibility);
        updateParticipantBtn(visibility == VISIBLE);
    }

    private void updateParticipantBtn(boolean isLock) {
        ConfToolbarButton mParticipantBtn = findViewById(R.id.hwmconf_inmeeting_participants_btn);
        if (mParticipantBtn != null) {
            mParticipantBtn.setImageResource(isLock ? R.drawable.hwmconf_toolbar_btn_participan_lock : R.drawable.hwmconf_toolbar_btn_participant);
        }
    }

    /**
     * The text is the fixed in-calling string, a space, then the message; an empty message leaves
     * the old text.
     */
    public void setAudioCallDesc(String message) {
        if (mAudioCallDesc != null && !TextUtils.isEmpty(message)) {
            mAudioCallDesc.setText(String.format("%s %s", Utils.getResContext().getString(R.string.hwmconf_in_calling_fixed), message));
        }
    }

    /**
     * This overload replaces the whole text with a space and the resource string, dropping the
     * in-calling prefix.
     */
    public void setAudioCallDesc(int messageRes) {
        if (mAudioCallDesc != null) {
            mAudioCallDesc.setText(" " + Utils.getResContext().getString(messageRes));
        }
    }

    public void setExitBtnVisibility(int visibility) {
        if (mExitBtn != null) {
            mExitBtn.setVisibility(visibility);
        }
    }

    public void setAudioCallDescVisibility(int visibility) {
        if (mAudioCallDesc != null) {
            mAudioCallDesc.setVisibility(visibility);
        }
    }

    public void setQosImgVisibility(int visibility) {
         if(mQosImg != null) {
             mQosImg.setVisibility(visibility);
         }
    }

    public void setConfAudioCallToolBarVisibility(int visibility) {
        if (mConfAudioCallToolBar != null) {
            mConfAudioCallToolBar.setVisibility(visibility);
        }
    }

    public void setLeaveBtnVisibility(int visibility) {
        if (mLeaveBtn != null) {
            mLeaveBtn.setVisibility(visibility);
        }
    }

    public void seConfCtdHintVisibility(int visibility) {
        if (mConfCtdHint != null) {
            mConfCtdHint.setVisibility(visibility);
        }
    }

    private void setmLockImageVisibility(int visibility) {
        if (null != mLockImage) {
            mLockImage.setVisibility(visibility);
        }
    }

    /**
     * ctdNumber is put into the format string from resources; a null number is formatted as
     * whatever String.format gives for null.
     */
    public void setConfCtdNumberHint(String ctdNumber) {
        if (mConfCtdNumberHint != null) {
            mConfCtdNumberHint.setText(String.format(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_ctd_number_hint), ctdNumber));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (null != mBottomBackgroundView) {
            mBottomBackgroundView.requestLayout();//配置变化（如设备旋转）后重新布局底栏
        }
    }

    /**
     * 更新qos图标
     */
    public void updateSignalImg(int level) {
        // Levels 0 to 4 map to one to five bars; any other value, such as 7 or -1, keeps the
        // five-bar default.
        int res = R.drawable.hwmconf_topbar_img_signal_five;
        if (level == 0) {
            res = R.drawable.hwmconf_topbar_img_signal_one;
        } else if (level == 1) {
            res = R.drawable.hwmconf_topbar_img_signal_two;
        } else if (level == 2) {
            res = R.drawable.hwmconf_topbar_img_signal_three;
        } else if (level == 3) {
            res = R.drawable.hwmconf_topbar_img_signal_four;
        } else if (level == 4) {
            res = R.drawable.hwmconf_topbar_img_signal_five;
        }
        if (mQosImg != null) {
            // getDrawable is looked up through this view's resources each time rather than caching
            // the icon.
            mQosImg.setImageDrawable(getResources().getDrawable(res));
        }
    }

    /**
     * 音量波形声量更新
     */
    public void updateMicImage(int power) {
        // Level updates are dropped while muted, so a mute icon set by updateMicBtn is not
        // overwritten by voice levels.
        ConfToolbarButton mBtnMic = findViewById(R.id.hwmconf_inmeeting_mic_btn);
        if (mBtnMic == null || isSelfMute || micImageDrawable == null) {
            return;
        }
        // The drawable helper turns the power value into an icon resource, which is applied as a
        // plain image.
        mBtnMic.setImageResource(micImageDrawable.getMicImageResource(power));

    }

    @Override
    public void onClick(View v) {
        // The click is wrapped in a closure holding this view, the clicked view and a join point,
        // and handed to the UI hook's around-advice, which then reaches handleClick.
        UiHook.aspectOf().aroundJoinClickPoint(
                new AudioCallClickClosure(new Object[]{
                        this, v, Factory.makeJP(onClickJoinPoint, this, this, v)}
                ).linkClosureAndJoinPoint(69648));
    }

    /**
     * Static so the closure can call it with the target instance; dispatch is by view ID, not by
     * view identity.
     */
    static final void handleClick(AudioCall audioCall, View v, JoinPoint joinPoint) {
        int id = v.getId();
        if (audioCall.mListener == null) {
            return;
        }
        // Fixed IDs map one-to-one to listener callbacks; any other ID is treated as a custom
        // toolbar item.
        if (id == R.id.conf_hang_up_btn) {
            audioCall.mListener.onClickLeave();
        } else if (id == R.id.hwmconf_inmeeting_share_screen) {
            audioCall.mListener.onClickShare();
        } else if (id == R.id.hwmconf_inmeeting_participants_btn) {
            audioCall.mListener.onClickParticipant();
        } else if (id == R.id.hwmconf_menu_invite) {
            audioCall.mListener.onClickInvite();
        } else if (id == R.id.hwmconf_inmeeting_mic_btn) {
            audioCall.mListener.onClickMic();
        } else if (id == R.id.hwmconf_menu_trans_video) {
            audioCall.mListener.onClickTransVideo();
        } else if (id == R.id.hwmconf_inmeeting_speaker_btn) {
            audioCall.mListener.onClickSpeaker();
        } else if (id == R.id.conf_audio_signal_image) {
            audioCall.mListener.onClickQos();
        } else if (id == R.id.btn_audio_exit_layout) {
            audioCall.mListener.onClickExit();
        } else {
            // Meeting info is read from the SDK at click time, so the custom listener receives the
            // current state.
            ConfInfo confInfo = ConfInfo.newInstance(NativeSDK.getConfStateApi().getMeetingInfo());
            OnMenuItemClickListener listener = ConfUI.getOnMenuItemClickListener();
            // Only a clicked view that itself implements IConfMenu is passed on; other unknown
            // views are ignored.
            if (listener!=null && v instanceof IConfMenu) {
                listener.onCustomMenuItemClick((IConfMenu) v, confInfo);
            }
        }
    }
    /**
     * 更改扬声器按钮状态
     */
    public void updateSpeakerBtn(AudioRouteType audioRouteType) {
        // Only speaker and Bluetooth are matched; every other route, including null, is shown as
        // the earpiece.
        ConfToolbarButton mSpeakerBtn = findViewById(R.id.hwmconf_inmeeting_speaker_btn);
        boolean isSpeaker = audioRouteType == AudioRouteType.AUDIO_ROUTE_SPEAK;
        boolean isBluetooth = audioRouteType == AudioRouteType.AUDIO_ROUTE_BLUETOOTH;
        if (mSpeakerBtn != null) {
            mSpeakerBtn.setImageResource(isSpeaker ? R.drawable.hwmconf_topbar_btn_speaker :
                    isBluetooth ? R.drawable.hwmconf_topbar_btn_bluetooth : R.drawable.hwmconf_topbar_btn_earpiece);
            mSpeakerBtn.setText(isSpeaker ? com.huawei.cloudlink.permission.R.string.hwmconf_speaker : isBluetooth ? com.huawei.cloudlink.permission.R.string.hwmconf_bluetooth : com.huawei.cloudlink.permission.R.string.hwmconf_earpiece);
            // Content descriptions are fixed English words, the same for each language, unlike the
            // localized label.
            mSpeakerBtn.setImageContentDescription(isSpeaker ? "speaker" : isBluetooth ? "bluetooth" : "earpiece");
        }
    }

    //展示加密电话信息
    public void showEncryptCallInfo(String content) {
        // content must be non-null; an empty string hides the encryption row and any other text
        // shows it, while the text view is updated in both cases.
        if (encryptCall != null) {
            if (content.equals("")) {
                encryptCall.setVisibility(View.GONE);
            } else {
                encryptCall.setVisibility(View.VISIBLE);
            }
            if (infoEcryptView != null) {
                infoEcryptView.setText(content);
            }
        }
    }

    public void updateMicBtn(boolean isMute) {
        ConfToolbarButton mMicBtn = findViewById(R.id.hwmconf_inmeeting_mic_btn);
        // The state is stored even if the mic button is missing, so a button added later by
        // reloadMenu still obeys it in updateMicImage.
        isSelfMute = isMute;
        if (mMicBtn != null) {
            // Unmuting shows the zero-level voice icon until the next updateMicImage call raises
            // it.
            mMicBtn.setImageResource(isMute ? R.drawable.hwmconf_toolbar_btn_mic_mute : R.drawable.hwmconf_toolbar_btn_mic_voice_0);
            mMicBtn.setImageContentDescription(isMute?"mute":"unMute");
        }
    }

    public void setParticipantBtnVisibility(int visibility) {
        ConfToolbarButton mParticipantBtn = findViewById(R.id.hwmconf_inmeeting_participants_btn);
        if (mParticipantBtn != null) {
            mParticipantBtn.setVisibility(visibility);
        }
    }

    /**
     * This sets any image directly and can replace the lock-state icon set by updateLockImage.
     */
    public void setParticipantBtnImg(int image) {
        ConfToolbarButton participantBtn = findViewById(R.id.hwmconf_inmeeting_participants_btn);
        if (participantBtn != null) {
            participantBtn.setImageResource(image);
        }
    }

    public void setParticipantBtnText(String text) {
        ConfToolbarButton participantBtn = findViewById(R.id.hwmconf_inmeeting_participants_btn);
        if (participantBtn != null) {
            participantBtn.setText(text);
        }
    }

    /**
     * An empty ID leaves the old text; otherwise the ID is formatted by StringUtil and put into
     * the resource template.
     */
    public void setAudioConfId(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        mIdtitle.setText(String.format(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_tool_bar_conf_id), StringUtil.formatConfId(text)));
    }

    public void setMicBtnEnable(boolean isEnable) {
        ConfToolbarButton mBtnMic = findViewById(R.id.hwmconf_inmeeting_mic_btn);
        if (mBtnMic != null) {
            mBtnMic.setEnabled(isEnable);
        }
    }

    /**
     * 将工具栏中的邀请按钮替换为参会人员按钮
     */
    public void transInviteToParticipantMenu() {
        // Replacing the invite button at its own index keeps the child count and the order of all
        // other buttons unchanged.
        int count = mConfMenuContainer.getChildCount();
        ConfToolbarButton inviteBtn = findViewById(R.id.hwmconf_menu_invite);
        for (int index = 0; index < count; index++) {
            View v = mConfMenuContainer.getChildAt(index);
            if (inviteBtn == v) {
                mConfMenuContainer.removeViewAt(index);
                // The new button takes its ID, icon and label from ParticipantMenu, so clicks
                // reach onClickParticipant by ID.
                IConfMenu confMenu = new ParticipantMenu();
                ConfToolbarButton confToolbarButton = buildToolBarBtn(confMenu.getId(), confMenu.getImage(), confMenu.getTextRes());
                confToolbarButton.setOnClickListener(this);
                confToolbarButton.setClickable(true);
                mConfMenuContainer.addView(confToolbarButton, index);
            }
        }
    }

    /**
     * 从工具栏移除转视频、邀请和共享按钮
     */
    public void hideCTDMenu() {
        // The buttons are found before the loop, so the comparisons use view identity and a
        // missing button (null) matches no child.
        int count = mConfMenuContainer.getChildCount();
        ConfToolbarButton transVideoBtn = findViewById(R.id.hwmconf_menu_trans_video);
        ConfToolbarButton inviteBtn = findViewById(R.id.hwmconf_menu_invite);
        ConfToolbarButton shareBtn = findViewById(R.id.hwmconf_inmeeting_share_screen);
        // Walking from the end lets removals shift only indices already visited; with children
        // [mic, invite, share], index 2 and then index 1 are removed and mic stays at 0.
        for (int index = count - 1; index >= 0; index--) {
            View v = mConfMenuContainer.getChildAt(index);
            if (transVideoBtn == v || inviteBtn == v || shareBtn == v) {
                mConfMenuContainer.removeViewAt(index);
            }
        }
    }

    /**
     * All buttons are discarded and rebuilt from the general menu list, dropping any earlier
     * visibility, lock or share state on them.
     */
    public void reloadMenu() {
        mConfMenuContainer.removeAllViews();
        addMenu(false);
    }

    /**
     * isInit picks the list: true uses the audio-call toolbar handle, false uses the proxy's
     * general list; without a proxy, or with a null or empty list, the toolbar is left as it is.
     */
    private void addMenu(boolean isInit) {
        if (ConfUI.getToolBarMenuProxy() == null) {
            return;
        }
        List<IConfMenu> confMenus = null;
        if (isInit) {
            confMenus = ConfUI.getToolBarMenuProxy().getCallAudioToolbarHandle().buildMenuItems();
        } else {
            confMenus = ConfUI.getToolBarMenuProxy().buildMenuItems();
        }
        if (confMenus == null || confMenus.size() <= 0) {
            return;
        }
        // Each item becomes a clickable button with this view as listener, added in list order at
        // the end of the container.
        for (IConfMenu confMenu : confMenus) {
            ConfToolbarButton confToolbarButton = buildToolBarBtn(confMenu.getId(), confMenu.getImage(), confMenu.getTextRes());
            confToolbarButton.setOnClickListener(this);
            confToolbarButton.setClickable(true);
            mConfMenuContainer.addView(confToolbarButton);
        }
    }

    private void initAvatar(String name) {

        if (TextUtils.isEmpty(name)) {
            return;
        }
        // Pinyin of the name, joined with an empty separator, is given to the default circle
        // drawable together with the name.
        CircleHeaderDefaultDrawable circleHeaderDefaultDrawable = new CircleHeaderDefaultDrawable(getContext(), Pinyin.toPinyin(name, ""), name);

        mAudioCallAvatar.setImageDrawable(circleHeaderDefaultDrawable);
    }

    /**
     * Builds the static join-point part for onClick once per class load, so each click only has to
     * create the dynamic join point.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("AudioCall.java", AudioCall.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hwmconf.presentation.view.component.AudioCall", "android.view.View", "v", "", "void"), 352);
    }

    static {
        initJoinPoints();
    }
}
