/*
 * Runs the screen shown during a conference or a point-to-point call. It builds the toolbar, QoS
 * panel, audio call and audio conference pages, incoming page, tip areas, bullet-screen chat and a
 * ViewPager of video or data fragments. It then hands control to an InMeetingPresenter made in
 * setPresenter. That presenter updates the UI through the InMeetingView methods, most of which
 * post to the UI thread with runOnUiThread and skip views that are null. In the other direction,
 * lifecycle callbacks, configuration changes, back presses, page changes, orientation readings and
 * activity results go to the presenter. setPresenter uses the views that initView looks up, so
 * initView has to run first. Every exit through finish() reports isNormalFinish to the presenter
 * and either removes the task or only finishes, depending on finishAndRouterOther.
 */
package com.huawei.hwmconf.presentation.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.cloudlink.annotation.CloudlinkRouter;
import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.cloudlink.tup.TupManager;
import com.huawei.clpermission.CLPPermissionGrentListener;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmchat.view.widget.BulletScreenLayout;
import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialogBuilder;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.dialog.edit.EditDialogBuilder;
import com.huawei.hwmcommonui.ui.popup.dialog.inmeeting.InMeetingTopDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupDialogItemCallBack;
import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupLayout;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowBuilder;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowItemCallBack;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmcommonui.ui.view.GradationLayout;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.adapter.VideoPageAdapter;
import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.presentation.constant.VideoPageConstants;
import com.huawei.hwmconf.presentation.hicar.HiCarInMeetingActivity;
import com.huawei.hwmconf.presentation.interactor.InMeetingHelperImpl;
import com.huawei.hwmconf.presentation.model.CallInfoModel;
import com.huawei.hwmconf.presentation.model.GalleryVideoMode;
import com.huawei.hwmconf.presentation.model.GalleryVideoPagerEntity;
import com.huawei.hwmconf.presentation.presenter.InMeetingPresenter;
import com.huawei.hwmconf.presentation.util.PermissionUtil;
import com.huawei.hwmconf.presentation.util.SensorTracker;
import com.huawei.hwmconf.presentation.util.VirtualBackgroundUtils;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.presentation.view.component.AudioCall;
import com.huawei.hwmconf.presentation.view.component.BottomChatTips;
import com.huawei.hwmconf.presentation.view.component.BottomTips;
import com.huawei.hwmconf.presentation.view.component.ConfAudioPage;
import com.huawei.hwmconf.presentation.view.component.ConfIncoming;
import com.huawei.hwmconf.presentation.view.component.ConfQos;
import com.huawei.hwmconf.presentation.view.component.ConfTips;
import com.huawei.hwmconf.presentation.view.component.ConfToolbar;
import com.huawei.hwmconf.presentation.view.component.OverlayFrame;
import com.huawei.hwmconf.presentation.view.component.WebinarToolbar;
import com.huawei.hwmconf.presentation.view.component.ZoomViewPager;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.presentation.view.fragment.BaseFragment;
import com.huawei.hwmconf.presentation.view.fragment.DataFragment;
import com.huawei.hwmconf.sdk.constant.DataConfConstant;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfType;
import com.huawei.hwmconf.sdk.model.dataconf.ConfShareUtHelper;
import com.huawei.hwmconf.sdk.model.dataconf.entity.DataQosInfo;
import com.huawei.hwmconf.sdk.util.ConfShareUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.utils.AntiHijackingUtil;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmfoundation.utils.route.Router;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.DeviceFoldedStateType;
import com.huawei.hwmsdk.model.result.AICapability;
import com.huawei.hwmsdk.model.result.AudioStatsInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.VideoStatsInfo;
import com.huawei.hwmsdk.model.result.WaitingRoomInfo;

import java.util.List;

/**
 * Registers this activity under the cloudlink route for the in-meeting action, so it can be opened
 * by URL through Router the same way this class opens the participant, message and settings
 * screens.
 */
@CloudlinkRouter("cloudlink://hwmeeting/conf?action=inmeeting")
public class InMeetingActivity extends InMeetingBaseActivity implements InMeetingView {

    /**
     * Log tag used by every HCLog call in this class.
     */
    private static final String TAG = InMeetingActivity.class.getSimpleName();

    /**
     * Not final: updateConfToorbar can replace it with the other toolbar view from the same layout
     * when the meeting's webinar flag no longer matches the toolbar on screen.
     */
    private ConfToolbar mConfToolbar;
    /**
     * The audio call page gets many of the same updates as the toolbar (mic, speaker, share,
     * signal, lock), so methods that change a button often update both.
     */
    private AudioCall mAudioCallPage;
    private ConfIncoming mIncomingPage;
    private ConfQos mConfQos;
    /**
     * Bound to mVideoPagerAdapter in initView; the presenter reads and sets its current item
     * through getViewPageCurrentItem and setViewPageCurrentItem.
     */
    private ZoomViewPager viewPager; // 显示视频或资源的ViewPager
    /**
     * Set to null in clear(), which is why the methods that use the adapter check it first and
     * return 0 or null when it is missing.
     */
    private VideoPageAdapter mVideoPagerAdapter;
    /**
     * Assigned in showMorePopupWindow and set back to null whenever it is dismissed here, so
     * isMorePopupWindowShow reports false after closePopWindow or clearVideoPage.
     */
    private PopupWindowBuilder popupWindow = null; // More菜单PopupWindow
    private LinearLayout pageIndexLayout; // 页面下标指示布局
    private FrameLayout localVideoHideView; // 暂停本地视频时，本地视频渲染区域隐藏
    private ConfTips tipsLayout;
    private BottomChatTips mBottomChatTips;
    private ConfAudioPage mAudioConfPage;

    /**
     * Created in setPresenter but not enabled there; enableOrientationListener turns it on and
     * off, and each reading goes to the presenter.
     */
    private OrientationEventListener mOrientationEventListener;
    /**
     * Cleared in onStart and set to true only in justFinish; finish() passes the current value to
     * the presenter.
     */
    private boolean isNormalFinish = false;
    /**
     * Not reassigned anywhere in this class, so every startActivity variant passes true to
     * HCActivityManager.setMarkedWaitingForFinished.
     */
    private boolean markedWaitingForFinished = true;

    /**
     * Created in setPresenter; nearly every callback checks it for null, so events that arrive
     * before it exists are dropped.
     */
    private InMeetingPresenter mInMeetingPresenter;

    private BottomTips mBottomTips;
    private OverlayFrame mOverlayFrame;
    /**
     * Holds at most one edit dialog: each show*EditDialog method dismisses the previous dialog
     * before building a new one, so two password or text prompts never stack.
     */
    private EditDialogBuilder mEditDialogBuilder;
    /**
     * Created in initView and created again in showInMeetingTopDialog when the old instance is not
     * showing, so a hidden dialog is never reused with stale buttons.
     */
    private InMeetingTopDialog inMeetingTopDialog;
    /**
     * Gradient overlay whose height resetMaskLayout changes on rotation and whose fade
     * maskAnimation plays.
     */
    private GradationLayout dragCloseMask;
    private View topMask;
    private BulletScreenLayout mBulletScreenLayout;
    private RelativeLayout mBulletScreenContainer;
    /**
     * Read and then cleared in finish(): while it is true, finish keeps the task; otherwise a root
     * instance removes the whole task.
     */
    private boolean finishAndRouterOther; //Activity结束后是否有其他跳转，区分底部退出和其他跳转

    /**
     * Two early exits: a recreated instance whose conference and call have both ended, and a
     * launch while the HiCarInMeetingActivity class is still on the activity stack. In both cases
     * finish() is called, but the method keeps running, so resetPlatformType is reached on every
     * path.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null savedInstanceState means the system is recreating the activity; with no
        // conference and no call active there is nothing to show.
        if (savedInstanceState != null && !NativeSDK.getConfMgrApi().isInConf() && !NativeSDK.getCallApi().isInCall()) {
            finish();
        }
        // Shows a toast saying the meeting is still open on the car screen, then closes this copy.
        if (HCActivityManager.hiCarContain(HiCarInMeetingActivity.class.getSimpleName())) {
            HCLog.i(TAG, "Return from InMeetingActivity because user is in meeting on hicar");
            ToastBuilder.getInstance().setmContextReference(Utils.getApp())
                    .setmText(Utils.getResContext()
                            .getString(R.string.hwmconf_hicar_unable_to_open_huawei_cloud_meeting_still_open_on_car_screen))
                    .showToast();
            finish();
        }
        // Runs whether or not one of the finish() calls above was hit.
        TupManager.getInstance().resetPlatformType();
    }

    /**
     * Sets window flags and looks up every child view, then wires the pager and its adapter.
     * mConfToolbar is picked by getToolbarLayout, so the conference type in ConfUIConfig at this
     * point decides which toolbar is shown first.
     */
    @Override
    public void initView() {
        HCLog.i(TAG, " enter initView ");
        // 保持亮屏
        LayoutUtil.setKeepScreenOn(this);
        // Light status-bar content and a black navigation bar suit the dark meeting background;
        // isStatusBarFontDark also returns false.
        setFontDark(false);
        getWindow().setNavigationBarColor(Color.BLACK);
        // The keyboard stays hidden when the window opens, and the layout resizes instead of
        // panning once it appears.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Reads the mirror setting asynchronously: a value goes to
        // VirtualBackgroundUtils.controlCameraMirrorType, and an error is only logged through
        // logError.
        HWMBizSdk.getPrivateConfigApi().isOpenMirror()
                .subscribe(VirtualBackgroundUtils::controlCameraMirrorType, this::logError);
        mConfQos = findViewById(R.id.conf_qos);
        // The id depends on whether the conference type is WEBINAR; see getToolbarLayout.
        mConfToolbar = findViewById(getToolbarLayout());
        topMask = findViewById(R.id.hwmconf_top_mask);
        mConfToolbar.setVisibility(View.VISIBLE);
        // Raises the toolbar above its siblings, such as the video pager, which would otherwise
        // draw over it.
        mConfToolbar.bringToFront();
        topMask.setVisibility(View.VISIBLE);
        pageIndexLayout = findViewById(R.id.page_index);
        viewPager = findViewById(R.id.view_pager);
        localVideoHideView = findViewById(R.id.video_small_hide);
        mIncomingPage = findViewById(R.id.conf_incoming);
        mAudioCallPage = findViewById(R.id.conf_audio_call);
        mAudioConfPage = findViewById(R.id.conf_audio_page);
        mBottomTips = findViewById(R.id.bottom_tips);
        mBottomChatTips = findViewById(R.id.bottom_chat_tips);
        mBulletScreenContainer = findViewById(R.id.bullet_screen_layout_container);
        mBulletScreenLayout = findViewById(R.id.bullet_screen_layout);
        // When conference chat is not needed, the bullet-screen container is emptied, so the chat
        // overlay has nothing to display.
        if (!TupConfig.isNeedConfChat()) {
            mBulletScreenContainer.removeAllViews();
        }
        tipsLayout = findViewById(R.id.tips_container);
        mOverlayFrame = findViewById(R.id.switch_role_loading_overlay);

        // The toolbar was just made visible, so the tips area is laid out for the toolbar-shown
        // state to match.
        tipsLayout.updateTipsLayout(true);
        // 屏幕显示的方式类型
        mVideoPagerAdapter = new VideoPageAdapter(getSupportFragmentManager());

        // 给ViewPager设置适配器
        mVideoPagerAdapter.setViewPager(viewPager);
        // setViewPager is called on the adapter before it is attached, so the adapter already
        // knows its pager when the first pages are created.
        viewPager.setAdapter(mVideoPagerAdapter);
        addOnPageChangeListener();
        // Made in advance so hideInMeetingTopDialog and onConfigurationChanged have an instance
        // before any top dialog has been shown.
        inMeetingTopDialog = new InMeetingTopDialog(this);
        dragCloseMask = findViewById(R.id.hwmconf_data_mask);
        // Sets the drag-close mask to a vertical gradient from fully transparent to translucent
        // black at full alpha.
        dragCloseMask.setAlpha(255);
        dragCloseMask.setColorStart(0x00000000);
        dragCloseMask.setColorEnd(0x77000000);
    }

    @Override
    public int getCurrentGalleryVideoPagerNo() {
        if (mVideoPagerAdapter != null) {
            return mVideoPagerAdapter.getCurrentGalleryVideoPagerNo();
        }
        return 0;
    }

    @Override
    public void initParamsFromIntent(Bundle savedInstanceState) {
        // 通话和会议均未连接时，先申请电话状态权限再准备呼叫
        if (!NativeSDK.getCallApi().isCallConnected() && !NativeSDK.getConfStateApi().getConfIsConnected()) {
            if (AntiHijackingUtil.isReflectScreen(Utils.getApp())) {
                return;
            }
            // savedInstanceState is passed along so PermissionUtil can account for a recreated
            // activity.
            PermissionUtil.requestPhoneStatePermission(this, savedInstanceState, new CLPPermissionGrentListener() {
                @Override
                public void onGrant() {
                    ConfUI.getInMeetingDifferenceHandle().prepareForCall(InMeetingActivity.this);
                }

                @Override
                public void onDeny() {
                    ConfUI.getInMeetingDifferenceHandle().prepareForCall(InMeetingActivity.this);
                }
            });
        } else {
            ConfUI.getInMeetingDifferenceHandle().prepareForCall(this);
        }
    }

    @Override
    public void clearVideoPage() {
        mVideoPagerAdapter.clear();
        if (null != popupWindow) {
            popupWindow.dismissPop();
            popupWindow = null;
        }
    }

    @Override
    public void showEncryptCallInfo(final String showInfo) {
        if (mAudioCallPage != null) {
            mAudioCallPage.showEncryptCallInfo(showInfo);
        }
    }

    @Override
    public void configProximityMonitoring() {
        SensorTracker.getInstance().registerSensor(this);
    }

    @Override
    public void moveTaskToBack() {
        moveTaskToBack(true);
    }

    @Override
    public void closePopWindow() {
        if (popupWindow != null) {
            popupWindow.dismissPop();
            popupWindow = null;
        }
    }

    @Override
    public void unRegisterProximityMonitoring() {
        SensorTracker.getInstance().unRegisterSensor(this);
    }

    /**
     * Attached once from initView. It sends page selection and scroll state to the presenter and
     * switches screenshot blocking to match the page.
     */
    private void addOnPageChangeListener() {
        // 为viewpager添加滑动监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mInMeetingPresenter != null) {
                    mInMeetingPresenter.onPageSelected(position);
                }
                // Screenshots are blocked only when the watermark feature is on and page 0 is a
                // DataFragment. Example: with the watermark on and shared data on page 0,
                // selecting page 0 calls preventScreenShot; swiping to page 1 calls
                // enableScreenShot.
                if (NativeSDK.getConfStateApi().getConfSupportWatermark() && position == 0
                        && getFragmentItem(position) instanceof DataFragment) {
                    preventScreenShot();
                } else {
                    enableScreenShot();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The scroll state (idle, dragging or settling) goes to the presenter.
                if (mInMeetingPresenter != null) {
                    mInMeetingPresenter.onPageScrollStateChanged(state);
                }
            }
        });
    }

    @Override
    public void setPresenter() {
        mInMeetingPresenter = new InMeetingPresenter(this, new InMeetingHelperImpl(this));
        mConfQos.setListener(mInMeetingPresenter);
        mConfToolbar.setListener(mInMeetingPresenter);
        mAudioCallPage.setListener(mInMeetingPresenter);
        mIncomingPage.setListener(mInMeetingPresenter);
        mBottomTips.setListener(mInMeetingPresenter);
        mBottomChatTips.setListener(mInMeetingPresenter);
        // SENSOR_DELAY_UI sets the sampling rate; the callback receives the device angle in
        // degrees, or ORIENTATION_UNKNOWN when the device lies flat.
        mOrientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_UI) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (mInMeetingPresenter != null) {
                    mInMeetingPresenter.handleOrientationChanged(orientation);
                }
            }
        };
    }

    @Override
    public int bindLayout() {
        return R.layout.hwmconf_activity_in_meeting_layout;
    }

    @Override
    public void initData() {
        if (mInMeetingPresenter != null) {
            mInMeetingPresenter.initDataWithIntent(getIntent());
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        HCLog.i(TAG, "onRestart: " + this + " task no: " + getTaskId());
        if (mInMeetingPresenter != null) {
            mInMeetingPresenter.onRestart();
        }
    }

    @Override
    protected void onStart() {
        HCLog.i(TAG, " start onStart  task no: " + getTaskId());
        isNormalFinish = false;
        if (mInMeetingPresenter != null) {
            mInMeetingPresenter.onStart();
        }
        super.onStart();
    }

    @Override
    protected void onResume() {
        HwmContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                HCActivityManager.getInstance().finishAllMarkedActivity(InMeetingActivity.this);
            }
        });

        HCLog.i(TAG, " start onResume  task no: " + getTaskId());
        // isPreventScreenShot is inherited state; it becomes true only when another participant is
        // sharing and the conference supports watermarks.
        isPreventScreenShot = ConfShareUtil.isOtherSharing()
                && NativeSDK.getConfStateApi().getConfSupportWatermark();
        // The rotation is read here and applied to the camera only outside magic-window mode; in
        // that mode the camera angle is left alone.
        int rotation = LayoutUtil.getCurrDispalyRotation(getActivity());
        if (mInMeetingPresenter != null) {
            // Called before onResume so the presenter can handle a return from the floating window
            // before its normal resume logic.
            mInMeetingPresenter.floatWindowReturnConf();
            if (!LayoutUtil.isUseMagicWindow(Utils.getApp())) {
                mInMeetingPresenter.setCameraAngle(rotation);
            }
            mInMeetingPresenter.onResume();
        }
        // The bullet-screen soft keyboard is enabled while resumed and disabled again in onPause.
        if (mBulletScreenLayout != null) {
            mBulletScreenLayout.enableSoftBoardState(true);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        HCLog.i(TAG, " start onPause  task no: " + getTaskId());
        super.onPause();
        if (mInMeetingPresenter != null) {
            mInMeetingPresenter.onPause();
        }

        if (mBulletScreenLayout != null) {
            mBulletScreenLayout.enableSoftBoardState(false);
        }
    }

    @Override
    protected void onStop() {
        HCLog.i(TAG, " start onStop  task no: " + getTaskId());
        super.onStop();
        if (mInMeetingPresenter != null) {
            mInMeetingPresenter.onStop();
        }
    }

    @Override
    public void destroy() {
        HCLog.i(TAG, " start onDestroy  task no: " + getTaskId());
        // 解除保持亮屏
        LayoutUtil.releaseScreenOn(this);
        clear();
    }

    /**
     * Frees resources in order: local-video child views, presenter onDestroy, adapter data, then
     * chat sources. After it runs, mVideoPagerAdapter is null, so adapter-based methods do nothing
     * or return 0 or null.
     */
    public void clear() {
        if (localVideoHideView != null) {
            localVideoHideView.removeAllViews();
        }
        if (mInMeetingPresenter != null) {
            mInMeetingPresenter.onDestroy();
        }
        if (mVideoPagerAdapter != null) {
            mVideoPagerAdapter.clearData();
            mVideoPagerAdapter = null;
        }
        if (mBottomChatTips != null) {
            mBottomChatTips.clearSource();
        }
        if (mBulletScreenLayout != null) {
            mBulletScreenLayout.clearSource();
        }
    }

    @Override
    public void onBackPressed() {
        if (mInMeetingPresenter != null) {
            mInMeetingPresenter.onBackPressed();
        }
    }

    /**
     * Picks the allowed orientation. A tablet always gets SENSOR. In an audio-only conference with
     * nobody else sharing, or in a call that is not a video call, it returns PORTRAIT. Otherwise
     * it returns SENSOR. Example: on a phone in an audio conference where someone starts sharing,
     * the second check fails and SENSOR is returned, so the shared content can rotate.
     */
    protected int getScreenOrientation() {
        if (LayoutUtil.isTablet(Utils.getApp())) {
            return ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        }
        if (NativeSDK.getConfMgrApi().isInConf()) {
            MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
            if (meetingInfo != null && meetingInfo.getMediaType() == ConfMediaType.CONF_MEDIA_AUDIO
                    && !ConfShareUtil.isOtherSharing()) {
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
        }
        if (NativeSDK.getCallApi().isInCall() && !NativeSDK.getCallApi().isVideoCall()) {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        return ActivityInfo.SCREEN_ORIENTATION_SENSOR;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HCLog.i(TAG, " onConfigurationChanged orientation: " + newConfig.orientation);
        if (mConfQos != null) {
            mConfQos.onOrientationChanged(newConfig.orientation);
        }
        if (mConfToolbar != null) {
            mConfToolbar.onOrientationChanged(newConfig.orientation);
        }
        if (mInMeetingPresenter != null) {
            mInMeetingPresenter.onConfigurationChanged(newConfig);
        }

        if (mAudioCallPage != null) {
            mAudioCallPage.onConfigurationChanged(newConfig);
        }

        // The tips area is told whether the toolbar is visible before it relays itself out,
        // because its position depends on that.
        if (tipsLayout != null && mConfToolbar != null) {
            tipsLayout.updateShowToolBar(mConfToolbar.isToolbarShow());
            tipsLayout.onConfigurationChanged(newConfig);
        }

        if (inMeetingTopDialog != null) {
            inMeetingTopDialog.onConfigurationChanged(newConfig);
        }

        if (mBulletScreenLayout != null && mConfToolbar != null) {
            mBulletScreenLayout.updateBulletScreenLayout(mConfToolbar.isToolbarShow(), newConfig.orientation);
        }

        // On devices where LayoutUtil.isMatex is true, the large-screen layout is reported as
        // UNFOLDED and any other layout as FOLDED.
        if (LayoutUtil.isMatex()) {
            if (LayoutUtil.isMatexLargeScreen(this)) {
                HCLog.i(TAG, "On inMeetingActivity configurationChaned setDevFoledState 0");
                NativeSDK.getDeviceMgrApi().setDeviceFoldedState(DeviceFoldedStateType.DEVICE_FOLDED_STATE_UNFOLDED);
            } else {
                HCLog.i(TAG, "On inMeetingActivity configurationChaned setDevFoledState 1");
                NativeSDK.getDeviceMgrApi().setDeviceFoldedState(DeviceFoldedStateType.DEVICE_FOLDED_STATE_FOLDED);
            }
        }
        resetMaskLayout(newConfig.orientation);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mConfToolbar != null && mConfToolbar.isBubbleTipsShowing()) {
            mConfToolbar.hideBubbleTips();
        }
        if (tipsLayout != null && tipsLayout.isNeedHideRecordButtonView(ev.getRawX(), ev.getRawY())) {
            tipsLayout.hideRecordButtonView();
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN && mBulletScreenLayout != null && mBulletScreenLayout.isSoftBoardShow()) {
            // getX and getY are used here, while the record-button check above uses raw screen
            // coordinates.
            if (!LayoutUtil.isTouchView(mBulletScreenLayout, ev.getX(), ev.getY())) {
                hideSoftInput();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setDetailPageVisibility(final int isShow) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setConfDetailVisibility(isShow);
            }
        });
    }

    @Override
    public void setQosVisibility(final int isShow) {
        runOnUiThread(() -> {
            if (mConfQos != null) {
                if (isShow == View.VISIBLE) {
                    mConfQos.resetPosition();
                }
                mConfQos.setVisibility(isShow);
            }
        });
    }

    @Override
    public void setQosImgVisibility(final int isShow) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.setQosImgVisibility(isShow);
            }
        });
    }

    @Override
    public void setToolbarVisibility(final int isShow) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                if (isShow == View.VISIBLE) {
                    mConfToolbar.showToolbar();
                    mConfToolbar.bringToFront();
                } else {
                    mConfToolbar.hideToolbar();
                }
                tipsLayout.updateTipsLayout(isShow == View.VISIBLE);
            }
        });
    }

    @Override
    public void setSpeakerBtnVisibility(final int menuVisibility, final int normalVisibility) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setSpeakerMenuVisibility(menuVisibility);
                if (mConfToolbar.isToolbarShow()) {
                    mConfToolbar.setSpeakerAreaVisibility(normalVisibility);
                } else {//顶部toolbar隐藏时，仅在扬声器区域不显示时更新
                    if (normalVisibility != View.VISIBLE) {
                        mConfToolbar.setSpeakerAreaVisibility(normalVisibility);
                    }
                }
            }
        });
    }

    @Override
    public void setSpeakerBtnEnable(final boolean isEnable) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setSpeakerBtnEnable(isEnable);
            }
        });
    }

    @Override
    public void setCameraBtnVisibility(final int isShow) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setCameraBtnVisibility(isShow);
            }
        });
    }

    @Override
    public void updateShareBtn(final boolean isShare) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.updateShareBtn(isShare);
            }
            if (mAudioCallPage != null) {
                mAudioCallPage.updateShareBtn(isShare);
            }
        });
    }

    @Override
    public void updateCameraBtn(final boolean isOpen) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.updateCameraBtn(isOpen);
                setSwitchCameraVisibility(isOpen ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void updateSignalImg(int signalStrength) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.updateSignalImg(signalStrength);
            }
            if (mConfToolbar != null) {
                mConfToolbar.updateSignalImg(signalStrength);
            }
        });
    }

    @Override
    public void updateMicBtn(boolean close) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.updateMicBtn(close);
            }
            if (mConfToolbar != null) {
                mConfToolbar.updateMicBtn(close);
            }
        });
    }

    @Override
    public void updateHandsBtn(final boolean isHandsUp) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.updateHandsBtn(isHandsUp);
            }
        });
    }

    @Override
    public void setHandsBtnEnable(final boolean isEnable) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setHandsBtnEnable(isEnable);
            }
        });
    }

    @Override
    public void switchViewPage(final int videoFlag) {
        runOnUiThread(() -> {
            if (mVideoPagerAdapter != null) {
                if (NativeSDK.getConfStateApi().getConfSupportWatermark()
                        && (videoFlag == VideoPageConstants.SWITCH_ONLY_DATACONF
                        || videoFlag == VideoPageConstants.SWITCH_DATACONF)) {
                    preventScreenShot();
                } else {
                    enableScreenShot();
                }
                mVideoPagerAdapter.switchViews(videoFlag);
            }
        });
    }

    @Override
    public void refreshPageIndex(int pageCurIndex) {
        runOnUiThread(() -> {
            pageIndexLayout.removeAllViews();
            int pageNum = mVideoPagerAdapter.getCount(); // 页面数量
            HCLog.i(TAG, "totalPage: " + pageNum + ", currentPage:" + (pageCurIndex + 1));
            // 总页面小于2时，不显示下标View
            if (pageNum < 2) {
                HCLog.i(TAG, "pageNum is smaller than two");
                return;
            }
            // 实例化下标布局参数
            LinearLayout.LayoutParams pointViewLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置points的间距
            pointViewLp.rightMargin = (int) LayoutUtil.convertDpToPixel(this, 5);
            // Each indicator gets 5 dp margins on both sides, converted to pixels for this
            // screen's density.
            pointViewLp.leftMargin = (int) LayoutUtil.convertDpToPixel(this, 5);
            if (pageNum > 5) {
                TextView pointTextView = new TextView(this);
                // pageCurIndex is zero-based, so 1 is added for display.
                pointTextView.setText(pageCurIndex + 1 + "/" + pageNum);
                pointTextView.setTextColor(Color.WHITE);
                pointTextView.setTextSize(14);
                pointTextView.setLayoutParams(pointViewLp);
                // 页数较多时以“当前页/总页数”文本显示
                pageIndexLayout.addView(pointTextView);
                return;
            }
            // 根据总页面添加下标布局
            for (int i = 0; i < pageNum; i++) {
                ImageView pointView = new ImageView(this);
                pointView.setLayoutParams(pointViewLp);
                // 当前页使用选中样式的下标，其余页使用普通样式
                pointView.setImageDrawable(getResources()
                        .getDrawable(i == pageCurIndex
                                ? R.drawable.hwmconf_current_page_shape
                                : R.drawable.hwmconf_other_page_shape));
                // 添加到下标布局中
                pageIndexLayout.addView(pointView);
            }
        });
    }

    @Override
    public void setPageIndexVisibility(int visibility) {
        if (pageIndexLayout != null) {
            pageIndexLayout.setVisibility(visibility);
        }
    }

    @Override
    public int getViewPageCurrentItem() {
        if (viewPager != null) {
            return viewPager.getCurrentItem();
        }
        return 0;
    }

    @Override
    public void setViewPageCurrentItem(int index) {
        if (viewPager != null) {
            viewPager.setCurrentItem(index, false);
        }
    }

    @Override
    public int getViewPageItemCount() {
        if (mVideoPagerAdapter != null) {
            return mVideoPagerAdapter.getCount();
        }
        return 0;
    }

    @Override
    public void setCurrentScreenOrientation() {
        //特殊机型需求
        if (Build.MODEL.contains("AGS") && LayoutUtil.isTablet(this)) {
            HCLog.i(TAG, " honor pad setCurrentScreenOrientation ");
            setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            return;
        }
        int rotation = this.getWindowManager().getDefaultDisplay().getRotation();
        int currentOrientation = this.getResources().getConfiguration().orientation;
        int orientation = 0;
        HCLog.i(TAG, "current Screen orientation: " + currentOrientation + " rotation: " + rotation);
        switch (currentOrientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                // In portrait, ROTATION_0 and ROTATION_270 map to normal portrait; any other
                // rotation maps to reverse portrait.
                orientation = (rotation == Surface.ROTATION_0
                        || rotation == Surface.ROTATION_270)
                        ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        : ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                // In landscape, ROTATION_0 and ROTATION_90 map to normal landscape; any other
                // rotation maps to reverse landscape.
                orientation = (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90)
                        ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
            default:
                HCLog.d(TAG, "setCurrentScreenOrientation, currentOrientation is not ORIENTATION_PORTRAIT or " +
                        "ORIENTATION_LANDSCAPE");
                break;
        }
        setScreenOrientation(orientation);
    }

    @Override
    public void showOrHideToolbar() {
        runOnUiThread(() -> {
            if (mConfQos != null && mConfQos.getVisibility() == View.VISIBLE) {
                HCLog.i(TAG, "onCloseQosLayout");
                if (mInMeetingPresenter != null) {
                    mInMeetingPresenter.onCloseQosLayout();
                }
            } else if (mConfToolbar != null) {
                HCLog.i(TAG , "showOrHideToolbar");
                mConfToolbar.showOrHideToolbar();
            }
        });
    }

    @Override
    public FrameLayout getLocalVideoHideView() {
        return localVideoHideView != null ? localVideoHideView : null;
    }

    @Override
    public void removeLocalVideoHideView() {
        if (localVideoHideView != null) {
            localVideoHideView.removeAllViews();
        }
    }

    @Override
    public void setConfToolbarEnable(final boolean isEnable) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setCameraBtnEnable(isEnable);
                mConfToolbar.setInviteBtnEnable(isEnable);
                mConfToolbar.setExitBtnEnable(isEnable);
                mConfToolbar.setMicBtnEnable(isEnable);
                mConfToolbar.setMoreBtnEnable(isEnable);
                mConfToolbar.setParticipantBtnEnable(isEnable);
                mConfToolbar.setSpeakerBtnEnable(isEnable);
                mConfToolbar.setHandsBtnEnable(isEnable);
                mConfToolbar.setAudienceJoinBtnEnable(isEnable);
            }
        });
    }

    @Override
    public void setCameraBtnEnable(final boolean isEnable) {
        runOnUiThread(() -> {
            if (null != mConfToolbar) {
                mConfToolbar.setCameraBtnEnable(isEnable);
            }
        });
    }

    @Override
    public void setLeaveBtnEnable(final boolean isEnable) {
        runOnUiThread(() -> {
            if (null != mConfToolbar) {
                mConfToolbar.setLeaveBtnEnable(isEnable);
            }
        });
    }

    @Override
    public void updateConfInfo(MeetingInfo meetingInfo) {
        runOnUiThread(() -> {
            updateConfToorbar(meetingInfo);
            if (mConfToolbar != null) {
                mConfToolbar.updateConfInfo(meetingInfo);
            }
            boolean isSupportVBStatus = false;
            AICapability aiCapability = NativeSDK.getDeviceMgrApi().getAICapability();
            if (aiCapability != null) {
                isSupportVBStatus = aiCapability.getSupportBackgroundProcess();
            }
            if (isSupportVBStatus) {
                VirtualBackgroundUtils.initVirtualBackground();
            }
        });
    }

    /**
     * Swaps toolbars when the kind on screen, webinar or not, differs from meetingInfo's webinar
     * flag. The new view is chosen by getToolbarLayout from ConfUIConfig's conference type, then
     * reloaded, rebound to the presenter and synced with the current camera, mic and speaker
     * state.
     */
    private void updateConfToorbar(MeetingInfo meetingInfo) {
        Boolean isWebinarToolbar = mConfToolbar instanceof WebinarToolbar;
        if (isWebinarToolbar != meetingInfo.getIsWebinar() && mConfToolbar != null) {
            mConfToolbar.setVisibility(View.GONE);
            mConfToolbar = findViewById(getToolbarLayout());
            mConfToolbar.reloadMenu();
            mConfToolbar.setVisibility(View.VISIBLE);
            mConfToolbar.setListener(mInMeetingPresenter);
            // 重新刷新状态
            mConfToolbar.updateCameraBtn(NativeSDK.getDeviceMgrApi().getCameraState());
            // updateMicBtn expects true for muted, so the device mic state is negated.
            mConfToolbar.updateMicBtn(!NativeSDK.getDeviceMgrApi().getMicState());
            mConfToolbar.updateSpeakerBtn(NativeSDK.getDeviceMgrApi().getAudioRoute());
        }
    }

    @Override
    public void updateCallInfo(CallInfoModel callInfoModel) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.updateCallInfo(callInfoModel);
            }
        });
    }

    @Override
    public void refreshViewPager(final List<GalleryVideoPagerEntity> pageEntities,
                                 final GalleryVideoMode galleryVideoMode) {
        runOnUiThread(() -> {
            if (mVideoPagerAdapter != null) {
                mVideoPagerAdapter.refreshViewPager(pageEntities, galleryVideoMode);
            }
        });
    }

    @Override
    public void setRecordingView() {
        runOnUiThread(() -> {
            if (tipsLayout != null) {
                tipsLayout.bringToFront();
                tipsLayout.setRecordingView();
            }
        });
    }

    /**
     * Not posted to the UI thread; both callers, updateCameraBtn and updateBottomTipsLayout,
     * already call it from inside runOnUiThread.
     */
    private void setSwitchCameraVisibility(int visibility) {
        if (tipsLayout != null) {
            tipsLayout.bringToFront();
            tipsLayout.setSwitchCameraVisibility(visibility);
        }
    }

    @Override
    public void setTipsLayoutVisibility(int visibility) {
        runOnUiThread(() -> {
            if (tipsLayout != null) {
                tipsLayout.setVisibility(visibility);
            }
        });
    }

    @Override
    public void setInterpretingTipVisibility(int visibility) {
        runOnUiThread(() -> {
            if (tipsLayout != null) {
                tipsLayout.setInterpretingViewVisibility(visibility);
            }
        });
    }

    @Override
    public void setInterpretingTip(String text, @DrawableRes int res) {
        runOnUiThread(() -> {
            if (tipsLayout != null) {
                if (TextUtils.isEmpty(text)) {
                    tipsLayout.setInterpretingTipsText("");
                } else {
                    tipsLayout.setInterpretingTipsText(text);
                }
                tipsLayout.setInterpretingTipsImage(res);
            }
        });
    }

    @Override
    public void startMultiStreamScanRequest(final int position) {
        runOnUiThread(() -> {
            if (mVideoPagerAdapter != null) {
                mVideoPagerAdapter.startMultiStreamScanRequest(position);
            }
        });
    }

    @Override
    public void onPageSelected(final int pagerNo) {
        runOnUiThread(() -> {
            if (mVideoPagerAdapter != null) {
                mVideoPagerAdapter.onPageSelected(pagerNo);
            }
        });
    }

    @Override
    public Fragment getFragmentItem(int pos) {
        if (mVideoPagerAdapter != null) {
            return mVideoPagerAdapter.getItem(pos);
        }
        return null;
    }

    @Override
    public BaseFragment getCurrentFragment() {
        if (mVideoPagerAdapter != null) {
            return mVideoPagerAdapter.getCurrFragment();
        }
        return null;
    }

    @Override
    public void enableOrientationListener(boolean isOpen) {
        HCLog.i(TAG, " enableOrientationListener isEnable : " + isOpen);
        if (mOrientationEventListener != null && mOrientationEventListener.canDetectOrientation()) {
            if (isOpen) {
                mOrientationEventListener.enable();
            } else {
                mOrientationEventListener.disable();
            }
        }
    }

    @Override
    public void showEditDialog(String title,
                               String hint,
                               final ButtonParams.OnDialogButtonClick sureListener) {
        runOnUiThread(() -> {
            if (mEditDialogBuilder != null) {
                mEditDialogBuilder.dismiss();
                mEditDialogBuilder = null;
            }
            mEditDialogBuilder = new EditDialogBuilder(this);
            mEditDialogBuilder.setTitle(title)
                    .setHint(hint)
                    .setInputType(InputType.TYPE_CLASS_TEXT)
                    .addAction(Utils.getResContext()
                                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_cancle_btn_str),
                            (dialog, button, which) -> dialog.dismiss())
                    .addAction(Utils.getResContext()
                            .getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_confirm_btn_str), sureListener)
                    .show();
        });
    }

    @Override
    public void showPwdEditDialog(String title,
                                  String hint,
                                  final ButtonParams.OnDialogButtonClick sureListener) {
        runOnUiThread(() -> {
            if (mEditDialogBuilder != null) {
                mEditDialogBuilder.dismiss();
                mEditDialogBuilder = null;
            }
            mEditDialogBuilder = new EditDialogBuilder(this);
            mEditDialogBuilder.setTitle(title)
                    .setHint(hint)
                    .setInputTypePassword()
                    .setAntiScreenshot(true)
                    .addAction(Utils.getResContext()
                                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_cancle_btn_str),
                            (dialog, button, which) -> dialog.dismiss())
                    .addAction(Utils.getResContext()
                                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_confirm_btn_str),
                            sureListener)
                    .supportShowAndHideToggle(true)
                    .show();
        });
    }

    @Override
    public void showPwdEditDialog(final String title, final String hint,
                                  final ButtonParams.OnDialogButtonClick cancelListener,
                                  final ButtonParams.OnDialogButtonClick sureListener) {
        runOnUiThread(() -> {
            if (mEditDialogBuilder != null) {
                mEditDialogBuilder.dismiss();
                mEditDialogBuilder = null;
            }
            mEditDialogBuilder = new EditDialogBuilder(this);
            mEditDialogBuilder.setTitle(title)
                    .setHint(hint)
                    .setInputTypePassword()
                    .addAction(Utils.getResContext()
                            .getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_cancle_btn_str), cancelListener)
                    .addAction(Utils.getResContext()
                                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_confirm_btn_str),
                            sureListener)
                    .setAlterRelativeLayoutVisibility(View.GONE)
                    .show();
        });
    }

    @Override
    public void showPwdEditDialogWithAlter(String title, String hint, String alter,
                                           final ButtonParams.OnDialogButtonClick cancelListener,
                                           final ButtonParams.OnDialogButtonClick sureListener) {
        runOnUiThread(() -> {
            if (mEditDialogBuilder != null) {
                mEditDialogBuilder.dismiss();
                mEditDialogBuilder = null;
            }
            mEditDialogBuilder = new EditDialogBuilder(this);
            mEditDialogBuilder.setTitle(title)
                    .setHint(hint)
                    .setAlter(alter)
                    .setAlterRelativeLayoutVisibility(View.VISIBLE)
                    .setInputTypePassword()
                    .addAction(Utils.getResContext()
                            .getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_cancle_btn_str), cancelListener)
                    .addAction(Utils.getResContext()
                                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_confirm_btn_str),
                            sureListener)
                    .show();
        });
    }

    @Override
    public void showCheckBoxDialog(String title, String checkboxDes, boolean isChecked,
                                   final ButtonParams.OnDialogButtonClick sureListener) {
        ConfUI.getInstance().getiBaseDailogHandle().showCheckBoxDialog(title,
                null,
                checkboxDes,
                R.color.hwmconf_red,
                isChecked,
                null,
                sureListener,
                this);
    }

    @Override
    public void showCheckBoxDialog(String title, String checkboxDes, boolean isChecked, int cancleStrId,
                                   int confirmStrId, final ButtonParams.OnDialogButtonClick sureListener) {
        ConfUI.getInstance().getiBaseDailogHandle().showCheckBoxDialog(title,
                null,
                checkboxDes,
                R.color.hwmconf_red,
                isChecked,
                cancleStrId,
                confirmStrId,
                null,
                sureListener,
                this);
    }

    @Override
    public void showLeavePopupWindow(final List<PopWindowItem> items,
                                     final String head,
                                     final boolean isLargeTitle,
                                     final PopupWindowItemCallBack callBack) {
        new PopupWindowBuilder(getActivity())
                .setItemList(items)
                .setPopupWindowItemCallBack(callBack)
                .setmWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setmHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHasHeadLayout(true)
                .setHeadStr(head)
                .setHasRootLayout(true)
                .setOutsideDark(true)
                .setLargeTitle(isLargeTitle)
                .showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void showAlertDialog(String msg, final boolean isCancelable,
                                final ButtonParams.OnDialogButtonClick sureListener) {
        runOnUiThread(() -> confirmAlertDialog(msg, isCancelable, sureListener));
    }

    @Override
    public void showAlertDialog(String msg, int gravity, final ButtonParams.OnDialogButtonClick sureListener) {
        runOnUiThread(() -> confirmAlertDialog(msg, gravity, sureListener));
    }

    @Override
    public void showAlertDialog(final String msg,
                                final String buttonTitle,
                                final boolean isCancelable,
                                final int gravity,
                                final ButtonParams.OnDialogButtonClick sureListener) {
        runOnUiThread(() -> confirmAlertDialog(msg, buttonTitle, isCancelable, gravity, sureListener));
    }

    @Override
    public void showInMeetingTopDialog(String msg,
                                       String leftMsg,
                                       final ButtonParams.OnDialogButtonClick leftSure,
                                       String rightMsg,
                                       final ButtonParams.OnDialogButtonClick rightSure) {
        runOnUiThread(() -> {
            if (inMeetingTopDialog != null && inMeetingTopDialog.isShowing()) {
                inMeetingTopDialog.removeAllButtons();
            } else {
                inMeetingTopDialog = new InMeetingTopDialog(InMeetingActivity.this);
            }
            inMeetingTopDialog.setTitle(msg);
            inMeetingTopDialog.addAction(leftMsg, com.mapp.hccommonui.R.style.hwmconf_InMeetingTopDialogLeftBtn, -1,
                    leftSure);
            inMeetingTopDialog.addAction(rightMsg, com.mapp.hccommonui.R.style.hwmconf_InMeetingTopDialogRightBtn, -1,
                    rightSure);
            if (!inMeetingTopDialog.isShowing()) {
                inMeetingTopDialog.show();
            }
        });
    }

    @Override
    public void hideInMeetingTopDialog() {
        runOnUiThread(() -> {
            if (inMeetingTopDialog != null) {
                inMeetingTopDialog.hide();
            }
        });
    }

    @Override
    public void justFinish() {
        runOnUiThread(() -> {
            finish();
            // 标记当前是正常关闭的
            isNormalFinish = true;
            // 同步给presenter当前是否正常结束
            if (mInMeetingPresenter != null) {
                mInMeetingPresenter.setIsNormalFinish(true);
            }
        });
    }

    @Override
    public void finishOrGoHome() {
        if (isTaskRoot()) {
            if (LayoutUtil.isUsePcfreeform(Utils.getApp())) {
                HCLog.i(TAG, " pc mode move task to background ");
                moveTaskToBack();
            } else {
                Intent localIntent = new Intent(Intent.ACTION_MAIN);
                localIntent.addCategory(Intent.CATEGORY_HOME);
                // NEW_TASK is needed because the home intent is started from the application
                // context, not from an activity.
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Utils.getApp().startActivity(localIntent);
            }
        } else {
            justFinish();
        }
    }

    @Override
    public void goRouteParticipantActivity() {
        runOnUiThread(() -> {
            finishAndRouterOther = true;
            finish();
            if (ConfUIConfig.getInstance().getConfType() == ConfType.WEBINAR) {
                Router.openUrl("cloudlink://hwmeeting/conf?action=webinarconfparticipant");
            } else {
                Router.openUrl("cloudlink://hwmeeting/conf?action=confparticipant");
            }
            InMeetingActivity.this.overridePendingTransition(R.anim.hwmconf_enter_anim, R.anim.hwmconf_exit_anim);
        });

    }

    @Override
    public void goRouteConfMsgActivity() {
        runOnUiThread(() -> {
            finishAndRouterOther = true;
            Router.openUrl("cloudlink://hwmeeting/conf?action=confmsg");
            InMeetingActivity.this.overridePendingTransition(R.anim.hwmconf_enter_alpha, 0);
        });
    }

    @Override
    public void goRouteNetworkDetectionActivity() {
        runOnUiThread(() -> {
            String confId = NativeSDK.getConfMgrApi().isInConf() && NativeSDK.getConfStateApi().getMeetingInfo() != null
                    ? NativeSDK.getConfStateApi().getMeetingInfo().getConfId()
                    : "";
            int entrance = NativeSDK.getConfMgrApi().isInConf()
                    ? NetworkDetectionActivity.Entrance.InMeeting.ordinal()
                    : NetworkDetectionActivity.Entrance.InCalling.ordinal();
            Router.openUrl("cloudlink://hwmeeting/networkdetection?entrance=" + entrance
                    + "&confId=" + confId);
        });
    }

    @Override
    public void switchOnlyLargeVideo() {
        runOnUiThread(() -> {
            if (mVideoPagerAdapter != null) {
                mVideoPagerAdapter.switchOnlyLargeVideo();
            }
        });
    }

    @Override
    public void switchOnlyWaitingRoom() {
        if (mVideoPagerAdapter != null) {
            mVideoPagerAdapter.switchOnlyWaitingRoom();
        }
    }

    @Override
    public void switchOnlyAttendeeWaitingRoom() {
        if (mVideoPagerAdapter != null) {
            mVideoPagerAdapter.switchOnlyAttendeeWaitingRoom();
        }
    }

    @Override
    public void setBottomTipsText(String text) {
        runOnUiThread(() -> {
            if (mBottomTips != null) {
                mBottomTips.setBottomTipsText(text, 0);
            }
        });
    }

    @Override
    public boolean isToolbarShow() {
        if (mConfToolbar != null) {
            return mConfToolbar.isToolbarShow();
        } else {
            return false;
        }
    }

    @Override
    public boolean isMorePopupWindowShow() {
        if (popupWindow != null) {
            return popupWindow.isShow();
        } else {
            return false;
        }
    }

    @Override
    public boolean isDetailBarShow() {
        if (mConfToolbar != null) {
            return mConfToolbar.isDetailBarShow();
        } else {
            return false;
        }
    }

    @Override
    public void showMorePopupWindow(final View anchor,
                                    final List<PopWindowItem> datas,
                                    final PopupWindowItemCallBack popupWindowItemCallBack) {
        runOnUiThread(() -> {
            if (!isFinishing()) {
                popupWindow = new PopupWindowBuilder(this);
                popupWindow.setItemList(datas)
                        .setOutsideCancel(true)
                        .setPopupWindowItemCallBack(popupWindowItemCallBack)
                        .showAsDropDown(anchor, 0, 0, Gravity.END);
            }
        });

    }

    @Override
    public void setAudioConfPageVisibility(final int isShow) {
        runOnUiThread(() -> {
            if (mAudioConfPage != null) {
                mAudioConfPage.setVisibility(isShow);
            }
        });
    }

    @Override
    public void setAudioConfTitle(final String title) {
        runOnUiThread(() -> {
            if (mAudioConfPage != null) {
                mAudioConfPage.setAudioConfTitle(title);
            }
        });
    }

    @Override
    public void setAudioConfDescVisibility(final int isShow) {
        runOnUiThread(() -> {
            if (mAudioConfPage != null) {
                mAudioConfPage.setAudioConfDescVisibility(isShow);
            }
        });
    }

    @Override
    public void setAudioConfDesc(final String desc) {
        runOnUiThread(() -> {
            if (mAudioConfPage != null) {
                mAudioConfPage.setAudioConfDesc(desc);
            }
        });
    }

    @Override
    public void setAudioCallPageVisibility(final int isShow) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.setVisibility(isShow);
            }
        });
    }

    @Override
    public void setIncomingPageVisibility(int visibility) {
        runOnUiThread(() -> {
            if (mIncomingPage != null) {
                mIncomingPage.setVisibility(visibility);
            }
        });
    }

    @Override
    public void setIncomingPage(String title, String desc, boolean isVideo,
                                boolean isCall, boolean isRtc) {
        runOnUiThread(() -> {
            if (mIncomingPage != null) {
                mIncomingPage.setIncomingPage(title, desc, isVideo,
                        isCall, isRtc);
            }
        });
    }

    @Override
    public void setAudioCallTitle(final String title) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.setAudioCallTitle(title);
            }
        });
    }

    @Override
    public void setAudioCallDescVisibility(final int isShow) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.setAudioCallDescVisibility(isShow);
            }
        });
    }

    @Override
    public void setAudioCallDesc(final String desc) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.setAudioCallDesc(desc);
            }
            if (mConfToolbar != null) {
                mConfToolbar.updateCallTime(desc);
            }
        });
    }

    @Override
    public void setAudioCallDesc(final int descId) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.setAudioCallDesc(descId);
            }
        });
    }

    @Override
    public void setConfAudioCallToolBarVisibility(int visibility) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.setConfAudioCallToolBarVisibility(visibility);
            }
        });
    }

    @Override
    public void setConfHangUpBtnVisibility(int visibility) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.setLeaveBtnVisibility(visibility);
            }
        });
    }

    @Override
    public void seConfCtdHintVisibility(int visibility) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.seConfCtdHintVisibility(visibility);
            }
        });
    }

    @Override
    public void setConfCtdNumberHint(String number) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.setConfCtdNumberHint(number);
            }
        });
    }

    @Override
    public void startActivity(Intent intent) {
        HCActivityManager.getInstance().setMarkedWaitingForFinished(markedWaitingForFinished);
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        HCActivityManager.getInstance().setMarkedWaitingForFinished(markedWaitingForFinished);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        HCActivityManager.getInstance().setMarkedWaitingForFinished(markedWaitingForFinished);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HCLog.i(TAG, " onActivityResult: " + requestCode + " resultCode: " + resultCode);
        if (mInMeetingPresenter != null) {
            mInMeetingPresenter.onActivityResult(requestCode, resultCode, data);
        }
        if (handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        if (handleActivityResult(requestCode)) {
            return;
        }
    }

    /**
     * Handles contact picking and screen-capture consent. When the capture request is refused, a
     * failure is tracked. Afterwards, any capture request while this user has been invited to
     * share rejects the invitation. Example: consent denied with a non-null Intent while invited
     * gives one failure track and then doRejectInviteShare.
     */
    private boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null && mInMeetingPresenter != null) {
            // 116: 选择联系人返回；115: 屏幕共享授权返回
            if (requestCode == Constants.REQUEST_WELINK_CONTACT) {
                mInMeetingPresenter.returnContactsData(data);
                return true;
            } else if (requestCode == Constants.REQUEST_MEDIA_PROJECTION) {
                // Only RESULT_OK starts sharing; the Intent from the capture consent screen is
                // passed on to the presenter.
                if (Activity.RESULT_OK == resultCode) {
                    mInMeetingPresenter.startShareScreen(data);
                    return true;
                } else {
                    ConfShareUtHelper.addStartShareScreenFailedTrack(
                            DataConfConstant.ConfShareErrorCode.MEDIA_PROJECTION_PERMISSION_REJECTED.getErrorCode());
                }
            }
        }
        // Also reached when data is null, as it can be after a refused capture request.
        if (mInMeetingPresenter != null
                && requestCode == Constants.REQUEST_MEDIA_PROJECTION
                && NativeSDK.getConfStateApi().getSelfIsInviteShare()) {
            mInMeetingPresenter.doRejectInviteShare();
            return true;
        }
        return false;
    }

    /**
     * Handles returns from the floating-window permission screen. When the permission is now
     * granted, the video request records float-window data and exits, and the share request starts
     * sharing. When it is still missing and the request was share while invited, the invitation is
     * rejected.
     */
    private boolean handleActivityResult(int requestCode) {
        // 117: 悬浮窗授权后退出；118: 悬浮窗授权后共享
        if (mInMeetingPresenter != null && FloatWindowsManager.getInstance().checkPermission(Utils.getApp())) {
            if (requestCode == Constants.REQUEST_FLOAT_WINDOW_VIDEO) {
                mInMeetingPresenter.recordDataForShowFloatWindow();
                mInMeetingPresenter.onClickExit();
                return true;
            } else if (requestCode == Constants.REQUEST_FLOAT_WINDOW_SHARE) {
                mInMeetingPresenter.onClickShare();
                return true;
            }
        }
        if (mInMeetingPresenter != null
                && !FloatWindowsManager.getInstance().checkPermission(Utils.getApp())
                && requestCode == Constants.REQUEST_FLOAT_WINDOW_SHARE
                && NativeSDK.getConfStateApi().getSelfIsInviteShare()) {
            mInMeetingPresenter.doRejectInviteShare();
            return true;
        }
        return false;
    }

    @Override
    public void showToast(final String text, final int duration, final int gravity) {
        runOnUiThread(() -> ToastBuilder.getInstance()
                .setmContextReference(Utils.getApp())
                .setmText(text)
                .setSingleLine(false)
                .setTruncateAt(null)
                .setMaxTextWidth(0)
                .setmDuration(duration)
                .setmGravity(gravity)
                .showToast());
    }

    @Override
    public void showToast(final String text, final int duration, final int gravity, final int width,
                          final boolean flag, final TextUtils.TruncateAt truncateAt) {
        // Overload for width-limited toasts: the caller chooses single-line mode and the
        // truncation point.
        runOnUiThread(() -> ToastBuilder.getInstance()
                .setmContextReference(Utils.getApp())
                .setMaxTextWidth(width)
                .setSingleLine(flag)
                .setTruncateAt(truncateAt)
                .setmText(text)
                .setmDuration(duration)
                .setmGravity(gravity)
                .showToast());
    }

    @Override
    public void requestPermission(String permission, int requestCode, CLPPermissionGrentListener listener) {
        runOnUiThread(() -> PermissionUtil.requestPermission(this, permission, requestCode, listener));
    }

    @Override
    public int getCurrDisplayRotation() {
        return LayoutUtil.getCurrDispalyRotation(this);
    }

    @Override
    public void setShareBtnEnable(final boolean isEnable) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setShareBtnEnable(isEnable);
            }
            if (mAudioCallPage != null) {
                mAudioCallPage.setShareBtnEnable(isEnable);
            }
        });
    }

    @Override
    public void setChatBtnEnable(final boolean isEnable) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setChatBtnEnable(isEnable);
            }
        });
    }

    @Override
    public void setShareBtnVisibility(final int isShow) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setShareBtnVisibility(isShow);
            }
            if (mAudioCallPage != null) {
                mAudioCallPage.setShareBtnVisibility(isShow);
            }
        });
    }

    @Override
    public void setExitBtnVisibility(final int isShow) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.setExitBtnVisibility(isShow);
            }
            if (mConfToolbar != null) {
                mConfToolbar.setExitBtnVisibility(isShow);
            }
        });
    }

    @Override
    public void setExitBtnEnable(final boolean isEnable) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setExitBtnEnable(isEnable);
            }
        });
    }

    @Override
    public void setParticipantBtnVisibility(final int isShow, final boolean isVideoConf) {
        runOnUiThread(() -> {
            if (isVideoConf) {
                if (mConfToolbar != null) {
                    mConfToolbar.setParticipantBtnVisibility(isShow);
                }
            } else {
                if (mAudioCallPage != null) {
                    mAudioCallPage.setParticipantBtnVisibility(isShow);
                }
            }
        });
    }

    @Override
    public void setParticipantBtnImg(final int resId) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setParticipantBtnImg(resId);
            }
            if (mAudioCallPage != null) {
                mAudioCallPage.setParticipantBtnImg(resId);
            }
        });
    }

    @Override
    public void setParticipantBtnText(final String text) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setParticipantBtnText(text);
            }
            if (mAudioCallPage != null) {
                mAudioCallPage.setParticipantBtnText(text);
            }
        });
    }

    @Override
    public void setLeaveBtnText(final String text) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setLeaveBtnText(text);
            }
        });
    }

    @Override
    public void transCallToConfUI() {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.transInviteToParticipantMenu();
            }
        });
    }

    @Override
    public void setTransVideoBtnVisibility(int visibility) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.setTransVideoBtnVisibility(visibility);
            }
        });
    }

    @Override
    public void setInviteBtnVisibility(int visibility) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.setInviteBtnVisibility(visibility);
            }
        });

    }

    @Override
    public void initViewPager(final List<GalleryVideoPagerEntity> pageEntities,
                              final GalleryVideoMode galleryVideoMode) {
        runOnUiThread(() -> {
            if (mVideoPagerAdapter != null) {
                mVideoPagerAdapter.initViewPager(pageEntities, galleryVideoMode);
            }
        });
    }

    @Override
    public void updateQosView(final List<VideoStatsInfo> confVideoList,
                              final List<AudioStatsInfo> confaudioList) {
        runOnUiThread(() -> {
            if (mConfQos != null) {
                mConfQos.updateQosView(confVideoList, confaudioList);
            }
        });
    }

    @Override
    public void updateDataCodecInfo(final DataQosInfo dataQos) {
        runOnUiThread(() -> {
            if (null != mConfQos) {
                mConfQos.updateDataCodecInfo(dataQos);
            }
        });
    }

    @Override
    public void setBottomTipsParams(String tipsStr, int tipsLevel) {
        int maxWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (tipsLevel == Constants.ConfBottomTipLevel.MIC_MUTE_LEVEL) {
            maxWidth = LayoutUtil.getScreenShortEdge(Utils.getResContext()) - DensityUtil.dp2px(168);
        }
        setBottomTipsParams(tipsStr, tipsLevel, maxWidth);
    }

    @Override
    public void setBottomTipsParams(final String tipsStr, final int tipsLevel, final int maxWidth) {
        runOnUiThread(() -> {
            if (mBottomTips != null) {
                if (mBottomTips.checkBottomTipsParams(tipsStr, tipsLevel, maxWidth)) {
                    if (TextUtils.isEmpty(tipsStr)) {
                        if (mBottomTips != null) {
                            mBottomTips.hideAnimation(tipsLevel);
                        }
                    } else {
                        updateBottomTipsLayout(isToolbarShow());
                        if (mBottomTips != null) {
                            mBottomTips.showAnimation(tipsLevel);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void updateBottomTipsLayout(boolean isToolbarShow) {
        runOnUiThread(() -> {
            int orientation = getResources().getConfiguration().orientation;
            tipsLayout.updateTipsLayout(isToolbarShow);
            if (mBottomTips != null) {
                mBottomTips.updateBottomTipsLayout(isToolbarShow);
            }
            if (mBottomChatTips != null) {
                mBottomChatTips.updateBottomTipsLayout(isToolbarShow);
            }
            if (topMask != null) {
                topMask.setVisibility(isToolbarShow ? View.VISIBLE : View.GONE);
                setSwitchCameraVisibility(isToolbarShow ? View.VISIBLE : View.GONE);
            }
            if (mBulletScreenLayout != null) {
                mBulletScreenLayout.updateBulletScreenLayout(isToolbarShow, orientation);
            }
        });
    }

    @Override
    public void updateLockImageVisibility(int state) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.updateLockImage(state);
            }
            if (mConfToolbar != null) {
                mConfToolbar.updateLockImageVisibility(state);
            }
        });
    }

    @Override
    public void updateSpeakerBtn(AudioRouteType audioRouteType) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.updateSpeakerBtn(audioRouteType);
            }
            if (null != mConfToolbar) {
                mConfToolbar.updateSpeakerBtn(audioRouteType);
            }
        });
    }

    @Override
    public void endCtd() {
        runOnUiThread(super::finish);
    }

    @Override
    public void goRouteFeedbackActivity() {
        HCLog.i(TAG, "go to feedback.");
        runOnUiThread(() -> {
            Router.openUrl("cloudlink://hwmeeting/login?action=feedback&entrance=1");
            InMeetingActivity.this.overridePendingTransition(R.anim.hwmconf_enter_anim, R.anim.hwmconf_exit_anim);
        });
    }

    @Override
    public void goRouteLoginActivity() {
        HCLog.i(TAG, " goRouteLoginActivity ");
        runOnUiThread(() -> {
            finishAndRouterOther = true;
            finish();
            Router.openUrl("cloudlink://hwmeeting/login?action=loginpage");
            InMeetingActivity.this.overridePendingTransition(R.anim.hwmconf_enter_anim, R.anim.hwmconf_exit_anim);
        });
    }

    /**
     * false keeps light status-bar icons on the dark meeting background.
     */
    protected boolean isStatusBarFontDark() {
        return false;
    }

    @Override
    public void setShareLockStatus(final boolean isLock) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setShareLockStatus(isLock);
            }
            if (mAudioCallPage != null) {
                mAudioCallPage.setShareLockStatus(isLock);
            }
        });
    }

    @Override
    public void setMicBtnEnable(final boolean isEnable) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.setMicBtnEnable(isEnable);
            }
        });
    }

    @Override
    public void changeSpeaker() {
        if (mInMeetingPresenter != null) {
            mInMeetingPresenter.changeSpeaker();
        }
    }

    @Override
    public void updateMicImage(int level) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.updateMicImage(level);
            }
            if (mAudioCallPage != null) {
                mAudioCallPage.updateMicImage(level);
            }
        });
    }

    @Override
    public void hideCTDMenu() {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.hideCTDMenu();
            }
        });
    }

    @Override
    public void setChairPasswordShowOrHide(boolean show) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setChairPwdShow(show);
            }
        });
    }

    @Override
    public void setGuestPasswordShowOrHide(boolean show) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setGuestPwdShow(show);
            }
        });
    }

    @Override
    public void setBottomChatText(String name, String content, boolean isChairman, boolean isGuest) {
        runOnUiThread(() -> {
            if (mBottomChatTips != null) {
                mBottomChatTips.setBottomChatText(name, content, isChairman, isGuest);
            }
        });
    }

    @Override
    public void showMoreRedPoint(boolean isShow) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.showMoreRedPoint(isShow);
            }
        });
    }

    /**
     * Created on demand in showPopupLayout and set to null by its dismiss listener, so each new
     * showing after a dismiss builds a fresh layout.
     */
    PopupLayout popupLayout;

    /**
     * Holds the item list from the latest showPopupLayout call.
     */
    List<PopWindowItem> itemList;

    @Override
    public void showPopupLayout(final List<PopWindowItem> items, final PopupDialogItemCallBack callBack) {
        HCLog.i(TAG, "showPopupLayout");
        if (mConfToolbar != null) {
            mConfToolbar.showOrHideToolbar();
        }
        if (popupLayout == null) {
            popupLayout = new PopupLayout(this, R.style.Theme_AppCompat_Light_Dialog, items);
        }
        this.itemList = items;
        // The orientation is read before posting, so the branch uses its value at call time.
        final int orientation = getResources().getConfiguration().orientation;
        runOnUiThread(() -> {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                HCLog.i(TAG, "showPopupLayout ORIENTATION_PORTRAIT");
                popupLayout.setPopupDialogItemCallBack(callBack)
                        .setDismissListener(() -> {
                            if (mConfToolbar != null) {
                                mConfToolbar.showToolbar();
                            }
                            popupLayout = null;
                        })
                        .setShowMask(false)
                        .setmWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setItemList(items)
                        .setHasHeadLayout(true)
                        .setHasBottomLayout(true)
                        .show(Gravity.BOTTOM);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                HCLog.i(TAG, "showPopupLayout ORIENTATION_LANDSCAPE");
                popupLayout.setPopupDialogItemCallBack(callBack)
                        .setDismissListener(() -> {
                            if (mConfToolbar != null) {
                                mConfToolbar.showToolbar();
                            }
                            popupLayout = null;
                        })
                        .setItemList(items)
                        .setmWidth(DensityUtil.dp2px(248))
                        .setmHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setHasHeadLayout(false)
                        .setHasBottomLayout(false)
                        .show(Gravity.RIGHT);
            } else {
                HCLog.i(TAG, "rotation: " + orientation);
            }
        });
    }

    @Override
    public void setMessageNum(int messageNum) {
        if (popupLayout != null) {
            popupLayout.setMessageNum(messageNum);
        }
        if (mConfToolbar != null) {
            mConfToolbar.setAudienceMessageNum(messageNum);
        }
    }

    @Override
    public void setPopupDialogHidden() {
        if (popupLayout != null) {
            popupLayout.dismiss();
        }
    }

    @Override
    public void goRouteVirtualBackgroundActivity() {
        runOnUiThread(() -> {
            finishAndRouterOther = true;
            finish();
            Router.openUrl("cloudlink://hwmeeting/conf?action=virtualbg");
            InMeetingActivity.this.overridePendingTransition(R.anim.hwmconf_enter_anim, R.anim.hwmconf_exit_anim);
        });
    }

    @Override
    public void goRouteConfSettingActivity() {
        HCLog.i(TAG, " goRouteConfSettingActivity ");
        runOnUiThread(() -> {
            finishAndRouterOther = true;
            finish();
            Router.openUrl("cloudlink://hwmeeting/conf?action=confsetting");
            InMeetingActivity.this.overridePendingTransition(R.anim.hwmconf_enter_anim, R.anim.hwmconf_exit_anim);
        });
    }

    @Override
    public void finish(){
        HCLog.i(TAG, " start finish ");
        if (finishAndRouterOther || !isTaskRoot()) {
            super.finish();
        } else {
            finishAndRemoveTask();
            HCLog.i(TAG, "finishAndRemoveTask since isTaskRoot == true");
        }
        finishAndRouterOther = false;
        // 同步给presenter当前是否正常结束
        if (mInMeetingPresenter != null) {
            mInMeetingPresenter.setIsNormalFinish(isNormalFinish);
        }
    }

    @Override
    public void reloadAudioCallPageMenu() {
        if (mAudioCallPage != null) {
            mAudioCallPage.reloadMenu();
        }
    }

    @Override
    public void reloadToolbarMenu() {
        if (mConfToolbar != null) {
            if (mInMeetingPresenter != null) {
                mInMeetingPresenter.setIsDoingTransToConf(false);
            }
            runOnUiThread(() -> mConfToolbar.reloadMenu());
        }
    }

    @Override
    public void showCreateEnterpriseDialog() {
        // 创建企业提示框
        new BaseDialogBuilder(this)
                .setMessage(Utils.getResContext().getString(R.string.hwmconf_create_enterprise_tip))
                .setMessageColor(R.color.hwmconf_color_gray_333333)
                .setCanceledOnTouchOutside(true)
                .setCancelable(true)
                .addAction(Utils.getResContext().getString(R.string.hwmconf_mine_cancel),
                        R.style.hwmconf_ClBtnTransBgGrayTxt,
                        (dialog, button, which) -> dialog.dismiss())
                .addAction(Utils.getResContext().getString(R.string.hwmconf_create), (dialog, button, which) -> {
                    mInMeetingPresenter.showFloatAndSwitchToContactPage();
                    dialog.dismiss();
                }).show();
    }

    @Override
    public void updateAudienceJoinBtn(boolean isAllowAudienceJoin) {
        if (mConfToolbar != null) {
            mConfToolbar.updateAudienceJoinBtn(isAllowAudienceJoin);
        }
    }

    @Override
    public void showTitleDialog(String title, String msg, String leftMsg,
                                final ButtonParams.OnDialogButtonClick leftSure,
                                String rightMsg,
                                final ButtonParams.OnDialogButtonClick rightSure) {
        showBaseTitleDialog(title, msg, leftMsg, leftSure, rightMsg, rightSure);
    }

    @Override
    public void goRouteLanguageChannelActivity() {
        runOnUiThread(() -> {
            Router.openUrl("cloudlink://hwmeeting/conf?action=languagechannel");
            InMeetingActivity.this.overridePendingTransition(R.anim.hwmconf_enter_anim, R.anim.hwmconf_exit_anim);
        });
    }

    @Override
    public void showBubbleTips(String tip) {
        runOnUiThread(() -> {
            if (mConfToolbar != null && !TextUtils.isEmpty(tip)) {
                mConfToolbar.showToolbar(10000);
                mConfToolbar.showBubbleTips(tip);
            }
        });
    }

    @Override
    public void hideBubbleTips() {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.hideBubbleTips();
            }
        });
    }

    @Override
    public void setSwitchRoleOverlayViewVisibility(final int visibility) {
        runOnUiThread(() -> {
            if (mOverlayFrame != null) {
                mOverlayFrame.setVisibility(visibility);
                mOverlayFrame.setIsSwitchStart(visibility == View.VISIBLE);
            }
        });
    }

    @Override
    public void updateChatMenuStatus(boolean isMuteChat) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.updateChatMenuStatus(isMuteChat);
            }
        });
    }

    @Override
    public void setIsDoingTransToConf(boolean isDoingTransToConf) {
        if (mInMeetingPresenter != null) {
            mInMeetingPresenter.setIsDoingTransToConf(isDoingTransToConf);
        }
    }

    @Override
    public void setAttendeeMenuBadgeText(String text) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                if (!TextUtils.isEmpty(text)) {
                    mConfToolbar.setAttendeeMenuBadgeVisibility(View.VISIBLE);
                    mConfToolbar.setAttendeeMenuBadgeText(text);
                } else {
                    mConfToolbar.setAttendeeMenuBadgeVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void updateAudienceWatchTips(boolean isAllowAudienceJoin, boolean isPause) {
        runOnUiThread(() -> {
            if (tipsLayout != null) {
                tipsLayout.updateAudienceWatchTips(isAllowAudienceJoin, isPause);
            }
        });
    }

    @Override
    public void updateWaitingAudienceSize(final int size) {
        runOnUiThread(() -> {
            //观众在提示区显示人数，否则在工具栏显示等待中的观众人数
            if (tipsLayout != null && ConfUIConfig.getInstance().isAudience()) {
                tipsLayout.updateAudienceSize(size);
            } else if (mConfToolbar != null) {
                mConfToolbar.updateWaitingAudienceSize(size);
            }
        });
    }

    /**
     * Returns the webinar toolbar id when ConfUIConfig's conference type is WEBINAR, and the
     * normal toolbar id for every other type.
     */
    @IdRes
    private int getToolbarLayout() {
        int toolbarLayout = R.id.conf_toolbar;
        if (ConfUIConfig.getInstance().getConfType() == ConfType.WEBINAR) {
            toolbarLayout = R.id.webinar_toolbar;
        }
        return toolbarLayout;
    }


    @Override
    public void updateWaitingRoomInfo(WaitingRoomInfo waitingRoomInfo) {
        runOnUiThread(() -> {
            if (mConfToolbar != null && waitingRoomInfo != null) {
                mConfToolbar.updateWaitingRoomInfo(waitingRoomInfo);
            }
        });
    }

    @Override
    public void switchAttendeeWaitingRoomToolbar(boolean isNeedSwitch) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.switchAttendeeWaitingRoomToolbar(isNeedSwitch);
            }
        });
    }

    @Override
    public void maskAnimation(boolean isShow) {
        runOnUiThread(() -> {
            if (dragCloseMask != null) {
                if (isShow) {
                    dragCloseMask.showAnimation();
                } else {
                    dragCloseMask.dismissAnimation();
                }
            }
        });
    }

    @Override
    public void setBottomChatShow(boolean showBottomChat) {
        runOnUiThread(() -> {
            if (mBottomChatTips != null) {
                mBottomChatTips.setBottomChatTipsShow(showBottomChat);
            }
        });
    }

    @Override
    public void setBulletScreenLayoutVisibility(final int isShow) {
        runOnUiThread(() -> {
            if (mBulletScreenContainer != null) {
                mBulletScreenContainer.setVisibility(isShow);
            }
        });
    }

    /**
     * Sets the drag-close mask height from a dimension resource: hwmconf_dp_160 in landscape,
     * hwmconf_dp_300 for any other orientation.
     */
    private void resetMaskLayout(int newOrientation) {
        int height = Utils.getApp().getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_300);
        if (newOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            height = Utils.getApp().getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_160);
        }
        if (dragCloseMask != null) {
            ViewGroup.LayoutParams params = dragCloseMask.getLayoutParams();
            params.height = height;
            dragCloseMask.setLayoutParams(params);
        }
    }

    /**
     * Declared to throw Exception so it can be passed as the error callback of the subscribe call
     * in initView; it only logs.
     */
    private void logError(Throwable throwable) throws Exception {
        HCLog.e(TAG, throwable.toString());
    }
}
