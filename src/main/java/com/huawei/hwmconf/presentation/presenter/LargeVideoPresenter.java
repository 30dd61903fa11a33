/*
 * Drives the conference large-video screen, with one large window and a small floating window. It
 * turns SDK callbacks, observer-bus keys and EventBus events into factor events for the display
 * strategy. When the strategy reports a mode change, updateUI compares the previous and current
 * layered modes and redoes only the parts that changed: small-window visibility, surface
 * placement, avatars, spinners and the name label. Listeners are added in onCreate and removed in
 * onDestroyView. initViews runs once the fragment is visible and its view exists.
 * isAttendeeCountOnlyOne makes the watch request go out when the count first rises from one to two
 * or more.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.presentation.constant.ObserverConstants;
import com.huawei.hwmconf.presentation.eventbus.SpeakerState;
import com.huawei.hwmconf.presentation.eventbus.ToolbarState;
import com.huawei.hwmconf.presentation.interactor.DisplayModeChangeCallBack;
import com.huawei.hwmconf.presentation.interactor.LargeViewDisplayStrategyImpl.ContentDisplayMode;
import com.huawei.hwmconf.presentation.interactor.LargeViewDisplayStrategyImpl.FactorEventType;
import com.huawei.hwmconf.presentation.interactor.LargeViewDisplayStrategyImpl.FirstLayerMode;
import com.huawei.hwmconf.presentation.interactor.LargeViewDisplayStrategyImpl.FourthLayerMode;
import com.huawei.hwmconf.presentation.interactor.LargeViewDisplayStrategyImpl.SecondLayerMode;
import com.huawei.hwmconf.presentation.interactor.RemoteViewWatchStrategy;
import com.huawei.hwmconf.presentation.model.LargeViewDisplayMode;
import com.huawei.hwmconf.presentation.model.WatchInfoModel;
import com.huawei.hwmconf.presentation.util.ConfViewUtils;
import com.huawei.hwmconf.presentation.util.TimerUtil;
import com.huawei.hwmconf.presentation.view.LargeVideoView;
import com.huawei.hwmconf.presentation.view.fragment.LargeVideoFragment;
import com.huawei.hwmconf.sdk.common.IViewDataObserver;
import com.huawei.hwmconf.sdk.model.device.RenderManager;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfCtrlNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfMgrNotifyCallback;
import com.huawei.hwmsdk.callback.simple.VideoInfoNotifyCallback;
import com.huawei.hwmsdk.enums.GeneralWatchResolutionLevel;
import com.huawei.hwmsdk.enums.LeaveConfMode;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AttendeeSizeInfo;
import com.huawei.hwmsdk.model.result.NameInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IViewDataObserver so ConfMsgHandler can deliver the three keys registered in
 * registerListenerService. Implements DisplayModeChangeCallBack so the display strategy can report
 * mode changes.
 */
public class LargeVideoPresenter extends BaseFragmentPresenter implements IViewDataObserver, DisplayModeChangeCallBack {
    private static final String TAG = LargeVideoPresenter.class.getSimpleName();

    /**
     * Holds one rotation animator per SurfaceView whose spinner is showing. showOrHideLoadingBar
     * creates the animator on the first show, restarts it on later shows, and cancels and removes
     * it on hide.
     */
    private Map<SurfaceView, ObjectAnimator> mAnimatorMap = new HashMap<>();

    private LargeVideoView mLargeVideoView;


    /**
     * Starts true and turns false once a count of two or more is seen. It goes back to true on
     * rejoin, on a count of exactly one, and when the local user stops being speaker audience
     * while one video attendee remains. handleOnlineAttendeeUpdate uses it to send the watch
     * request only on the step from one to two or more.
     */
    private boolean isAttendeeCountOnlyOne = true;

    /**
     * Filled in onCreate from the 80dp and 140dp dimensions. resetLocalViewSizeByOrientation uses
     * them as small-window width and height in portrait and swaps them in landscape.
     */
    private int defaultViewWidth;
    private int defaultViewHeight;

    public LargeVideoPresenter(LargeVideoView largeVideoView) {
        HCLog.i(TAG, " new " + this);
        mLargeVideoView = largeVideoView;
    }

    /**
     * Rejoin resets the one-attendee flag, so the next update that reaches two attendees sends a
     * fresh watch request.
     */
    private ConfMgrNotifyCallback mConfMgrNotifyCallback = new ConfMgrNotifyCallback() {
        @Override
        public void onStartReJoinConfNotify(LeaveConfMode reJoinConfReason) {
            isAttendeeCountOnlyOne = true;
        }

        // A no-stream leave needs no action from this presenter.
        @Override
        public void onNoStreamLeaveConfNotify() {
        }
    };

    /**
     * Local-video events. A process-circle change goes through the delayed-spinner path. A
     * cover-image change is forwarded with a null argument because no remote user is involved.
     */
    private VideoInfoNotifyCallback mLocalVideoInfoNotifyCallback = new VideoInfoNotifyCallback() {
        @Override
        public void onVideoIsProcessCircleChanged(int userId, boolean isProcess) {
            HCLog.i(TAG, " LocalVideo onVideoIsProcessCircleChanged userId: " + userId + " isProcess: " + isProcess);

            updateLocalProcessCircleLayout(isProcess);
        }

        @Override
        public void onVideoIsCoverImageChanged(int userId, boolean isCover) {
            HCLog.i(TAG, " LocalVideo onVideoIsCoverImageChanged userId: " + userId + " isCover: " + isCover);
            if (mDisplayStrategy != null) {
                mDisplayStrategy.updateFactorEvent(FactorEventType.MODE_COVER_IMAGE_CHANGED, null);
            }
        }
    };

    /**
     * Events for the remote user in the big view. Name and cover changes go to the strategy with
     * that user's id, and spinner changes use the remote timer.
     */
    private VideoInfoNotifyCallback mRemoteBigVideoInfoNotifyCallback = new VideoInfoNotifyCallback() {
        @Override
        public void onVideoNameChanged(int userId, String name) {
            HCLog.i(TAG, " RemoteBigVideo onVideoNameChanged userId: " + userId + " name: " + StringUtil.formatName(name));
            if (mDisplayStrategy != null) {
                mDisplayStrategy.updateFactorEvent(FactorEventType.MODE_REMOTE_NAME_CHANGED, userId);
            }
        }

        @Override
        public void onVideoIsProcessCircleChanged(int userId, boolean isProcess) {
            HCLog.i(TAG, " RemoteBigVideo onVideoIsProcessCircleChanged userId: " + userId + " isProcess: " + isProcess);
            updateRemoteProcessCircleLayout(isProcess);
        }

        @Override
        public void onVideoIsCoverImageChanged(int userId, boolean isCover) {
            HCLog.i(TAG, " RemoteBigVideo onVideoIsCoverImageChanged userId: " + userId + " isCover: " + isCover);
            if (mDisplayStrategy != null) {
                mDisplayStrategy.updateFactorEvent(FactorEventType.MODE_COVER_IMAGE_CHANGED, userId);
            }
        }
    };

    /**
     * A change of big-video user is forwarded as a watch notification so the strategy can
     * recompute what each window shows.
     */
    private ConfCtrlNotifyCallback mConfCtrlNotifyCallback = new ConfCtrlNotifyCallback() {
        @Override
        public void onBigVideoUserIdChanged(int userId) {
            HCLog.i(TAG, " onBigVideoUserIdChanged userId: " + userId);
            if (mDisplayStrategy != null) {
                mDisplayStrategy.updateFactorEvent(FactorEventType.MODE_WATCH_NOTIFY, userId);
            }
        }
    };

    /**
     * Non-null only while a delayed local spinner check is pending.
     */
    private TimerUtil mLocalProcessCircleTimer = null;

    /**
     * Does nothing when no check is pending. That is why it is called before every start and on
     * every hide.
     */
    private void stopLocalProcessCircleTimer() {
        HCLog.i(TAG, " enter stopLocalProcessCircleTimer ");
        if (null != mLocalProcessCircleTimer) {
            mLocalProcessCircleTimer.purge();
            mLocalProcessCircleTimer.cancel();
            mLocalProcessCircleTimer = null;
        }
    }

    /**
     * Any pending check is dropped first, so quick toggles leave a single check counted from the
     * latest start. After 10000 ms the task re-reads the flag from the SDK instead of trusting the
     * value that started it. Example: the flag is set at 0 s and still set at 10 s, so the spinner
     * shows; if it cleared at 4 s, the check finds false and hides instead.
     */
    private void startLocalProcessCircleTimer() {
        HCLog.i(TAG, " enter startLocalProcessCircleTimer ");
        stopLocalProcessCircleTimer();

        mLocalProcessCircleTimer = new TimerUtil("process_circle");
        mLocalProcessCircleTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The check is handed to the main thread because it changes view visibility and
                // animators.
                HwmContext.getInstance().runOnMainThread(() -> {
                    boolean isLocalProcessCircle = NativeSDK.getConfCtrlApi().getLocalVideoIsProcessCircle();
                    showOrHideLoadingBar(NativeSDK.getRenderApi().getLocalView(),
                            isLocalProcessCircle);
                });
            }
        }, 10000L);
    }

    /**
     * Non-null only while a delayed remote spinner check is pending.
     */
    private TimerUtil mRemoteProcessCircleTimer = null;

    private void stopRemoteProcessCircleTimer() {
        HCLog.i(TAG, " enter stopRemoteProcessCircleTimer ");
        if (null != mRemoteProcessCircleTimer) {
            mRemoteProcessCircleTimer.purge();
            mRemoteProcessCircleTimer.cancel();
            mRemoteProcessCircleTimer = null;
        }
    }

    /**
     * Same delayed check as the local one, but the big-video user id is read when the task fires.
     * A user change during the wait is therefore checked against the new user.
     */
    private void startRemoteProcessCircleTimer() {
        HCLog.i(TAG, " enter startRemoteProcessCircleTimer ");
        stopRemoteProcessCircleTimer();

        mRemoteProcessCircleTimer = new TimerUtil("process_circle");
        mRemoteProcessCircleTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                HwmContext.getInstance().runOnMainThread(() -> {
                    int remoteUserId = NativeSDK.getConfCtrlApi().getSpecialVideoUserId();
                    boolean isRemoteProcessCircle = NativeSDK.getConfCtrlApi().getVideoIsProcessCircleByUserId(remoteUserId,
                            true);
                    showOrHideLoadingBar(NativeSDK.getRenderApi().getRemoteBigView(), isRemoteProcessCircle);
                });
            }
        }, 10000L);
    }

    /**
     * A true flag only schedules the delayed check, so the spinner appears after 10 s. A false
     * flag cancels the check and hides the spinner at once.
     */
    public void updateLocalProcessCircleLayout(boolean isProcess) {
        HCLog.i(TAG, " updateLocalProcessCircleLayout isProcess: " + isProcess);
        if (isProcess) {
            startLocalProcessCircleTimer();
        } else {
            stopLocalProcessCircleTimer();
            showOrHideLoadingBar(NativeSDK.getRenderApi().getLocalView(), false);
        }
    }

    /**
     * Same as the local variant, acting on the remote big view.
     */
    public void updateRemoteProcessCircleLayout(boolean isProcess) {
        HCLog.i(TAG, " updateRemoteProcessCircleLayout isProcess: " + isProcess);
        if (isProcess) {
            startRemoteProcessCircleTimer();
        } else {
            stopRemoteProcessCircleTimer();
            showOrHideLoadingBar(NativeSDK.getRenderApi().getRemoteBigView(), false);
        }
    }

    /**
     * The name label follows the toolbar. The small window snaps back to its default position
     * unless the user has dragged it.
     */
    private void onToolbarVisibilityChanged(boolean isShow) {
        if (mLargeVideoView == null) {
            return;
        }
        mLargeVideoView.updateNamePosition(isShow);
        if (!mLargeVideoView.isSmallWindowDragged()) {
            mLargeVideoView.resetLocalViewLayoutPosition();
        }
    }

    /**
     * Finds the spinner by going two levels up from the surface and taking the first ImageView
     * child of that layout. Show starts the stored animator, or creates a linear 0 to 360 degree
     * rotation lasting 2000 ms that repeats forever and stores it under the surface. Hide cancels
     * and forgets the animator. If no child is an ImageView, nothing changes.
     */
    private void showOrHideLoadingBar(SurfaceView surfaceView, boolean show) {
        HCLog.i(TAG, " showOrHideLoadingBar start: surfaceView = " + surfaceView + ", show = " + show);
        if (!ConfViewUtils.validateViewForShowOrHideLoadingBar(surfaceView)) {
            return;
        }

        ViewGroup rlLayout = (ViewGroup) surfaceView.getParent().getParent();
        for (int i = 0; i < rlLayout.getChildCount(); i++) {
            View view = rlLayout.getChildAt(i);
            if (!(view instanceof ImageView)) {
                continue;
            }
            view.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                // A reused animator keeps the target it was created with, so the spinner image is
                // expected to stay the same view for this surface.
                if (mAnimatorMap.containsKey(surfaceView)) {
                    ObjectAnimator animator = mAnimatorMap.get(surfaceView);
                    animator.start();
                } else {
                    ObjectAnimator animator =
                            ObjectAnimator.ofFloat(view, "rotation", 0.0F, 360.0F);
                    animator.setRepeatCount(ValueAnimator.INFINITE);
                    animator.setInterpolator(new LinearInterpolator());
                    animator.setDuration(2000L);
                    animator.start();

                    mAnimatorMap.put(surfaceView, animator);
                }
            } else {
                if (mAnimatorMap.containsKey(surfaceView)) {
                    ObjectAnimator animator = mAnimatorMap.get(surfaceView);
                    animator.cancel();
                    mAnimatorMap.remove(surfaceView);
                }
            }
            // Only the first ImageView found is handled.
            return;
        }
    }

    /**
     * Returns false without doing anything if video rendering is not initialised or there is no
     * view. Otherwise it sends the view-init factor event, turns on the orientation listener and
     * syncs both spinners from the SDK. It returns true when two or more attendees are counted, so
     * the caller can start the watch request. A count of one leaves the one-attendee flag as it
     * was.
     */
    private boolean initViews() {
        HCLog.i(TAG, " enter initViews ");
        if (!RenderManager.getIns().isVideoInit()) {
            HCLog.e(TAG,
                    "video is not init");
            return false;
        }
        if (mLargeVideoView == null) {
            return false;
        }
        boolean isScanRequest = false;
        int attendCount = getAttendCount();
        HCLog.i(TAG, "initViews attendCount : " + attendCount + " mDisplayStrategy : " + mDisplayStrategy);
        // Example: one video attendee while the local user is speaker audience counts as 2, so the
        // flag clears and true is returned.
        if (attendCount >= 2) {
            isAttendeeCountOnlyOne = false;
            isScanRequest = true;
        }
        if (mDisplayStrategy != null) {
            mDisplayStrategy.updateFactorEvent(FactorEventType.MODE_VIEW_INIT, null);
        }
        ConfMsgHandler.getInstance().noticeDataChange(ObserverConstants.CONF_ENABLE_ORIENTATION_LISTENER, true);
        updateCircleStatus();
        return isScanRequest;
    }

    /**
     * Uses the SDK video attendee size, or 1 when no size info is available, and adds one while
     * the local user is speaker audience. Example: size 1 in audience mode gives 2.
     */
    private int getAttendCount() {
        AttendeeSizeInfo attendeeSizeInfo = NativeSDK.getConfStateApi().getConfAttendeeSize();
        int attendCount = attendeeSizeInfo == null ? 1 : attendeeSizeInfo.getVideoAttendeeSize();
        if (ConfUIConfig.getInstance().isSpeakerAudience()) {
            attendCount++;
        }
        return attendCount;
    }

    /**
     * 当个fragment可见状态切换时，更新fragment显示状态
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Spinners and their timers are stopped whenever the fragment is not really visible, so no
        // delayed check fires on a hidden page.
        if (!isRealVisibleToUser()) {
            updateLocalProcessCircleLayout(false);
            updateRemoteProcessCircleLayout(false);
        }

        HCLog.i(TAG, " setUserVisibleHint isViewInitFinished : " + isViewInitFinished
                + " isVisibleToUser: " + isVisibleToUser + " isCreateViewFinished = " + isCreateViewFinished +
                " foreground : " + ConfUIConfig.getInstance().isForeground());
        // This reduces to "visible, and either the activity or the view has been created". The
        // result of initViews is ignored here, so this path never starts a watch request.
        if ((isViewInitFinished && mUserVisibleHint) || (isCreateViewFinished && mUserVisibleHint)) {
            initViews();
        }
        // The small window is repositioned only once both lifecycle steps are done and the user
        // has not dragged it.
        if (mUserVisibleHint && isViewInitFinished && isCreateViewFinished && mLargeVideoView != null && !mLargeVideoView.isSmallWindowDragged()) {
            mLargeVideoView.resetLocalViewLayoutPosition();
        }
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        HCLog.i(TAG, " enter onActivityCreated ");
        // Read by setUserVisibleHint to decide whether initViews may run.
        this.isViewInitFinished = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The sizes are read before listeners are registered, so an orientation change later
        // always finds them set.
        defaultViewWidth = Utils.getApp().getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_80);
        defaultViewHeight = Utils.getApp().getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_140);

        addListener();
    }

    @Override
    public void onCreateView() {
        HCLog.i(TAG, " enter onCreateView mUserVisibleHint: " + mUserVisibleHint);
        // Initialisation runs here only if the fragment is already visible. Otherwise
        // setUserVisibleHint does it later. A true result means two or more attendees, so the
        // watch request starts right away.
        if (mUserVisibleHint) {
            boolean result = initViews();
            if (result) {
                startMultiStreamScanRequest();
            }
        }

        // Set after the attempt, so later visibility changes can initialise again through
        // setUserVisibleHint.
        this.isCreateViewFinished = true;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        HCLog.i(TAG, " onConfigurationChanged orientation: " + newConfig.orientation);
        // The size is swapped first and the position reset after, so the position is computed for
        // the new size.
        resetLocalViewSizeByOrientation(newConfig.orientation);
        if (mLargeVideoView != null) {
            mLargeVideoView.resetLocalViewLayoutPosition();
        }
    }

    /**
     * Example: in portrait, width is 80dp and height is 140dp; in landscape, width is 140dp and
     * height is 80dp. If the view has no layout params, nothing changes.
     */
    public void resetLocalViewSizeByOrientation(int orientation) {
        if (mLargeVideoView == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLargeVideoView.getLocalVideoLayoutParams();
        if (layoutParams != null) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.height = defaultViewWidth;
                layoutParams.width = defaultViewHeight;
            } else {
                layoutParams.height = defaultViewHeight;
                layoutParams.width = defaultViewWidth;
            }
            mLargeVideoView.setLocalVideoLayoutParams(layoutParams);
        }
    }

    @Override
    public void onResume() {
        // Without a view, the base resume handling is skipped entirely.
        if (mLargeVideoView == null) {
            return;
        }
        super.onResume();
    }

    /**
     * Stops timers and spinners before unregistering. After this, no SDK, EventBus or observer-bus
     * event reaches this presenter until onCreate registers again.
     */
    public void onDestroyView() {
        updateLocalProcessCircleLayout(false);
        updateRemoteProcessCircleLayout(false);
        removeListener();
    }


    @Override
    public void showOrHideToolbar() {
        // Sends the toggle request to the observer bus with no payload; the actual show or hide
        // arrives back as a ToolbarState event.
        ConfMsgHandler.getInstance().noticeDataChange(ObserverConstants.CONF_TOOLBAR_SHOW_OR_HIDE, null);
    }

    public void viewDataChanged(int indKey, Object obj) {
        switch (indKey) {
            // Spinners and their animators are stopped before the surfaces are removed, so no
            // animation keeps running on detached views.
            case ObserverConstants.CONF_VIDEO_FRAGMENT_REMOVE_VIEW:
                updateLocalProcessCircleLayout(false);
                updateRemoteProcessCircleLayout(false);

                if (mLargeVideoView != null) {
                    mLargeVideoView.removeSurfaceView();
                }
                break;
            case ObserverConstants.CONF_ONLINE_ATTENDEE_UPDATE: {
                // Acts only on an Integer count, and only while this page is the current fragment.
                if (obj instanceof Integer && mLargeVideoView != null) {
                    if (mLargeVideoView.getCurrentFragment() instanceof LargeVideoFragment) {
                        handleOnlineAttendeeUpdate((Integer) obj);
                    }
                }
                break;
            }
            case ObserverConstants.CONF_SHOW_VIDEO_FRAME:
                HCLog.i(TAG, "call connected or switched to video, showVideoFrame");
                // A connected call or a switch to video is passed to the strategy, which
                // recomputes the display mode.
                if (mDisplayStrategy != null) {
                    mDisplayStrategy.updateFactorEvent(FactorEventType.MODE_P2P_OR_VIDEO_SWITCHED, null);
                }
                break;
            default:
                break;
        }
    }

    private void addListener() {
        HCLog.i(TAG, " addListener ");
        // The ToolbarState subscription is sticky, so the latest toolbar state is delivered as
        // soon as this registration happens.
        EventBus.getDefault().register(this);

        registerListenerService();

        // 添加本端视频信息监听
        NativeSDK.getConfCtrlApi().addLocalVideoInfoNotifyCallback(mLocalVideoInfoNotifyCallback);

        // 添加远端大画面视频信息监听
        NativeSDK.getConfCtrlApi().addSpecialVideoInfoNotifyCallback(mRemoteBigVideoInfoNotifyCallback);

        // 会议回调消息监听
        NativeSDK.getConfCtrlApi().addConfCtrlNotifyCallback(mConfCtrlNotifyCallback);

        // 会议消息通知监听
        NativeSDK.getConfMgrApi().addConfMgrNotifyCallback(mConfMgrNotifyCallback);
    }

    /**
     * Undoes everything addListener registered, using the same callback field instances; the
     * removals depend on those instances staying unchanged.
     */
    private void removeListener() {
        HCLog.i(TAG, " removeListener ");
        EventBus.getDefault().unregister(this);
        unRegisterListenService();

        NativeSDK.getConfCtrlApi().removeLocalVideoInfoNotifyCallback(mLocalVideoInfoNotifyCallback);
        NativeSDK.getConfCtrlApi().removeSpecialVideoInfoNotifyCallback(mRemoteBigVideoInfoNotifyCallback);
        NativeSDK.getConfCtrlApi().removeConfCtrlNotifyCallback(mConfCtrlNotifyCallback);
        NativeSDK.getConfMgrApi().removeConfMgrNotifyCallback(mConfMgrNotifyCallback);
    }

    /**
     * Removes this presenter from every key it registered with ConfMsgHandler.
     */
    public void unRegisterListenService() {
        HCLog.i(TAG, " unRegisterListenService " + this);
        ConfMsgHandler.getInstance().unregistDataChangeListenerObj(this);
    }

    public void registerListenerService() {
        HCLog.i(TAG, " registerListenerService " + this);
        // These are the only keys handled in viewDataChanged.
        ConfMsgHandler.getInstance().registerObserver(ObserverConstants.CONF_VIDEO_FRAGMENT_REMOVE_VIEW, this);
        ConfMsgHandler.getInstance().registerObserver(ObserverConstants.CONF_ONLINE_ATTENDEE_UPDATE, this);
        ConfMsgHandler.getInstance().registerObserver(ObserverConstants.CONF_SHOW_VIDEO_FRAME, this);
    }

    public void onDoubleTap() {
        // A double tap acts only while a watch-lock user id is set (non-zero). It then asks for
        // voice-control watch mode through the observer bus.
        if (ConfUIConfig.getInstance().getWatchLockUserId() != 0) {
            WatchInfoModel watchInfoModel = new WatchInfoModel();
            watchInfoModel.setMode(Constants.ConfWatchMode.WATCH_MODE_VOICE_CONTROL);
            ConfMsgHandler.getInstance().noticeDataChange(ObserverConstants.CONF_HANDLE_WATCH, watchInfoModel);
        }
    }

    public void onLocalVideoClick() {
        boolean isCallExist = NativeSDK.getCallApi().isInCall();
        boolean isConfExist = NativeSDK.getConfMgrApi().isInConf();
        HCLog.i(TAG, "onLocalVideoClick, isCallExist:" + isCallExist + ",isConfExist:" + isConfExist);
        int onlineVideoParticipantCount = getAttendCount();
        // Swapping windows works only in a call or with exactly two counted attendees. Example:
        // three attendees outside a call do nothing. The analytics count is forced to 2 in a call.
        // The watch request is sent again because the switched flag decides its resolution.
        if (isCallExist || onlineVideoParticipantCount == 2) {
            ConfUIConfig.getInstance().setWindowSwitched(!ConfUIConfig.getInstance().isWindowSwitched());
            if (mDisplayStrategy != null) {
                mDisplayStrategy.updateFactorEvent(FactorEventType.MODE_WINDOW_SWITCH, null);
            }
            switchVideoViewTrack(isCallExist ? 2 : onlineVideoParticipantCount);
            startMultiStreamScanRequest();
        }
    }

    /**
     * toolbar隐藏或显示事件的处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void subscriberToolbarState(ToolbarState toolbarState) {
        // Runs on the main thread, which the view updates need.
        onToolbarVisibilityChanged(toolbarState.isShow());
    }

    /**
     * 主持人设置观众模式下刷新名称
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeSpeakerState(SpeakerState speakerState) {
        HCLog.i(TAG, " receive speaker state: " + speakerState.isSpeakerAudience());
        AttendeeSizeInfo confAttendeeSize = NativeSDK.getConfStateApi().getConfAttendeeSize();
        // Only the move out of audience mode with a single video attendee resets the flag, so the
        // next rise to two sends the watch request.
        if (!speakerState.isSpeakerAudience() && confAttendeeSize != null &&
                confAttendeeSize.getVideoAttendeeSize() == 1) {
            HCLog.i(TAG, "speaker is not audience, online participants is only 1");
            isAttendeeCountOnlyOne = true;
            if (mDisplayStrategy != null) {
                mDisplayStrategy.updateFactorEvent(FactorEventType.MODE_RTC_SPEAK_AUDIENCE_STATUS_CHANGED, null);
            }
        }
    }

    /**
     * 多流上报
     */
    public void startMultiStreamScanRequest() {
        HCLog.i(TAG, "GeneralWatch LargeVideoFragment isWindowSwitched: " + ConfUIConfig.getInstance().isWindowSwitched()
                + " isOpenPip: " + ConfUIConfig.getInstance().isOpenPip());
        // Not switched: request high resolution. Switched with picture-in-picture open: request
        // smooth resolution. Switched without picture-in-picture: send an empty watch list.
        if (ConfUIConfig.getInstance().isWindowSwitched()) {
            if (ConfUIConfig.getInstance().isOpenPip()) {
                RemoteViewWatchStrategy.startWatchRequest(GeneralWatchResolutionLevel.WATCH_RESOLUTION_SMOOTH);
            } else {
                NativeSDK.getConfCtrlApi().generalWatch(new ArrayList<>());
            }
        } else {
            RemoteViewWatchStrategy.startWatchRequest(GeneralWatchResolutionLevel.WATCH_RESOLUTION_HIGH);
        }
    }

    /**
     * 与会视频人数更新时处理
     */
    private void handleOnlineAttendeeUpdate(int attendCount) {
        HCLog.i(TAG,
                " handleOnlineAttendeeUpdate attendCount : " + attendCount + " isAttendeeCountOnlyOne: " + isAttendeeCountOnlyOne);
        if (mLargeVideoView == null) {
            return;
        }

        // The raw count excludes the audience adjustment, so it is added here to match
        // getAttendCount.
        attendCount = ConfUIConfig.getInstance().isSpeakerAudience() ? attendCount + 1 : attendCount;

        // Example: the flag is true and 1 is reported in audience mode, giving 2, so the request
        // is sent and the flag clears. A later 3 sends nothing, and a later 1 sets the flag again.
        // The strategy is told about every update either way.
        if (isAttendeeCountOnlyOne && attendCount >= 2) {
            HCLog.i(TAG, " firstly attendCount >= 2, sendLargeVideoScanRequest is called");
            startMultiStreamScanRequest();

            isAttendeeCountOnlyOne = false;
        }

        if (attendCount == 1) {
            isAttendeeCountOnlyOne = true;
        }

        if (mDisplayStrategy != null) {
            mDisplayStrategy.updateFactorEvent(FactorEventType.MODE_ONLINE_ATTENDEE_UPDATE, null);
        }
    }

    /**
     * 更新左下角名称
     */
    private void setNameWhenDisplayModeUpdate() {
        int attendCount = getAttendCount();
        // With a single attendee the label is hidden, whatever the window state.
        if (attendCount == 1) {
            HCLog.i(TAG, "setNameWhenDisplayModeUpdate return when attendCount is only 1");
            if (mLargeVideoView != null) {
                mLargeVideoView.setNameVisibility(View.GONE);
            }
            return;
        }

        setNameBySwitchStatus();
    }

    private void setNameBySwitchStatus() {
        String name = "";
        // When the windows are switched, the large window shows the local user, so the self name
        // plus the "me" suffix is used. Without name info only the space and suffix remain.
        if (ConfUIConfig.getInstance().isWindowSwitched()) {
            NameInfo nameInfo = NativeSDK.getConfStateApi().getSelfName();
            name = nameInfo != null ? nameInfo.getName() + " " +
                    Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_me_fixed) : " " +
                    Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_me_fixed);
        } else {
            // Otherwise the big-video user's name is shown, with the suffix if that user is self.
            // An unknown user gives an empty name, which hides the label.
            int userId = NativeSDK.getConfCtrlApi().getSpecialVideoUserId();
            AttendeeInfo attendeeInfo = NativeSDK.getConfStateApi().getAttendeeByUserId(userId);
            if (attendeeInfo != null) {
                name = attendeeInfo.getName() + (attendeeInfo.getIsSelf() ? " " +
                        Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_me_fixed) : "");
            }
        }
        setLeftBottomName(name);
    }

    private void setLeftBottomName(String name) {
        if (mLargeVideoView != null) {
            HCLog.i(TAG, " setLeftBottomName confName: " + StringUtil.formatName(name));
            // An empty name hides the label instead of showing blank text.
            if (TextUtils.isEmpty(name)) {
                mLargeVideoView.setNameVisibility(View.GONE);
            } else {
                mLargeVideoView.setConfName(name);
                mLargeVideoView.setNameVisibility(View.VISIBLE);
            }
        }
    }

    private void switchVideoViewTrack(int participantCount) {
        // Records the window switch with the participant count and the new switched state, 1 or 0.
        // A JSON error is only logged and does not stop the switch.
        try {
            Foundation.getUTHandle().addUTUiUserClick("InMeeting",
                    "window_switch",
                    new JSONObject().put("participant_count", participantCount)
                            .put("status", ConfUIConfig.getInstance().isWindowSwitched() ? 1 : 0));
        } catch (JSONException e) {
            HCLog.e(TAG, "[switchVideoViewTrack]: " + e.toString());
        }
    }

    /**
     * Reads both spinner flags from the SDK and routes them through the update methods. A true
     * flag therefore starts the delayed check, and a false flag hides the spinner at once.
     */
    public synchronized void updateCircleStatus() {
        int remoteUserId = NativeSDK.getConfCtrlApi().getSpecialVideoUserId();
        boolean isRemoteProcessCircle = NativeSDK.getConfCtrlApi().getVideoIsProcessCircleByUserId(remoteUserId, true);
        boolean isLocalProcessCircle = NativeSDK.getConfCtrlApi().getLocalVideoIsProcessCircle();

        HCLog.i(TAG, " updateCircleStatus remoteUserId: " + remoteUserId + " isRemoteProcessCircle: "
                + isRemoteProcessCircle + " isLocalProcessCircle: " + isLocalProcessCircle);

        updateLocalProcessCircleLayout(isLocalProcessCircle);
        updateRemoteProcessCircleLayout(isRemoteProcessCircle);
    }

    @Override
    public void onDisplayModeChanged(LargeViewDisplayMode preMode, LargeViewDisplayMode curMode) {
        // The change is posted to the main thread, and the fragment check runs when the task
        // executes, because the page may have changed by then.
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            if (mLargeVideoView != null && mLargeVideoView.getCurrentFragment() instanceof LargeVideoFragment) {
                updateUI(preMode, curMode);
            }
        });
    }

    /**
     * With no previous mode every step runs. Otherwise each step runs only if its layer changed.
     * The first layer sets small-window visibility, the second video versus avatar, the third
     * which content goes in each window, and a fourth-layer MODE_CHANGE forces the content to be
     * placed again. Placement of the label and small window runs in both cases.
     */
    private void updateUI(LargeViewDisplayMode preMode, LargeViewDisplayMode curMode) {
        HCLog.i(TAG, "updateUI preMode : " + (preMode == null ? "null" : preMode.toString()));
        HCLog.i(TAG, "updateUI curMode : " + curMode.toString());
        if (preMode == null) {
            confirmSmallWindowVisibility(curMode.getFirstLayerMode());
            confirmContentInLargeWindow(curMode);
            confirmContentInSmallWindow(curMode);
            confirmVideoAndAvatar(true, curMode.getSecondLayerMode().getLargeViewMode(), true,
                   curMode.getSecondLayerMode().getSmallViewMode());
        } else {
            //第一层模式
            boolean firstLayerModeChanged = false;
            if (preMode.getFirstLayerMode() != curMode.getFirstLayerMode()) {
                confirmSmallWindowVisibility(curMode.getFirstLayerMode());
                firstLayerModeChanged = true;
            }

            //第二层模式
            boolean largeWindowChangedIn2LayerMode = false;
            boolean smallWindowChangedIn2LayerMode = false;
            if (preMode.getSecondLayerMode().getLargeViewMode() != curMode.getSecondLayerMode().getLargeViewMode()) {
                largeWindowChangedIn2LayerMode = true;
            }

            // A first-layer change counts as a small-window second-layer change. This reapplies
            // the avatar state when the small window reappears.
            if (firstLayerModeChanged || preMode.getSecondLayerMode().getSmallViewMode() != curMode.getSecondLayerMode().getSmallViewMode()) {
                smallWindowChangedIn2LayerMode = true;
            }

            //第三层模式
            if (largeWindowChangedIn2LayerMode
                    || preMode.getThirdLayerMode().getLargeViewMode() != curMode.getThirdLayerMode().getLargeViewMode()
                    || curMode.getFourthLayerMode().getLargeViewMode() == FourthLayerMode.MODE_CHANGE) {
                confirmContentInLargeWindow(curMode);
            }

            if (smallWindowChangedIn2LayerMode
                    || preMode.getThirdLayerMode().getSmallViewMode() != curMode.getThirdLayerMode().getSmallViewMode()
                    || curMode.getFourthLayerMode().getSmallViewMode() == FourthLayerMode.MODE_CHANGE) {
                confirmContentInSmallWindow(curMode);
            }

            //设置视频或头像
            confirmVideoAndAvatar(largeWindowChangedIn2LayerMode,
                    curMode.getSecondLayerMode().getLargeViewMode(),
                    smallWindowChangedIn2LayerMode,
                    curMode.getSecondLayerMode().getSmallViewMode());

            // The spinner swap depends only on whether the large window's content source changed.
            confirmCirclesWhenDisplayModeChanged(preMode.getThirdLayerMode().getLargeViewMode(),
                  curMode.getThirdLayerMode().getLargeViewMode());

        }
        resetSmallWindowWhenUpdateUI();
        setNameWhenDisplayModeUpdate();
    }

    private void resetSmallWindowWhenUpdateUI() {
        // A dragged small window keeps its position.
        if (mLargeVideoView != null && !mLargeVideoView.isSmallWindowDragged()) {
            mLargeVideoView.resetLocalViewLayoutPosition();
        }
    }

    /**
     * Each flag gates its own window, so an unchanged window keeps its current avatar visibility.
     */
    private void confirmVideoAndAvatar(boolean largeWindowChangedIn2LayerMode, SecondLayerMode largeView2LayerMode,
            boolean smallWindowChangedIn2LayerMode, SecondLayerMode smallView2LayerMode) {
        if (largeWindowChangedIn2LayerMode) {
            confirmVideoOrAvatarInLargeWindow(largeView2LayerMode);
        }
        if (smallWindowChangedIn2LayerMode) {
            confirmVideoOrAvatarInSmallWindow(smallView2LayerMode);
        }
    }

    private void confirmSmallWindowVisibility(FirstLayerMode firstLayerMode) {
        HCLog.i(TAG, "updateUIByFirstLayerMode : " + firstLayerMode);
        if (mLargeVideoView != null) {
            // Only MODE_ONLY_LARGE hides the small window; any other mode shows it.
            if (firstLayerMode == FirstLayerMode.MODE_ONLY_LARGE) {
                mLargeVideoView.setSmallWindowVisibility(View.GONE);
            } else {
                mLargeVideoView.setSmallWindowVisibility(View.VISIBLE);
            }
        }
    }

    private void confirmVideoOrAvatarInLargeWindow(SecondLayerMode secondLayerMode) {
        if (mLargeVideoView != null) {
            HCLog.i(TAG, "confirmVideoOrAvatarInLargeWindow secondLayerMode : " + secondLayerMode);
            // In the large window, any mode other than video shows the avatar.
            if (secondLayerMode == SecondLayerMode.MODE_DISPLAY_VIDEO) {
                mLargeVideoView.setAvatarVisibilityInLargeWindow(View.GONE);
            } else {
                mLargeVideoView.setAvatarVisibilityInLargeWindow(View.VISIBLE);
            }
        }
    }

    private void confirmVideoOrAvatarInSmallWindow(SecondLayerMode secondLayerMode) {
        if (mLargeVideoView != null) {
            HCLog.i(TAG, "confirmVideoOrAvatarInSmallWindow secondLayerMode : " + secondLayerMode);
            // In the small window, only the two explicit modes act. Any other value leaves the
            // avatar as it is.
            if (secondLayerMode == SecondLayerMode.MODE_DISPLAY_VIDEO) {
                mLargeVideoView.setAvatarVisibilityInSmallWindow(View.GONE);
            } else if (secondLayerMode == SecondLayerMode.MODE_DISPLAY_AVATAR) {
                mLargeVideoView.setAvatarVisibilityInSmallWindow(View.VISIBLE);
            }
        }
    }

    private void confirmContentInLargeWindow(LargeViewDisplayMode displayMode) {
        FirstLayerMode firstLayerMode = displayMode.getFirstLayerMode();
        SecondLayerMode secondLayerMode = displayMode.getSecondLayerMode().getLargeViewMode();
        ContentDisplayMode thirdLayerMode = displayMode.getThirdLayerMode().getLargeViewMode();
        HCLog.i(TAG, "confirmContentInLargeWindow secondLayerMode : " + secondLayerMode
                + " ,thirdLayerMode : " + thirdLayerMode);
        // The boolean flags differ in meaning: addRemoteVideo takes inLargeWindow and
        // addLocalVideo takes inSmallWindow. So true for remote and false for local both target
        // the large window. A null third layer leaves the large window untouched.
        if (thirdLayerMode == ContentDisplayMode.MODE_REMOTE) {
            addRemoteVideo(firstLayerMode, secondLayerMode, true);
            addRemoteAvatar(true);
        } else if (thirdLayerMode == ContentDisplayMode.MODE_LOCAL) {
            addLocalVideo(firstLayerMode, secondLayerMode, false);
            addLocalAvatar(false);
        } else {
            HCLog.i(TAG, "confirmContentInLargeWindow thirdLayerMode : MODE_DISPLAY_NULL");
        }
    }

    private void confirmContentInSmallWindow(LargeViewDisplayMode displayMode) {
        FirstLayerMode firstLayerMode = displayMode.getFirstLayerMode();
        SecondLayerMode secondLayerMode = displayMode.getSecondLayerMode().getSmallViewMode();
        ContentDisplayMode thirdLayerMode = displayMode.getThirdLayerMode().getSmallViewMode();
        HCLog.i(TAG, "confirmContentInSmallWindow secondLayerMode : " + secondLayerMode
                + " thirdLayerMode : " + thirdLayerMode);
        // Remote content goes to the small container with false, and local content with true. A
        // null third layer hides the small window's surface instead.
        if (thirdLayerMode == ContentDisplayMode.MODE_REMOTE) {
            addRemoteVideo(firstLayerMode, secondLayerMode, false);
            addRemoteAvatar(false);
        } else if (thirdLayerMode == ContentDisplayMode.MODE_LOCAL) {
            addLocalVideo(firstLayerMode, secondLayerMode, true);
            addLocalAvatar(true);
        } else {
            HCLog.i(TAG, "confirmContentInSmallWindow thirdLayerMode : MODE_DISPLAY_NULL");
            hideSurfaceInSmallWindow();
        }
    }

    /**
     * Only the child at index 0 of the small container is hidden, on the assumption that it is the
     * surface view.
     */
    private void hideSurfaceInSmallWindow() {
        if (mLargeVideoView == null) {
            return;
        }
        ViewGroup localVideoContainer = mLargeVideoView.getLocalVideoContainer();
        if (localVideoContainer == null) {
            return;
        }
        View surfaceView = localVideoContainer.getChildAt(0);
        if (surfaceView != null) {
            HCLog.i(TAG, "hideSurfaceInSmallWindow success");
            surfaceView.setVisibility(View.GONE);
        }
    }

    /**
     * The surface is moved only if its parent is not already the target container, so repeated
     * calls keep z-order and outline. In small-window placement it becomes a media overlay so it
     * draws above the large surface, and its corners are rounded.
     */
    private void addRemoteVideo(FirstLayerMode firstLayerMode, SecondLayerMode secondLayerMode, boolean inLargeWindow) {
        HCLog.i(TAG, "showRemoteVideo in largeWindow: " + inLargeWindow);
        SurfaceView remoteVV = NativeSDK.getRenderApi().getRemoteBigView();
        ViewGroup videoContainer = inLargeWindow ? mLargeVideoView.getRemoteVideoContainer() : mLargeVideoView.getLocalVideoContainer();
        if (remoteVV == null) {
            HCLog.e(TAG, "remoteVV is null");
            return;
        }
        if (videoContainer != null) {
            if (!videoContainer.equals(remoteVV.getParent())) {
                //把SurfaceView放在最底部，挡在头像下面。
                if (firstLayerMode == FirstLayerMode.MODE_ONLY_LARGE) {
                    // With only the large window showing, no surface has to sit above another.
                    remoteVV.setZOrderMediaOverlay(false);
                } else {
                    remoteVV.setZOrderMediaOverlay(!inLargeWindow);
                }
                LayoutUtil.addViewToContain(remoteVV, videoContainer);
                LayoutUtil.setSurfaceOutlineRound(remoteVV, !inLargeWindow);
            }
        }
    }

    private void addRemoteAvatar(boolean inLargeWindow) {
        HCLog.i(TAG, "showRemoteAvatar in largeWindow: " + inLargeWindow);
        if (mLargeVideoView == null) {
            HCLog.w(TAG, " addRemoteAvatar mLargeVideoView is null ");
            return;
        }

        String account = "";
        String thirdAccount = "";
        String number = "";
        // Anonymous or unknown attendees are given empty identifiers, so no identity data reaches
        // the avatar.
        int userId = NativeSDK.getConfCtrlApi().getSpecialVideoUserId();
        HCLog.i(TAG, "showRemoteAvatar userId: " + userId);
        AttendeeInfo attendeeInfo = NativeSDK.getConfStateApi().getAttendeeByUserId(userId);
        if (attendeeInfo != null && !attendeeInfo.getIsAnonymous()) {
            account = attendeeInfo.getAccountId();
            thirdAccount = attendeeInfo.getThirdAccount();
            number = attendeeInfo.getNumber();
        }

        mLargeVideoView.setRemoteAvatar(account, thirdAccount, number);
        if (inLargeWindow) {
            mLargeVideoView.addRemoteAvatarInLargeWindow();
        } else {
            mLargeVideoView.addRemoteAvatarInSmallWindow();
        }
    }

    private void addLocalVideo(FirstLayerMode firstLayerMode, SecondLayerMode secondLayerMode, boolean inSmallWindow) {
        HCLog.i(TAG, "showLocalVideo in smallWindow: " + inSmallWindow);
        // Mirrors addRemoteVideo. Overlay and rounded corners apply when the surface lands in the
        // small window.
        SurfaceView localVV = NativeSDK.getRenderApi().getLocalView();
        ViewGroup videoContainer = inSmallWindow ? mLargeVideoView.getLocalVideoContainer() : mLargeVideoView.getRemoteVideoContainer();
        if (localVV == null) {
            HCLog.e(TAG, "localVV is null");
            return;
        }
        if (videoContainer != null) {
            if (!videoContainer.equals(localVV.getParent())) {
                //把SurfaceView放在最底部，挡在头像下面。
                if (firstLayerMode == FirstLayerMode.MODE_ONLY_LARGE) {
                    localVV.setZOrderMediaOverlay(false);
                } else {
                    localVV.setZOrderMediaOverlay(inSmallWindow);
                }
                LayoutUtil.addViewToContain(localVV, videoContainer);
                LayoutUtil.setSurfaceOutlineRound(localVV, inSmallWindow);
            }
        }
    }

    private void addLocalAvatar(boolean inSmallWindow) {
        HCLog.i(TAG, "showLocalAvatar in smallWindow: " + inSmallWindow);
        // The local avatar is set before it is attached to either window.
        mLargeVideoView.setLocalAvatar();
        if (inSmallWindow) {
            mLargeVideoView.addLocalAvatarInSmallWindow();
        } else {
            mLargeVideoView.addLocalAvatarInLargeWindow();
        }
    }

    /**
     * Calls switchCircles only when the large window's content source changes. Example: REMOTE to
     * LOCAL swaps the spinners, while REMOTE to REMOTE returns early.
     */
    private void confirmCirclesWhenDisplayModeChanged(ContentDisplayMode preLargeView3LayerMode,
            ContentDisplayMode curLargeView3LayerMode) {
        if(mLargeVideoView == null){
            HCLog.i(TAG, "confirmCirclesWhenDisplayModeChanged mLargeVideoView is null, so return");
            return;
        }
        if(preLargeView3LayerMode == curLargeView3LayerMode) {
            HCLog.i(TAG, "confirmCirclesWhenDisplayModeChanged local and remote status is not changed, so return");
            return;
        }
        HCLog.i(TAG, "confirmCirclesWhenDisplayModeChanged, execute switch");
        mLargeVideoView.switchCircles();
    }
}
