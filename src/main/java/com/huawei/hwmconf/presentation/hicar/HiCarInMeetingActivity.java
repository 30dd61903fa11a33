/*
 * An activity that shows an ongoing meeting or call: a toolbar, a paged video gallery with a
 * page-index strip, a conference-id label and a container for hidden local video. It implements
 * InMeetingView, so an InMeetingPresenter drives it and it forwards lifecycle callbacks, page
 * changes, activity results and toolbar taps back to that presenter. The base activity's hooks
 * must run in a set order: initView finds the views and connects the VideoPageAdapter to the
 * ZoomViewPager, and setPresenter then needs the toolbar to attach the presenter as its listener.
 * Most view methods post their work with runOnUiThread and do nothing when their target view is
 * missing. Many interface methods are empty and have no effect on this screen.
 */
package com.huawei.hwmconf.presentation.hicar;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.clpermission.CLPPermissionGrentListener;
import com.huawei.hwmbiz.eventbus.LanguageChangeEvent;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.dialog.hicar.HiCarDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupDialogItemCallBack;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowBuilder;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowItemCallBack;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.adapter.VideoPageAdapter;
import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.presentation.interactor.InMeetingHelperImpl;
import com.huawei.hwmconf.presentation.model.CallInfoModel;
import com.huawei.hwmconf.presentation.model.GalleryVideoMode;
import com.huawei.hwmconf.presentation.model.GalleryVideoPagerEntity;
import com.huawei.hwmconf.presentation.presenter.InMeetingPresenter;
import com.huawei.hwmconf.presentation.util.PermissionUtil;
import com.huawei.hwmconf.presentation.util.SensorTracker;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.presentation.view.activity.InMeetingBaseActivity;
import com.huawei.hwmconf.presentation.view.component.ZoomViewPager;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.presentation.view.fragment.BaseFragment;
import com.huawei.hwmconf.sdk.model.dataconf.entity.DataQosInfo;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.model.result.AudioStatsInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.VideoStatsInfo;
import com.huawei.hwmsdk.model.result.WaitingRoomInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HiCarInMeetingActivity extends InMeetingBaseActivity implements InMeetingView {
    private static final String TAG = HiCarInMeetingActivity.class.getSimpleName();

    /**
     * Created in setPresenter. Most callbacks check it for null because they can run before that
     * point or after a failed setup.
     */
    private InMeetingPresenter mInMeetingPresenter;
    private HiCarConfToolbar mConfToolbar;
    private LinearLayout pageIndexLayout;
    private ZoomViewPager viewPager;
    private VideoPageAdapter mVideoPagerAdapter;
    private FrameLayout localVideoHideView;
    /**
     * Dismissed and reset to null by clearVideoPage and closePopWindow. While it is null,
     * isMorePopupWindowShow returns false.
     */
    private PopupWindowBuilder popupWindow = null;
    private TextView confIdView;
    private OrientationEventListener mOrientationEventListener;
    /**
     * Cleared on every onStart and set to true by justFinish. The finish override passes the
     * current value to the presenter.
     */
    private boolean isNormalFinish = false;
    /**
     * Stays true in the code shown here. It is handed to HCActivityManager before each
     * startActivity or startActivityForResult call below.
     */
    private boolean markedWaitingForFinished = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        HCLog.i(TAG, " start onCreate " + this + " task no: " + getTaskId());
        super.onCreate(savedInstanceState);
        // setShowWhenLocked exists only from API 27 (O_MR1), so older devices skip it and the
        // screen does not show over the lock screen there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            this.setShowWhenLocked(true);
        }
        //进程被杀处理
        if (savedInstanceState != null && !NativeSDK.getConfMgrApi().isInConf()
                && !NativeSDK.getCallApi().isInCall()) {
            // A non-null saved state means the system is recreating the activity after the process
            // was killed. With neither a conference nor a call active there is nothing to show.
            // finish() does not return early, so the steps below still run.
            finish();
        }

        //关闭旧界面
        if (HCActivityManager.contain(InMeetingActivity.class.getSimpleName())) {
            HCLog.i(TAG, "HiCarInMeetingActivity is creating, finish InMeetingActivity");
            // The cast assumes that the stacked entry under that name is an InMeetingActivity.
            // clear() runs before it is finished, so only this screen stays in the meeting.
            InMeetingActivity activity = (InMeetingActivity) HCActivityManager.getActivityFromStack(
                    InMeetingActivity.class.getSimpleName());
            activity.clear();
            HCActivityManager.getInstance().finishActivity(InMeetingActivity.class.getSimpleName());
        }

        // Registers for subscribeLanguageChangeEvent. It is paired with the unregister call in
        // destroy, so the bus does not keep a reference to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        HCLog.i(TAG, " enter initView ");
        // 软键盘默认隐藏
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The id comes from getToolbarLayout. The cast requires that view to be a HiCarConfToolbar
        // in the bound layout.
        mConfToolbar = (HiCarConfToolbar) findViewById(getToolbarLayout());
        mConfToolbar.setVisibility(View.VISIBLE);
        pageIndexLayout = (LinearLayout) findViewById(R.id.page_index);
        viewPager = (ZoomViewPager) findViewById(R.id.view_pager);
        localVideoHideView = (FrameLayout) findViewById(R.id.video_small_hide);
        confIdView = (TextView) findViewById(R.id.conf_id_text);
        mVideoPagerAdapter = new VideoPageAdapter(getSupportFragmentManager());
        // The adapter gets a reference to the pager before the pager gets the adapter, so the
        // adapter can use the pager once the pager starts asking it for pages.
        mVideoPagerAdapter.setViewPager(viewPager);
        viewPager.setAdapter(mVideoPagerAdapter);
        // Pager callbacks go to the presenter through onPageChangeListener. That field is built
        // when the object is constructed, so it already exists here.
        addOnPageChangeListener();
    }

    /**
     * Empty implementation: calls from the presenter have no visible effect on this screen. The
     * same holds for the other empty overrides below.
     */
    @Override
    public void setSwitchRoleOverlayViewVisibility(int visibility) {
    }

    @Override
    public void updateChatMenuStatus(boolean isMute) {
    }

    @Override
    public void setIsDoingTransToConf(boolean isDoingTransToConf) {
    }

    @Override
    public void setAttendeeMenuBadgeText(String meunBadgeText) {
    }

    @Override
    public void updateWaitingRoomInfo(WaitingRoomInfo waitRoomInfo) {

    }

    @Override
    public void switchAttendeeWaitingRoomToolbar(boolean isNeedSwitch) {

    }

    @Override
    public void updateAudienceWatchTips(boolean isAudienceTipVisibility, boolean isAudienceTipPause) {

    }

    @Override
    public void updateWaitingAudienceSize(int count) {

    }

    @Override
    public void clearVideoPage() {
        // Drops the adapter's pages and also dismisses any open popup, so a cleared gallery never
        // leaves a menu anchored to stale views.
        mVideoPagerAdapter.clear();
        if (popupWindow != null) {
            popupWindow.dismissPop();
            popupWindow = null;
        }
    }

    @Override
    public int getCurrentGalleryVideoPagerNo() {
        // Returns 0 before initView has created the adapter.
        if (null != mVideoPagerAdapter) {
            return mVideoPagerAdapter.getCurrentGalleryVideoPagerNo();
        }
        return 0;
    }

    @Override
    public void configProximityMonitoring() {
        // Registers this activity with the SensorTracker singleton. unRegisterProximityMonitoring
        // undoes it.
        SensorTracker.getInstance().registerSensor(this);
    }

    @Override
    public void showEncryptCallInfo(String info) {
    }

    @Override
    public void moveTaskToBack() {
        // Passing true moves the whole task to the back even when this activity is not the task's
        // root.
        moveTaskToBack(true);
    }

    @Override
    public void initParamsFromIntent(Bundle savedInstanceState) {
        // The saved state is not read. Call preparation is delegated to the shared difference
        // handler with this activity as the view.
        ConfUI.getInstance().getInMeetingDifferenceHandle().prepareForCall(this);
    }

    @Override
    public void unRegisterProximityMonitoring() {
        SensorTracker.getInstance().unRegisterSensor(this);
    }

    private void addOnPageChangeListener() {
        viewPager.addOnPageChangeListener(onPageChangeListener);
    }

    @Override
    public void setPresenter() {
        // mConfToolbar must already be set by initView, because the presenter becomes the
        // toolbar's listener right away.
        mInMeetingPresenter = new InMeetingPresenter(this, new InMeetingHelperImpl(this));
        mConfToolbar.setListener(mInMeetingPresenter);
        // Android creates the listener disabled. It only starts reporting when
        // enableOrientationListener(true) is called. Angles arrive in degrees, and -1 means the
        // orientation is unknown.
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
        return R.layout.hwmconf_hicar_activity_in_meeting_layout;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        HCLog.i(TAG, "onRestart: " + this + " task no: " + this.getTaskId());
        if (null != mInMeetingPresenter) {
            // Forwarded only after setPresenter has run.
            mInMeetingPresenter.onRestart();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        HCLog.i(TAG, " start onStart " + this + " task no: " + getTaskId());
        // Reset so that a justFinish from an earlier visit does not mark a later finish as normal.
        isNormalFinish = false;
        if (null != mInMeetingPresenter) {
            mInMeetingPresenter.onStart();
        }

        // If the device is sharing proactively when this screen comes to the front, sharing is
        // stopped.
        if (NativeSDK.getConfShareApi().getProactiveSharingInfo().getIsSharing()) {
            NativeSDK.getConfShareApi().stopShare();
        }
    }

    @Override
    public void initData() {
        if (null != mInMeetingPresenter) {
            // The presenter reads the launch intent. Nothing happens if setPresenter has not run
            // yet.
            mInMeetingPresenter.initDataWithIntent(getIntent());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        HCLog.i(TAG, " start onResume " + this + " task no: " + getTaskId());

        HwmContext.getInstance().runOnMainThread(() -> {
            // Posted to the main thread. Activities marked through the flag set in the
            // startActivity overrides are finished, with this activity handed to the manager.
            HCActivityManager.getInstance().finishAllMarkedActivity(HiCarInMeetingActivity.this);
        });
        if (null != mInMeetingPresenter) {
            //恢复已经创建的会议
            mInMeetingPresenter.floatWindowReturnConf();
            // Outside magic-window mode the camera angle is pinned to ROTATION_270, the same value
            // getCurrDisplayRotation reports.
            if (!LayoutUtil.isUseMagicWindow(Utils.getApp())) {
                mInMeetingPresenter.setCameraAngle(Surface.ROTATION_270);
            }
            // Runs after the float-window return and the camera angle, so the presenter resumes
            // with the conference restored.
            mInMeetingPresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        HCLog.i(TAG, " start onPause " + this + " task no: " + getTaskId());
        if (null != mInMeetingPresenter) {
            mInMeetingPresenter.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        HCLog.i(TAG, " start onStop " + this + " task no: " + getTaskId());
        if (null != mInMeetingPresenter) {
            mInMeetingPresenter.onStop();
        }
    }

    @Override
    public void onBackPressed() {
        if (mInMeetingPresenter != null) {
            mInMeetingPresenter.onBackPressed();
        }
    }

    @Override
    public void destroy() {
        HCLog.i(TAG, " start onDestroy " + this + " task no: " + getTaskId());
        // Released first, so the screen-on hold ends even if a later step throws.
        LayoutUtil.releaseScreenOn(this);
        if (null != mInMeetingPresenter) {
            mInMeetingPresenter.onDestroy();
        }
        if (mVideoPagerAdapter != null) {
            // Adapter data and local video views are cleared after the presenter's onDestroy.
            mVideoPagerAdapter.clearData();
        }
        if (localVideoHideView != null) {
            localVideoHideView.removeAllViews();
        }
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HCLog.i(TAG, " onConfigurationChanged orientation: " + newConfig.orientation);
        if (null != mInMeetingPresenter) {
            mInMeetingPresenter.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void setDetailPageVisibility(int visibility) {

    }

    @Override
    public void setQosVisibility(int visibility) {
    }

    @Override
    public void setQosImgVisibility(int visibility) {
    }

    @Override
    public void setToolbarVisibility(final int visibility) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                // VISIBLE shows the toolbar and raises it above the video. Any other value,
                // INVISIBLE or GONE, hides it.
                if (visibility == View.VISIBLE) {
                    mConfToolbar.showToolbar();
                    mConfToolbar.bringToFront();
                } else {
                    mConfToolbar.hideToolbar();
                }
            }
        });
    }

    @Override
    public void setBottomTipsParams(String tipsText, int tipsLevel, int maxWidth) {

    }

    @Override
    public void setBottomTipsParams(String tipsText, int tipsLevel) {
    }

    @Override
    public void setSpeakerBtnEnable(final boolean enable) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setSpeakerBtnEnable(enable);
            }
        });
    }

    @Override
    public void setSpeakerBtnVisibility(final int moreMenuVisibility, final int speakerVisibility) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                // Only moreMenuVisibility reaches the toolbar, and speakerVisibility is not read.
                mConfToolbar.setSpeakerMenuVisibility(moreMenuVisibility);
            }
        });
    }

    @Override
    public void updateShareBtn(boolean isSharing) {

    }

    @Override
    public void setCameraBtnVisibility(final int visibility) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setCameraBtnVisibility(visibility);
            }
        });
    }

    @Override
    public void updateCameraBtn(final boolean isOpenCamera) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.updateCameraBtn(isOpenCamera);
            }
        });
    }

    @Override
    public void updateMicBtn(final boolean muteStatus) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.updateMicBtn(muteStatus);
            }
        });
    }

    @Override
    public void updateHandsBtn(boolean isHandsUp) {

    }

    @Override
    public void setHandsBtnEnable(boolean isEnable) {

    }

    @Override
    public void switchViewPage(final int speakerMode) {
        runOnUiThread(() -> {
            if (mVideoPagerAdapter != null) {
                // Posted because the presenter may call this from a non-UI thread.
                mVideoPagerAdapter.switchViews(speakerMode);
            }
        });
    }

    @Override
    public void setPageIndexVisibility(int visibility) {
        // Unlike its neighbours, this is applied directly and not posted.
        if (pageIndexLayout != null) {
            pageIndexLayout.setVisibility(visibility);
        }
    }

    @Override
    public void refreshPageIndex(int currentPage) {
        // currentPage is zero-based. Fewer than two pages leaves the strip empty. Two to five
        // pages add one dot per page, with the current one highlighted. More than five pages add a
        // single "n/total" label. For example, 3 pages with currentPage 1 give three dots, the
        // second highlighted, and 8 pages with currentPage 2 give "3/8".
        runOnUiThread(() -> {
            // The old indicators are removed first, so each refresh builds the strip from scratch.
            pageIndexLayout.removeAllViews();
            int totalPage = mVideoPagerAdapter.getCount();
            HCLog.i(TAG, "totalPage: " + totalPage + ", currentPage:" + (currentPage + 1));
            if (totalPage < 2) {
                HCLog.i(TAG, "pageNum is smaller than two");
                return;
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every indicator shares one params object with 8 dp on each side, giving 16 dp
            // between neighbours.
            layoutParams.rightMargin = (int) LayoutUtil.convertDpToPixel(this, 8);
            layoutParams.leftMargin = (int) LayoutUtil.convertDpToPixel(this, 8);

            if (totalPage > 5) {
                TextView textView = new TextView(this);
                textView.setText((currentPage + 1) + "/" + totalPage);
                // Opaque white text.
                textView.setTextColor(0xFFFFFFFF);
                textView.setLayoutParams(layoutParams);
                pageIndexLayout.addView(textView);
            } else {
                for (int i = 0; i < totalPage; i++) {
                    ImageView imageView = new ImageView(this);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setImageDrawable(
                            currentPage == i ? getResources().getDrawable(R.drawable.hwmconf_hicar_current_page_shape)
                                    : getResources().getDrawable(R.drawable.hwmconf_hicar_other_page_shape));
                    pageIndexLayout.addView(imageView);
                }
            }
        });
    }

    @Override
    public int getViewPageCurrentItem() {
        if (viewPager != null) {
            // Returns 0 when the pager has not been found yet.
            return viewPager.getCurrentItem();
        }
        return 0;
    }

    @Override
    public void setViewPageCurrentItem(int item) {
        if (viewPager != null) {
            // false jumps straight to the page without a scroll animation.
            viewPager.setCurrentItem(item, false);
        }
    }

    @Override
    public int getViewPageItemCount() {
        if (null != mVideoPagerAdapter) {
            return mVideoPagerAdapter.getCount();
        }
        return 0;
    }

    @Override
    public void setCurrentScreenOrientation() {
        // On tablets whose model string contains "AGS", the orientation is locked as it currently
        // is, and the mapping below is skipped.
        if (Build.MODEL.contains("AGS") && LayoutUtil.isTablet(this)) {
            HCLog.i(TAG, " honor pad setCurrentScreenOrientation ");
            setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            return;
        }
        int currDisplayRotation = getWindowManager().getDefaultDisplay().getRotation();
        int currOrientation = getResources().getConfiguration().orientation;
        // The default is LANDSCAPE, which is what an undefined configuration orientation ends up
        // with.
        int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        HCLog.i(TAG, "current Screen orientation: " + currOrientation + " rotation: " + currDisplayRotation);
        switch (currOrientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                // In portrait, rotations 0 and 270 map to PORTRAIT, and 90 and 180 map to
                // REVERSE_PORTRAIT.
                if (currDisplayRotation == Surface.ROTATION_0 || currDisplayRotation == Surface.ROTATION_270) {
                    screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                } else {
                    screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                }
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                // In landscape, rotations 0 and 90 map to LANDSCAPE, and 180 and 270 map to
                // REVERSE_LANDSCAPE. For example, a landscape configuration at ROTATION_270 locks
                // to REVERSE_LANDSCAPE.
                if (currDisplayRotation == Surface.ROTATION_0 || currDisplayRotation == Surface.ROTATION_90) {
                    screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                } else {
                    screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                }
                break;
            default:
                HCLog.d(TAG, "setCurrentScreenOrientation, currentOrientation is not ORIENTATION_PORTRAIT or "
                    + "ORIENTATION_LANDSCAPE");
                break;
        }

        // Fixes the activity to the computed orientation so it stops following the device.
        setScreenOrientation(screenOrientation);
    }

    @Override
    public FrameLayout getLocalVideoHideView() {
        // Returns null when the layout has no video_small_hide view or initView has not run.
        if (null != localVideoHideView) {
            return localVideoHideView;
        }
        return null;
    }

    @Override
    public void showOrHideToolbar() {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.showOrHideToolbar();
            }
        });
    }

    @Override
    public void setConfToolbarEnable(final boolean enable) {
        // Enables or disables camera, mic and speaker together. The leave button is controlled
        // separately through setLeaveBtnEnable.
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setCameraBtnEnable(enable);
                mConfToolbar.setMicBtnEnable(enable);
                mConfToolbar.setSpeakerBtnEnable(enable);
            }
        });
    }

    @Override
    public void removeLocalVideoHideView() {
        if (localVideoHideView != null) {
            localVideoHideView.removeAllViews();
        }
    }

    @Override
    public void setCameraBtnEnable(boolean enable) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setCameraBtnEnable(enable);
            }
        });
    }

    @Override
    public void setLeaveBtnEnable(boolean enable) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setLeaveBtnEnable(enable);
            }
        });
    }

    @Override
    public void updateConfInfo(final MeetingInfo meetingInfo) {
        runOnUiThread(() -> {
            // A null meeting info is ignored and the label keeps its old text.
            if (confIdView != null && meetingInfo != null) {
                // The conference id is formatted by StringUtil.formatConfId and placed into the
                // localised toolbar template.
                confIdView.setText(String.format(Utils.getResContext().getString(
                        com.huawei.cloudlink.permission.R.string.hwmconf_tool_bar_conf_id),
                        StringUtil.formatConfId(meetingInfo.getConfId())));
            }
        });
    }

    @Override
    public void updateCallInfo(CallInfoModel callInfoModel) {
    }

    @Override
    public void refreshViewPager(List<GalleryVideoPagerEntity> entity, GalleryVideoMode videoMode) {
        runOnUiThread(() -> {
            if (mVideoPagerAdapter != null) {
                // Posted because the gallery list can arrive from a non-UI thread.
                mVideoPagerAdapter.refreshViewPager(entity, videoMode);
            }
        });
    }

    @Override
    public void setRecordingView() {
    }

    @Override
    public void setTipsLayoutVisibility(int visibility) {
    }

    @Override
    public void setInterpretingTipVisibility(int visibility) {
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
    public void onPageSelected(final int position) {
        // This is the view-side call that tells the adapter. The pager listener at the end of the
        // class is what reports user swipes to the presenter.
        runOnUiThread(() -> {
            if (mVideoPagerAdapter != null) {
                mVideoPagerAdapter.onPageSelected(position);
            }
        });
    }

    @Override
    public void setInterpretingTip(String originLanguage, int tipId) {
    }

    @Override
    public BaseFragment getCurrentFragment() {
        if (null != mVideoPagerAdapter) {
            return mVideoPagerAdapter.getCurrFragment();
        }
        return null;
    }

    @Override
    public Fragment getFragmentItem(int position) {
        if (null != mVideoPagerAdapter) {
            return mVideoPagerAdapter.getItem(position);
        }
        return null;
    }

    @Override
    public void enableOrientationListener(boolean enable) {
        HCLog.i(TAG, " enableOrientationListener enable : " + enable);
        // On devices that cannot detect orientation, both enabling and disabling are no-ops.
        if (mOrientationEventListener != null && mOrientationEventListener.canDetectOrientation()) {
            if (enable) {
                mOrientationEventListener.enable();
            } else {
                mOrientationEventListener.disable();
            }
        }
    }

    @Override
    public void showEditDialog(String leftButton, String rightButton,
        ButtonParams.OnDialogButtonClick onDialogButtonClick) {

    }

    @Override
    public void showPwdEditDialog(String msg, String hwmconfSure,
        ButtonParams.OnDialogButtonClick onDialogButtonClick) {
    }

    @Override
    public void showPwdEditDialog(String msg, String hwmconfActiveGuest,
        ButtonParams.OnDialogButtonClick cancelListener,
        ButtonParams.OnDialogButtonClick sureListener) {
    }

    @Override
    public void showPwdEditDialogWithAlter(String msg, String defaultText, String confirmText,
        ButtonParams.OnDialogButtonClick cancelListener,
        ButtonParams.OnDialogButtonClick sureListener) {
    }

    @Override
    public void showCheckBoxDialog(String msg, String item, boolean isChecked, ButtonParams.OnDialogButtonClick onDialogButtonClick) {
        // Shows a two-button dialog. The cancel button only dismisses it, and the confirm button
        // carries the caller's callback. The item text and checked state are not shown here.
        HiCarDialog hiCarDialog = new HiCarDialog(this);
        hiCarDialog.setMessage(msg);
        hiCarDialog.setCancelButtonParams(new ButtonParams(Utils.getResContext().getString(R.string.hwmconf_app_cancel), (ButtonParams.OnDialogButtonClick) (dialog, checkBox, index) -> dialog.dismiss()));
        hiCarDialog.setConfirmButtonParams(new ButtonParams(null, onDialogButtonClick));
        hiCarDialog.show();
    }

    @Override
    public void showCheckBoxDialog(String msg, String hwmconfRememberInvite, boolean checked, int onlyVisibility, int showToast, ButtonParams.OnDialogButtonClick onDialogButtonClick) {
        // Behaves the same as the shorter overload: the extra flags and the remember-invite text
        // are not read.
        HiCarDialog hiCarDialog = new HiCarDialog(this);
        hiCarDialog.setMessage(msg);
        hiCarDialog.setCancelButtonParams(new ButtonParams(Utils.getResContext().getString(R.string.hwmconf_app_cancel), (ButtonParams.OnDialogButtonClick) (dialog, checkBox, index) -> dialog.dismiss()));
        hiCarDialog.setConfirmButtonParams(new ButtonParams(null, onDialogButtonClick));
        hiCarDialog.show();
    }

    @Override
    public void showAlertDialog(final String content, final ButtonParams.OnDialogButtonClick onDialogButtonClick) {
        // confirmAlertDialog comes from the base activity. It is posted so it can be called from
        // any thread.
        runOnUiThread(() -> confirmAlertDialog(content, onDialogButtonClick));
    }

    @Override
    public void showAlertDialog(final String content, final boolean canceledOnTouchOutside, final ButtonParams.OnDialogButtonClick onDialogButtonClick) {
        runOnUiThread(() -> confirmAlertDialog(content, canceledOnTouchOutside, onDialogButtonClick));
    }

    @Override
    public void showAlertDialog(String message, int type, ButtonParams.OnDialogButtonClick onDialogButtonClick) {

    }

    @Override
    public void justFinish() {
        // finish() runs this class's override first, which passes the still-false flag to the
        // presenter. Only then is the flag set and sent again, so the presenter ends with true.
        runOnUiThread(() -> {
            finish();
            isNormalFinish = true;
            mInMeetingPresenter.setIsNormalFinish(true);
        });
    }

    @Override
    public void finishOrGoHome() {

    }

    @Override
    public void goRouteParticipantActivity() {
    }

    @Override
    public void switchOnlyLargeVideo() {
        runOnUiThread(() -> {
            if (null != mVideoPagerAdapter) {
                // Posted to the UI thread like the other gallery changes.
                mVideoPagerAdapter.switchOnlyLargeVideo();
            }
        });
    }

    @Override
    public void goRouteConfMsgActivity() {
    }

    @Override
    public void goRouteNetworkDetectionActivity() {
    }

    @Override
    public void switchOnlyWaitingRoom() {
        // Applied directly and not posted through runOnUiThread.
        if (null != mVideoPagerAdapter) {
            mVideoPagerAdapter.switchOnlyWaitingRoom();
        }
    }

    @Override
    public void switchOnlyAttendeeWaitingRoom() {
    }

    @Override
    public void setBottomTipsText(String text) {
    }

    @Override
    public boolean isMorePopupWindowShow() {
        if (null != popupWindow) {
            // False when no popup has been kept, such as after closePopWindow.
            return popupWindow.isShow();
        }
        return false;
    }

    @Override
    public boolean isToolbarShow() {
        if (null != mConfToolbar) {
            // Returns false before initView has found the toolbar.
            return mConfToolbar.isToolbarShow();
        }
        return false;
    }

    @Override
    public boolean isDetailBarShow() {
        return false;
    }

    @Override
    public void showMorePopupWindow(View anchorView, List<PopWindowItem> popupWindowItems, PopupWindowItemCallBack callBack) {
    }

    @Override
    public void showLeavePopupWindow(List<PopWindowItem> mPopItems, String title, boolean isEnd, PopupWindowItemCallBack callBack) {
    }

    @Override
    public void setAudioConfPageVisibility(int visibility) {
    }

    @Override
    public void setAudioConfTitle(String desc) {
    }

    @Override
    public void setAudioConfDescVisibility(int visibility) {
    }

    @Override
    public void setAudioConfDesc(String desc) {
    }

    @Override
    public void setAudioCallPageVisibility(int visibility) {
    }

    @Override
    public void setIncomingPageVisibility(int visibility) {
    }

    @Override
    public void setIncomingPage(String inComingNumber, String srcName, boolean isHiddenNum, boolean hasAnonymity, boolean hasHiddenNum) {
    }

    @Override
    public void setAudioCallTitle(String title) {
    }

    @Override
    public void setAudioCallDescVisibility(int visibility) {
    }

    @Override
    public void setAudioCallDesc(String callNumber) {
    }

    @Override
    public void setAudioCallDesc(int descId) {
    }

    @Override
    public void setConfAudioCallToolBarVisibility(int visibility) {
    }

    @Override
    public void setConfHangUpBtnVisibility(int visibility) {
    }

    @Override
    public void seConfCtdHintVisibility(int visibility) {
    }

    @Override
    public void setConfCtdNumberHint(String content) {
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // The flag is set before each launch path. finishAllMarkedActivity in onResume later acts
        // on the activities marked this way.
        HCActivityManager.getInstance().setMarkedWaitingForFinished(markedWaitingForFinished);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        HCActivityManager.getInstance().setMarkedWaitingForFinished(markedWaitingForFinished);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivity(Intent intent) {
        HCActivityManager.getInstance().setMarkedWaitingForFinished(markedWaitingForFinished);
        super.startActivity(intent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HCLog.i(TAG, " onActivityResult: " + requestCode + " resultCode: " + resultCode);
        if (null != mInMeetingPresenter) {
            // The presenter sees every result first, and the local handlers below still run
            // afterwards.
            mInMeetingPresenter.onActivityResult(requestCode, resultCode, data);
        }
        // Results that carry data are tried first: a picked contact, or an approved screen-capture
        // request.
        if (null != data && handleActivityResult(requestCode, resultCode, data)) {
            return;
        }

        // Otherwise the float-window requests are handled, but only if overlay permission is now
        // granted.
        if (handleActivityResult(requestCode)) {
            return;
        }
    }

    private boolean handleActivityResult(int requestCode) {
        // Requires both the presenter and float-window permission. Without permission, neither
        // request is acted on and false is returned.
        if (mInMeetingPresenter != null && FloatWindowsManager.getInstance().checkPermission(Utils.getApp())) {
            // 117: exit conference request, 118: share conference request
            if (requestCode == Constants.REQUEST_FLOAT_WINDOW_VIDEO) {
                // The exit request continues through the presenter's exit flow once permission is
                // granted.
                mInMeetingPresenter.onClickExit();
                return true;
            } else if (requestCode == Constants.REQUEST_FLOAT_WINDOW_SHARE) {
                mInMeetingPresenter.onClickShare();
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    private boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != data && mInMeetingPresenter != null) {
            // 116: choose contact request, 115: screen sharing request
            if (Constants.REQUEST_WELINK_CONTACT == requestCode) {
                mInMeetingPresenter.returnContactsData(data);
                return true;
            } else if (Constants.REQUEST_MEDIA_PROJECTION == requestCode
                    && Activity.RESULT_OK == resultCode) {
                mInMeetingPresenter.startShareScreen(data);
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public void closePopWindow() {
        // Resetting to null makes isMorePopupWindowShow report false afterwards.
        if (popupWindow != null) {
            popupWindow.dismissPop();
            popupWindow = null;
        }
    }

    @Override
    public void showToast(final String msg, final int duration, final int gravity) {
        // Multi-line, with no truncation. A max width of 0 is passed together with the caller's
        // duration and gravity.
        runOnUiThread(() -> ToastBuilder.getInstance().setmContextReference(HiCarInMeetingActivity.this)
                .setmText(msg)
                .setSingleLine(false)
                .setTruncateAt(null)
                .setMaxTextWidth(0)
                .setmDuration(duration)
                .setmGravity(gravity)
                .showToast());
    }

    @Override
    public void showToast(final String msg, final int duration, final int gravity, final int maxTextWidth,
        final boolean singleLine, final TextUtils.TruncateAt truncateAt) {
        // The same builder as the overload above, but the caller chooses width, line mode and
        // truncation.
        runOnUiThread(() -> ToastBuilder.getInstance().setmContextReference(HiCarInMeetingActivity.this)
                .setmDuration(duration)
                .setmGravity(gravity)
                .setMaxTextWidth(maxTextWidth)
                .setSingleLine(singleLine)
                .setTruncateAt(truncateAt)
                .setmText(msg)
                .showToast());
    }

    @Override
    public void requestPermission(final String permission, final int requestCode,
        final CLPPermissionGrentListener listener) {
        // Posted so PermissionUtil runs the request on the UI thread with this activity.
        runOnUiThread(() -> PermissionUtil.requestPermission(
            HiCarInMeetingActivity.this, permission, requestCode, listener));
    }

    @Override
    public int getCurrDisplayRotation() {
        // Always reports ROTATION_270 whatever the real display rotation is. This matches the
        // camera angle set in onResume.
        return Surface.ROTATION_270;
    }

    @Override
    public void setShareBtnEnable(boolean enable) {
    }

    @Override
    public void setChatBtnEnable(boolean enable) {
    }

    @Override
    public void setShareBtnVisibility(int visibility) {
    }

    @Override
    public void setExitBtnVisibility(int visibility) {
    }

    @Override
    public void setExitBtnEnable(boolean enable) {
    }

    @Override
    public void setParticipantBtnVisibility(int visibility, boolean isMenuMore) {
    }

    @Override
    public void setParticipantBtnImg(int drawable) {
    }

    @Override
    public void setParticipantBtnText(String text) {
    }

    @Override
    public void setLeaveBtnText(String text) {
    }

    @Override
    public void transCallToConfUI() {
    }

    @Override
    public void setTransVideoBtnVisibility(int visibility) {
    }

    @Override
    public void setInviteBtnVisibility(int visibility) {
    }

    @Override
    public void initViewPager(List<GalleryVideoPagerEntity> entity, GalleryVideoMode galleryVideoMode) {
        runOnUiThread(() -> {
            if (null != mVideoPagerAdapter) {
                // Posted so the adapter's first setup happens on the UI thread.
                mVideoPagerAdapter.initViewPager(entity, galleryVideoMode);
            }
        });
    }

    @Override
    public void updateQosView(List<VideoStatsInfo> mConfVideoStreamInfoList,
        List<AudioStatsInfo> mConfAudioStreamInfoList) {
    }

    @Override
    public void updateDataCodecInfo(DataQosInfo info) {
    }

    @Override
    public void updateBottomTipsLayout(boolean isShow) {
    }

    @Override
    public void updateLockImageVisibility(int isLock) {
    }

    @Override
    public void updateSpeakerBtn(AudioRouteType audioRouteType) {
        runOnUiThread(() -> {
            if (null != mConfToolbar) {
                // Posted because audio-route changes can be reported from a non-UI thread.
                mConfToolbar.updateSpeakerBtn(audioRouteType);
            }
        });
    }

    @Override
    public void endCtd() {
        // Calls the parent finish directly and skips this class's override, so the presenter is
        // not given the isNormalFinish flag here.
        runOnUiThread(HiCarInMeetingActivity.super::finish);
    }

    @Override
    public void goRouteFeedbackActivity() {
    }

    @Override
    protected boolean isStatusBarFontDark() {
        return false;
    }

    @Override
    public void setShareLockStatus(boolean status) {
    }

    @Override
    public void setMicBtnEnable(boolean enable) {
    }

    @Override
    public void changeSpeaker() {
        if (mInMeetingPresenter != null) {
            // Forwarded straight to the presenter without posting to the UI thread.
            mInMeetingPresenter.changeSpeaker();
        }
    }

    @Override
    public void updateMicImage(int image) {
    }

    @Override
    public void hideCTDMenu() {
    }

    @Override
    public void setChairPasswordShowOrHide(boolean isShow) {
    }

    @Override
    public void setGuestPasswordShowOrHide(boolean isShow) {
    }

    @Override
    public void setBottomChatText(String text, String title, boolean isHost, boolean isExternal) {
    }

    @Override
    public void showMoreRedPoint(boolean isShow) {
    }

    @Override
    public void showPopupLayout(List<PopWindowItem> mPopItems, PopupDialogItemCallBack callBack) {
    }

    @Override
    public void updateSignalImg(int signalImg) {
    }

    @Override
    public void setMessageNum(int messageNum) {
    }

    @Override
    public void setPopupDialogHidden() {
    }

    @Override
    public void goRouteVirtualBackgroundActivity() {
    }

    @Override
    public void goRouteConfSettingActivity() {
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after the parent finish on every path except endCtd. It uses mInMeetingPresenter
        // without a null check, so the presenter must exist when finish is called.
        mInMeetingPresenter.setIsNormalFinish(isNormalFinish);
    }

    /**
     * Swipe events from the pager are reported to the presenter. Scroll offsets are ignored, and
     * only the selected page and the scroll state go through.
     */
    private final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (mInMeetingPresenter != null) {
                mInMeetingPresenter.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mInMeetingPresenter != null) {
                mInMeetingPresenter.onPageScrollStateChanged(state);
            }
        }
    };

    @Override
    public void reloadAudioCallPageMenu() {
    }

    @Override
    public void reloadToolbarMenu() {
    }

    @Override
    public void showCreateEnterpriseDialog() {
    }

    @Override
    public void updateAudienceJoinBtn(boolean enable) {
    }

    @Override
    public void showTitleDialog(String title, String desc, String leftBtn,
        ButtonParams.OnDialogButtonClick leftOnClick, String rightBtn,
        ButtonParams.OnDialogButtonClick rightOnClick) {
        // Delegates to the base activity's dialog builder with the same labels and callbacks.
        showBaseTitleDialog(title, desc, leftBtn, leftOnClick, rightBtn, rightOnClick);
    }

    @Override
    public void goRouteLanguageChannelActivity() {
    }

    @Override
    public void showBubbleTips(String tips) {
    }

    @Override
    public void hideBubbleTips() {
    }

    @IdRes
    private int getToolbarLayout() {
        // Returns the toolbar's view id inside the bound layout, despite the method name.
        return R.id.conf_toolbar;
    }

    @Override
    public void showBaseDialog(String message, String okString, ButtonParams.OnDialogButtonClick onDialogButtonClick) {
        // Cancel uses the localised cancel label and only dismisses the dialog. Confirm shows
        // okString and runs the caller's callback.
        HiCarDialog hiCarDialog = new HiCarDialog(this);
        hiCarDialog.setMessage(message);
        hiCarDialog.setCancelButtonParams(new ButtonParams(Utils.getResContext().getString(R.string.hwmconf_app_cancel),
                (ButtonParams.OnDialogButtonClick) (dialog, checkBox, index) -> dialog.dismiss()));
        hiCarDialog.setConfirmButtonParams(new ButtonParams(okString, onDialogButtonClick));
        hiCarDialog.show();
    }

    @Override
    public void showAlertDialog(String message, String buttonText, boolean savePwd, int onlyVisibility, ButtonParams.OnDialogButtonClick onDialogButtonClick) {

    }

    @Override
    public void showInMeetingTopDialog(String message, String micOpen,
        ButtonParams.OnDialogButtonClick micOpenClick, String speakerType,
        ButtonParams.OnDialogButtonClick speakerBtnClick) {

    }

    @Override
    public void hideInMeetingTopDialog() {

    }

    @Override
    public void goRouteLoginActivity() {

    }

    @Override
    public void maskAnimation(boolean isShow) {

    }

    @Override
    public void setBottomChatShow(boolean isShow) {

    }

    @Override
    public void setBulletScreenLayoutVisibility(int visibility){
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeLanguageChangeEvent(LanguageChangeEvent event) {
        // getParent() is null unless this activity is embedded in another one. Only a top-level
        // instance recreates itself to reload resources in the new language.
        if (this.getParent() == null) {
            recreate();
        }
    }
}
