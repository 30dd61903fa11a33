/*
 * Drives the audience speaker screen. It tracks how many video attendees there are, whether
 * another party is sharing, and who owns the big video, and it moves the remote SurfaceView
 * between the view's large and small containers to match. Fragment lifecycle calls set the
 * inherited isViewInitFinished, isCreateViewFinished and mUserVisibleHint flags. onCreateView
 * registers EventBus and SDK callbacks, and onDestroyView removes them. SDK callbacks and EventBus
 * events (data share start/stop, share name, toolbar) feed a few private helpers that rebuild the
 * layout, name label, avatar overlay and loading spinner. The cached mAttendCount is shared by
 * those helpers and decides when a watch request is sent or the zero-attendee layout is shown.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.huawei.hwmcommonui.ui.view.activity.BaseActivity;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.constant.ObserverConstants;
import com.huawei.hwmconf.presentation.eventbus.DataShareState;
import com.huawei.hwmconf.presentation.eventbus.ShareNameState;
import com.huawei.hwmconf.presentation.eventbus.ToolbarState;
import com.huawei.hwmconf.presentation.interactor.ConfRoleStrategyFactory;
import com.huawei.hwmconf.presentation.interactor.RemoteViewWatchStrategy;
import com.huawei.hwmconf.presentation.model.LargeViewDisplayMode;
import com.huawei.hwmconf.presentation.util.ConfViewUtils;
import com.huawei.hwmconf.presentation.util.WaterMarkStrategy;
import com.huawei.hwmconf.presentation.view.AudienceSpeakerView;
import com.huawei.hwmconf.sdk.model.device.RenderManager;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.ConfShareUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfCtrlNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfMgrNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.callback.simple.VideoInfoNotifyCallback;
import com.huawei.hwmsdk.enums.GeneralWatchResolutionLevel;
import com.huawei.hwmsdk.enums.LeaveConfMode;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AttendeeList;
import com.huawei.hwmsdk.model.result.AttendeeSizeInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 观众发言界面presenter
 */
public class AudienceSpeakerPresenter extends BaseFragmentPresenter {
    private static final String TAG = AudienceSpeakerPresenter.class.getSimpleName();

    /**
     * View being driven. It is set once in the constructor and never cleared here, yet several
     * helpers still guard against null before using it.
     */
    private AudienceSpeakerView mAudienceSpeakerView;
    /**
     * Name of the current sharer, shown over the share view; empty when no one shares. A non-empty
     * value also stops updateLargeVideoInfo from overwriting the label with the big-video owner's
     * name.
     */
    private String mScreenShareName = "";
    /**
     * Cached video attendee count, filled by initViews and processOnlineAttendee and reset to 0 on
     * rejoin or a null list. processOnlineAttendee compares each new count against it to detect
     * the change from 0 speakers to some.
     */
    private int mAttendCount = 0;
    /**
     * Serializes addRenderToContain so two re-layouts of the render surfaces cannot interleave
     * their remove, add and pause/resume steps.
     */
    private final Object mRenderLock = new Object();

    /**
     * 构造函数
     *
     * @param audienceSpeakerView 观众发言界面
     */
    public AudienceSpeakerPresenter(AudienceSpeakerView audienceSpeakerView) {
        HCLog.i(TAG, " new AudienceSpeakerPresenter: " + this);
        mAudienceSpeakerView = audienceSpeakerView;
    }

    /**
     * Only marks the view as initialised; setUserVisibleHint reads this flag before snapping the
     * small window back into place.
     */
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        HCLog.i(TAG, " enter onActivityCreated ");
        isViewInitFinished = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        HCLog.i(TAG, " enter onCreate: " + this);
    }

    /**
     * Listeners are registered on every view creation and removed in onDestroyView, so the two
     * calls must stay paired; EventBus rejects a second register of the same subscriber.
     */
    @Override
    public void onCreateView() {
        HCLog.i(TAG, " enter onCreateView mUserVisibleHint: " + mUserVisibleHint);
        addListener();
        // fragment是否显示
        if (mUserVisibleHint) {
            initViews();
            // A watch request is sent here only when initViews found at least one video attendee.
            // With none, processOnlineAttendee sends it later, when the count rises from 0.
            if (mAttendCount >= 1) {
                // 发送广视角申请
                startMultiStreamScanRequest();
            }
        }
        // Set last, so that setUserVisibleHint only re-runs initViews after this first creation
        // has completed.
        isCreateViewFinished = true;
    }

    /**
     * The sticky subscriptions mean ShareNameState and ToolbarState events that were already
     * posted are delivered at once during register.
     */
    private void addListener() {
        HCLog.i(TAG, " addListener ");
        EventBus.getDefault().register(this);
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
        NativeSDK.getConfCtrlApi().addSpecialVideoInfoNotifyCallback(mRemoteVideoInfoNotifyCallback);
        NativeSDK.getConfCtrlApi().addConfCtrlNotifyCallback(mConfCtrlNotifyCallback);
        NativeSDK.getConfMgrApi().addConfMgrNotifyCallback(mConfMgrNotifyCallback);
    }

    /**
     * Must mirror addListener; each callback is held in a field so the same instance that was
     * added is the one removed.
     */
    private void removeListener() {
        HCLog.i(TAG, " removeListener ");
        EventBus.getDefault().unregister(this);
        NativeSDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
        NativeSDK.getConfCtrlApi().removeSpecialVideoInfoNotifyCallback(mRemoteVideoInfoNotifyCallback);
        NativeSDK.getConfCtrlApi().removeConfCtrlNotifyCallback(mConfCtrlNotifyCallback);
        NativeSDK.getConfMgrApi().removeConfMgrNotifyCallback(mConfMgrNotifyCallback);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        HCLog.i(TAG, " onConfigurationChanged orientation: " + newConfig.orientation);
        onOrientationChange();
    }

    /**
     * An orientation change only repositions the small window; the large container is left
     * untouched.
     */
    public void onOrientationChange() {
        resetSmallViewLayout();
    }

    @Override
    public void onDestroy() {
        HCLog.i(TAG, "enter onDestroy: " + this);
        // Cleared so that setUserVisibleHint stops resetting the small window after the fragment
        // is destroyed.
        isViewInitFinished = false;
    }

    public void onDestroyView() {
        HCLog.i(TAG, "enter onDestroyView: " + this);
        removeListener();
        isCreateViewFinished = false;
    }

    @Override
    public void showOrHideToolbar() {
        // No toggling happens here; the request is broadcast through ConfMsgHandler to whatever
        // observes CONF_TOOLBAR_SHOW_OR_HIDE.
        ConfMsgHandler.getInstance().noticeDataChange(ObserverConstants.CONF_TOOLBAR_SHOW_OR_HIDE, null);
    }

    /**
     * 发送多流扫描请求
     */
    public void startMultiStreamScanRequest() {
        // Three cases. If another party shares and picture-in-picture is on, video is watched at
        // smooth resolution. If another party shares and picture-in-picture is off, an empty watch
        // list is passed to generalWatch. With no sharing, the big video is watched at high
        // resolution.
        boolean isOtherSharing = ConfShareUtil.isOtherSharing();
        HCLog.i(TAG, "GeneralWatch AudienceSpeakerPresenter"
            + " isOpenPip: " + ConfUIConfig.getInstance().isOpenPip()
            + " isOtherSharing: " + isOtherSharing);
        if (isOtherSharing) {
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
     * fragment显示/隐藏变化回调
     *
     * @param isVisibleToUser true 显示 false 隐藏
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Stored first, because onCreateView reads this flag to decide whether to build the views.
        mUserVisibleHint = isVisibleToUser;
        // After creation, each switch to visible re-runs initViews, which re-reads the attendee
        // count and share name and re-parents the remote view.
        HCLog.i(TAG, " setUserVisibleHint isViewInitFinished : " + isViewInitFinished
            + " isVisibleToUser: " + isVisibleToUser
            + " isCreateViewFinished = " + isCreateViewFinished);
        // fragment从隐藏到显示切换
        if (isCreateViewFinished && mUserVisibleHint) {
            // 初始化view
            initViews();
        }
        // view已经加载完成且小窗口没有被拖动过时，需要对小窗口重新布局
        if (mUserVisibleHint && isViewInitFinished && isCreateViewFinished
            && mAudienceSpeakerView != null && !mAudienceSpeakerView.isSmallWindowDragged()) {
            // A dragged small window keeps the position the user chose; only a window that has not
            // been dragged is snapped back.
            resetSmallViewLayout();
        }
    }
    
    /**
     * 恢复画面
     */
    public void restoreView() {
        // While another party shares, only the share view is restored into the large container.
        // Otherwise the remote big video goes there with square corners and the avatar overlay is
        // refreshed.
        boolean isOtherSharing = ConfShareUtil.isOtherSharing();
        if (isOtherSharing) {
            reloadConfGLView();
            return;
        }
        if (mAudienceSpeakerView != null) {
            SurfaceView remoteVV = NativeSDK.getRenderApi().getRemoteBigView();
            LayoutUtil.addViewToContain(remoteVV, mAudienceSpeakerView.getLargeView());
            LayoutUtil.setSurfaceOutlineRound(remoteVV, false);
            updateVideoAvatarInfo();
        }
    }

    /**
     * 订阅数据共享的开始和停止消息
     *
     * @param dataShareState 数据共享状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeDataShareState(DataShareState dataShareState) {
        // Delivered on the main thread per the subscription; states other than START and STOP are
        // only logged.
        if (dataShareState.getState() == DataShareState.State.START) {
            handleStartData();
        } else if (dataShareState.getState() == DataShareState.State.STOP) {
            handleStopData();
        } else {
            HCLog.i(TAG, " subscribeDataShareState unSupport type ");
        }
    }

    /**
     * 订阅共享名称变化消息
     *
     * @param shareNameState 共享名称状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void subscriberShareNameChanged(ShareNameState shareNameState) {
        HCLog.i(TAG, " subscriberShareNameChanged name: " + StringUtil.formatName(shareNameState.getName()));
        // The name is stored whatever the sharing state, but it is only displayed while another
        // party shares, falling back to a device label when it is empty.
        mScreenShareName = shareNameState.getName();
        boolean isOtherSharing = ConfShareUtil.isOtherSharing();
        if (isOtherSharing) {
            if (TextUtils.isEmpty(mScreenShareName)) {
                mScreenShareName = Utils.getResContext().getString(R.string.hwmconf_device);
            }
            showShareName();
        }
    }

    /**
     * 监听tool bar是否显示
     *
     * @param toolbarState 是否显示状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void subscriberToolbarState(ToolbarState toolbarState) {
        onToolbarVisibilityChanged(toolbarState.isShow());
    }

    private void onToolbarVisibilityChanged(boolean isShow) {
        if (mAudienceSpeakerView == null) {
            return;
        }
        // The name label position follows the toolbar state before the small window is
        // repositioned.
        mAudienceSpeakerView.updateNamePosition(isShow);
        // 小窗口没有被拖动过，需要重新布局
        if (!mAudienceSpeakerView.isSmallWindowDragged()) {
            resetSmallViewLayout();
        }
    }

    private void initViews() {
        HCLog.i(TAG, " enter initViews ");
        if (mAudienceSpeakerView == null) {
            HCLog.e(TAG, " initViews mAudienceSpeakerView is null ");
            return;
        }
        // Re-reads the count from the SDK each time the views are built; a null size info counts
        // as 0 video attendees.
        AttendeeSizeInfo sizeInfo = NativeSDK.getConfStateApi().getConfAttendeeSize();
        mAttendCount = sizeInfo == null ? 0 : sizeInfo.getVideoAttendeeSize();
        // The configured share name replaces any value cached from a ShareNameState event.
        mScreenShareName = ConfUIConfig.getInstance().getShareName();
        SurfaceView remoteVV = NativeSDK.getRenderApi().getRemoteBigView();
        boolean isOtherSharing = ConfShareUtil.isOtherSharing();
        // Sharing layout: the share view fills the large container, and the remote video shrinks
        // into the small window with a rounded outline while the large avatar overlay is hidden.
        // The early return skips updateCircleStatus and the hiding of the small window below.
        if (isOtherSharing) {
            if (TextUtils.isEmpty(mScreenShareName)) {
                mScreenShareName = Utils.getResContext().getString(R.string.hwmconf_device);
            }
            reloadConfGLView();
            resetSmallViewLayout();
            LayoutUtil.addViewToContain(remoteVV, mAudienceSpeakerView.getSmallView());
            LayoutUtil.setSurfaceOutlineRound(remoteVV, true);
            mAudienceSpeakerView.setSmallViewLayoutVisibility(View.VISIBLE);
            mAudienceSpeakerView.setLargeViewImgLayoutVisibility(View.GONE);
            updateVideoAvatarInfo();
            showShareName();
            return;
        }
        // With no video attendees the name is hidden, and the zero-attendee layout appears only if
        // there is an audience. For example, 0 speakers and 5 audience shows it, while 0 and 0
        // leaves its visibility as it was.
        if (mAttendCount == 0) { // 会议没有发言人
            mAudienceSpeakerView.setNameVisibility(View.GONE);
            if (NativeSDK.getConfStateApi().getConfAudienceSize() != 0) {
                mAudienceSpeakerView.setZeroAttendeesLayoutVisibility(View.VISIBLE);
                mAudienceSpeakerView.setNameVisibility(View.GONE);
            }
        } else {
            // At least one video attendee: the remote video fills the large container with square
            // corners, then the avatar and the big-video name are refreshed.
            LayoutUtil.addViewToContain(remoteVV, mAudienceSpeakerView.getLargeView());
            LayoutUtil.setSurfaceOutlineRound(remoteVV, false);
            updateVideoAvatarInfo();
            updateLargeVideoInfo();
            if (NativeSDK.getConfStateApi().getConfAudienceSize() != 0) {
                mAudienceSpeakerView.setZeroAttendeesLayoutVisibility(View.GONE);
                mAudienceSpeakerView.setNameVisibility(View.VISIBLE);
            }
        }

        // The spinner is updated only after the remote view has been placed, because
        // showOrHideLoadingBar finds the spinner through the view's parents.
        updateCircleStatus();
        mAudienceSpeakerView.setSmallViewLayoutVisibility(View.GONE);
    }

    /**
     * SDK conference state callbacks; null payloads are ignored.
     */
    private ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {
        @Override
        public void onVideoAttendeeListChanged(AttendeeList attendeeSet) {
            if (attendeeSet != null) {
                processOnlineAttendee(attendeeSet.getAttendeeInfos());
            }
        }

        @Override
        public void onConfAttendeeSizeChanged(AttendeeSizeInfo attendeeSizeInfo) {
            // The value passed on is audio plus video attendees. For example, 2 audio and 1 video
            // gives 3, so audio-only speakers also hide the zero-attendee layout.
            if (attendeeSizeInfo != null) {
                processAttendeeCountChanged(attendeeSizeInfo.getAudioAttendeeSize()
                    + attendeeSizeInfo.getVideoAttendeeSize());
            }
        }

        @Override
        public void onAudienceListChanged(AttendeeList audienceSet) {
            if (audienceSet != null) {
                processAudienceListChanged(audienceSet.getAttendeeInfos());
            }
        }
    };

    /**
     * A change of big-video owner only refreshes the avatar overlay. userId is unused here because
     * the helpers re-read the owner from the SDK.
     */
    private ConfCtrlNotifyCallback mConfCtrlNotifyCallback = new ConfCtrlNotifyCallback() {
        @Override
        public void onBigVideoUserIdChanged(final int userId) {
            updateVideoAvatarInfo();
        }
    };

    private ConfMgrNotifyCallback mConfMgrNotifyCallback = new ConfMgrNotifyCallback() {
        @Override
        public void onStartReJoinConfNotify(LeaveConfMode reJoinConfReason) {
            // 重新入会时，把人数的状态恢复为零
            handleRecallNotify();
        }

        @Override
        public void onNoStreamLeaveConfNotify() {
        }
    };

    /**
     * Resetting to 0 makes the next non-empty video attendee list count as a change from 0, which
     * re-sends the watch request and re-places the remote view.
     */
    private void handleRecallNotify() {
        mAttendCount = 0;
    }

    private void processOnlineAttendee(List<AttendeeInfo> attendeeInfoList) {
        // A null list counts as no attendees but leaves the views unchanged.
        if (attendeeInfoList == null) {
            HCLog.i(TAG, " processOnlineAttendee attendeeInfoList is null");
            mAttendCount = 0;
            return;
        }
        // 需要切换到多画面布局时，不处理在线与会者
        if (ConfRoleStrategyFactory.getStrategy().isNeedSwitchToGalleryLayout()) {
            HCLog.i(TAG, " isNeedSwitchToGalleryLayout not process online attendee ");
            return;
        }
        int count = attendeeInfoList.size();
        HCLog.i(TAG, "processOnlineAttendee count: " + count + " mAttendCount: " + mAttendCount);
        // A repeated non-zero count means there is nothing to do. A repeated 0 still falls through
        // so the name label is refreshed.
        if (mAttendCount == count && count != 0) {
            return;
        }
        if (mAudienceSpeakerView == null) {
            HCLog.e(TAG, " processOnlineAttendee mAudienceSpeakerView is null ");
            return;
        }
        // 重新获取remoteVV并添加到容器中
        SurfaceView remoteVV = NativeSDK.getRenderApi().getRemoteBigView();
        // Change from 0 to some speakers: send the watch request, then place the remote video
        // small (while sharing) or large, hiding the avatar overlay. For example, 0→2 takes this
        // branch, 2→3 only stores the count, and 2→0 refreshes the name.
        if (mAttendCount == 0 && count != 0) {
            startMultiStreamScanRequest();
            boolean isOtherSharing = ConfShareUtil.isOtherSharing();
            if (isOtherSharing) {
                resetSmallViewLayout();
                LayoutUtil.addViewToContain(remoteVV, mAudienceSpeakerView.getSmallView());
                LayoutUtil.setSurfaceOutlineRound(remoteVV, true);
                mAudienceSpeakerView.setSmallViewLayoutVisibility(View.VISIBLE);
            } else {
                LayoutUtil.addViewToContain(remoteVV, mAudienceSpeakerView.getLargeView());
                LayoutUtil.setSurfaceOutlineRound(remoteVV, false);
                setAvatarLayoutVisibility(View.GONE);
            }
        } else if (count == 0) {
            updateLargeVideoInfo();
        } else {
            HCLog.d(TAG, " processOnlineAttendee do nothing");
        }
        // Stored only after the branches above, because they compare against the old value.
        mAttendCount = count;
        updateCircleStatus();
    }

    private void processAttendeeCountChanged(int count) {
        if (mAudienceSpeakerView == null) {
            HCLog.e(TAG, " processAttendeeCountChanged mAudienceSpeakerView is null ");
            return;
        }

        // A total of zero shows the no-speaker layout; any other count hides it and shows the name
        // label.
        if (count == 0) {
            HCLog.i(TAG, "processAttendeeCountChanged count: " + count);
            mAudienceSpeakerView.setZeroAttendeesLayoutVisibility(View.VISIBLE);
            mAudienceSpeakerView.setNameVisibility(View.GONE);
        } else {
            mAudienceSpeakerView.setZeroAttendeesLayoutVisibility(View.GONE);
            mAudienceSpeakerView.setNameVisibility(View.VISIBLE);
        }
    }

    private void processAudienceListChanged(List<AttendeeInfo> audienceInfoList) {
        if (mAudienceSpeakerView == null) {
            HCLog.e(TAG, " processAudienceListChanged mAudienceSpeakerView is null ");
            return;
        }
        // Null or empty audience lists change nothing. With no video attendees, the zero-attendee
        // layout is delayed rather than shown at once.
        if (audienceInfoList != null && !audienceInfoList.isEmpty()) {
            if (mAttendCount == 0) {
                delayShowZeroAttendeeLayout();
            } else {
                mAudienceSpeakerView.setZeroAttendeesLayoutVisibility(View.GONE);
                mAudienceSpeakerView.setNameVisibility(View.VISIBLE);
            }
        }
    }

    // 延时500毫秒后，仍然没有发言人时显示无发言人界面
    private void delayShowZeroAttendeeLayout() {
        // The count is checked again when the delayed task runs. If a speaker arrives within 500
        // ms, processOnlineAttendee raises mAttendCount and the layout is not shown.
        HwmContext.getInstance().runOnMainThread(() -> {
            if (mAttendCount == 0 && mAudienceSpeakerView != null) {
                mAudienceSpeakerView.setZeroAttendeesLayoutVisibility(View.VISIBLE);
                mAudienceSpeakerView.setNameVisibility(View.GONE);
            }
        }, 500L);
    }

    private void handleStartData() {
        HCLog.i(TAG, " enter handleStartData ");
        if (mAudienceSpeakerView == null) {
            HCLog.e(TAG, " handleStartData mAudienceSpeakerView is null ");
            return;
        }
        // When a share starts, the large avatar is hidden and the small window is repositioned and
        // shown. The remote video then moves into the small container and the share view into the
        // large one.
        mAudienceSpeakerView.setLargeViewImgLayoutVisibility(View.GONE);
        resetSmallViewLayout();
        mAudienceSpeakerView.setSmallViewLayoutVisibility(View.VISIBLE);
        // Argument order is small container, small surface, large container, large surface.
        addRenderToContain(mAudienceSpeakerView.getSmallView(),
            NativeSDK.getRenderApi().getRemoteBigView(), mAudienceSpeakerView.getLargeView(),
            NativeSDK.getConfShareApi().getShareView().getView());
        NativeSDK.getConfShareApi().getShareView().setOnClickListener(new AudienceSpeakerPresenterClosure5(this));
        // The watermark is applied while the share is on screen. Screenshots are blocked only if
        // the conference supports watermarks.
        WaterMarkStrategy.setWaterMark(mAudienceSpeakerView.getActivity(), mAudienceSpeakerView.getWatermarkImg());
        enableScreenShot(false);
        showShareName();
        updateVideoAvatarInfo();
    }

    private void handleStopData() {
        HCLog.i(TAG, " enter handleStopData ");
        SurfaceView remoteVV = NativeSDK.getRenderApi().getRemoteBigView();
        if (mAudienceSpeakerView != null) {
            // Undoes handleStartData. It clears the large container, hides the small window and
            // watermark, and clears the share name so updateLargeVideoInfo may write the label
            // again. It then shows the big-video owner's name or hides the label when it is empty,
            // returns the remote video to the large container and re-enables screenshots.
            mAudienceSpeakerView.removeAllLargeViews();
            mAudienceSpeakerView.setSmallViewLayoutVisibility(View.GONE);
            mScreenShareName = "";
            mAudienceSpeakerView.setWatermarkImgVisibility(View.GONE);
            String name = getLargeVideoName();
            if (!TextUtils.isEmpty(name)) {
                mAudienceSpeakerView.setVideoName(name);
                mAudienceSpeakerView.setNameVisibility(View.VISIBLE);
            } else {
                mAudienceSpeakerView.setNameVisibility(View.GONE);
            }
            LayoutUtil.addViewToContain(remoteVV, mAudienceSpeakerView.getLargeView());
            LayoutUtil.setSurfaceOutlineRound(remoteVV, false);
            updateVideoAvatarInfo();
            enableScreenShot(true);
        }
    }

    /**
     * Looks up the big-video owner through the SDK and appends a self suffix for the local user.
     * It returns an empty string when the attendee is unknown, and callers use that to hide the
     * label.
     */
    private String getLargeVideoName() {
        String name = "";
        int userId = NativeSDK.getConfCtrlApi().getSpecialVideoUserId();
        HCLog.i(TAG, " getLargeVideoName userId: " + userId);
        AttendeeInfo attendeeInfo = NativeSDK.getConfStateApi().getAttendeeByUserId(userId);
        if (attendeeInfo != null) {
            if (attendeeInfo.getIsSelf()) {
                name = attendeeInfo.getName() + " " + Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_me_fixed);
            } else {
                name = attendeeInfo.getName();
            }
        }
        return name;
    }

    private void enableScreenShot(boolean isEnable) {
        // mAudienceSpeakerView is used without a null check, so callers must ensure it is set;
        // both callers do. Nothing happens if the activity is not a BaseActivity.
        Activity activity = mAudienceSpeakerView.getActivity();
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            if (isEnable) {
                baseActivity.enableScreenShot();
            } else if (NativeSDK.getConfStateApi().getConfSupportWatermark()) {
                baseActivity.preventScreenShot();
            }
        }
    }

    private void reloadConfGLView() {
        // Puts the share view alone into the large container and re-attaches its click listener
        // and watermark; the small window is not touched.
        if (mAudienceSpeakerView != null) {
            mAudienceSpeakerView.removeAllLargeViews();
            LayoutUtil.addViewToContain(NativeSDK.getConfShareApi().getShareView().getView(),
                mAudienceSpeakerView.getLargeView());
            NativeSDK.getConfShareApi().getShareView().setOnClickListener(new AudienceSpeakerPresenterClosure6(this));
            WaterMarkStrategy.setWaterMark(mAudienceSpeakerView.getActivity(), mAudienceSpeakerView.getWatermarkImg());
        }
    }

    private void updateLargeVideoInfo() {
        HCLog.i(TAG, " updateLargeVideoInfo ");
        boolean isSharing = ConfShareUtil.isOtherSharing();
        // Skipped while another party shares or a share name is held, because in those cases the
        // label shows the sharer's name.
        if (isSharing || !TextUtils.isEmpty(mScreenShareName) || mAudienceSpeakerView == null) {
            return;
        }
        // userId is only logged here; getLargeVideoName reads it again itself.
        int userId = NativeSDK.getConfCtrlApi().getSpecialVideoUserId();
        HCLog.i(TAG, " setLargeVideoInfo userId: " + userId);
        String videoName = getLargeVideoName();
        mAudienceSpeakerView.setVideoName(videoName);
        mAudienceSpeakerView.setNameVisibility(TextUtils.isEmpty(videoName) ? View.GONE : View.VISIBLE);
    }

    private void showShareName() {
        HCLog.i(TAG, " showShareName mScreenShareName: " + StringUtil.formatName(mScreenShareName));
        // An empty name is a no-op, so the current label text and visibility are kept.
        if (mAudienceSpeakerView == null || TextUtils.isEmpty(mScreenShareName)) {
            return;
        }
        mAudienceSpeakerView.setShareName(mScreenShareName);
        mAudienceSpeakerView.setNameVisibility(View.VISIBLE);
    }

    private void setAvatarLayout(String accountId, String thirdAccount, String siteUri) {
        // The avatar goes into the small window while another party shares, otherwise into the
        // large view. The view must be non-null.
        setAvatarLayoutVisibility(View.VISIBLE);
        boolean isSharing = ConfShareUtil.isOtherSharing();
        if (isSharing) {
            mAudienceSpeakerView.setSmallViewImg(accountId, thirdAccount, siteUri);
        } else {
            mAudienceSpeakerView.setLargeViewImg(accountId, thirdAccount, siteUri);
        }
    }

    private void setAvatarLayoutVisibility(int visibility) {
        // Picks the same target as setAvatarLayout, so showing and hiding always act on the same
        // overlay.
        boolean isSharing = ConfShareUtil.isOtherSharing();
        if (isSharing) {
            mAudienceSpeakerView.setSmallViewImgLayoutVisibility(visibility);
        } else {
            mAudienceSpeakerView.setLargeViewImgLayoutVisibility(visibility);
        }
    }

    private void updateVideoAvatarInfo() {
        AttendeeSizeInfo sizeInfo = NativeSDK.getConfStateApi().getConfAttendeeSize();
        // With no video attendees nothing changes, so the current overlay state is kept.
        if (sizeInfo == null || sizeInfo.getVideoAttendeeSize() < 1) {
            HCLog.e(TAG, "updateVideoAvatarInfo participants is empty ");
            return;
        }
        int userId = NativeSDK.getConfCtrlApi().getSpecialVideoUserId();
        // The avatar is shown only when the big video is a cover image; otherwise the overlay is
        // hidden.
        boolean isCoverImage = NativeSDK.getConfCtrlApi().getVideoIsCoverImageByUserId(userId, true);
        if (!isCoverImage) {
            setAvatarLayoutVisibility(View.GONE);
            return;
        }
        AttendeeInfo attendeeInfo = NativeSDK.getConfStateApi().getAttendeeByUserId(userId);
        // Unknown or anonymous attendees get empty identifiers instead of their account data.
        if (attendeeInfo == null || attendeeInfo.getIsAnonymous()) {
            setAvatarLayout("", "", "");
        } else {
            setAvatarLayout(attendeeInfo.getAccountId(), attendeeInfo.getThirdAccount(), attendeeInfo.getNumber());
        }
    }

    private void resetSmallViewLayout() {
        if (mAudienceSpeakerView != null) {
            mAudienceSpeakerView.resetSmallViewLayoutPosition();
        }
    }

    /**
     * Video info callbacks. Each one ignores its arguments and re-reads state from the SDK through
     * the helpers.
     */
    private VideoInfoNotifyCallback mRemoteVideoInfoNotifyCallback = new VideoInfoNotifyCallback() {
        @Override
        public void onVideoNameChanged(int userId, String name) {
            updateLargeVideoInfo();
        }

        @Override
        public void onVideoIsProcessCircleChanged(int userId, boolean isProcessCircle) {
            updateCircleStatus();
        }

        @Override
        public void onVideoIsCoverImageChanged(int userId, boolean isCoverImage) {
            updateVideoAvatarInfo();
        }
    };

    @Override
    public void onDisplayModeChanged(LargeViewDisplayMode preMode, LargeViewDisplayMode curMode) {
    }

    private void addRenderToContain(final ViewGroup smallViewContain, final SurfaceView smallVV,
                                    final ViewGroup largeViewContain, final SurfaceView largeVV) {
        synchronized (mRenderLock) {
            // 切换布局时先停止渲染，重新布局渲染View后需要重新恢复
            RenderManager.getIns().controlRender(3, false);

            // Both containers are emptied even if a surface is missing, so a failed call leaves
            // them empty.
            if (smallViewContain != null) {
                smallViewContain.removeAllViews();
            }
            if (largeViewContain != null) {
                largeViewContain.removeAllViews();
            }
            // On a missing surface, rendering is resumed before returning so it is not left
            // paused.
            if (smallVV == null || largeVV == null) {
                HCLog.e(TAG, "smallVV is null or remoteVV is null ");
                HCLog.i(TAG, "smallVV : " + smallVV + ", largeVV : " + largeVV);
                RenderManager.getIns().controlRender(3, true);
                return;
            }

            // The small surface is marked as a media overlay so it draws above the large
            // SurfaceView rather than behind it.
            largeVV.setZOrderMediaOverlay(false);
            smallVV.setZOrderMediaOverlay(true);
            LayoutUtil.addViewToContain(largeVV, largeViewContain);
            LayoutUtil.addViewToContain(smallVV, smallViewContain);
            LayoutUtil.setSurfaceOutlineRound(smallVV, true);
            LayoutUtil.setSurfaceOutlineRound(largeVV, false);

            RenderManager.getIns().controlRender(3, true);
        }
    }

    /**
     * 更新缓冲状态
     */
    public synchronized void updateCircleStatus() {
        // Synchronized on the presenter itself, which is a separate lock from mRenderLock. The
        // spinner follows the processing flag of the current big-video owner.
        HCLog.i(TAG, " updateCircleStatus start.");
        int userId = NativeSDK.getConfCtrlApi().getSpecialVideoUserId();
        boolean isProcessCircle = NativeSDK.getConfCtrlApi().getVideoIsProcessCircleByUserId(userId, true);
        showOrHideLoadingBar(NativeSDK.getRenderApi().getRemoteBigView(), isProcessCircle);
    }

    private void showOrHideLoadingBar(SurfaceView surfaceView, boolean visible) {
        HCLog.i(TAG, " showOrHideLoadingBar start. ");
        // The check must pass before the casts below. The surface is expected to sit in a
        // container whose parent holds a ProgressBar, and only the first ProgressBar found is
        // toggled.
        if (!ConfViewUtils.validateViewForShowOrHideLoadingBar(surfaceView)) {
            return;
        }
        ViewGroup parentNode = (ViewGroup) surfaceView.getParent().getParent();
        for (int i = 0; i < parentNode.getChildCount(); i++) {
            View child = parentNode.getChildAt(i);
            if (child instanceof ProgressBar) {
                child.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;
            }
        }
    }

    public void fragmentOnResume() {
        // The small window is visible only when another party shares and picture-in-picture is on.
        // Sharing with picture-in-picture off hides it, which matches the empty watch list sent in
        // that case.
        if (mAudienceSpeakerView != null) {
            boolean isOtherSharing = ConfShareUtil.isOtherSharing();
            mAudienceSpeakerView.setSmallViewLayoutVisibility(
                isOtherSharing && ConfUIConfig.getInstance().isOpenPip() ? View.VISIBLE : View.GONE);
        }
    }
}
