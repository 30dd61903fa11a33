/*
 * Builds the in-meeting overlay for a conference or call: it inflates one layout into itself, then
 * wires up the top bar, an expandable conference-detail panel with a dimming overlay, a speaker
 * control, a bubble tip and a bottom menu bar built from the menu list supplied through ConfUI.
 * Visibility is driven by showOrHideToolbar, which shows or hides both bars, tells the listener
 * and, on show, posts a delayed hide. Every click restarts that delay. Clicks on views wired to
 * this class go through the UiHook aspect into onClickBody, which tries the top-bar ids, then two
 * groups of bottom-bar ids, then a custom-menu fallback. Outside callers push SDK state (meeting
 * info, mic, camera, share, signal, audio route, waiting room) in through the public update and
 * set methods, which find their target views by id each time and skip quietly when a view is
 * absent.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.ParticipantMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.OnMenuItemClickListener;
import com.huawei.hwmconf.presentation.model.CallInfoModel;
import com.huawei.hwmconf.presentation.view.drawable.MicImageDrawable;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmfoundation.utils.FastClickJudge;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.WaitingRoomInfo;

import java.util.Collections;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ConfToolbar extends FrameLayout implements View.OnClickListener {
    /**
     * Log tag used for every HCLog call in this class.
     */
    static final String TAG = ConfToolbar.class.getSimpleName();
    /**
     * Default auto-hide delay in milliseconds. It is used when showOrHideToolbar(true) gets no
     * period and on every click in onClickBody.
     */
    private static final int TOOLBAR_SHOWING_PERIOD = 5000;
    /**
     * Receiver for click and visibility events. When it is null, all three dispatch methods return
     * false, so a click falls through to the custom-menu listener in onClickBody.
     */
    ConfToolbarListener mListener;
    View mContextView;
    ViewGroup mTopBar;
    FrameLayout mSpeakerArea;
    /**
     * Starts as muted, so updateMicImage shows no level icons until updateMicBtn(false) has run.
     */
    boolean isSelfMute = true;
    /**
     * Bottom menu bar filled by addMenu. initBottomBar treats its last child as the More button
     * when it positions the bubble tip.
     */
    ConfToolbarLayout mConfMenuContainer;
    RelativeLayout mBtnShowQos;
    ImageView mSignalImg;
    TextView mConfGuestPwd;
    LinearLayout mConfGuestPwdArea;
    /**
     * Raw guest password from the latest meeting info. It is stored even when empty.
     */
    String mGuestPwdStr;
    TextView mConfChairPwd;
    /**
     * Unmasked host password, kept so setChairPwdShow can switch between the plain text and the
     * starred text.
     */
    String mChairPwdStr;
    View mConfChairPwdShowSwitch;
    LinearLayout mChairManPwdArea;
    LinearLayout mConfLockArea;
    Context mContext;
    LinearLayout mConfPicEnhancedArea;
    ConstraintLayout mConfIdArea;
    /**
     * Last known orientation. It chooses the detail panel's slide animations and its layout, and
     * onOrientationChanged updates it.
     */
    int orientation;
    /**
     * True while the bars are meant to be shown. Only showOrHideToolbar(boolean, int...) changes
     * it, and updateMicImage reads it to skip level icons while hidden.
     */
    private boolean isToolbarShow = true;
    private LinearLayout mBtnConfDetail;
    /**
     * Field initializers run after the FrameLayout super constructor returns, so getContext()
     * already has the context here. The drawable maps a mic level to an image resource in
     * updateMicImage.
     */
    private MicImageDrawable micImageDrawable = new MicImageDrawable(getContext(), 0);
    private ImageView mBtnExit;
    private ImageView mBtnSpeaker;
    private ImageView mConfLockImg;
    private ImageView mSignalImg2;
    private TextView mBtnLeave;
    private TextView mTitle;
    private TextView mConfTopSubject;
    private LinearLayout mExtTitleBarMenuArea;
    private ScrollView mConfDetailExpand;
    private ConfTitlebarPopwindow titleBarPopWindow;
    private TextView mConfSubject;
    private View mConfQrImage;
    private LinearLayout mConfSubjectArea;
    private LinearLayout mConfEncryptionArea;
    private FastClickJudge fastClickJudge;
    private TextView mConfId;
    private ImageView mConfBtnCopy;
    private ImageView mEncryptionImg;
    /**
     * Dimming overlay behind the detail panel. It fades in with enterAlphaAnim, and the end
     * listener on exitAlphaAnim sets it GONE.
     */
    private View mMulchView;
    /**
     * Parent from which the bottom bar is detached in waiting-room mode and re-attached
     * afterwards.
     */
    private ViewGroup toolbarContainer;
    /**
     * Latest subject text. calculateTextSize returns false while this is empty, so the layout
     * listener set in initConfDetailLayout keeps running until a subject arrives.
     */
    private String confSubject;
    /**
     * The six animations are loaded once in init and reused. Calling setAnimationListener on a
     * shared instance replaces its previous listener, so only the most recent caller's end
     * callback runs.
     */
    private Animation enterTopAnim;
    private Animation exitTopAnim;
    private Animation enterRightAnim;
    private Animation exitRightAnim;
    private Animation enterAlphaAnim;
    private Animation exitAlphaAnim;
    private TextView mBubbleText;
    private FrameLayout mBubbleArea;
    /**
     * Mirrors the bubble's visibility as set by showBubbleTips and hideBubbleTips.
     */
    private boolean isBubbleTipsShowing = false;
    /**
     * Posted by startAutoHide. It hides through showOrHideToolbar(false), so the listener is
     * notified exactly as for a manual hide.
     */
    Runnable autoHidden = () -> showOrHideToolbar(false);
    Runnable autoShow = () -> showOrHideToolbar(true);
    /**
     * Holds the minimize button. The waiting-room switch removes that button from it and adds it
     * back.
     */
    private ViewGroup mExitArea;

    /**
     * Static join point describing onClick. It is built once in ajc$preClinit and passed to
     * Factory.makeJP on each click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        // Runs before any instance exists, so the join point is ready for the first click.
        ajc$preClinit();
    }

    /**
     * All three constructors defer to init, so the view tree is built the same way whichever
     * inflation path is used.
     */
    public ConfToolbar(Context context) {
        super(context);
        init(context);
    }

    public ConfToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConfToolbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Clears any pending hide first so only one is queued. For example, a click three seconds
     * after showing restarts a 5000 ms countdown, so the bars hide eight seconds after they
     * appeared.
     */
    void startAutoHide(int toolbarShowingPeriod) {
        stopAutoHide();
        postDelayed(autoHidden, toolbarShowingPeriod);
    }

    /**
     * Has no effect when no hide is pending.
     */
    void stopAutoHide() {
        removeCallbacks(autoHidden);
    }

    public void setListener(ConfToolbarListener listener) {
        mListener = listener;
    }

    @SuppressLint("WrongViewCast")
    private void init(Context context) {
        // Kept for resources, drawables and the Activity isFinishing check in showToolbar.
        mContext = context;
        // Must run first: every later step looks up views with findViewById, which finds them only
        // inside this inflated child.
        inflateLayout(context);
        // Runs before initTopBar so mConfLockArea already exists when initTopBar calls
        // updateLockImageVisibility. Menu buttons from addMenu are added later, in initBottomBar,
        // so that call cannot reach them.
        initConfDetailLayout();
        initTopBar(context);
        initBubbleArea();
        initBottomBar();
        initSpeakerLayout();
        initTipsLayout();
        toolbarContainer = mContextView.findViewById(R.id.toolbar_container);

        // Animations are loaded with the application context from Utils.getApp() rather than the
        // constructor's context.
        enterTopAnim = AnimationUtils.loadAnimation(Utils.getApp(), R.anim.hwmconf_enter_top);
        exitTopAnim = AnimationUtils.loadAnimation(Utils.getApp(), R.anim.hwmconf_exit_top);
        enterRightAnim = AnimationUtils.loadAnimation(Utils.getApp(), R.anim.hwmconf_enter_right);
        exitRightAnim = AnimationUtils.loadAnimation(Utils.getApp(), R.anim.hwmconf_exit_right);
        enterAlphaAnim = AnimationUtils.loadAnimation(Utils.getApp(), R.anim.hwmconf_enter_alpha);
        exitAlphaAnim = AnimationUtils.loadAnimation(Utils.getApp(), R.anim.hwmconf_exit_alpha);
        // The overlay is set GONE only when the fade-out ends, so it stays drawn while it fades.
        exitAlphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mMulchView.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Reads the starting orientation from the context's configuration and sizes the detail
        // panel to match before it is first shown.
        this.orientation = context.getResources().getConfiguration().orientation;
        configConfDetailLayoutParams(this.orientation);
    }

    /**
     * Clicks on the bubble reach onClick, where onBottomBarPartTwoClick hides it and notifies the
     * listener.
     */
    private void initBubbleArea() {
        mBubbleArea = findViewById(R.id.conf_bubble_layout);
        mBubbleText = findViewById(R.id.conf_bubble_text);
        if (mBubbleArea != null) {
            mBubbleArea.setOnClickListener(this);
        }
    }

    /**
     * Does nothing, and leaves the flag unchanged, unless the More button and both bubble views
     * exist and the message is non-empty.
     */
    public void showBubbleTips(String message) {
        ConfToolbarButton mBtnMore = findViewById(R.id.hwmconf_inmeeting_more_btn);
        if (mBtnMore != null && !TextUtils.isEmpty(message) && mBubbleArea != null && mBubbleText != null) {
            isBubbleTipsShowing = true;
            mBubbleArea.setVisibility(VISIBLE);
            mBubbleText.setText(message);
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the bubble keeps its layout space. The flag is cleared
     * only when the area exists.
     */
    public void hideBubbleTips() {
        if (mBubbleArea != null) {
            isBubbleTipsShowing = false;
            mBubbleArea.setVisibility(INVISIBLE);
        }
    }

    public boolean isBubbleTipsShowing() {
        return isBubbleTipsShowing;
    }

    void inflateLayout(Context context) {
        // Inflated without attaching and then added, so the layout root becomes the single child
        // of this FrameLayout.
        mContextView = LayoutInflater.from(context).inflate(R.layout.hwmconf_toolbar_layout, this, false);
        addView(mContextView);
    }

    /**
     * Package-private step of init that only logs here.
     */
    void initTipsLayout() {
        HCLog.d(TAG," initTipsLayout do nothing ");
    }

    private void initSpeakerLayout() {
        mSpeakerArea = findViewById(R.id.conf_toolbar_speaker_area);
        mBtnSpeaker = findViewById(R.id.btn_speaker);
        if (mBtnSpeaker != null) {
            // The speaker ImageView gets its own listener object, a ConfToolbarClosure2 built with
            // this toolbar, instead of the shared onClick.
            mBtnSpeaker.setOnClickListener(new ConfToolbarClosure2(this));
        }
    }

    private void initTopBar(Context context) {
        mTopBar = findViewById(R.id.top_bar);
        mBtnConfDetail = findViewById(R.id.hwmconf_inmeeting_conf_info);
        mBtnExit = findViewById(R.id.hwmconf_inmeeting_window_minimize);
        mExitArea = findViewById(R.id.hwmconf_minimize_layout);
        mBtnLeave = findViewById(R.id.hwmconf_inmeeting_leave_btn);
        mExtTitleBarMenuArea = findViewById(R.id.conf_ext_area);
        // Extra title-bar views from ConfUI are appended in list order. mExtTitleBarMenuArea is
        // used without a null check whenever such a menu provider is set.
        if (ConfUI.getInMeetingTitleBarMenu() != null) {
            List < View > titleBatExtMenus = ConfUI.getInMeetingTitleBarMenu().getOtherExtMenu(context);
            for (View view: titleBatExtMenus) {
                mExtTitleBarMenuArea.addView(view);
            }
        }
        mSignalImg = findViewById(R.id.signal_image);
        if (mBtnConfDetail != null) {
            mBtnConfDetail.setOnClickListener(this);
        }
        if (mBtnExit != null) {
            mBtnExit.setOnClickListener(this);
        }
        if (mBtnLeave != null) {
            mBtnLeave.setOnClickListener(this);
        }
        // Sizes the top bar so it includes the status bar height.
        setLayoutParams(context);
        mConfLockImg = (ImageView) findViewById(R.id.conf_lock_image);
        // Takes the starting lock state from ConfUIConfig. Later changes come through
        // updateLockImageVisibility.
        if (ConfUIConfig.getInstance().isConfLocked()) {
            updateLockImageVisibility(VISIBLE);
        } else {
            updateLockImageVisibility(GONE);
        }
        mTitle = findViewById(R.id.conf_title);
        // Shows the conference-id template with an empty id until updateConfInfo or
        // updateWaitingRoomInfo supplies one.
        mTitle.setText(Utils.getResContext().getString(R.string.hwmconf_tool_bar_conf_id,""));
        mConfTopSubject = findViewById(R.id.hwmconf_conf_subject);
        mEncryptionImg = findViewById(R.id.conf_encryption_image);
        // R.id.top_bar matches none of the ids in the three dispatch methods, so tapping the bar
        // restarts the auto-hide timer and then reaches only the custom-menu check.
        if (mTopBar != null) {
            mTopBar.setOnClickListener(this);
        }
    }

    /**
     * Overloads View.setLayoutParams rather than overriding it, since it takes a Context. The
     * height is the dp_50 dimension in portrait or dp_45 in landscape, plus the status bar. For
     * example, 150 px plus a 72 px status bar gives 222. For a non-Activity context the existing
     * params are set back unchanged.
     */
    private void setLayoutParams(Context context) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTopBar.getLayoutParams();
        if (getResources() != null && context instanceof Activity) {
            int orientation = LayoutUtil.getOrientation((Activity) context);
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                layoutParams.height = getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_50) + LayoutUtil
                    .getStatusBarHeight(context);
            } else {
                layoutParams.height = getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_45) + LayoutUtil
                    .getStatusBarHeight(context);
            }
        }
        mTopBar.setLayoutParams(layoutParams);
    }

    void initConfDetailLayout() {
        mConfDetailExpand = findViewById(R.id.toolbar_conf_detail);
        mMulchView = findViewById(R.id.toolbar_mulch);
        titleBarPopWindow = findViewById(R.id.conf_titlebar_popwindow_content);
        // Top padding equal to the status bar height keeps the pop window content below the status
        // bar. onOrientationChanged sets it to 0 in landscape.
        titleBarPopWindow.setPadding(0, LayoutUtil.getStatusBarHeight(Utils.getApp()), 0, 0);
        mConfSubject = findViewById(R.id.conf_subject);
        // Runs on every layout pass until calculateTextSize succeeds, which needs a measured width
        // and a non-empty subject, and then removes itself.
        mConfSubject.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (calculateTextSize()) {
                    mConfSubject.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        mConfQrImage = findViewById(R.id.hwmconf_conf_detail_qr);
        // The QR entry starts hidden. qrImageVisibilityLogic only ever sets it VISIBLE.
        if (mConfQrImage != null) {
            mConfQrImage.setVisibility(GONE);
            mConfQrImage.setOnClickListener(this);
        }
        mConfSubjectArea = findViewById(R.id.conf_subject_layout);
        mConfEncryptionArea = findViewById(R.id.conf_encryption_layout);
        mConfPicEnhancedArea = findViewById(R.id.conf_pic_enhanced_layout);
        // Called only after mConfPicEnhancedArea is found, because showOrHidePicEnhancedArea
        // dereferences it directly.
        showOrHidePicEnhancedArea();
        mConfIdArea = findViewById(R.id.conf_id_layout);
        mConfId = findViewById(R.id.conf_id);
        mConfBtnCopy = findViewById(R.id.hwmconf_inmeeting_meeting_ID_copy);
        // The copy button, the host-password switch and the host-password area are used without
        // null checks, so the layout must contain these ids.
        mConfBtnCopy.setOnClickListener(this);
        mConfChairPwd = findViewById(R.id.conf_chairman_pwd);
        mConfChairPwdShowSwitch = findViewById(R.id.hwmconf_inmeeting_host_password);
        mConfChairPwdShowSwitch.setOnClickListener(this);
        mChairManPwdArea = findViewById(R.id.conf_chairman_pwd_layout);
        mConfGuestPwd = findViewById(R.id.conf_pwd);
        mConfGuestPwdArea = findViewById(R.id.conf_pwd_layout);
        mConfLockArea = findViewById(R.id.conf_lock_layout);
        mBtnShowQos = findViewById(R.id.hwmconf_inmeeting_check_network);
        if (mBtnShowQos != null) {
            mBtnShowQos.setOnClickListener(this);
        }
        mSignalImg2 = findViewById(R.id.signal_image_2);
    }

    /**
     * Assumes the menu list yields at least one button. With no children, getChildAt(-1) returns
     * null and the listener call fails.
     */
    void initBottomBar() {
        mConfMenuContainer = findViewById(R.id.bottom_bar);
        addMenu();
        View moreBtn = mConfMenuContainer.getChildAt(mConfMenuContainer.getChildCount() - 1);
        moreBtn.addOnLayoutChangeListener((v, left, top, right, bottom,
                oldLeft, oldTop, oldRight, oldBottom) -> {
            if (mBubbleArea == null) {
                return;
            }
            // Repositions the bubble only when the More button's bounds really change. offset =
            // width/2 - 32dp, with the integer halving done first. For example, width 181 px at
            // density 3 gives 90 - 96 = -6, so rightMargin is -6 px.
            if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                int offset = (int) (moreBtn.getWidth() / 2 - 32 * getContext().getResources().getDisplayMetrics()
                    .density);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBubbleArea.getLayoutParams();
                layoutParams.rightMargin = offset;
                mBubbleArea.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Shows the picture-enhancement row only when super resolution is enabled and the conference
     * is video. With no meeting info the conference counts as video, so the device setting alone
     * decides.
     */
    private void showOrHidePicEnhancedArea() {
        boolean isEnableSuperResolution = NativeSDK.getDeviceMgrApi().getIsEnableSuperResolution();
        HCLog.i(TAG, "getEnableSuperResolution: " + isEnableSuperResolution);
        boolean isVideoConf = true;
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        if (meetingInfo != null) {
            isVideoConf = meetingInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
        }
        boolean isShow = isVideoConf && isEnableSuperResolution;
        mConfPicEnhancedArea.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * Measures the subject at 22sp and estimates lines as ceil(text width / view width). More than
     * two lines switches to 16sp. For example, 1500 px over 600 px gives ceil(2.5) = 3, so 16sp,
     * while 1100 px gives 2, so 22sp. Returns false while the width is 0 or the subject is empty.
     */
    private boolean calculateTextSize() {
        if (mConfSubject.getWidth() == 0 || TextUtils.isEmpty(confSubject)) {
            return false;
        }
        Rect bounds = new Rect();
        Paint paint = new Paint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22,
            mContext.getResources().getDisplayMetrics()));
        paint.getTextBounds(confSubject, 0, confSubject.length(), bounds);
        int maxLines = (int) Math.ceil((float) bounds.width() / (float) mConfSubject.getWidth());
        HCLog.i(TAG, "max lines: " + maxLines + " width: " + mConfSubject.getWidth() + " bounds: " + bounds.width());
        int textSize = maxLines > 2 ? 16 : 22;
        mConfSubject.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        return true;
    }

    /**
     * The button's id is the menu id, which is how the dispatch methods and the findViewById-based
     * setters find it again. LayoutParams here resolves to FrameLayout.LayoutParams.
     */
    private ConfToolbarButton buildToolBarBtn(int id, int imgRes, int textRes) {
        ConfToolbarButton confToolbarButton = new ConfToolbarButton(getContext());
        confToolbarButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        confToolbarButton.setFocusable(true);
        confToolbarButton.setId(id);
        confToolbarButton.setImageResource(imgRes);
        confToolbarButton.setText(textRes);
        return confToolbarButton;
    }

    /**
     * Shows the top bar at once. The bottom bar stays GONE while the SDK reports the waiting room.
     */
    void showConfToolbar() {
        if (mTopBar != null) {
            mTopBar.setVisibility(VISIBLE);
        }
        if (mConfMenuContainer != null) {
            boolean isEnterWaitingRoom = NativeSDK.getConfStateApi().getConfIsEnterWaitingRoom();
            HCLog.i(TAG, "showConfToolbar IsEnterWaitingRoom: " + isEnterWaitingRoom);
            if (isEnterWaitingRoom) {
                mConfMenuContainer.setVisibility(GONE);
            } else {
                mConfMenuContainer.setVisibility(VISIBLE);
                // Setting a null listener replaces the one hideConfToolbar installs, so finishing
                // this fade-in does not set the bar GONE.
                mConfMenuContainer.animate().alpha(1f).setDuration(250).setListener(null);
            }
        }
        boolean isVideoConf = true;
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        if (meetingInfo != null) {
            isVideoConf = meetingInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
        }
        // The speaker area is shown for a video call or a video conference. Nothing here hides it
        // for audio, so it keeps whatever visibility it had.
        if (NativeSDK.getCallApi().isVideoCall() || isVideoConf) {
            setSpeakerAreaVisibility(VISIBLE);
        }
    }

    /**
     * The top bar disappears at once, while the bottom bar fades over 200 ms and only then goes
     * GONE. The speaker area and bubble are hidden too.
     */
    void hideConfToolbar() {
        if (mTopBar != null) {
            mTopBar.setVisibility(GONE);
        }
        if (mConfMenuContainer != null) {
            mConfMenuContainer.animate().alpha(0f).setDuration(200).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mConfMenuContainer.setVisibility(GONE);
                }
            });
        }
        setSpeakerAreaVisibility(GONE);
        if (mBubbleArea != null) {
            hideBubbleTips();
        }
    }

    /**
     * Only the first vararg is used, and an empty array means 5000 ms. For example,
     * showToolbar(3000) hides after three seconds. The listener is notified on every call, even
     * when visibility was already in that state.
     */
    void showOrHideToolbar(boolean isShow, int... toolbarShowingPeriod) {
        if (isShow) {
            startAutoHide(((toolbarShowingPeriod.length == 0) ? TOOLBAR_SHOWING_PERIOD : toolbarShowingPeriod[0]));
            isToolbarShow = true;
            showConfToolbar();
        } else {
            stopAutoHide();
            isToolbarShow = false;
            hideConfToolbar();
        }
        if (null != mListener) {
            mListener.onToolbarVisibilityChanged(isShow);
        }
    }

    public boolean isToolbarShow() {
        return isToolbarShow;
    }

    public boolean isDetailBarShow() {
        return mConfDetailExpand != null && mConfDetailExpand.getVisibility() == VISIBLE;
    }

    /**
     * Lazily creates one FastClickJudge with a 1000 ms interval and reuses it, so all callers
     * share one timing state.
     */
    boolean isFastClick() {
        if (fastClickJudge == null) {
            fastClickJudge = new FastClickJudge();
            fastClickJudge.setInterval(1000);
        }
        return fastClickJudge.isFastClick();
    }

    public void hideToolbar() {
        showOrHideToolbar(false);
    }

    /**
     * Does nothing while the hosting Activity is finishing. A connected call shows the bars only
     * if it is a video call, while an unconnected call (a conference) always shows them.
     */
    public void showToolbar(int... toolbarShowingPeriod) {
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            HCLog.i(TAG, "showToolbar activity isFinishing return");
            return;
        }
        if (NativeSDK.getCallApi().isCallConnected()) {
            if (NativeSDK.getCallApi().isVideoCall()) {
                showOrHideToolbar(true, toolbarShowingPeriod);
            } else {
                HCLog.i(TAG, "is audio call");
            }
        } else {
            showOrHideToolbar(true, toolbarShowingPeriod);
        }
    }

    /**
     * With the detail panel open, a tap closes the panel and then forces the bars shown, instead
     * of toggling them. Otherwise the bars toggle.
     */
    public void showOrHideToolbar() {
        if (mConfDetailExpand.getVisibility() == VISIBLE) {
            // Returns the shared exit animation, so this listener replaces any listener
            // setConfDetailVisibility put on the same instance.
            Animation animation = getConfDetailAnimation(orientation, GONE);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mConfDetailExpand.setVisibility(GONE);
                    showOrHideToolbar(true);
                    if (null != mListener) {
                        mListener.onDetailBarVisibilityChanged(false);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mConfDetailExpand.startAnimation(animation);
            // The overlay fades with exitAlphaAnim, whose listener from init sets it GONE at the
            // end.
            mMulchView.startAnimation(exitAlphaAnim);
        } else {
            showOrHideToolbar(!isToolbarShow);
        }
    }

    /**
     * The locked share icon appears only when sharing is locked and the user is neither host nor
     * co-host. The text is reset to the plain share string, which replaces a "stop sharing" label.
     */
    public void setShareLockStatus(boolean isLock) {
        ConfToolbarButton mBtnShare = findViewById(R.id.hwmconf_inmeeting_share_screen);
        if (mBtnShare != null) {
            Boolean isHostOrCoHost = (NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_COHOST
                || NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST);
            mBtnShare.setImageResource((isLock && !isHostOrCoHost) ? R.drawable.hwmconf_toolbar_btn_sharing_locked : R.drawable.hwmconf_toolbar_btn_share);
            mBtnShare.setText(com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_share_str);
        }
    }

    /**
     * Swaps the share button between its start and stop states. Both the icon and the label
     * change.
     */
    public void updateShareBtn(boolean isSharing) {
        ConfToolbarButton mBtnShare = findViewById(R.id.hwmconf_inmeeting_share_screen);
        if (mBtnShare == null) {
            return;
        }
        if (isSharing) {
            mBtnShare.setImageResource(R.drawable.hwmconf_toolbar_btn_sharing);
            mBtnShare.setText(com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_stop_share_str);
        } else {
            mBtnShare.setImageResource(R.drawable.hwmconf_toolbar_btn_share);
            mBtnShare.setText(com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_share_str);
        }
    }

    /**
     * Ignored entirely when TupConfig reports that screen share is not needed, so the button keeps
     * its current visibility.
     */
    public void setShareBtnVisibility(int visibility) {
        if (!TupConfig.isNeedScreenShare()) {
            return;
        }
        ConfToolbarButton mBtnShare = findViewById(R.id.hwmconf_inmeeting_share_screen);
        if (mBtnShare != null) {
            mBtnShare.setVisibility(visibility);
        }
    }

    public void setShareBtnEnable(boolean isEnable) {
        ConfToolbarButton mBtnShare = findViewById(R.id.hwmconf_inmeeting_share_screen);
        if (mBtnShare != null) {
            mBtnShare.setEnabled(isEnable);
        }
    }

    /**
     * Levels 0 to 4 map to the one-to-five bar icons, for example level 2 gives the "three" icons.
     * Any other value, negative ones included, keeps the "five" default and is logged. Both the
     * top-bar icon and the larger detail-panel icon are updated.
     */
    public void updateSignalImg(int level) {
        int res = R.drawable.hwmconf_topbar_img_signal_five;
        int resDetail = R.drawable.hwmconf_topbar_img_signal_five_big;
        if (level == 0) {
            res = R.drawable.hwmconf_topbar_img_signal_one;
            resDetail = R.drawable.hwmconf_topbar_img_signal_one_big;
        } else if (level == 1) {
            res = R.drawable.hwmconf_topbar_img_signal_two;
            resDetail = R.drawable.hwmconf_topbar_img_signal_two_big;
        } else if (level == 2) {
            res = R.drawable.hwmconf_topbar_img_signal_three;
            resDetail = R.drawable.hwmconf_topbar_img_signal_three_big;
        } else if (level == 3) {
            res = R.drawable.hwmconf_topbar_img_signal_four;
            resDetail = R.drawable.hwmconf_topbar_img_signal_four_big;
        } else if (level == 4) {
            res = R.drawable.hwmconf_topbar_img_signal_five;
            resDetail = R.drawable.hwmconf_topbar_img_signal_five_big;
        } else {
            HCLog.i(TAG, " updateSignalImg run else");
        }

        if (mSignalImg != null) {
            mSignalImg.setImageDrawable(getResources().getDrawable(res));
        }
        if (mSignalImg2 != null) {
            mSignalImg2.setImageDrawable(getResources().getDrawable(resDetail));
        }
    }

    public void setCameraBtnEnable(boolean isEnable) {
        ConfToolbarButton mBtnCamera = findViewById(R.id.hwmconf_inmeeting_video_btn);
        if (mBtnCamera != null) {
            mBtnCamera.setEnabled(isEnable);
        }
    }

    public void setInviteBtnEnable(boolean isEnable) {
        ConfToolbarButton btnInvite = findViewById(R.id.hwmconf_menu_invite);
        if (btnInvite != null) {
            btnInvite.setEnabled(isEnable);
        }
    }

    public void setCameraBtnVisibility(int visibility) {
        ConfToolbarButton mBtnCamera = findViewById(R.id.hwmconf_inmeeting_video_btn);
        if (mBtnCamera != null) {
            mBtnCamera.setVisibility(visibility);
        }
    }

    public void setParticipantBtnEnable(boolean isEnable) {
        ConfToolbarButton mBtnParticipant = findViewById(R.id.hwmconf_inmeeting_participants_btn);
        if (mBtnParticipant != null) {
            mBtnParticipant.setEnabled(isEnable);
        }
    }

    public void setParticipantBtnVisibility(int visibility) {
        ConfToolbarButton mBtnParticipant = findViewById(R.id.hwmconf_inmeeting_participants_btn);
        if (mBtnParticipant != null) {
            mBtnParticipant.setVisibility(visibility);
        }
    }

    public void setParticipantBtnImg(int imgId) {
        ConfToolbarButton mBtnParticipant = findViewById(R.id.hwmconf_inmeeting_participants_btn);
        if (mBtnParticipant != null) {
            mBtnParticipant.setImageResource(imgId);
        }
    }

    public void setParticipantBtnText(String text) {
        ConfToolbarButton mBtnParticipant = findViewById(R.id.hwmconf_inmeeting_participants_btn);
        if (mBtnParticipant != null) {
            mBtnParticipant.setText(text);
        }
    }

    /**
     * mBtnLeave is used without a null check, so this needs the leave button from the layout.
     */
    public void setLeaveBtnText(String text) {
        mBtnLeave.setText(text);
    }

    public void setMoreBtnEnable(boolean isEnable) {
        ConfToolbarButton mBtnMore = findViewById(R.id.hwmconf_inmeeting_more_btn);
        if (mBtnMore != null) {
            mBtnMore.setEnabled(isEnable);
        }
    }

    public void showMoreRedPoint(boolean isShow) {
        ConfToolbarButton mBtnMore = findViewById(R.id.hwmconf_inmeeting_more_btn);
        if (mBtnMore != null) {
            mBtnMore.showRedPoint(isShow);
        }
    }

    public void setMicBtnEnable(boolean isEnable) {
        ConfToolbarButton mBtnMic = findViewById(R.id.hwmconf_inmeeting_mic_btn);
        if (mBtnMic != null) {
            mBtnMic.setEnabled(isEnable);
        }
    }

    public void setSpeakerBtnEnable(boolean isEnable) {
        if (mBtnSpeaker != null) {
            mBtnSpeaker.setEnabled(isEnable);
        }
    }

    /**
     * Controls the top-bar speaker area. setSpeakerMenuVisibility below targets the separate
     * speaker button in the bottom menu.
     */
    public void setSpeakerAreaVisibility(int visibility) {
        if (mSpeakerArea != null) {
            mSpeakerArea.setVisibility(visibility);
        }
    }

    public void setSpeakerMenuVisibility(int visibility) {
        ConfToolbarButton btnSpeaker = findViewById(R.id.hwmconf_inmeeting_speaker_btn);
        if (btnSpeaker != null) {
            btnSpeaker.setVisibility(visibility);
        }
    }

    public void setLeaveBtnEnable(boolean isEnable) {
        if (mBtnLeave != null) {
            mBtnLeave.setEnabled(isEnable);
        }
    }

    public void setExitBtnEnable(boolean isEnable) {
        if (mBtnExit != null) {
            mBtnExit.setEnabled(isEnable);
        }
    }


    public void setChatBtnEnable(boolean isEnable) {
        ConfToolbarButton mBtnChat = findViewById(R.id.hwmconf_inmeeting_chat_btn);
        if (mBtnChat != null) {
            mBtnChat.setEnabled(isEnable);
        }
    }

    public void setExitBtnVisibility(int visibility) {
        if (mExitArea != null) {
            mExitArea.setVisibility(visibility);
        }
    }

    /**
     * Any route other than speaker or Bluetooth is shown as earpiece. The same image and
     * description go to both the top-bar ImageView and the bottom menu button, and the menu button
     * also gets a text label.
     */
    public void updateSpeakerBtn(AudioRouteType audioRouteType) {
        String contentDescription = (audioRouteType == AudioRouteType.AUDIO_ROUTE_SPEAK) ? "speaker"
            : (audioRouteType == AudioRouteType.AUDIO_ROUTE_BLUETOOTH) ? "bluetooth" : "earpiece";
        if (mBtnSpeaker != null) {
            mBtnSpeaker.setImageResource(getSpeakerBtnImg(audioRouteType));
            mBtnSpeaker.setContentDescription(contentDescription);

        }
        ConfToolbarButton mSpeakerBtn = findViewById(R.id.hwmconf_inmeeting_speaker_btn);
        if (mSpeakerBtn != null) {
            mSpeakerBtn.setImageResource(getSpeakerBtnImg(audioRouteType));
            mSpeakerBtn.setText(getSpeakerBtnText(audioRouteType));
            mSpeakerBtn.setImageContentDescription(contentDescription);
        }
    }

    /**
     * Label for the bottom speaker button. It falls back to earpiece for any route that is not
     * speaker or Bluetooth.
     */
    private int getSpeakerBtnText(AudioRouteType audioRouteType) {
        if (audioRouteType == AudioRouteType.AUDIO_ROUTE_SPEAK) {
            return com.huawei.cloudlink.permission.R.string.hwmconf_speaker;
        } else if (audioRouteType == AudioRouteType.AUDIO_ROUTE_BLUETOOTH) {
            return com.huawei.cloudlink.permission.R.string.hwmconf_bluetooth;
        } else {
            return com.huawei.cloudlink.permission.R.string.hwmconf_earpiece;
        }
    }

    /**
     * Icon shared by both speaker controls, with the same earpiece fallback.
     */
    private int getSpeakerBtnImg(AudioRouteType audioRouteType) {
        int imgId;
        if (audioRouteType == AudioRouteType.AUDIO_ROUTE_SPEAK) {
            imgId = R.drawable.hwmconf_topbar_btn_speaker;
        } else if (audioRouteType == AudioRouteType.AUDIO_ROUTE_BLUETOOTH) {
            imgId = R.drawable.hwmconf_topbar_btn_bluetooth;
        } else {
            imgId = R.drawable.hwmconf_topbar_btn_earpiece;
        }
        return imgId;
    }

    /**
     * The content description follows the camera state, either openCamera or closeCamera.
     */
    public void updateCameraBtn(boolean isOpenCamera) {
        ConfToolbarButton mBtnCamera = findViewById(R.id.hwmconf_inmeeting_video_btn);
        if (mBtnCamera != null) {
            mBtnCamera.setImageResource(
                isOpenCamera ? R.drawable.hwmconf_toolbar_btn_camera : R.drawable.hwmconf_toolbar_btn_camera_close);
            mBtnCamera.setImageContentDescription(isOpenCamera ? "openCamera" : "closeCamera");
        }
    }

    /**
     * While a hand is raised, the button shows the hands-down icon and text, offering the opposite
     * action.
     */
    public void updateHandsBtn(boolean isHandsUp) {
        ConfToolbarButton mHandsBtn = findViewById(R.id.hwmconf_menu_hands);
        if (mHandsBtn != null) {
            mHandsBtn.setImageResource(
                isHandsUp ? R.drawable.hwmconf_toolbar_btn_hands_down : R.drawable.hwmconf_toolbar_btn_hands_up);
            mHandsBtn.setImageContentDescription(isHandsUp ? "HandsUp" : "HandsDown");
            mHandsBtn.setText(isHandsUp ? R.string.hwmconf_put_hands_down : R.string.hwmconf_handup);
        }
    }

    public void updateAudienceJoinBtn(boolean isAllowAudienceJoin) {
    }

    public void setAudienceJoinBtnEnable(boolean isEnable) {
    }

    public void updateWaitingAudienceSize(int size) {

    }

    public void setAudienceMessageNum(int messageNum) {
    }

    /**
     * Enables or disables the raise-hand menu button when it exists.
     */
    public void setHandsBtnEnable(boolean isEnable) {
        ConfToolbarButton mHandsBtn = findViewById(R.id.hwmconf_menu_hands);
        if (mHandsBtn != null) {
            mHandsBtn.setEnabled(isEnable);
        }
    }

    /**
     * Records the mute state before updating the icon, because updateMicImage reads isSelfMute to
     * decide whether level icons may replace the muted image.
     */
    public void updateMicBtn(boolean isMute) {
        HCLog.i(TAG, " updateMicBtn " + isMute);
        isSelfMute = isMute;
        ConfToolbarButton mBtnMic = findViewById(R.id.hwmconf_inmeeting_mic_btn);
        if (mBtnMic != null) {
            mBtnMic.setImageResource(isMute ? R.drawable.hwmconf_toolbar_btn_mic_mute : R.drawable.hwmconf_toolbar_btn_mic);
            mBtnMic.setImageContentDescription(isMute ? "mute" : "unMute");
        }
    }

    /**
     * Switches the participant icon to its locked variant.
     */
    public void updateParticipantBtn(boolean isLock) {
        HCLog.i(TAG, "conf tool participant lock : " + isLock);
        ConfToolbarButton mBtnParticipant = findViewById(R.id.hwmconf_inmeeting_participants_btn);
        if (mBtnParticipant != null) {
            mBtnParticipant.setImageResource(
                isLock ? R.drawable.hwmconf_toolbar_btn_participan_lock : R.drawable.hwmconf_toolbar_btn_participant);
        }
    }

    /**
     * Only VISIBLE counts as locked for the participant icon, so INVISIBLE and GONE both show it
     * as unlocked.
     */
    public void updateLockImageVisibility(int visibility) {
        HCLog.i(TAG, "updateLockImageVisibility  visibility : " + visibility);
        if (mConfLockImg != null) {
            mConfLockImg.setVisibility(visibility);
        }
        if (mConfLockArea != null) {
            mConfLockArea.setVisibility(visibility);
        }
        updateParticipantBtn(visibility == VISIBLE);
    }

    /**
     * Prefers the VMR conference id and falls back to the plain conference id. For example, an
     * empty VMR id with conf id "123" uses "123". The title, the id row, the subject, the
     * passwords, encryption and QR entry are then refreshed from the same info.
     */
    public void updateConfInfo(MeetingInfo meetingInfo) {
        if (meetingInfo == null) {
            return;
        }
        String confId = TextUtils.isEmpty(meetingInfo.getVmrConferenceId())
                ? meetingInfo.getConfId() : meetingInfo.getVmrConferenceId();
        if (!TextUtils.isEmpty(confId)) {
            mTitle.setText(String.format(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_tool_bar_conf_id), StringUtil.formatConfId(confId)));
            mConfId.setText(StringUtil.formatConfId(confId));
            if (mConfIdArea != null) {
                mConfIdArea.setVisibility(VISIBLE);
            }
            mTitle.requestLayout();
        }
        if (!TextUtils.isEmpty(meetingInfo.getConfSubject())) {
            confSubject = meetingInfo.getConfSubject();
            mConfSubject.setText(confSubject);
            mConfTopSubject.setText(confSubject);
            // Calling this directly sizes the subject when the view is already measured. Otherwise
            // the pending layout listener does it later.
            calculateTextSize();
            if (null != mConfSubjectArea) {
                mConfSubjectArea.setVisibility(VISIBLE);
            }
        }
        mGuestPwdStr = meetingInfo.getGuestPwd();
        if (!TextUtils.isEmpty(meetingInfo.getGuestPwd())) {
            mConfGuestPwd.setText(StringUtil.formatConfId(meetingInfo.getGuestPwd()));
        } else {
            // The guest row stays visible without a password and shows the no-password string
            // instead.
            mConfGuestPwd.setText(R.string.hwmconf_no_pwd);
        }
        if (mConfGuestPwdArea != null) {
            mConfGuestPwdArea.setVisibility(VISIBLE);
        }
        mChairPwdStr = meetingInfo.getHostPwd();
        if (!TextUtils.isEmpty(meetingInfo.getHostPwd())) {
            mChairManPwdArea.setVisibility(VISIBLE);
            // Each digit of the host password is replaced by "*" before formatting. For example,
            // "123456" becomes "******". Only letters or other characters stay readable.
            mConfChairPwd.setText(StringUtil.formatConfId(meetingInfo.getHostPwd().replaceAll("\\d", "*")));
        } else {
            mChairManPwdArea.setVisibility(GONE);
        }
        if (mConfEncryptionArea != null) {
            mConfEncryptionArea.setVisibility(VISIBLE);
        }
        if (mEncryptionImg != null) {
            mEncryptionImg.setVisibility(VISIBLE);
        }
        if (mConfPicEnhancedArea != null) {
            showOrHidePicEnhancedArea();
        }
        qrImageVisibilityLogic(meetingInfo);
    }

    /**
     * The QR entry needs QR sharing support from ConfUI, a guest or audience join URI, a
     * conference id and a subject. Failing any of these leaves its visibility as it was.
     */
    private void qrImageVisibilityLogic(MeetingInfo meetingInfo) {
        if (meetingInfo == null) {
            return;
        }
        if (mConfQrImage == null || !ConfUI.isSupportQrShare()) {
            return;
        }
        boolean checkGuestUri = !TextUtils.isEmpty(meetingInfo.getGuestJoinUri())
            || !TextUtils.isEmpty(meetingInfo.getAudienceJoinUri());
        if (checkGuestUri && !TextUtils.isEmpty(meetingInfo.getConfId())
            && !TextUtils.isEmpty(meetingInfo.getConfSubject())) {
            mConfQrImage.setVisibility(VISIBLE);
        }
    }


    /**
     * Refreshes only the title and the top subject line. waitRoomInfo is dereferenced without a
     * null check.
     */
    public void updateWaitingRoomInfo(WaitingRoomInfo waitRoomInfo) {
        if (!TextUtils.isEmpty(waitRoomInfo.getConfId())) {
            mTitle.setText(String.format(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_tool_bar_conf_id), StringUtil.formatConfId(waitRoomInfo.getConfId())));
            mTitle.requestLayout();
        }
        if (!TextUtils.isEmpty(waitRoomInfo.getConfSubject())) {
            confSubject = waitRoomInfo.getConfSubject();
            mConfTopSubject.setText(confSubject);
        }
    }

    /**
     * Switches the title area to a one-to-one call. The heading depends on whether the call is
     * connected, the leave button becomes hang-up, and every conference-only detail row is hidden.
     * mTitle is cleared here, and updateCallTime fills it in later.
     */
    public void updateCallInfo(CallInfoModel callInfoModel) {
        if (!TextUtils.isEmpty(callInfoModel.getCallName())) {
            int titleId = callInfoModel.isCallConnected() ? com.huawei.cloudlink.permission.R.string.hwmconf_call_title : com.huawei.cloudlink.permission.R.string.hwmconf_call_title_callout;
            mConfTopSubject.setText(Utils.getResContext().getString(titleId,
                callInfoModel.getCallName()));
            mTitle.setText("");
        }
        mBtnLeave.setText(R.string.hwmconf_hang_up);
        if (mConfSubjectArea != null) {
            mConfSubjectArea.setVisibility(GONE);
        }
        if (mConfGuestPwdArea != null) {
            mConfGuestPwdArea.setVisibility(GONE);
        }
        if (mChairManPwdArea != null) {
            mChairManPwdArea.setVisibility(GONE);
        }
        if (mConfLockArea != null) {
            mConfLockArea.setVisibility(GONE);
        }
        if (mConfIdArea != null) {
            mConfIdArea.setVisibility(GONE);
        }
        if (mConfEncryptionArea != null) {
            mConfEncryptionArea.setVisibility(GONE);
        }
        if (mEncryptionImg != null) {
            mEncryptionImg.setVisibility(GONE);
        }
    }

    /**
     * Level icons replace the mic image only while unmuted and while the bars are shown.
     */
    public void updateMicImage(int level) {
        ConfToolbarButton mBtnMic = findViewById(R.id.hwmconf_inmeeting_mic_btn);
        if (mBtnMic != null && !isSelfMute && isToolbarShow && micImageDrawable != null) {
            mBtnMic.setImageResource(micImageDrawable.getMicImageResource(level));
        }
    }

    @Override
    public void onClick(View v) {
        // Routed through the UI hook aspect, which then runs onClick_aroundBody0
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
        UiHook hook = UiHook.aspectOf();
        // The argument order matches onClick_aroundBody0(toolbar, v, point), which the closure
        // passes on.
        Object[] args = new Object[] {this, v, point};
        hook.aroundJoinClickPoint(new ConfToolbar$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Every click first restarts the five-second hide timer. The top-bar, first bottom-bar and
     * second bottom-bar groups are then tried in order, and the first match ends handling.
     */
    private void onClickBody(View v) {
        startAutoHide(TOOLBAR_SHOWING_PERIOD);
        if (onTopBarClick(v)) {
            return;
        }
        if (onBottomBarPartOneClick(v)) {
            return;
        }
        if (onBottomBarPartTwoClick(v)) {
            return;
        }
        // A ConfInfo is built from the current meeting info for every click that no group handled,
        // before checking whether a custom listener exists.
        ConfInfo confInfo = ConfInfo.newInstance(NativeSDK.getConfStateApi().getMeetingInfo());
        OnMenuItemClickListener listener = ConfUI.getOnMenuItemClickListener();
        if (listener != null && v instanceof IConfMenu) {
            listener.onCustomMenuItemClick((IConfMenu) v, confInfo);
        }
    }

    /**
     * Returns true only when the listener exists and the id is one of the top-bar or detail-panel
     * controls, so the caller stops there.
     */
    private boolean onTopBarClick(View v) {
        int id = v.getId();
        if (mListener == null) {
            return false;
        }
        if (id == R.id.hwmconf_inmeeting_conf_info) {
            mListener.onClickConfDetail();
            return true;
        }
        if (id == R.id.hwmconf_inmeeting_window_minimize) {
            mListener.onClickExit();
            return true;
        }
        if (id == R.id.hwmconf_inmeeting_check_network) {
            mListener.onClickQos();
            return true;
        }
        if (id == R.id.hwmconf_inmeeting_leave_btn) {
            mListener.onClickLeave();
            return true;
        }
        if (id == R.id.hwmconf_inmeeting_host_password) {
            boolean isSelected = v.isSelected();
            // Passes the opposite of the switch's current selected state. The selection itself
            // changes only when setChairPwdShow is called.
            mListener.onClickShowOrHideChairmanPwd(!isSelected);
            return true;
        }
        if (id == R.id.hwmconf_inmeeting_meeting_ID_copy) {
            // The copied text is the id as displayed, already formatted by StringUtil.formatConfId
            // in updateConfInfo.
            String confId = mConfId != null ? mConfId.getText().toString() : null;
            mListener.onClickCopy(confId);
            return true;
        }
        if (id == R.id.hwmconf_conf_detail_qr) {
            mListener.onClickQrShare();
            return true;
        }
        return false;
    }


    /**
     * Handles camera switching, the mic and the participant list. The mic button's icon changes
     * only through updateMicBtn, not here.
     */
    private boolean onBottomBarPartOneClick(View v) {
        int id = v.getId();
        if (mListener == null) {
            return false;
        }
        if (id == R.id.hwmconf_more_menu_switch_camera) {
            mListener.onClickSwitchCamera();
            return true;
        }
        if (id == R.id.hwmconf_inmeeting_mic_btn) {
            mListener.onClickMic();
            return true;
        }
        if (id == R.id.hwmconf_inmeeting_participants_btn) {
            mListener.onClickParticipant();
            return true;
        }
        return false;
    }

    private boolean onBottomBarPartTwoClick(View v) {
        int id = v.getId();
        if (mListener == null) {
            return false;
        }
        if (id == R.id.hwmconf_menu_invite) {
            mListener.onClickInvite();
            return true;
        }
        if (id == R.id.hwmconf_inmeeting_more_btn) {
            // The More button is passed as the anchor for the menu.
            mListener.showMoreMenu(findViewById(R.id.hwmconf_inmeeting_more_btn));
            return true;
        }
        if (id == R.id.hwmconf_inmeeting_chat_btn) {
            mListener.onClickChat();
            return true;
        }
        if (id == R.id.hwmconf_menu_hands) {
            mListener.onClickHands();
            return true;
        }
        if (id == R.id.hwmconf_menu_share_conf_link) {
            mListener.onClickShareConfLink();
            return true;
        }
        if (id == R.id.hwmconf_menu_audience_join) {
            mListener.onClickAudienceJoin();
            return true;
        }
        if (id == R.id.conf_bubble_layout) {
            // The bubble is hidden before the listener hears of the click.
            hideBubbleTips();
            mListener.onClickBubbleTips();
            return true;
        }
        return false;
    }

    /**
     * Opening sets the panel and overlay visible and tells the listener straight away. Closing
     * fades the overlay, then sets the given visibility on the panel and tells the listener only
     * when the slide animation ends.
     */
    public void setConfDetailVisibility(final int visibility) {
        if (mConfDetailExpand != null) {
            if (visibility == View.VISIBLE) {
                mConfDetailExpand.setVisibility(VISIBLE);
                mMulchView.setVisibility(VISIBLE);
                if (null != mListener) {
                    mListener.onDetailBarVisibilityChanged(true);
                }
                mMulchView.startAnimation(enterAlphaAnim);
            } else {
                mMulchView.startAnimation(exitAlphaAnim);
            }
            Animation animation = getConfDetailAnimation(orientation, visibility);
            if (visibility == View.VISIBLE) {
                mConfDetailExpand.setVisibility(VISIBLE);
            }
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (visibility != View.VISIBLE) {
                        mConfDetailExpand.setVisibility(visibility);
                        if (null != mListener) {
                            mListener.onDetailBarVisibilityChanged(false);
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mConfDetailExpand.startAnimation(animation);
            // The title pop window is built only on open, after the slide animation has started.
            if (visibility == View.VISIBLE && ConfUI.getConfTitlePopwindowHandle() != null) {
                ConfUI.getConfTitlePopwindowHandle().buildConfTitleBarPopwindow(titleBarPopWindow);
            }
        }
    }

    /**
     * Landscape slides the panel in and out from the right. Portrait and undefined orientations
     * use the top.
     */
    private Animation getConfDetailAnimation(int orientation, int visibility) {
        if (visibility == VISIBLE) {
            return orientation == Configuration.ORIENTATION_LANDSCAPE
                ? enterRightAnim : enterTopAnim;
        } else {
            return orientation == Configuration.ORIENTATION_LANDSCAPE
                ? exitRightAnim : exitTopAnim;
        }
    }

    /**
     * Bails out without resources or a context. It recomputes the top-bar height with the same
     * dp_50 or dp_45 plus status bar formula as init, but without the Activity check, and re-lays
     * out the detail panel and pop window padding.
     */
    public void onOrientationChanged(int orientation) {
        if (getResources() == null || mContext == null) {
            return;
        }
        this.orientation = orientation;
        boolean isLandscape = (orientation == Configuration.ORIENTATION_LANDSCAPE);
        if (mTopBar != null) {
            ViewGroup.LayoutParams barLayoutParams = mTopBar.getLayoutParams();
            barLayoutParams.height = (orientation == Configuration.ORIENTATION_PORTRAIT) ? (getResources()
                .getDimensionPixelSize(R.dimen.hwmconf_dp_50) + LayoutUtil.getStatusBarHeight(mContext)) : (getResources()
                .getDimensionPixelSize(R.dimen.hwmconf_dp_45) + LayoutUtil
                .getStatusBarHeight(mContext));
            mTopBar.setLayoutParams(barLayoutParams);
        }
        if (mConfDetailExpand != null) {
            configConfDetailLayoutParams(orientation);
        }
        if(titleBarPopWindow != null){
            int topPadding = isLandscape ? 0 : LayoutUtil.getStatusBarHeight(Utils.getApp());
            titleBarPopWindow.setPadding(0, topPadding, 0, 0);
        }

        if (mConfTopSubject != null) {
            if (isLandscape) {
                // In landscape the top subject is capped at the dp_410 dimension so it does not
                // run into the other title-bar items.
                mConfTopSubject.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_410));
            } else {
                ViewGroup.LayoutParams params = mConfTopSubject.getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
        // The screen-share float window is repositioned after each orientation change.
        FloatWindowsManager.getInstance().resetScreenShareFloatWindowPosition();
    }

    /**
     * Landscape makes the panel full height, half the screen width and aligned right. For example,
     * a 2400 px wide screen gives 1200 px. Portrait makes it full width, content height and
     * aligned left.
     */
    private void configConfDetailLayoutParams(int orientation) {
        boolean isLandscape = (orientation == Configuration.ORIENTATION_LANDSCAPE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mConfDetailExpand.getLayoutParams();
        layoutParams.height = (isLandscape) ? RelativeLayout.LayoutParams.MATCH_PARENT : RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.width = (isLandscape) ? LayoutUtil.getScreenWidth(Utils.getApp()) / 2
            : ViewGroup.LayoutParams.MATCH_PARENT;

        // Removing the opposite alignment rule first keeps the panel from being aligned to both
        // the left and the right.
        layoutParams.removeRule(isLandscape ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(isLandscape ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);

        mConfDetailExpand.setLayoutParams(layoutParams);
    }

    /**
     * Replaces the invite button in place with a participant menu button at the same index, so the
     * child count stays equal to the count taken before the loop. Matching is by identity with the
     * view findViewById returns.
     */
    public void transInviteToParticipantMenu() {
        final int count = mConfMenuContainer.getChildCount();
        ConfToolbarButton inviteBtn = findViewById(R.id.hwmconf_menu_invite);
        for (int index = 0; index < count; index++) {
            View v = mConfMenuContainer.getChildAt(index);
            if (inviteBtn == v) {
                mConfMenuContainer.removeViewAt(index);
                IConfMenu confMenu = new ParticipantMenu();
                ConfToolbarButton confToolbarButton = buildToolBarBtn(confMenu.getId(), confMenu.getImage(),
                    confMenu.getTextRes());
                // The new button uses this class as its click listener, like most menu buttons in
                // addMenu.
                confToolbarButton.setOnClickListener(this);
                confToolbarButton.setClickable(true);
                mConfMenuContainer.addView(confToolbarButton, index);
            }
        }
    }

    /**
     * Shows the stored host password either plain or with digits starred, and marks the switch
     * selected to match. With no stored password, only the switch changes.
     */
    public void setChairPwdShow(boolean isShow) {
        if (null != mConfChairPwdShowSwitch) {
            mConfChairPwdShowSwitch.setSelected(isShow);
        }
        if (null != mConfChairPwd && !TextUtils.isEmpty(mChairPwdStr)) {
            mConfChairPwd.setText(StringUtil
                .formatConfId(isShow ? mChairPwdStr : mChairPwdStr.replaceAll("\\d", "*")));
        }
    }

    public void setGuestPwdShow(boolean isShow){
        HCLog.d(TAG," setGuestPwdShow do nothing ");
    }

    /**
     * Rebuilds the bottom bar from the current menu list.
     */
    public void reloadMenu() {
        if (mConfMenuContainer != null) {
            mConfMenuContainer.removeAllViews();
            addMenu();
        }
    }

    /**
     * A null or empty menu list adds nothing.
     */
    private void addMenu() {
        List < IConfMenu > confMenus = getConfMenuList();
        if (confMenus != null && confMenus.size() > 0) {
            ConfToolbarButton confToolbarButton;
            for (IConfMenu confMenu: confMenus) {
                confToolbarButton = buildToolBarBtn(confMenu.getId(), confMenu.getImage(), confMenu.getTextRes());
                // The video, share and speaker buttons get a separate ConfToolbarClosure7
                // listener. Every other button uses this class's onClick.
                if (confMenu.getId() != R.id.hwmconf_inmeeting_video_btn
                    && confMenu.getId() != R.id.hwmconf_inmeeting_share_screen
                    && confMenu.getId() != R.id.hwmconf_inmeeting_speaker_btn) {
                    confToolbarButton.setOnClickListener(this);
                } else {
                    setThrottleOnclickListener(confToolbarButton);
                }
                confToolbarButton.setClickable(true);
                mConfMenuContainer.addView(confToolbarButton);
            }
        }
    }

    private void setThrottleOnclickListener(ConfToolbarButton confToolbarButton) {
        confToolbarButton.setOnClickListener(new ConfToolbarClosure7(this));
    }

    /**
     * Returns an empty list when no menu proxy is set, which leaves the bottom bar empty.
     */
    List < IConfMenu > getConfMenuList() {
        if (ConfUI.getToolBarMenuProxy() != null) {
            return ConfUI.getToolBarMenuProxy().buildMenuItems();
        }
        return Collections.emptyList();
    }

    /**
     * Compares screen coordinates with strict inequalities, so edges do not count. For example, a
     * bubble at (100, 200) sized 300x80 matches only 100 < x < 400 and 200 < y < 280. The bubble's
     * visibility is not checked.
     */
    public boolean isInBubbleTipsArea(float x, float y) {
        if (mBubbleArea != null) {
            int[] location = new int[2];
            mBubbleArea.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + mBubbleArea.getHeight();
            int right = left + mBubbleArea.getWidth();

            if (left < x && x < right && top < y && y < bottom) {
                return true;
            }
        }
        return false;
    }

    /**
     * In call mode the title line shows the elapsed time.
     */
    public void updateCallTime(String time) {
        if (mTitle != null) {
            mTitle.setText(time);
        }
    }

    public void updateChatMenuStatus(boolean isMute) {
        HCLog.d(TAG," updateChatMenuStatus do nothing ");
    }

    /**
     * Looks only inside the bottom bar, so a participant button elsewhere in the layout is not
     * affected.
     */
    public void setAttendeeMenuBadgeText(String text) {
        if (mConfMenuContainer != null) {
            ConfToolbarButton button =  mConfMenuContainer.findViewById(R.id.hwmconf_inmeeting_participants_btn);
            if (button != null) {
                button.setBadgeViewText(text);
            }
        }
    }
    public void setAttendeeMenuBadgeVisibility(int visibility) {
        if (mConfMenuContainer != null) {
            ConfToolbarButton button =  mConfMenuContainer.findViewById(R.id.hwmconf_inmeeting_participants_btn);
            if (button != null) {
                button.setBadgeViewVisibility(visibility);
            }
        }
    }

    /**
     * Waiting-room mode removes the bottom bar, the speaker area and the minimize button, takes
     * the arrow off the subject and makes the detail entry unclickable. Normal mode reverses each
     * of these. The title icons are then updated to match.
     */
    public void switchAttendeeWaitingRoomToolbar(boolean isNeedSwitch) {
        if (isNeedSwitch) {
            switchToAttendeeWaitingRoomToolbar();
        } else {
            switchToNormalToolbar();
        }
        updateTitleArea(isNeedSwitch);
    }

    /**
     * The lock icon comes back only outside the waiting room, and only if ConfUIConfig still
     * reports the conference as locked.
     */
    private void updateTitleArea(boolean needSwitch) {
        if (mEncryptionImg != null) {
            mEncryptionImg.setVisibility(needSwitch ? GONE : VISIBLE);
        }
        if (mSignalImg != null) {
            mSignalImg.setVisibility(needSwitch ? GONE : VISIBLE);
        }
        if (mConfLockImg != null) {
            mConfLockImg.setVisibility(!needSwitch && ConfUIConfig.getInstance().isConfLocked() ? VISIBLE : GONE);
        }
    }

    private void switchToNormalToolbar() {
        if (mConfMenuContainer != null) {
            // Adding a view that already has a parent throws IllegalStateException, so each
            // re-attach first checks that the view is absent. A re-attached view is appended as
            // the last child.
            if (toolbarContainer != null && toolbarContainer.indexOfChild(mConfMenuContainer) == -1) {
                toolbarContainer.addView(mConfMenuContainer);
            }
        }
        if (mSpeakerArea != null && mTopBar != null) {
            if (mTopBar.indexOfChild(mSpeakerArea) == -1) {
                mTopBar.addView(mSpeakerArea);
            }
        }
        if (mConfTopSubject != null) {
            mConfTopSubject.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    mContext.getDrawable(R.drawable.hwmconf_topbar_btn_extend), null);
        }
        if (mBtnConfDetail != null) {
            mBtnConfDetail.setClickable(true);
        }
        if (mExitArea != null && mBtnExit != null) {
            if (mExitArea.indexOfChild(mBtnExit) == -1) {
                mExitArea.addView(mBtnExit);
            }
        }
    }

    private void switchToAttendeeWaitingRoomToolbar() {
        if (mConfMenuContainer != null) {
            if (toolbarContainer != null) {
                toolbarContainer.removeView(mConfMenuContainer);
            }
        }
        if (mSpeakerArea != null && mTopBar != null) {
            mTopBar.removeView(mSpeakerArea);
        }
        if (mConfTopSubject != null) {
            mConfTopSubject.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        if (mBtnConfDetail != null) {
            mBtnConfDetail.setClickable(false);
        }
        if (mExitArea != null && mBtnExit != null) {
            mExitArea.removeView(mBtnExit);
        }
    }

    /**
     * Entry point the aspect reaches through the closure. It passes the click on to onClickBody.
     */
    static final void onClick_aroundBody0(ConfToolbar toolbar, View v, JoinPoint point) {
        toolbar.onClickBody(v);
    }

    /**
     * Creates the factory for this class and the static part describing the public onClick(View)
     * method, which the join point built on each click refers to.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("ConfToolbar.java", ConfToolbar.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.huawei.hwmconf.presentation.view.component.ConfToolbar",
                "android.view.View", "v", "", "void"), 923);
    }
}
