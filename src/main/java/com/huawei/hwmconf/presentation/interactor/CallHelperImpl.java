/*
 * Runs the UI side of a one-to-one audio or video call. It sets up the incoming, outgoing and CTD
 * pages from the launching Intent, accepts, rejects, ends and switches the call type through the
 * native SDK call API, and rebuilds the in-meeting view when SDK notifications report a connect, a
 * session change or a transfer into a conference. addListener registers the SDK callbacks, the
 * ConfMsgHandler observer and the EventBus subscriptions, and removeListener undoes each of them.
 * Once the call connects, a one-second timer writes the elapsed time to the view. destroy stops
 * that timer, shows the float window if exit asked for it, and drops the view reference.
 */
package com.huawei.hwmconf.presentation.interactor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;

import com.huawei.clpermission.CLEasyPermission;
import com.huawei.clpermission.CLPPermissionGrentListener;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.presentation.constant.ObserverConstants;
import com.huawei.hwmconf.presentation.eventbus.CallReachableEvent;
import com.huawei.hwmconf.presentation.eventbus.LocalViewState;
import com.huawei.hwmconf.presentation.eventbus.NsdkEvent;
import com.huawei.hwmconf.presentation.eventbus.PermissionCancel;
import com.huawei.hwmconf.presentation.mapper.CallInfoMapper;
import com.huawei.hwmconf.presentation.model.CallInfoModel;
import com.huawei.hwmconf.presentation.util.ForegroundServiceUtil;
import com.huawei.hwmconf.presentation.util.MediaUtil;
import com.huawei.hwmconf.presentation.util.PermissionUtil;
import com.huawei.hwmconf.presentation.util.PreMeetingCheck;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.presentation.view.fragment.BaseFragment;
import com.huawei.hwmconf.sdk.common.IViewDataObserver;
import com.huawei.hwmconf.sdk.model.call.entity.CallInfo;
import com.huawei.hwmconf.sdk.model.device.RenderManager;
import com.huawei.hwmconf.sdk.util.BaseDateUtil;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.eventbus.ApplicationState;
import com.huawei.hwmfoundation.utils.AntiHijackingUtil;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfCallNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfMgrNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.CallType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.VideoWndDisplayMode;
import com.huawei.hwmsdk.model.result.AcceptCallInfo;
import com.huawei.hwmsdk.model.result.AcceptCallResultInfo;
import com.huawei.hwmsdk.model.result.CallRecordInfo;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.SwitchCallTypeParamInfo;
import com.huawei.hwmsdk.model.result.SwitchCallTypeResultInfo;
import com.huawei.hwrouter.audiorouter.HWAudioManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements CallHelper for the call page, and IViewDataObserver so that ConfMsgHandler can
 * deliver view-refresh keys through viewDataChanged.
 */
public class CallHelperImpl implements CallHelper, IViewDataObserver {

    private static final String TAG = CallHelperImpl.class.getSimpleName();
    /**
     * Holds the callee name and the connected flag that the video-call header reads through
     * updateCallInfo. startCallInitData sets the flag to false, handleCallConnected sets it to
     * true, and destroy nulls the model.
     */
    private CallInfoModel callInfoModel = new CallInfoModel();

    /**
     * Set in the constructor and nulled in destroy. SDK, handler and EventBus callbacks can still
     * arrive after destroy, which is why most paths check it for null before touching the view.
     */
    private InMeetingView mInMeetingView;

    /**
     * Wall-clock millisecond stamp of the last switch-to-video attempt that got past the network
     * check. switchToVideo ignores taps within 2000 ms of it. For example, an attempt stamped at
     * 10,000 ms followed by a tap at 11,500 ms gives 1,500, which is not above 2000, so the tap is
     * ignored. switchCallTypeFailed resets the stamp to 0 so that a retry is allowed at once.
     */
    private long lastTransToVideoMs = 0;

    /**
     * Set by exit() only after the float-window permission check passes. destroy reads it to show
     * the float window once the activity is finished or sent home, then clears it.
     */
    private boolean isNeedCreateFloat = false;

    /**
     * Taken from the "is_auto_answer" Intent extra. When true, handleAutoAccept accepts at once
     * without asking the private config API.
     */
    private boolean mAutoAccept = false;

    /**
     * Single-thread scheduler for the call-duration tick. It is null whenever no timer is running,
     * and stopCallTimer returns it to null.
     */
    private ScheduledExecutorService service;

    public CallHelperImpl(InMeetingView inMeetingView) {
        mInMeetingView = inMeetingView;
    }

    // 启动计时
    private void startTimer() {
        // Created lazily. A shut-down executor rejects new tasks, so after stopCallTimer nulls the
        // field, the next start builds a fresh one.
        if (null == service) {
            service = Executors.newScheduledThreadPool(1);
        }
        // Fires immediately and then every second. Each tick only posts work to the global
        // handler, so the view is updated on that handler's thread and not on the pool thread.
        service.scheduleAtFixedRate(() -> {
            ConfMsgHandler.getInstance().getGlobalHandler().post(() -> {
                // Skips the tick once destroy has cleared the view, or once the SDK no longer
                // reports a call or a call record.
                if (null != mInMeetingView && NativeSDK.getCallApi().getCallInfo() != null && NativeSDK.getCallApi().isInCall()) {
                    // getStartTime is subtracted from the current epoch second, so the result is
                    // elapsed seconds. For example, a current second of 1,000,125 and a start of
                    // 1,000,000 give 125, which formatTimeFString turns into the text shown on the
                    // audio page.
                    long time = System.currentTimeMillis() / 1000 - NativeSDK.getCallApi().getCallInfo().getStartTime();
                    mInMeetingView.setAudioCallDesc(BaseDateUtil.formatTimeFString(time));
                }
            });
        }, 0, 1, TimeUnit.SECONDS);
    }

    // 停止计时
    private void stopCallTimer() {
        // shutdown stops further ticks from being scheduled, and nulling the field lets startTimer
        // create a new scheduler later.
        if (null != service) {
            service.shutdown();
            service = null;
        }
    }

    /**
     * Lays out the connected-call page. It runs on the SDK connect notification and also from
     * returnCallInitData when the page is reopened for a running call. It stops the ringing
     * player, marks the model connected, refreshes the name and starts the duration timer, then
     * applies the video or audio layout. The whole layout is skipped when the view has already
     * been released.
     */
    private void handleCallConnected() {
        MediaUtil.getInstance().stopPlayer();
        if (mInMeetingView != null) {
            callInfoModel.setCallConnected(true);
            updateCallInfo();
            startTimer();
            // The route is read once here and reused both for the proximity-sensor decision and
            // for the speaker button state below.
            AudioRouteType audioRouteType = NativeSDK.getDeviceMgrApi().getAudioRoute();
            if (NativeSDK.getCallApi().isVideoCall()) {
                // Observers are told to show the video frame first, and then the remote render
                // window is bound to the call's remote index.
                ConfMsgHandler.getInstance().noticeDataChange(ObserverConstants.CONF_SHOW_VIDEO_FRAME, null);
                updateRemoteCallView();
                mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                mInMeetingView.setConfToolbarEnable(true);
                mInMeetingView.setToolbarVisibility(View.VISIBLE);
                mInMeetingView.enableOrientationListener(true);
                mInMeetingView.updateCameraBtn(NativeSDK.getDeviceMgrApi().getCameraState());
                // When the config reports low video bandwidth, the camera button stays disabled
                // even in a connected video call.
                if (ConfUIConfig.getInstance().isLowVideoBw()) {
                    mInMeetingView.setCameraBtnEnable(false);
                } else {
                    mInMeetingView.setCameraBtnEnable(true);
                }

                mInMeetingView.setSpeakerBtnVisibility(View.GONE, View.VISIBLE);

            } else {
                // Audio layout: phones are locked to portrait while tablets follow the sensor, and
                // the orientation listener is turned off in both cases.
                mInMeetingView.reloadAudioCallPageMenu();
                mInMeetingView.setExitBtnVisibility(View.VISIBLE);
                mInMeetingView.setMicBtnEnable(true);
                if (LayoutUtil.isTablet(Utils.getApp())) {
                    mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                } else {
                    mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                mInMeetingView.enableOrientationListener(false);
                mInMeetingView.setAudioCallDesc(R.string.hwmconf_in_calling_fixed);
                mInMeetingView.setAudioCallPageVisibility(View.VISIBLE);
                mInMeetingView.setToolbarVisibility(View.GONE);
                // An encrypted call hides the switch-to-video and participant buttons and shows
                // the encrypted banner. Otherwise the empty string clears any banner left from
                // earlier.
                if (ConfUIConfig.getInstance().isEncryptCall()) {
                    mInMeetingView.setTransVideoBtnVisibility(View.GONE);
                    mInMeetingView.setParticipantBtnVisibility(View.GONE, false);
                    mInMeetingView.showEncryptCallInfo(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_audio_encryption_connected));
                } else {
                    mInMeetingView.setTransVideoBtnVisibility(View.VISIBLE);
                    mInMeetingView.setInviteBtnVisibility(View.VISIBLE);
                    mInMeetingView.setParticipantBtnVisibility(View.VISIBLE, false);
                    mInMeetingView.showEncryptCallInfo("");
                }
                // The proximity sensor is configured only when audio does not go to the
                // loudspeaker, so it is active only for handset or headset routes.
                if (audioRouteType != AudioRouteType.AUDIO_ROUTE_SPEAK) {
                    mInMeetingView.configProximityMonitoring();
                }
            }
            mInMeetingView.setShareBtnVisibility(View.GONE);
            // The mic button receives the inverse of getMicState; handleCallSessionModify passes
            // it the same way.
            mInMeetingView.updateMicBtn(!NativeSDK.getDeviceMgrApi().getMicState());
            mInMeetingView.updateSpeakerBtn(audioRouteType);
            // For a CTD call, the CTD menu is hidden once the call connects.
            if (NativeSDK.getCallApi().isCTDCall()) {
                mInMeetingView.hideCTDMenu();
            }
        }
    }

    /**
     * The callee name always comes from the config's call record model. A video call shows it in
     * the header through callInfoModel, and an audio call shows it as the audio page title.
     */
    private void updateCallInfo() {
        if (NativeSDK.getCallApi().isVideoCall()) {
            callInfoModel.setCallName(ConfUIConfig.getInstance().getCallRecordModel().getName());
            mInMeetingView.updateCallInfo(callInfoModel);
        } else {
            mInMeetingView.setAudioCallTitle(ConfUIConfig.getInstance().getCallRecordModel().getName());
        }
    }

    /**
     * Binds the remote render index to its window in auto-adapt mode. This is the same call as
     * handleRefreshRemoteView, but without the in-call check.
     */
    private void updateRemoteCallView() {
        RenderManager.getIns().updateVideoWindow(0, RenderManager.getIns().getRemoteCallIndex(), VideoWndDisplayMode.VIDEO_WND_DISPLAY_AUTO_ADAPT);
    }

    /**
     * Called when the SDK reports the call became a conference. It swaps the participant and leave
     * labels to their conference versions, hands the page over to transCallToConfUI, and releases
     * the lock-screen overlay set when the page was opened. The duration timer is stopped
     * separately, by onConfConnectedNotify.
     */
    private void handleCallTransToConfNotify() {
        HCLog.i(TAG, " handleCallTransToConfNotify ");
        if (mInMeetingView != null) {
            mInMeetingView.setParticipantBtnImg(R.drawable.hwmconf_toolbar_btn_participant);
            mInMeetingView.setParticipantBtnText(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_participant_str));
            mInMeetingView.setLeaveBtnText(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_topbar_btn_leave));
            mInMeetingView.transCallToConfUI();
            LayoutUtil.releaseFrontToLock(mInMeetingView.getActivity());
        }
    }

    /**
     * Clears the encrypted-call flag first, so the next call starts unencrypted. When the peer
     * ended the call as busy, the toast text is chosen from the error code: 603 decline shows the
     * callee-busy text, 486 busy-here shows the callee-talking text, and any other code shows the
     * not-online text. Both branches then route away from the page in the same way.
     */
    @Override
    public void handleCallEnded(CallRecordInfo callRecordInfo) {
        HCLog.i(TAG, " handleCallEnded ");
        ConfUIConfig.getInstance().setEncryptCall(false);
        if (mInMeetingView != null) {
            mInMeetingView.showEncryptCallInfo("");
            // A null record, or one without the busy flag, skips the toast and only routes away.
            if (callRecordInfo != null && callRecordInfo.getIsPeerEndBusy()) {
                String message = "";
                if (callRecordInfo.getErrorCode() == SDKERR.SDK_CALL_REASON_CODE_603_DECLINE.getValue()) {
                    message = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_callee_busy);
                } else if (callRecordInfo.getErrorCode() == SDKERR.SDK_CALL_REASON_CODE_486_BUSYHERE.getValue()) {
                    message = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_callee_talking);
                } else {
                    message = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_callee_not_online);
                }
                ToastBuilder.getInstance()
                        .setmContextReference(Utils.getApp())
                        .setmText(message)
                        .setmDuration(3000)
                        .showToast();
                ConfUI.getInstance().getConfDifferenceHandle().goRouteAfterCallEnded(mInMeetingView, 0);
            } else {
                ConfUI.getInstance().getConfDifferenceHandle().goRouteAfterCallEnded(mInMeetingView, 0);
            }
        }
    }

    /**
     * Rebuilds the page when the SDK reports that the call type changed. The video branch shows
     * the toolbar and only the large video, follows the sensor and stops proximity monitoring. The
     * audio branch hides popups, restores the audio page and clears the video page. Both branches
     * restart the timer and refresh the mic and speaker buttons.
     */
    private void handleCallSessionModify(CallType callType) {
        HCLog.i(TAG, " handleCallSessionModify callType: " + callType);
        if (mInMeetingView != null) {
            updateCallInfo();
            startTimer();
            if (callType == CallType.IP_VIDEO) {
                mInMeetingView.reloadToolbarMenu();
                ConfMsgHandler.getInstance().noticeDataChange(ObserverConstants.CONF_SHOW_VIDEO_FRAME, null);
                mInMeetingView.setSpeakerBtnVisibility(View.GONE, View.VISIBLE);

                mInMeetingView.setToolbarVisibility(View.VISIBLE);
                mInMeetingView.setConfToolbarEnable(true);
                mInMeetingView.switchOnlyLargeVideo();
                mInMeetingView.setAudioCallPageVisibility(View.GONE);
                mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                mInMeetingView.enableOrientationListener(true);
                mInMeetingView.unRegisterProximityMonitoring();
            } else {
                mInMeetingView.setPopupDialogHidden();

                mInMeetingView.reloadAudioCallPageMenu();
                if (LayoutUtil.isTablet(Utils.getApp())) {
                    mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                } else {
                    mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                mInMeetingView.enableOrientationListener(false);
                mInMeetingView.setToolbarVisibility(View.GONE);
                mInMeetingView.setAudioCallPageVisibility(View.VISIBLE);
                mInMeetingView.setTransVideoBtnVisibility(View.VISIBLE);
                mInMeetingView.setInviteBtnVisibility(View.VISIBLE);
                mInMeetingView.clearVideoPage();
                // In the audio branch, proximity monitoring is configured only when audio does not
                // go to the loudspeaker. changeSpeaker is called only when the SDK still reports
                // an audio call and the route is the loudspeaker.
                boolean isSpeaker = (NativeSDK.getDeviceMgrApi().getAudioRoute() == AudioRouteType.AUDIO_ROUTE_SPEAK);
                if (!isSpeaker) {
                    mInMeetingView.configProximityMonitoring();
                }
                if (!NativeSDK.getCallApi().isVideoCall() && isSpeaker) {
                    mInMeetingView.changeSpeaker();
                }
            }
            mInMeetingView.setShareBtnVisibility(View.GONE);
            mInMeetingView.updateMicBtn(!NativeSDK.getDeviceMgrApi().getMicState());
            mInMeetingView.updateSpeakerBtn(NativeSDK.getDeviceMgrApi().getAudioRoute());
        }
    }

    /**
     * Kept in a field so that the same instance is passed to addCallNotifyCallback and
     * removeCallNotifyCallback.
     */
    private ConfCallNotifyCallback mConfCallNotifyCallback = new ConfCallNotifyCallback() {
        @Override
        public void onCallSessionModifyNotify(CallType callType) {
            handleCallSessionModify(callType);
        }

        @Override
        public void onCallConnectedNotify(CallRecordInfo callConnectInfo) {
            handleCallConnected();
        }

        @Override
        public void onCallTransToConfNotify(ConfConnectedInfo confInfo) {
            handleCallTransToConfNotify();
        }
    };

    /**
     * Only the conference-connected event is handled here: it stops the duration timer once a
     * conference takes over from the call.
     */
    private ConfMgrNotifyCallback mConfMgrNotifyCallback = new ConfMgrNotifyCallback() {
        @Override
        public void onConfConnectedNotify(ConfConnectedInfo connectedInfo) {
            stopCallTimer();
        }
    };

    /**
     * Must run before any call events are expected. EventBus throws if this object is registered
     * twice, so each addListener needs a removeListener before the next one. Registering also
     * delivers any pending sticky LocalViewState or CallReachableEvent at once.
     */
    @Override
    public void addListener() {
        HCLog.i(TAG, " addListener " + this);
        NativeSDK.getCallApi().addCallNotifyCallback(mConfCallNotifyCallback);
        NativeSDK.getConfMgrApi().addConfMgrNotifyCallback(mConfMgrNotifyCallback);
        registerListenerService();
        EventBus.getDefault().register(this);
    }

    /**
     * Mirrors addListener step by step, so SDK callbacks, observer keys and EventBus events all
     * stop reaching this object.
     */
    @Override
    public void removeListener() {
        HCLog.i(TAG, " removeListener " + this);
        NativeSDK.getCallApi().removeCallNotifyCallback(mConfCallNotifyCallback);
        NativeSDK.getConfMgrApi().removeConfMgrNotifyCallback(mConfMgrNotifyCallback);
        unRegisterListenService();
        EventBus.getDefault().unregister(this);
    }

    /**
     * If the SDK no longer has a call (for example, the caller already hung up), it routes away
     * instead of accepting. Otherwise it asks for audio permission, or audio plus camera for a
     * video call, and accepts on grant.
     */
    @Override
    public void acceptCall(boolean isVideo) {
        HCLog.i(TAG, " acceptCall isVideo: " + isVideo);
        if (!NativeSDK.getCallApi().isInCall()) {
            HCLog.e(TAG, " acceptCall call is not exist ");
            ConfUI.getInstance().getConfDifferenceHandle().goRouteAfterCallEnded(mInMeetingView, 0);
            return;
        }
        final String type = isVideo ? "AUDIO_AND_CAMERA_PERMISSION" : "AUDIO_PERMISSION";
        if (mInMeetingView != null) {
            PermissionUtil.checkAndRequestPermission(mInMeetingView.getActivity(),
                    type, false,
                    new CLPPermissionGrentListener() {
                        @Override
                        public void onGrant() {
                            doAcceptCall(isVideo);
                        }

                        @Override
                        public void onDeny() {
                            // On denial, the call is still accepted if the microphone permission
                            // is held, as when only the camera was refused. It is rejected if the
                            // microphone is missing but Android would still show a rationale. If
                            // neither holds, the user chose not to be asked again, and the
                            // incoming page is left as it is.
                            boolean isNeedShow = CLEasyPermission.shouldShowRationalDialog(mInMeetingView.getActivity(), "android.permission.RECORD_AUDIO");
                            boolean isPermission = PermissionUtil.hasPermission("AUDIO_PERMISSION");
                            if (isNeedShow || isPermission) {
                                if (!isPermission) {
                                    rejectCall();
                                    HCLog.i(TAG, "reject mic permission");
                                } else {
                                    doAcceptCall(isVideo);
                                }
                            } else {
                                HCLog.i(TAG, "mic permission not notify");
                            }
                        }
                    });
        } else {
            HCLog.e(TAG, " acceptCall mInMeetingView is null ");
        }
    }

    /**
     * Always accepts with camera and microphone on, with the video flag chosen by the caller. All
     * UI changes wait for the success callback, but the ringing player is stopped right after the
     * request is sent, without waiting for the result.
     */
    public void doAcceptCall(boolean isVideo) {
        AcceptCallInfo acceptCallInfo = new AcceptCallInfo()
                .setIsCamOn(true)
                .setIsMicOn(true)
                .setIsVideo(isVideo);

        NativeSDK.getCallApi().acceptCall(acceptCallInfo, new SdkCallback<AcceptCallResultInfo>() {
            @Override
            public void onSuccess(AcceptCallResultInfo acceptCallResultInfo) {
                HCLog.i(TAG, " acceptCall Success ");
                if (mInMeetingView != null) {
                    mInMeetingView.setIncomingPageVisibility(View.GONE);
                    // Both flags are read after the accept succeeds, to decide whether to toggle
                    // the audio route away from the loudspeaker.
                    boolean isSpeak = NativeSDK.getDeviceMgrApi().getAudioRoute() == AudioRouteType.AUDIO_ROUTE_SPEAK;
                    boolean isOtherAudioRouter = HWAudioManager.getInstance().isBluetoothHeadSetConnected() || HWAudioManager.getInstance().isWireHeadSetConnected();
                    if (isVideo) {
                        mInMeetingView.setSpeakerBtnVisibility(View.GONE, View.VISIBLE);
                        mInMeetingView.switchOnlyLargeVideo();

                        mInMeetingView.setToolbarVisibility(View.VISIBLE);
                        mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        mInMeetingView.setConfToolbarEnable(false);
                        mInMeetingView.enableOrientationListener(true);
                        HCLog.i(TAG, "is video call, isSpeaker:" + isSpeak);
                        // For video, the route is toggled only when it is the loudspeaker and a
                        // Bluetooth or wired headset is connected.
                        if (isOtherAudioRouter && isSpeak) {
                            NativeSDK.getDeviceMgrApi().changeAudioRouter();
                            HCLog.i(TAG, "is video call need switch");
                        }
                    } else {
                        mInMeetingView.reloadAudioCallPageMenu();
                        if (LayoutUtil.isTablet(Utils.getApp())) {
                            mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        } else {
                            mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                        mInMeetingView.enableOrientationListener(false);
                        mInMeetingView.setAudioCallPageVisibility(View.VISIBLE);
                        mInMeetingView.setToolbarVisibility(View.GONE);
                        if (ConfUIConfig.getInstance().getCallRecordModel() != null) {
                            mInMeetingView.setAudioCallTitle(ConfUIConfig.getInstance().getCallRecordModel().getName());
                        }
                        HCLog.i(TAG, "is audio call, isSpeaker:" + isSpeak);
                        // For audio on the loudspeaker, phones always toggle the route, while
                        // tablets toggle only when a headset is connected. For example, a tablet
                        // with no headset keeps the loudspeaker, and a phone with no headset
                        // toggles.
                        if (isSpeak && (!LayoutUtil.isTablet(Utils.getApp()) || isOtherAudioRouter)) {
                            NativeSDK.getDeviceMgrApi().changeAudioRouter();
                            HCLog.i(TAG, "is audio call need switch to handset");
                        }
                    }
                    // The route is read again, so the button reflects any toggle made above.
                    mInMeetingView.updateSpeakerBtn(NativeSDK.getDeviceMgrApi().getAudioRoute());
                    mInMeetingView.setShareBtnVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(SDKERR retCode) {
            }
        });

        MediaUtil.getInstance().stopPlayer();
    }

    /**
     * Used for a declined incoming call: after permission denial, with no network, on
     * PermissionCancel and from the permission dialog's cancel button. If no call exists it only
     * routes away. Otherwise it sends endCall without waiting for the result, routes away, stops
     * ringing, and hands a call record marked as unsuccessful to afterCallEnded.
     */
    @Override
    public void rejectCall() {
        HCLog.i(TAG, " rejectCall ");
        if (!NativeSDK.getCallApi().isInCall()) {
            ConfUI.getInstance().getConfDifferenceHandle().goRouteAfterCallEnded(mInMeetingView, 0);
            return;
        }
        NativeSDK.getCallApi().endCall(new SdkCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                HCLog.i(TAG, "rejectCall onSuccess");
            }

            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.i(TAG, "rejectCall onFailed:" + retCode);
            }
        });

        if (mInMeetingView != null) {
            ConfUI.getInstance().getConfDifferenceHandle().goRouteAfterCallEnded(mInMeetingView, 0);
        }
        MediaUtil.getInstance().stopPlayer();
        // The record is built from the SDK's call info as read right after endCall was issued.
        CallInfo callInfo = CallInfoMapper.transCallRecordInfoToCallInfo(NativeSDK.getCallApi().getCallInfo());
        callInfo.setMissReason(1);
        callInfo.setCallSuccess(false);
        callInfo.setCallState(2);
        ConfUI.getInstance().getInMeetingDifferenceHandle().afterCallEnded(callInfo);
    }

    /**
     * Requires the view. It clears the encrypted flag and re-allows video requests so the next
     * call starts fresh, sends endCall without waiting, hands the ended call record to
     * afterCallEnded, stops the foreground service, marks no current call and routes away. Also
     * invoked four seconds after an unreachable event if the call still exists.
     */
    @Override
    public void endCall() {
        if (mInMeetingView == null) {
            HCLog.e(TAG, " onClickLeaveCall mInMeetingView is null ");
            return;
        }
        ConfUIConfig.getInstance().setEncryptCall(false);
        ConfUIConfig.getInstance().setCanAddVideoRequest(true);
        MediaUtil.getInstance().stopPlayer();

        NativeSDK.getCallApi().endCall(new SdkCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                HCLog.i(TAG, "endCall onSuccess");
            }

            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.i(TAG, "endCall onFailed: " + retCode);
            }
        });

        CallInfo callInfo = CallInfoMapper.transCallRecordInfoToCallInfo(NativeSDK.getCallApi().getCallInfo());
        callInfo.setCallState(2);
        ConfUI.getInstance().getInMeetingDifferenceHandle().afterCallEnded(callInfo);

        ForegroundServiceUtil.stopForegroundService(Utils.getApp(), false);
        ConfUI.getInstance().getInMeetingDifferenceHandle().setCurrentCallState(false);
        if (mInMeetingView != null) {
            ConfUI.getInstance().getConfDifferenceHandle().goRouteAfterCallEnded(mInMeetingView, 0);
        }
    }

    /**
     * Moves the render manager's hidden local SurfaceView into the view's hidden local container.
     * The old hidden view is removed first, so the surface is never attached twice. With isAdd
     * false, nothing happens after the null checks.
     */
    private void handleRefreshLocalView(boolean isAdd) {
        HCLog.i(TAG, " call handleRefreshLocalView isAdd: " + isAdd);
        if (mInMeetingView == null) {
            HCLog.e(TAG, " mInMeetingView or mInMeetingHelper is null ");
            return;
        }
        SurfaceView localHideVV = RenderManager.getIns().getLocalHideView();
        if (localHideVV == null) {
            HCLog.e(TAG, " localHideVV is null ");
            return;
        }
        if (isAdd) {
            mInMeetingView.removeLocalVideoHideView();
            LayoutUtil.addViewToContain(localHideVV, mInMeetingView.getLocalVideoHideView());
        }
    }

    /**
     * Only CONF_REFRESH_REMOTE_VIEW is acted on; any other key is just logged.
     */
    @Override
    public void viewDataChanged(int indKey, Object obj) {
        switch (indKey) {
            case ObserverConstants.CONF_REFRESH_REMOTE_VIEW:
                handleRefreshRemoteView();
                break;
            default:
                HCLog.e(TAG, "viewDataChanged, may miss handle this msg, indKey is " + indKey);
        }
    }

    /**
     * Rebinds the remote window only while the SDK reports a call, so a refresh arriving after
     * hang-up is ignored.
     */
    private void handleRefreshRemoteView() {
        HCLog.i(TAG, " call handleRefreshRemoteView ");
        if (NativeSDK.getCallApi().isInCall()) {
            int remoteViewIndex = RenderManager.getIns().getRemoteCallIndex();
            RenderManager.getIns().updateVideoWindow(0, remoteViewIndex, VideoWndDisplayMode.VIDEO_WND_DISPLAY_AUTO_ADAPT);
        }
    }

    /**
     * Two gates apply: more than 2000 ms since the last attempt, and the canAddVideoRequest flag,
     * which stays cleared while a request is pending. The network check result is delivered on the
     * main thread, and an error is only logged.
     */
    @Override
    public void switchToVideo() {
        if (System.currentTimeMillis() - lastTransToVideoMs > 2000 && ConfUIConfig.getInstance().isCanAddVideoRequest()) {
            PreMeetingCheck.getInstance()
                    .checkNetworkTypeV1(mInMeetingView.getActivity())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> handleSwitchToVideo(result), throwable -> HCLog.e(TAG, throwable.toString()));
        }
    }

    /**
     * A false result means the network check failed, and then nothing is done. The flag is cleared
     * and the time stamped before the camera dialog opens, so repeat taps while the dialog is up
     * are ignored. Denial restores the flag but keeps the stamp. On grant, switchCallType is sent
     * with the current camera and mic states, and the toast is shown without waiting for the SDK
     * result.
     */
    private void handleSwitchToVideo(Boolean result) {
        if (result) {
            ConfUIConfig.getInstance().setCanAddVideoRequest(false);
            lastTransToVideoMs = System.currentTimeMillis();
            PermissionUtil.checkAndRequestPermission(mInMeetingView.getActivity(),
                    "CAMERA_PERMISSION",
                    new CLPPermissionGrentListener() {
                        @Override
                        public void onGrant() {
                            SwitchCallTypeParamInfo switchCallTypeParamInfo = new SwitchCallTypeParamInfo()
                                    .setIsCamOn(NativeSDK.getDeviceMgrApi().getCameraState())
                                    .setIsMicOn(NativeSDK.getDeviceMgrApi().getMicState());

                            NativeSDK.getCallApi().switchCallType(switchCallTypeParamInfo,
                                    new SdkCallback<SwitchCallTypeResultInfo>() {
                                        @Override
                                        public void onSuccess(SwitchCallTypeResultInfo switchCallTypeResultInfo) {
                                            switchCallTypeSuccess();
                                        }

                                        @Override
                                        public void onFailed(SDKERR retCode) {
                                            switchCallTypeFailed(retCode);
                                        }
                                    });
                            if (mInMeetingView != null) {
                                mInMeetingView.showToast(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_change_vidio_info), 2000, Gravity.CENTER);
                            }
                        }

                        @Override
                        public void onDeny() {
                            ConfUIConfig.getInstance().setCanAddVideoRequest(true);
                        }
                    });
        }
    }

    /**
     * Only re-allows video requests. The page layout is not changed here; handleCallSessionModify
     * rebuilds it.
     */
    private void switchCallTypeSuccess() {
        HCLog.i(TAG, " switchCallTypeSuccess ");
        ConfUIConfig.getInstance().setCanAddVideoRequest(true);
    }

    /**
     * Re-allows requests and resets the stamp to 0, so the 2000 ms gate passes on the next tap,
     * because the current time minus 0 is far above 2000. Then it shows the rejected toast.
     */
    private void switchCallTypeFailed(SDKERR retCode) {
        HCLog.i(TAG, " switchCallTypeFailed retCode: " + retCode);
        ConfUIConfig.getInstance().setCanAddVideoRequest(true);
        lastTransToVideoMs = 0;
        if (mInMeetingView != null) {
            mInMeetingView.showToast(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_switch_to_video_rejected_tip), 2000, Gravity.CENTER);
        }
    }

    /**
     * Unlike switchToVideo, there is no time gate and no flag check; only the network check runs
     * before the switch.
     */
    @Override
    public void switchToAudio() {
        PreMeetingCheck.getInstance()
                .checkNetworkTypeV1(mInMeetingView.getActivity())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleSwitchToAudio(result), throwable -> HCLog.e(TAG, throwable.toString()));
    }

    /**
     * The camera is reported on only when the permission is held and the device reports it on. The
     * switch shares its success and failure handlers with switchToVideo, so a failure here also
     * resets the video-request flag and the stamp.
     */
    private void handleSwitchToAudio(Boolean result) {
        if (result) {
            boolean isOpenCam = PermissionUtil.hasPermission("CAMERA_PERMISSION") && NativeSDK.getDeviceMgrApi().getCameraState();
            SwitchCallTypeParamInfo switchCallTypeParamInfo = new SwitchCallTypeParamInfo()
                    .setIsCamOn(isOpenCam)
                    .setIsMicOn(NativeSDK.getDeviceMgrApi().getMicState());
            NativeSDK.getCallApi().switchCallType(switchCallTypeParamInfo,
                    new SdkCallback<SwitchCallTypeResultInfo>() {
                        @Override
                        public void onSuccess(SwitchCallTypeResultInfo switchCallTypeResultInfo) {
                            switchCallTypeSuccess();
                        }

                        @Override
                        public void onFailed(SDKERR retCode) {
                            switchCallTypeFailed(retCode);
                        }
                    });
        }
    }

    /**
     * Sets up the incoming-call page. It stops the foreground service, and if the call is already
     * gone it routes away and stops ringing. It reads the extras, shows the incoming page, then
     * checks the network: with no network the call is rejected, and otherwise the permission flow
     * starts.
     */
    @Override
    public void incomingCallInitData(Intent intent) {
        ForegroundServiceUtil.stopForegroundService(Utils.getApp(), true);
        if (mInMeetingView != null) {
            if (!NativeSDK.getCallApi().isInCall()) {
                ConfUI.getInstance().getConfDifferenceHandle().goRouteAfterCallEnded(mInMeetingView, 0);
                MediaUtil.getInstance().stopPlayer();
                return;
            }
            if (intent == null) {
                return;
            }
            // A missing "isVideo" extra defaults to true, so the call is treated as video. A
            // missing subject becomes an empty string for display.
            boolean isVideo = intent.getBooleanExtra("isVideo", true);
            String subject = intent.getStringExtra("subject");
            if (subject == null) {
                subject = "";
            }
            mAutoAccept = intent.getBooleanExtra("is_auto_answer", false);
            mInMeetingView.setIncomingPageVisibility(View.VISIBLE);
            mInMeetingView.setToolbarVisibility(View.GONE);
            String desc = Utils.getResContext().getString(isVideo ? com.huawei.cloudlink.permission.R.string.hwmconf_incoming_video_call_desc : com.huawei.cloudlink.permission.R.string.hwmconf_incoming_audio_call_desc);
            mInMeetingView.setIncomingPage(subject, desc, isVideo, true, false);
            PreMeetingCheck.getInstance()
                    .checkNetworkTypeV1(mInMeetingView.getActivity())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        // 是否在有网情况下
                        if (!result) {
                            // 没有网络，进行未接呼叫的界面处理
                            rejectCall();
                        } else {
                            //处理权限请求
                            handleRequirePermissions(isVideo);
                        }
                    }, throwable -> HCLog.e(TAG, throwable.toString()));
            // Runs right after subscribing, before the asynchronous network result arrives.
            LayoutUtil.setFrontToLock(Utils.getApp(), mInMeetingView.getActivity());
        }
    }

    /**
     * When isReflectScreen returns true, permissions are checked here instead of through a
     * request. The audio permission is checked first, then the camera permission for video. If one
     * is missing, a two-button dialog appears: cancel rejects the call, and confirm opens the
     * app's settings page. If both are held, no dialog and no auto-accept happen on this branch.
     * When it returns false, auto-accept is tried.
     */
    private void handleRequirePermissions(boolean isVideo) {
        if (mInMeetingView != null) {
            if (AntiHijackingUtil.isReflectScreen(Utils.getApp())) {
                final Activity activity = mInMeetingView.getActivity();
                if (activity != null && !activity.isDestroyed()) {
                    String permissionMessage = "";
                    if (!PermissionUtil.hasPermission("AUDIO_PERMISSION")) {
                        permissionMessage = Utils.getResContext().getString(R.string.hwmconf_permission_call_audio);
                    } else if (isVideo && !PermissionUtil.hasPermission("CAMERA_PERMISSION")) {
                        permissionMessage = Utils.getResContext().getString(R.string.hwmconf_permission_call_camera);
                    } else {
                        HCLog.d(TAG, "request permission running else");
                    }

                    // An empty message means both needed permissions are present, so no dialog is
                    // shown.
                    if (!TextUtils.isEmpty(permissionMessage)) {
                        ConfUI.getInstance().getiBaseDailogHandle()
                                .twoButtonAlertDialog(
                                        null, permissionMessage,
                                        Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_cancel_text), (dialog, button, which) -> {
                                            dialog.dismiss();
                                            rejectCall();
                                        },
                                        Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_confirm),
                                        (dialog, button, which) -> {
                                            dialog.dismiss();
                                            DeviceUtil.showInstalledAppDetails(activity, activity.getPackageName());
                                        }, activity);
                    }
                } else {
                    HCLog.e(TAG, "request permission activity not running");
                }
            } else {
                handleAutoAccept(isVideo);
            }
        } else {
            HCLog.e(TAG, "request permission meetingview is null");
        }
    }

    /**
     * Rejects only while a call exists, has not yet connected and the event reports a cancel. A
     * permission prompt cancelled during a connected call therefore leaves the call running.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscriberPermissionCancel(PermissionCancel permissionCancel) {
        // 判断通话、权限，关闭界面
        if (NativeSDK.getCallApi().isInCall() && !NativeSDK.getCallApi().isCallConnected()
            && permissionCancel.isCancelPermission()) {
            rejectCall();
        }
    }

    /**
     * Both paths go through acceptCall, so the in-call and permission checks run again. The Intent
     * flag posts the accept at once. Otherwise the private config is asked: true accepts after a
     * 500 ms delay, and false does nothing, leaving the user to answer.
     */
    private void handleAutoAccept(boolean isVideo) {
        if (mAutoAccept) {
            ConfMsgHandler.getInstance().getGlobalHandler().post(() -> {
                acceptCall(isVideo);
            });
        } else {
            HWMBizSdk.getPrivateConfigApi()
                    .isAutoAccept()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (result) {
                            ConfMsgHandler.getInstance().getGlobalHandler().postDelayed(() -> acceptCall(isVideo), 500);
                        }
                    }, throwable -> {
                        HCLog.e(TAG, throwable.toString());
                    });
        }


    }

    /**
     * Reopens the page for a running call. For video, the hidden local surface is reattached and
     * only the large video is shown, and the page is set to show over the lock screen.
     * handleCallConnected then rebuilds the connected layout and restarts the timer; it runs even
     * with a null view because it checks the view itself.
     */
    @Override
    public void returnCallInitData(Intent intent) {
        if (mInMeetingView != null) {
            if (NativeSDK.getCallApi().isVideoCall()) {
                SurfaceView localHideVV = RenderManager.getIns().getLocalHideView();
                if (localHideVV != null) {
                    mInMeetingView.removeLocalVideoHideView();
                    LayoutUtil.addViewToContain(localHideVV, mInMeetingView.getLocalVideoHideView());
                }
                mInMeetingView.switchOnlyLargeVideo();
            }
            LayoutUtil.setFrontToLock(Utils.getApp(), mInMeetingView.getActivity());
        }
        handleCallConnected();
    }

    /**
     * Leaves the page only for a connected call that still has a view. Without overlay permission,
     * a dialog offers to request it with REQUEST_FLOAT_WINDOW_VIDEO and the page stays. With
     * permission, isNeedCreateFloat is set and the page finishes or goes home; the float window
     * itself is shown later, in destroy.
     */
    @Override
    public void exit() {
        if (!NativeSDK.getCallApi().isCallConnected()) {
            HCLog.e(TAG, " exit call is not connected ");
            return;
        }
        if (mInMeetingView == null) {
            HCLog.e(TAG, " exit mInMeetingView is null ");
            return;
        }
        if (!FloatWindowsManager.getInstance().checkPermission(Utils.getApp())) {
            if (mInMeetingView != null) {
                mInMeetingView.showBaseDialog(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_apply_folat_win_permission_tip),
                        Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_confirm_btn_str),
                        (dialog, button, which) -> {
                            FloatWindowsManager.getInstance().applyPermission(mInMeetingView.getActivity(), Constants.REQUEST_FLOAT_WINDOW_VIDEO);
                            dialog.dismiss();
                        });
            }
            return;
        }
        isNeedCreateFloat = true;
        mInMeetingView.finishOrGoHome();
    }

    @Override
    public void showFloatWindow() {

    }

    /**
     * Back is ignored before the call connects, so it cannot leave a ringing or dialing page.
     * After that it behaves like exit.
     */
    @Override
    public void onBackPressed() {
        if (!NativeSDK.getCallApi().isCallConnected()) {
            return;
        }
        exit();
    }

    /**
     * Sets up an outgoing call. A null Intent or a missing subject returns with no layout applied.
     * Video shows the callee in the header, with the toolbar disabled until handleCallConnected
     * enables it. Audio shows the calling text, keeps the mic and exit buttons disabled or hidden
     * until connect, shows or clears the encrypted banner, and calls changeSpeaker on tablets.
     */
    @Override
    public void startCallInitData(Intent intent) {
        if (mInMeetingView != null) {
            if (intent == null) {
                return;
            }
            boolean isVideo = intent.getBooleanExtra("isVideo", true);
            String calleeName = intent.getStringExtra("subject");
            if (calleeName == null) {
                return;
            }
            callInfoModel.setCallConnected(false);
            if (isVideo) {
                mInMeetingView.setSpeakerBtnVisibility(View.GONE, View.VISIBLE);

                callInfoModel.setCallName(calleeName);
                mInMeetingView.updateCallInfo(callInfoModel);
                mInMeetingView.switchOnlyLargeVideo();
                mInMeetingView.setConfToolbarEnable(false);
                mInMeetingView.setSpeakerBtnEnable(true);
            } else {
                mInMeetingView.setExitBtnVisibility(View.GONE);
                mInMeetingView.setAudioCallTitle(calleeName);
                mInMeetingView.setToolbarVisibility(View.GONE);
                mInMeetingView.setAudioCallDesc(R.string.hwmconf_ctd_calling);
                mInMeetingView.setAudioCallPageVisibility(View.VISIBLE);
                mInMeetingView.setMicBtnEnable(false);
                mInMeetingView.setParticipantBtnVisibility(View.GONE, false);
                if (ConfUIConfig.getInstance().isEncryptCall()) {
                    mInMeetingView.showEncryptCallInfo(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_audio_encryption_calling));
                } else {
                    mInMeetingView.showEncryptCallInfo("");
                }
                if (LayoutUtil.isTablet(Utils.getApp())) {
                    mInMeetingView.changeSpeaker();
                }
            }
            mInMeetingView.setShareBtnVisibility(View.GONE);
            LayoutUtil.setFrontToLock(Utils.getApp(), mInMeetingView.getActivity());
        }
    }

    /**
     * Sets up the CTD page: audio page with the CTD hint and, when present, the CTD number, while
     * the toolbar, hang-up, share, video and exit controls are hidden or disabled. After 3000 ms,
     * endCtd is called if the view still exists.
     */
    @Override
    public void startCTDCallInitData(Intent intent) {
        if (intent == null) {
            return;
        }
        if (mInMeetingView != null) {
            String calleeName = intent.getStringExtra("subject");
            if (calleeName != null) {
                mInMeetingView.setAudioCallTitle(calleeName);
                mInMeetingView.setAudioCallTitle(calleeName);
            }

            mInMeetingView.setAudioCallPageVisibility(View.VISIBLE);
            mInMeetingView.setQosVisibility(View.GONE);
            mInMeetingView.setQosImgVisibility(View.GONE);
            mInMeetingView.setAudioCallDescVisibility(View.VISIBLE);
            mInMeetingView.setAudioCallDesc(com.huawei.cloudlink.permission.R.string.hwmconf_ctd_calling);

            mInMeetingView.setConfAudioCallToolBarVisibility(View.GONE);
            mInMeetingView.setConfHangUpBtnVisibility(View.GONE);

            mInMeetingView.seConfCtdHintVisibility(View.VISIBLE);
            String ctdNumber = intent.getStringExtra("ctdNumber");
            if (ctdNumber != null) {
                mInMeetingView.setConfCtdNumberHint(ctdNumber);
            }

            mInMeetingView.setShareBtnVisibility(View.GONE);
            mInMeetingView.setConfToolbarEnable(false);
            mInMeetingView.setTransVideoBtnVisibility(View.GONE);
            mInMeetingView.setExitBtnVisibility(View.GONE);
            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(() -> {
                // the view may already be destroyed when the delay expires
                if (mInMeetingView != null) {
                    mInMeetingView.endCtd();
                }
            }, 3000);
            LayoutUtil.setFrontToLock(Utils.getApp(), mInMeetingView.getActivity());
        }
    }

    /**
     * Releases the lock-screen overlay and stops the timer, shows the float window if exit
     * requested it, then drops the view and the model. Callbacks that still fire afterwards find a
     * null view.
     */
    @Override
    public void destroy() {
        if (mInMeetingView != null) {
            LayoutUtil.releaseFrontToLock(mInMeetingView.getActivity());
        }
        stopCallTimer();
        if (isNeedCreateFloat) {
            FloatWindowsManager.getInstance().showFloatWindow();
            isNeedCreateFloat = false;
        } else {
            HCLog.i(TAG, "not" + " NeedCreateFloat");
        }

        mInMeetingView = null;
        callInfoModel = null;
    }

    /**
     * Ignored until the call is connected. BACKGROUND goes to handleEnterBackground, and any other
     * state is treated as foreground.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeApplicationState(ApplicationState applicationState) {
        if (!NativeSDK.getCallApi().isCallConnected()) {
            return;
        }
        HCLog.i(TAG, " subscribeApplicationState " + applicationState.getState());
        if (applicationState.getState() == ApplicationState.State.BACKGROUND) {
            handleEnterBackground();
        } else {
            handleEnterForeground();
        }
    }

    /**
     * Sticky, so a state posted before addListener is still delivered on registration. Removing it
     * after handling stops it from being delivered again on a later registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void subscribeLocalVideoState(LocalViewState localViewState) {
        HCLog.i(TAG, " subscribeLocalVideoState isAdd: " + localViewState.isAdd());
        handleRefreshLocalView(localViewState.isAdd());
        EventBus.getDefault().removeStickyEvent(localViewState);
    }

    /**
     * An encryption state of 0 sets the encrypted flag that handleCallConnected and
     * startCallInitData read. When the view exists, it also shows the banner and hides the
     * participant and switch-to-video buttons. Other values change nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscriberNsdkEvent(NsdkEvent nsdkEvent) {
        if (nsdkEvent.getEncrypVoipState() == 0) {
            ConfUIConfig.getInstance().setEncryptCall(true);
            if (mInMeetingView != null) {
                mInMeetingView.showEncryptCallInfo(
                        Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_audio_encryption_connected));
                mInMeetingView.setParticipantBtnVisibility(View.GONE, false);
                mInMeetingView.setTransVideoBtnVisibility(View.GONE);
            }
        }
    }

    /**
     * For an unreachable call: after 1 s a video call gets a toast and an audio call gets the text
     * on its page, and after 4 s the call is ended if the SDK still has it. The sticky event is
     * removed whether or not it was reachable, so it is handled only once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void subscriberCallReachableEvent(CallReachableEvent reachableEvent) {
        if (!reachableEvent.isReachable()) {
            ConfMsgHandler.getInstance().getGlobalHandler().postDelayed(() -> {
                if (NativeSDK.getCallApi().isVideoCall()) {
                    ToastBuilder.getInstance()
                            .setmContextReference(Utils.getApp())
                            .setmText(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_call_unreachable))
                            .setmDuration(3000)
                            .showToast();
                } else {
                    if (mInMeetingView != null) {
                        mInMeetingView.setAudioCallDescVisibility(View.VISIBLE);
                        mInMeetingView.setAudioCallDesc(com.huawei.cloudlink.permission.R.string.hwmconf_call_unreachable);
                    }
                }
            }, 1000);
            ConfMsgHandler.getInstance().getGlobalHandler().postDelayed(() -> {
                if(NativeSDK.getCallApi().isInCall()) {
                    endCall();
                }
            }, 4000);
        }
        EventBus.getDefault().removeStickyEvent(reachableEvent);
    }

    /**
     * Set on going to the background with overlay permission. Foreground restores the render only
     * when it is set, and then clears it.
     */
    private boolean isNeedRestoreView = false;

    /**
     * Does nothing without overlay permission. Otherwise it marks that a restore is needed and
     * reattaches the hidden local surface.
     */
    private void handleEnterBackground() {
        HCLog.i(TAG, " handleEnterBackground ");
        if (!FloatWindowsManager.getInstance().checkPermission(Utils.getApp())) {
            return;
        }
        isNeedRestoreView = true;
        handleRefreshLocalView(true);
    }

    /**
     * Audio calls, a missing view or no pending restore return early. The flag is cleared before
     * the fragment check, so a null fragment drops the restore. Rendering is paused around
     * restoreView and the local view reattach, then resumed.
     */
    private void handleEnterForeground() {
        HCLog.i(TAG, " handleEnterForeground ");
        if (!NativeSDK.getCallApi().isVideoCall()) {
            return;
        }
        if (mInMeetingView == null) {
            return;
        }
        if (!isNeedRestoreView) {
            return;
        }

        isNeedRestoreView = false;

        BaseFragment curFragment = mInMeetingView.getCurrentFragment();
        if (curFragment == null) {
            Log.e(TAG, " handleEnterForeground curFragment is null ");
            return;
        }

        RenderManager.getIns().controlRender(1, false);
        curFragment.restoreView();
        handleRefreshLocalView(true);
        RenderManager.getIns().controlRender(1, true);
    }

    /**
     * Removes this object from every key it was registered for in one call; removeListener calls
     * it.
     */
    public void unRegisterListenService() {
        HCLog.i(TAG, " unRegisterListenService " + this);
        ConfMsgHandler.getInstance().unregistDataChangeListenerObj(this);
    }

    /**
     * Registers for both refresh keys; viewDataChanged acts only on the remote one.
     */
    public void registerListenerService() {
        HCLog.i(TAG, " registerListenerService " + this);
        ConfMsgHandler.getInstance().registerObserver(ObserverConstants.CONF_REFRESH_REMOTE_VIEW, this);
        ConfMsgHandler.getInstance().registerObserver(ObserverConstants.CONF_REFRESH_LOCAL_VIEW, this);
    }

}
