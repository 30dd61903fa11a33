/*
 * Shows conference video in a draggable overlay window and keeps its content in step with
 * conference state. The constructor inflates one of two layouts and puts the hidden local camera
 * surface into a small container. Depending on conference type and view type, it fills the remote
 * container with remote video, local video or the share view, or shows the wait-room or
 * zero-attendee panel. addListener hooks EventBus and SDK callbacks that later swap that content
 * and the avatar overlay, and removeListener must undo it. The isShowDataInFloatWindow flag,
 * shared by all handlers, makes video and avatar updates stand aside while shared content is
 * shown. Touches move the window through the WindowManager params given by setParams, and a short
 * tap returns to the full conference screen.
 */
package com.huawei.hwmconf.presentation.view.floatwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.hwmcommonui.ui.view.CircleImageView;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.presentation.constant.ObserverConstants;
import com.huawei.hwmconf.presentation.eventbus.DataShareState;
import com.huawei.hwmconf.presentation.eventbus.LocalViewState;
import com.huawei.hwmconf.presentation.interactor.RemoteViewWatchStrategy;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.sdk.model.device.RenderManager;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.rom.MiuiUtils;
import com.huawei.hwmfoundation.utils.rom.RomUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfCtrlNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.callback.simple.VideoInfoNotifyCallback;
import com.huawei.hwmsdk.enums.GeneralWatchResolutionLevel;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AttendeeList;
import com.huawei.hwmsdk.model.result.AttendeeSizeInfo;
import com.huawei.hwmsdk.model.result.BroadcastInfo;
import com.huawei.hwmsdk.model.result.RollCallInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Video Float Window View
 */
@SuppressLint("ViewConstructor")
public class VideoFloatWindowView extends LinearLayout implements FloatWindowInterface {
    private static final String TAG = VideoFloatWindowView.class.getSimpleName();

    /**
     * Holds the hidden local camera surface; emptied by clearData.
     */
    private FrameLayout localVideoLayout;
    /**
     * Every insertion through addViewToContain first removes the other children, so this holds one
     * surface at a time: the remote big view, the local view or the share view.
     */
    private FrameLayout remoteVideoLayout;
    /**
     * Made visible only by the wait-room state; the video and zero-attendee states hide it.
     */
    private FrameLayout remoteHalfConfLayout;
    /**
     * Made visible only by addZeroView, for an audience member who sees no attendees.
     */
    private FrameLayout zeroAttendeesViewLayout;

    /**
     * Avatar overlay over the video, shown when the watched video is a cover image.
     */
    private RelativeLayout defaultCameraContainer;
    private CircleImageView defaultCameraAvatar;

    /**
     * Taken from the inflated layout's params rather than measured; used to lay out surfaces and
     * the avatar container by hand.
     */
    private int mViewWidth;
    private int mViewHeight;

    /**
     * True while the remote container shows shared data. Set by the data branches, cleared by
     * handleStopData and clearData. Callbacks check it so they leave the share view alone.
     */
    private boolean isShowDataInFloatWindow = false;
    /**
     * Last known video attendee count. processOnlineAttendee compares new lists against it, and
     * setAvatar reads it to choose the zero-attendee view.
     */
    private int onlineAttendeeAmount;

    /**
     * Touch point inside the view at ACTION_DOWN, subtracted in updateViewPosition so the grabbed
     * spot stays under the finger.
     */
    private float xInView;
    private float yInView;
    private float xInScreen;
    private float yInScreen;
    /**
     * Start of the gesture, compared on ACTION_UP to tell a tap from a drag.
     */
    private float xDownInScreen;
    private float yDownInScreen;

    /**
     * Static, so the latest constructed instance sets it for all instances.
     */
    private static int mStatusBarHeight;

    private WindowManager mWindowManager;
    /**
     * Supplied through setParams; it must be set before the first drag reaches updateViewPosition.
     */
    private WindowManager.LayoutParams mParams;

    /**
     * Creates the video float window.
     *
     * @param context context
     * @param isConf whether this is a conference
     * @param isSvcConf whether this is an SVC conference
     * @param viewType view to show: 0 video, 1 data, 3 wait room
     */
    public VideoFloatWindowView(Context context, boolean isConf, boolean isSvcConf, int viewType) {
        super(context);
        HCLog.i(TAG, "create VideoFloatWindowView " + this);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Non-SVC conferences use the _h layout; SVC conferences and non-conference calls use the
        // other one.
        if (isConf && !isSvcConf) {
            LayoutInflater.from(context).inflate(R.layout.hwmconf_video_float_layout_h, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.hwmconf_video_float_layout, this);
        }
        localVideoLayout = this.findViewById(R.id.video_small_hide_float_win);
        remoteVideoLayout = this.findViewById(R.id.remote_video_view);
        remoteHalfConfLayout = findViewById(R.id.remote_half_time_view);
        zeroAttendeesViewLayout = findViewById(R.id.audience_zero_view);

        View view = findViewById(R.id.video_flow_window_layout);
        mViewWidth = view.getLayoutParams().width;
        mViewHeight = view.getLayoutParams().height;

        defaultCameraContainer = findViewById(R.id.float_default_camera_container);
        defaultCameraAvatar = findViewById(R.id.float_default_camera_avatar);
        // Subtracted from raw Y values in onTouchEvent.
        mStatusBarHeight = LayoutUtil.getStatusBarHeight(Utils.getApp());

        // Seeds the count that processOnlineAttendee compares against; missing size info counts as
        // zero.
        AttendeeSizeInfo attendeeSizeInfo = NativeSDK.getConfStateApi().getConfAttendeeSize();
        if (attendeeSizeInfo != null) {
            onlineAttendeeAmount = attendeeSizeInfo.getVideoAttendeeSize();
        } else {
            onlineAttendeeAmount = 0;
        }

        // Keep the local camera rendering in the hidden view
        SurfaceView localHideVV = RenderManager.getIns().getLocalHideView();
        addViewToContain(localHideVV, localVideoLayout);
        RenderManager.getIns().controlRenderVideo(1, false);

        // The SVC path can also show the wait room; the AVC/P2P path handles only video and data.
        if (isSvcConf) {
            addSvcView(viewType);
        } else {
            addAvcOrP2pView(viewType);
        }

        RenderManager.getIns().controlRender(1, true);
    }

    /**
     * Audience video: hides the wait-room and zero panels, attaches the remote big view and
     * refreshes the avatar. Unlike addVideoView there is no fallback to the local view, so a null
     * remote surface leaves the container unchanged.
     */
    private void addAudienceVideoView() {
        if (null != remoteHalfConfLayout) {
            remoteHalfConfLayout.setVisibility(View.GONE);
        }
        if (null != zeroAttendeesViewLayout) {
            zeroAttendeesViewLayout.setVisibility(View.GONE);
        }
        SurfaceView remoteVV = NativeSDK.getRenderApi().getRemoteBigView();
        addViewToContain(remoteVV, remoteVideoLayout);
        prepareAvatar();
    }

    /**
     * Non-audience handling of a new video attendee list. Example: stored count 1 and new size 3
     * starts a watch request and, unless sharing, rebuilds the video view. Stored count 2 and new
     * size 3 only updates the count. A size of 0 or 1 moves the local view into the remote
     * container when not sharing.
     */
    private void processOnlineAttendee(List<AttendeeInfo> attendeeInfos) {
        if (attendeeInfos == null) {
            HCLog.i(TAG, " processOnlineAttendee: attendeeInfos is null");
            return;
        }
        HCLog.i(TAG, " processOnlineAttendee: " + attendeeInfos.size());
        if (attendeeInfos.size() >= 2) {
            // The check uses the count from before this call, so it fires only on the step from
            // alone to several attendees.
            if (onlineAttendeeAmount <= 1) {
                startMultiStreamScanRequest();
                if (!isShowDataInFloatWindow) {
                    addSvcView(0);
                }
            }
        } else if (!isShowDataInFloatWindow) {
            SurfaceView localVV = NativeSDK.getRenderApi().getLocalView();
            if (localVV != null) {
                addViewToContain(localVV, remoteVideoLayout);
            }
        }
        // Updated after branching so the next call compares against this list.
        onlineAttendeeAmount = attendeeInfos.size();
    }

    /**
     * Audience handling: a null list means no attendees and shows the zero view. Otherwise video
     * is attached only when audience join is allowed, the meeting is not paused and nothing is
     * shared. In any other case the current content stays.
     */
    private void audienceProcessOnlineAttendee(List<AttendeeInfo> attendeeInfos) {
        if (attendeeInfos == null) {
            onlineAttendeeAmount = 0;
            addZeroView();
            HCLog.i(TAG, " audienceProcessOnlineAttendee: attendeeInfos is null");
            return;
        }
        HCLog.i(TAG, " audienceProcessOnlineAttendee: " + attendeeInfos.toString());
        boolean isAllowAudienceJoin = NativeSDK.getConfStateApi().getConfIsAllowAudienceJoin();
        boolean isConfPaused = NativeSDK.getConfStateApi().getConfIsPaused();
        // Set before addAudienceVideoView so that setAvatar, reached through prepareAvatar, sees
        // the new count. An empty list can still end in the zero view that way.
        onlineAttendeeAmount = attendeeInfos.size();
        if (isAllowAudienceJoin && !isConfPaused && !isShowDataInFloatWindow) {
            addAudienceVideoView();
        }
    }

    /**
     * Adds the view for an SVC conference.
     *
     * @param viewType 0 video, 1 data, 3 wait room
     */
    private void addSvcView(int viewType) {
        // Video goes through addAudienceVideoView for audience members and addVideoView for
        // others. Unknown types are only logged and leave the container as it was.
        HCLog.i(TAG, "enter addSvcView viewType: " + viewType);
        if (viewType == Constants.ViewType.VIDEO) {
            if (ConfUIConfig.getInstance().isAudience()) {
                addAudienceVideoView();
            } else {
                addVideoView();
            }
        } else if (viewType == Constants.ViewType.DATA) {
            addDataView();
        } else if (viewType == Constants.ViewType.WAIT_ROOM) {
            HCLog.i(TAG, "addSvcView view type: WAIT_ROOM ");
            addWaitRoomView();
        } else {
            HCLog.e(TAG, "addSvcView unknown view type ");
        }
    }

    /**
     * Shows the remote big video, or the local video when alone.
     */
    private void addVideoView() {
        if (null != remoteHalfConfLayout) {
            remoteHalfConfLayout.setVisibility(View.GONE);
        }
        if (null != zeroAttendeesViewLayout) {
            zeroAttendeesViewLayout.setVisibility(View.GONE);
        }
        SurfaceView remoteVV = NativeSDK.getRenderApi().getRemoteBigView();
        AttendeeSizeInfo confAttendeeSize = NativeSDK.getConfStateApi().getConfAttendeeSize();
        int attendCount = confAttendeeSize == null ? 0 : confAttendeeSize.getVideoAttendeeSize();
        // Falls back to the own camera when there is no remote surface or at most one video
        // attendee. Example: attendCount 1 or missing size info (0) shows the local view.
        if (remoteVV == null || attendCount <= 1) {
            remoteVV = NativeSDK.getRenderApi().getLocalView();
        }

        addViewToContain(remoteVV, remoteVideoLayout);
        prepareAvatar();
    }

    /**
     * Shows the data share view.
     */
    private void addDataView() {
        // Sends the remove-view notice to data observers before the share view is moved into this
        // window.
        ConfMsgHandler.getInstance().noticeDataChange(ObserverConstants.CONF_DATA_FRAGMENT_REMOVE_VIEW, null);
        // Set before attaching so callbacks that arrive afterwards skip avatar and watch updates.
        isShowDataInFloatWindow = true;
        remoteVideoLayout.removeAllViews();
        addViewToContain(NativeSDK.getConfShareApi().getShareView().getView(), remoteVideoLayout);
        // The share view stays disabled while in the float window; nothing in this class enables
        // it again.
        NativeSDK.getConfShareApi().getShareView().setEnabled(false);
    }

    /**
     * Only flips visibility. The surface stays attached to remoteVideoLayout, and INVISIBLE keeps
     * its space. The next addViewToContain makes the container visible again.
     */
    private void addWaitRoomView() {
        HCLog.i(TAG, " addWaitRoomView ");
        if (null != remoteHalfConfLayout) {
            remoteHalfConfLayout.setVisibility(View.VISIBLE);
        }
        if (null != zeroAttendeesViewLayout) {
            zeroAttendeesViewLayout.setVisibility(View.GONE);
        }
        if (null != defaultCameraContainer) {
            defaultCameraContainer.setVisibility(View.INVISIBLE);
        }

        if (null != remoteVideoLayout) {
            remoteVideoLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same visibility pattern as the wait room, but with the zero-attendee panel shown and the
     * wait-room panel hidden.
     */
    private void addZeroView() {
        HCLog.i(TAG, " addZeroView ");
        if (null != zeroAttendeesViewLayout) {
            zeroAttendeesViewLayout.setVisibility(View.VISIBLE);
        }
        if (null != remoteHalfConfLayout) {
            remoteHalfConfLayout.setVisibility(View.GONE);
        }
        if (null != defaultCameraContainer) {
            defaultCameraContainer.setVisibility(View.INVISIBLE);
        }

        if (null != remoteVideoLayout) {
            remoteVideoLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Adds the view for an AVC or P2P call.
     *
     * @param viewType 0 video, 1 data
     */
    private void addAvcOrP2pView(int viewType) {
        HCLog.i(TAG, "enter addAvcOrP2pView viewType: " + viewType);
        // Stays null for unknown view types, and addViewToContain ignores null, so the container
        // keeps its old content.
        SurfaceView remoteVV = null;
        if (viewType == Constants.ViewType.DATA) {
            ConfMsgHandler.getInstance().noticeDataChange(ObserverConstants.CONF_DATA_FRAGMENT_REMOVE_VIEW, null);
            isShowDataInFloatWindow = true;
            remoteVV = NativeSDK.getConfShareApi().getShareView().getView();
            NativeSDK.getConfShareApi().getShareView().setEnabled(false);
        } else if (viewType == Constants.ViewType.VIDEO) {
            remoteVV = NativeSDK.getRenderApi().getRemoteBigView();
        } else {
            HCLog.e(TAG, "addAvcOrP2pView unknown view type ");
        }
        addViewToContain(remoteVV, remoteVideoLayout);
    }

    public boolean isShowDataInFloatWindow() {
        return isShowDataInFloatWindow;
    }

    /**
     * Replaces the local video in the remote container with the remote big video.
     */
    public void refreshView() {
        // Acts only when the local view sits in the remote container, as left by the fallback in
        // addVideoView or processOnlineAttendee. A remote or share view already in place is not
        // touched.
        SurfaceView localVV = NativeSDK.getRenderApi().getLocalView();
        if (localVV != null && localVV.getParent() != null && remoteVideoLayout.equals(localVV.getParent())) {
            SurfaceView remoteVV = NativeSDK.getRenderApi().getRemoteBigView();
            addViewToContain(remoteVV, remoteVideoLayout);
        }
    }

    private void addViewToContain(View videoView, ViewGroup videoContain) {
        HCLog.i(TAG, "enter addViewToContain videoView: " + videoView + " videoContain: " + videoContain);
        // A null view or container is a no-op, so callers can pass SDK getter results directly.
        if (null == videoView || null == videoContain) {
            HCLog.i(TAG, "Some Is Null");
            return;
        }
        // The ID comparison serves only the log.
        if (videoContain.getId() == remoteVideoLayout.getId()) {
            HCLog.i(TAG, "do addViewToContain container is remoteVideoLayout");
        } else if (videoContain.getId() == localVideoLayout.getId()) {
            HCLog.i(TAG, "do addViewToContain container is localVideoLayout");
        } else {
            HCLog.i(TAG, "do addViewToContain container is unknown.");
        }
        ViewGroup container = (ViewGroup) videoView.getParent();
        // Hidden while it is moved; made visible again below.
        videoView.setVisibility(View.GONE);
        // Not attached anywhere: clear the target and add it.
        if (null == container) {
            HCLog.d(TAG, "null == container ");
            videoContain.removeAllViews();
            videoContain.addView(videoView);
        } else {
            // Attached elsewhere: it must leave its old parent first, because Android throws
            // IllegalStateException when adding a view that already has a parent.
            if (!container.equals(videoContain)) {
                HCLog.d(TAG, "container is not equal videoContain ");
                videoContain.removeAllViews();
                container.removeView(videoView);
                videoContain.addView(videoView);
            } else {
                HCLog.d(TAG, "addViewToContain container else");
            }
        }

        // The cast holds because every call in this class passes a SurfaceView or the share view,
        // which addAvcOrP2pView stores as a SurfaceView.
        LayoutUtil.setSurfaceOutlineRound((SurfaceView) videoView, true);
        // Undoes the INVISIBLE set by the wait-room or zero-attendee views.
        videoContain.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.VISIBLE);
        HCLog.i(TAG, "leave addViewToContain ");
        // Sizes the surface to the window directly; postInvalidate then asks for a redraw.
        videoView.layout(0, 0, mViewWidth, mViewHeight);

        postInvalidate();
    }

    /**
     * Shows or hides the avatar depending on whether the watched video is covered.
     */
    private void prepareAvatar() {
        // A nonzero watched user decides the avatar by that user's cover-image state. With none, a
        // list holding only oneself uses the local cover-image state and one's own ID. Otherwise a
        // zero count hides the avatar. Example: user ID 0, two attendees and count 2 leave the
        // avatar as it is.
        int userId = NativeSDK.getConfCtrlApi().getSpecialVideoUserId();
        HCLog.i(TAG, "[prepareAvatar]: remoteBigVideoUserId: " + userId);
        if (userId != 0) {
            boolean isCoverImage = NativeSDK.getConfCtrlApi().getVideoIsCoverImageByUserId(userId, true);
            if (isCoverImage) {
                showAvatar(userId);
            } else {
                hideAvatar();
            }

            return;
        } else {
            List<AttendeeInfo> attendeeInfoList = NativeSDK.getConfStateApi().getVideoAttendeeList();
            if (onlyHasSelf(attendeeInfoList)) {
                HCLog.i(TAG, "[prepareAvatar]: attendee list only has one person.");
                if (NativeSDK.getConfCtrlApi().getLocalVideoIsCoverImage()) {
                    showAvatar(attendeeInfoList.get(0).getUserId());
                } else {
                    hideAvatar();
                }

                return;
            }
        }

        if (onlineAttendeeAmount == 0) {
            hideAvatar();
        }
    }

    /**
     * Hides the avatar.
     */
    private void hideAvatar() {
        HCLog.i(TAG, " hideAvatar ");
        // The empty identifiers are ignored when isSetAvatar is false.
        setAvatar(false, "", "", "");
    }

    /**
     * Shows the avatar of the given user.
     */
    private void showAvatar(int userId) {
        HCLog.i(TAG, " setAvatar userId: " + userId);
        String account = "";
        String thirdAccount = "";
        String sipNumber = "";
        // A missing or anonymous attendee leaves all three identifiers empty, which setAvatar
        // turns into the default portrait.
        AttendeeInfo info = NativeSDK.getConfStateApi().getAttendeeByUserId(userId);
        if (info != null) {
            // Anonymous attendees get the default avatar
            if (!info.getIsAnonymous()) {
                account = info.getAccountId();
                thirdAccount = info.getThirdAccount();
                sipNumber = info.getNumber();
            }

        }

        setAvatar(true, account, thirdAccount, sipNumber);
    }

    /**
     * True only for a list of exactly one non-null entry that is oneself.
     */
    private boolean onlyHasSelf(List<AttendeeInfo> attendeeInfos) {
        return attendeeInfos != null && attendeeInfos.size() == 1 && attendeeInfos.get(0) != null
                && attendeeInfos.get(0).getIsSelf();
    }

    /**
     * Shows or hides the avatar container and loads the avatar image.
     *
     * @param isSetAvatar whether to show the avatar
     */
    private void setAvatar(boolean isSetAvatar, String account, String thirdAccount, String sipNumber) {
        // An audience member with a zero count always gets the zero view, whatever isSetAvatar
        // says, and the avatar container is not touched.
        if (onlineAttendeeAmount == 0 && ConfUIConfig.getInstance().isAudience()) {
            addZeroView();
        } else if (isSetAvatar) {
            defaultCameraContainer.setVisibility(View.VISIBLE);
            // Laid out by hand to the window size, like the video surfaces.
            defaultCameraContainer.layout(0, 0, mViewWidth, mViewHeight);
            // A contact lookup runs only when the join is not anonymous and at least one
            // identifier is non-empty; otherwise the default portrait is shown.
            if (!ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_ANONYMOUS_JOIN_CONF) && (!StringUtil.isEmpty(account) || !StringUtil.isEmpty(thirdAccount) || !StringUtil.isEmpty(sipNumber))) {
                // The lookup runs on the sub-thread scheduler and its result is set on the main
                // thread. Errors, including a null bitmap, which RxJava 2 rejects, are only logged
                // and keep the previous image.
                Observable.fromCallable(() -> ConfUI.getQueryContactInfoStrategy().queryContactAvatar(account, thirdAccount, sipNumber))
                        .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((Bitmap bitmap) -> {
                            if (null != defaultCameraAvatar) {
                                defaultCameraAvatar.setImageBitmap(bitmap);
                            }
                        }, throwable -> HCLog.e(TAG, throwable.toString()));
            } else {
                defaultCameraAvatar.setImageResource(R.drawable.hwmconf_default_headportrait);
            }
        } else {
            defaultCameraContainer.setVisibility(View.INVISIBLE);
        }

        requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Every event is consumed, so the window gets the whole gesture.
        switch (motionEvent.getAction()) {
            // Records the grab offset and the start point; the current position starts equal to
            // the start.
            case MotionEvent.ACTION_DOWN: {
                xInView = motionEvent.getX();
                yInView = motionEvent.getY();
                xDownInScreen = motionEvent.getRawX();
                // Screen coordinates exclude the status bar
                yDownInScreen = motionEvent.getRawY() - mStatusBarHeight;
                xInScreen = motionEvent.getRawX();
                yInScreen = motionEvent.getRawY() - mStatusBarHeight;
                break;
            }
            // Each move moves the window at once.
            case MotionEvent.ACTION_MOVE: {
                xInScreen = motionEvent.getRawX();
                yInScreen = motionEvent.getRawY() - mStatusBarHeight;
                updateViewPosition();
                break;
            }
            case MotionEvent.ACTION_UP: {
                // A movement below 10 pixels counts as a click
                if (Math.abs(xDownInScreen - xInScreen) < 10 && Math.abs(yDownInScreen - yInScreen) < 10) {
                    HCLog.i(TAG, "userClick video float win ");
                    // On MIUI without background pop-up permission and with the app not alive, the
                    // task is brought to front first. On MIUI 12 or later with a short background
                    // time, the tap is dropped and the window stays.
                    if (RomUtils.checkIsMiuiRom() && !MiuiUtils.checkBackgroundPopUpWinPermission(Utils.getApp()) &&
                            !DeviceUtil.isAppAlive(Utils.getApp())) {
                        if (FloatWindowsManager.getInstance().isBackgroundTimeShort()
                                && MiuiUtils.getMiuiVersion() >= 12) {
                            break;
                        }
                        DeviceUtil.moveTaskToFront(getContext());
                    }

                    // Runs the back-to-video handling and removes all float windows. The
                    // conference screen is reopened only if a conference or call is still active.
                    ConfUI.getInstance().getConfDifferenceHandle().doBackToVideo();

                    FloatWindowsManager.getInstance().removeAllFloatWindow(Utils.getApp());
                    if (NativeSDK.getConfMgrApi().isInConf() || NativeSDK.getCallApi().isInCall()) {
                        ConfRouter.returnToConf();
                    } else {
                        HCLog.i(TAG, "current conf already end. do nothing");
                    }
                }
                break;
            }
            default:
                break;
        }
        return true;
    }

    /**
     * Must be called before the first drag.
     */
    public void setParams(WindowManager.LayoutParams layoutParams) {
        mParams = layoutParams;
    }

    /**
     * Moves the float window to follow the finger.
     */
    private void updateViewPosition() {
        // Example: grab offset (20,30), raw finger position (200,430) and a status bar of 30 give
        // y in screen 400, so the window moves to (180,370).
        mParams.x = (int) (xInScreen - xInView);
        mParams.y = (int) (yInScreen - yInView);
        mWindowManager.updateViewLayout(this, mParams);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void clearData() {
        // The child-count check only chooses the log. Both containers are emptied so their
        // surfaces can be attached elsewhere, and the data flag is reset.
        if (remoteVideoLayout.getChildCount() > 0) {
            remoteVideoLayout.removeAllViews();
        } else {
            HCLog.i(TAG, "no need clearData");
        }

        localVideoLayout.removeAllViews();
        isShowDataInFloatWindow = false;
    }

    @Override
    public void addListener() {
        // Pair each call with removeListener; EventBus throws when the same subscriber registers
        // twice. A pending sticky LocalViewState is delivered right on registration.
        HCLog.i(TAG, " addListener " + this);
        EventBus.getDefault().register(this);
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
        NativeSDK.getConfCtrlApi().addConfCtrlNotifyCallback(mConfCtrlNotifyCallback);
        NativeSDK.getConfCtrlApi().addSpecialVideoInfoNotifyCallback(mVideoInfoNotifyCallback);
    }

    @Override
    public void removeListener() {
        HCLog.i(TAG, " removeListener " + this);
        EventBus.getDefault().unregister(this);
        NativeSDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
        NativeSDK.getConfCtrlApi().removeConfCtrlNotifyCallback(mConfCtrlNotifyCallback);
        NativeSDK.getConfCtrlApi().removeSpecialVideoInfoNotifyCallback(mVideoInfoNotifyCallback);
    }

    /**
     * Only the add case acts; false is just logged.
     */
    private void handleRefreshLocalView(boolean isAdd) {
        HCLog.i(TAG, " call handleRefreshLocalView isAdd: " + isAdd);
        SurfaceView localHideVV = RenderManager.getIns().getLocalHideView();
        if (localHideVV == null) {
            HCLog.e(TAG, " localHideVV is null ");
            return;
        }

        if (isAdd) {
            addViewToContain(localHideVV, localVideoLayout);
        }
    }

    private ConfCtrlNotifyCallback mConfCtrlNotifyCallback = new ConfCtrlNotifyCallback() {
        @Override
        public void onBigVideoUserIdChanged(int userId) {
            // A change of the watched user refreshes the avatar unless data is shown.
            if (!isShowDataInFloatWindow) {
                prepareAvatar();
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void subscribeLocalVideoState(LocalViewState localViewState) {
        HCLog.i(TAG, " subscribeLocalVideoState isAdd: " + localViewState.isAdd());
        handleRefreshLocalView(localViewState.isAdd());
        // Removed after handling so a later registration does not receive the same sticky event
        // again.
        EventBus.getDefault().removeStickyEvent(localViewState);
    }

    private VideoInfoNotifyCallback mVideoInfoNotifyCallback = new VideoInfoNotifyCallback() {
        @Override
        public void onVideoIsCoverImageChanged(int userId, boolean isCoverImage) {
            HCLog.i(TAG, " onVideoIsCoverImageChanged userId: " + userId + " isCover: " + isCoverImage);
            if (isShowDataInFloatWindow) {
                HCLog.i(TAG, "now isShowDataInFloatWindow, do not prepareAvatar");
            } else {
                prepareAvatar();
            }
        }
    };

    private ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {

        @Override
        public void onConfIsPausedChanged(boolean isPaused) {
            HCLog.i(TAG, " onWebinarStateChanged isPaused: " + isPaused);
            if (!ConfUIConfig.getInstance().isAudience()) {
                HCLog.i(TAG, " only audience need process ");
                return;
            }

            if (isPaused) {
                addWaitRoomView();
            } else {
                addAudienceVideoView();
            }
        }

        @Override
        public void onConfIsAllowAudienceJoinChanged(boolean isAllow) {
            if (!ConfUIConfig.getInstance().isAudience()) {
                HCLog.i(TAG, " only audience need process ");
                return;
            }

            // Only a change to allowed acts; a change to disallowed keeps the current content.
            if (isAllow) {
                addAudienceVideoView();
            }
        }

        @Override
        public void onConfBroadcastInfoChanged(BroadcastInfo info) {
            if (isShowDataInFloatWindow) {
                return;
            }

            if (null != info) {
                RemoteViewWatchStrategy.startWatchRequest(GeneralWatchResolutionLevel.WATCH_RESOLUTION_SMOOTH);
            }
        }

        @Override
        public void onConfRollCallInfoChanged(RollCallInfo info) {
            if (isShowDataInFloatWindow) {
                return;
            }

            if (null != info) {
                RemoteViewWatchStrategy.startWatchRequest(GeneralWatchResolutionLevel.WATCH_RESOLUTION_SMOOTH);
            }
        }

        @Override
        public void onVideoAttendeeListChanged(AttendeeList set) {
            if (set != null) {
                List<AttendeeInfo> attendeeInfoList = set.getAttendeeInfos();
                if (ConfUIConfig.getInstance().isAudience()) {
                    audienceProcessOnlineAttendee(attendeeInfoList);
                } else {
                    processOnlineAttendee(attendeeInfoList);
                }

            }
        }
    };

    /**
     * START swaps in the share view and hides the avatar. STOP restores the remote big view and
     * recomputes the avatar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeDataShareState(DataShareState dataShareState) {
        if (dataShareState.getState() == DataShareState.State.START) {
            handleStartData();
            hideAvatar();
        } else if (dataShareState.getState() == DataShareState.State.STOP) {
            handleStopData();
            prepareAvatar();
        } else {
            HCLog.i(TAG, " subscribeDataShareState else");
        }
    }

    private void handleStartData() {
        addDataView();
        // Relays out the first child at the window size after addDataView attached it.
        View child = remoteVideoLayout.getChildAt(0);
        if (child instanceof SurfaceView) {
            child.layout(0, 0, mViewWidth, mViewHeight);
        }
        postInvalidate();
    }

    /**
     * Clears the data flag before the caller's prepareAvatar, so avatar updates resume. A null
     * remote surface makes addViewToContain return, leaving the share view in the container.
     */
    private void handleStopData() {
        HCLog.i(TAG, "handleStopData startSpeakerModeScanRequest");
        RemoteViewWatchStrategy.startWatchRequest(GeneralWatchResolutionLevel.WATCH_RESOLUTION_SMOOTH);
        isShowDataInFloatWindow = false;
        SurfaceView remoteVV;

        remoteVV = NativeSDK.getRenderApi().getRemoteBigView();
        addViewToContain(remoteVV, remoteVideoLayout);
        View child = remoteVideoLayout.getChildAt(0);
        if (child instanceof SurfaceView) {
            child.layout(0, 0, mViewWidth, mViewHeight);
        }
        postInvalidate();
    }

    public int getmViewWidth() {
        return mViewWidth;
    }

    public int getmViewHeight() {
        return mViewHeight;
    }

    /**
     * Skips the smooth watch request only when the list is exactly oneself; a null or empty list
     * still sends it.
     */
    public void startMultiStreamScanRequest() {
        List<AttendeeInfo> onlineAttendees = NativeSDK.getConfStateApi().getVideoAttendeeList();
        boolean onlyMyselfOnline = false;
        if (onlineAttendees != null && onlineAttendees.size() == 1) {
            AttendeeInfo attendeeInfo = onlineAttendees.get(0);
            if (attendeeInfo != null && attendeeInfo.getIsSelf()) {
                onlyMyselfOnline = true;
                HCLog.i(TAG, "only myself online, do not startMultiStreamScanRequest");
            }
        }
        if (!onlyMyselfOnline) {
            RemoteViewWatchStrategy.startWatchRequest(GeneralWatchResolutionLevel.WATCH_RESOLUTION_SMOOTH);
        }
    }
}
