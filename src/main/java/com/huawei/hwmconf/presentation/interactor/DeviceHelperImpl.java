/*
 * Bridges the native conference SDK's device events to the in-meeting view, and passes the view's
 * device commands back to the SDK. addListener registers four SDK callbacks and removeListener
 * takes them off again. The callbacks feed private handlers that update the mic, camera, speaker,
 * signal and red-point indicators, each guarded against a null view, since destroy clears it.
 * Howling notifications can show a muted-mic tip that a ten-second timer later clears. Sensor
 * degrees are sorted into quarter turns, and a change in display rotation pushes a new camera
 * orient to the SDK, either as read or offset by a fixed rotation.
 */
package com.huawei.hwmconf.presentation.interactor;

import com.huawei.cloudlink.permission.R;
import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmchat.ImChatManager;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.presentation.constant.ObserverConstants;
import com.huawei.hwmconf.presentation.util.PermissionUtil;
import com.huawei.hwmconf.presentation.util.RotationUtil;
import com.huawei.hwmconf.presentation.util.TimerUtil;
import com.huawei.hwmconf.presentation.util.VirtualBackgroundUtils;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.presentation.view.LargeVideoView;
import com.huawei.hwmconf.sdk.model.conf.entity.DisplayRotation;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfCallNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfDeviceNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfMgrNotifyCallback;
import com.huawei.hwmsdk.callback.simple.VideoInfoNotifyCallback;
import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.DeviceOrient;
import com.huawei.hwmsdk.enums.HowlStatus;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.TMMBRMsgType;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.TimerTask;

public class DeviceHelperImpl implements DeviceHelper {
    private static final String TAG = DeviceHelperImpl.class.getSimpleName();

    /**
     * Set by the constructor and cleared by destroy, so every handler and timer task checks it for
     * null before touching the view.
     */
    private InMeetingView mInMeetingView;

    /**
     * Last display rotation index applied by checkRotation. The starting value of -1 matches no
     * real rotation, so the first check always applies one, and getCurrentRotation counts it as 0.
     */
    private int mMyVideoRotation = -1;

    /**
     * Pending task that clears the howling tip, or null when none is scheduled.
     * startDevicesHowlTimer replaces it and stopDevicesHowlTimer cancels it.
     */
    private TimerUtil timer = null;
    private static final long HOWLING_AUTOMATIC_MUTE_FREE_TIME_MS = 10000L;

    /**
     * Previous accepted sensor degree, used by setOrientation to detect a change of orientation
     * class. Starts at -1 and is never set back.
     */
    private int mLastDegree = -1;

    public DeviceHelperImpl(InMeetingView inMeetingView) {
        mInMeetingView = inMeetingView;
    }

    private ConfDeviceNotifyCallback mConfDeviceNotifyCallback = new ConfDeviceNotifyCallback() {
        @Override
        public void onCameraStateChanged(boolean status) {
            handleCameraStatusChanged(status);
        }

        @Override
        public void onMicStateChanged(boolean status) {
            // The SDK flag is inverted before use, so a true status arrives at
            // handleMicStatusChanged as isMute false.
            handleMicStatusChanged(!status);
        }

        @Override
        public void onDevicesHowlStatusNotify(HowlStatus howlstate) {
            boolean isHowling = howlstate == HowlStatus.IN_CALL_DETECT_HOWLS;
            HCLog.i(TAG, " onDevicesHowlStatusNotify isHowling: " + isHowling);
            // The auto-mute setting is read asynchronously and the handler runs on the main thread
            // only when it reports true. Errors are only logged.
            HWMBizSdk.getPrivateConfigApi()
                    .isHowlAutoMute()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (!result) {
                            return;
                        }
                        handleDevicesHowlStatusNotify(isHowling);
                    }, throwable -> HCLog.e(TAG, throwable.toString()));
        }

        @Override
        public void onMicInputLevelChangeNotify(int result) {
            handleVoiceLevel(result);
        }

        @Override
        public void onAudioRouteChanged(AudioRouteType audioRouteType) {
            handleSpeakerStatusChanged(audioRouteType);
        }

        @Override
        public void onNetJitterTMMBRMsgNotify(TMMBRMsgType netJitterTMMBRMsgType) {
            // A null message type is dropped here rather than being logged by the handler.
            if (netJitterTMMBRMsgType != null) {
                handleLowVideoBwNotify(netJitterTMMBRMsgType);
            }
        }
    };

    private ConfCallNotifyCallback mConfCallNotifyCallback = new ConfCallNotifyCallback() {
        @Override
        public void onCallTransToConfNotify(ConfConnectedInfo confInfo) {
            HCLog.i(TAG, "receive CallTransToConfNotify, update camera rotation");
            // Once a call turns into a conference, the camera orient is applied again from the
            // current display rotation.
            setCameraAngle(mInMeetingView.getCurrDisplayRotation());
        }
    };

    private VideoInfoNotifyCallback mVideoInfoNotifyCallback = new VideoInfoNotifyCallback() {
        @Override
        public void onVideoNetQualityChanged(int userId, int level) {
            handleNetworkIndicatorLevel(level);
        }
    };

    private ConfMgrNotifyCallback mConfMgrNotifyCallback = new ConfMgrNotifyCallback() {
        @Override
        public void onConfConnectedNotify(ConfConnectedInfo confConncectedInfo) {
            showMoreRedPoint();
        }
    };

    private void handleLowVideoBwNotify(TMMBRMsgType netJitterTMMBRMsgType) {
        HCLog.i(TAG, " handleLowVideoBwNotify msgType: " + netJitterTMMBRMsgType);
        // Only the camera-off and camera-on types change the button; any other type is just
        // logged.
        if (netJitterTMMBRMsgType == TMMBRMsgType.TMMBR_MSG_CAMERA_OFF) {
            if (mInMeetingView != null) {
                mInMeetingView.setCameraBtnEnable(false);
            }
        } else if (netJitterTMMBRMsgType == TMMBRMsgType.TMMBR_MSG_CAMERA_ON) {
            if (mInMeetingView != null) {
                mInMeetingView.setCameraBtnEnable(true);
            }
        }
    }

    private void handleSpeakerStatusChanged(AudioRouteType audioRouteType) {
        HCLog.i(TAG, " handleSpeakerStatusChanged type: " + audioRouteType);
        if (mInMeetingView != null) {
            mInMeetingView.updateSpeakerBtn(audioRouteType);
        }
    }

    private void handleNetworkIndicatorLevel(int level) {
        if (mInMeetingView != null) {
            mInMeetingView.updateSignalImg(level);
        }
    }

    private void handleMicStatusChanged(boolean isMute) {
        HCLog.i(TAG, " handleMicStatusChanged isMute: " + isMute);
        // While connected, a conference-wide mute wins over the device state. For example, the
        // device reports unmuted (false) but the conference is muted, so the button still shows
        // muted.
        if (NativeSDK.getConfStateApi().getConfIsConnected()) {
            isMute = isMute || ConfUIConfig.getInstance().isConfMuted();
            HCLog.i(TAG, " handleMicStatusChanged real isMute: " + isMute);
        }

        if (null != mInMeetingView) {
            mInMeetingView.updateMicBtn(isMute);
        }
    }

    private void handleCameraStatusChanged(boolean isOpen) {
        HCLog.i(TAG, " handleCameraStatusChanged isOpen: " + isOpen);
        if (mInMeetingView != null) {
            // If the SDK reports the camera open without camera permission, the camera is closed
            // again and the button is shown as off.
            if (isOpen && !PermissionUtil.hasCamPermission()) {
                isOpen = false;
                NativeSDK.getDeviceMgrApi().openCamera(false);
            }
            mInMeetingView.updateCameraBtn(isOpen);
            // Local video info is refreshed only while the large-video fragment is on screen.
            if (mInMeetingView.getCurrentFragment() instanceof LargeVideoView) {
                ConfMsgHandler.getInstance().noticeDataChange(ObserverConstants.CONF_VIDEO_FRAGMENT_UPDATE_LOCAL_INFO, null);
            }
            boolean isInConf = NativeSDK.getConfMgrApi().isInConf();
            if (isInConf) {
                showMoreRedPoint();
            }
        }
    }

    private void handleDevicesHowlStatusNotify(boolean isHowling) {
        if (!ConfUIConfig.getInstance().isOpenHowlingDetection()) {
            return;
        }

        // Inside a conference, howling is ignored when this device is alone: one attendee or
        // fewer, with a null list counted as zero. Outside a conference the check is skipped.
        if (isHowling && NativeSDK.getConfMgrApi().isInConf()) {
            List<AttendeeInfo> attendeeList = NativeSDK.getConfStateApi().getAttendeeList();
            int attendeeSize = attendeeList != null ? attendeeList.size() : 0;
            if (attendeeSize <= 1) return;
        }

        // Only the mic button is changed here, not the device mute. The timer starts even when
        // isHowling is false, so a non-howling notice also clears the tip after ten seconds.
        if (mInMeetingView != null && isHowling) {
            mInMeetingView.updateMicBtn(true);
            String tips = Utils.getResContext().getString(R.string.hwmconf_mic_mute);
            mInMeetingView.setBottomTipsParams(tips, Constants.ConfBottomTipLevel.MIC_MUTE_LEVEL);
        }
        startDevicesHowlTimer();
    }

    private void stopDevicesHowlTimer() {
        HCLog.i(TAG, " enter stopDevicesHowlTimer ");
        // The field is cleared after cancel, so a second stop, for example from destroy, does
        // nothing.
        if (null != timer) {
            timer.purge();
            timer.cancel();
            timer = null;
        }
    }

    private void startDevicesHowlTimer() {
        HCLog.i(TAG, " enter startDevicesHowlTimer ");
        // Stopping first keeps a single timer, so repeated howling restarts the ten-second window
        // instead of stacking tasks.
        stopDevicesHowlTimer();
        timer = new TimerUtil("devices_howl");
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task runs on the timer's thread, so the view update is posted to the global
                // handler. An empty tip string at the same level clears the muted-mic tip.
                ConfMsgHandler.getInstance().getGlobalHandler().post(() -> {
                    if (mInMeetingView != null) {
                        mInMeetingView.setBottomTipsParams("", Constants.ConfBottomTipLevel.MIC_MUTE_LEVEL);
                    }
                });
            }
        }, HOWLING_AUTOMATIC_MUTE_FREE_TIME_MS);
    }

    private void handleVoiceLevel(int level) {
        if (mInMeetingView != null) {
            mInMeetingView.updateMicImage(level);
        }
    }

    @Override
    public void addListener() {
        NativeSDK.getDeviceMgrApi().addConfDeviceNotifyCallback(mConfDeviceNotifyCallback);
        NativeSDK.getConfCtrlApi().addLocalVideoInfoNotifyCallback(mVideoInfoNotifyCallback);
        NativeSDK.getCallApi().addCallNotifyCallback(mConfCallNotifyCallback);
        NativeSDK.getConfMgrApi().addConfMgrNotifyCallback(mConfMgrNotifyCallback);
    }

    @Override
    public void removeListener() {
        NativeSDK.getDeviceMgrApi().removeConfDeviceNotifyCallback(mConfDeviceNotifyCallback);
        NativeSDK.getConfCtrlApi().removeLocalVideoInfoNotifyCallback(mVideoInfoNotifyCallback);
        NativeSDK.getCallApi().removeCallNotifyCallback(mConfCallNotifyCallback);
        NativeSDK.getConfMgrApi().removeConfMgrNotifyCallback(mConfMgrNotifyCallback);
    }

    @Override
    public void orientationChanged(int degree) {
        // A degree of -1 is dropped without touching mLastDegree.
        if (-1 == degree) {
            return;
        }
        setOrientation(degree);
    }

    @Override
    public void switchCamera() {
        NativeSDK.getDeviceMgrApi().switchCamera();
    }

    @Override
    public void setCameraMode(boolean isCameraTwo) {
        NativeSDK.getDeviceMgrApi().enableVirtualCamera(isCameraTwo);
    }

    @Override
    public void openCamera(boolean isOpen) {
        NativeSDK.getDeviceMgrApi().openCamera(isOpen);
    }

    @Override
    public void openBeauty(boolean isOpen) {
        HCLog.i(TAG, " openBeauty isOpen: " + isOpen);
        // The beauty preference is saved only when the SDK accepted the change. A failed enable
        // leaves the stored setting as it was.
        SDKERR sdkerr = NativeSDK.getDeviceMgrApi().enableBeauty(isOpen);
        if(sdkerr == SDKERR.SDKERR_SUCCESS){
            HWMBizSdk.getPrivateConfigApi()
                    .setOpenBeauty(isOpen)
                    .subscribe(result -> HCLog.i(TAG, "setOpenBeauty"),
                            throwable -> HCLog.e(TAG, throwable.toString()));
        }
    }

    @Override
    public void setLocalMicMute(boolean isMute) {
        HCLog.i(TAG, "set local mic mute: " + isMute);
        // The button is updated before the SDK call, so it reflects the request at once. Later
        // onMicStateChanged notices may update it again.
        if (mInMeetingView != null) {
            mInMeetingView.updateMicBtn(isMute);
        }
        NativeSDK.getDeviceMgrApi().muteMicrophone(isMute);
    }

    @Override
    public void openPip(boolean isOpen) {
        // Only records the flag in the UI config; no SDK call is made.
        ConfUIConfig.getInstance().setOpenPip(isOpen);
    }

    @Override
    public void destroy() {
        // Listeners are not removed here, so removeListener must be called on its own. Callbacks
        // that arrive after this point find a null view and skip their UI work.
        mInMeetingView = null;
        stopDevicesHowlTimer();
    }

    @Override
    public void setCameraAngle(int rotation) {
        // In auto-direction mode the given rotation is used as is. Otherwise the argument is
        // ignored and getCurrentRotation derives the orient from mMyVideoRotation.
        if (RotationUtil.isAutoCameraDirection()) {
            NativeSDK.getDeviceMgrApi().modifyCameraOrient(DeviceOrient.enumOf(rotation));
        } else {
            NativeSDK.getDeviceMgrApi().modifyCameraOrient(DeviceOrient.enumOf(getCurrentRotation()));
        }
    }

    @Override
    public void showMoreRedPoint() {
        if (mInMeetingView != null) {
            // With virtual background supported, the dot shows when the stored flag (default true)
            // is set or chat has unread messages. Otherwise only unread chat shows it.
            boolean isShowRedPointVirtual = PreferenceUtils.read("mjet_preferences",
                    "VIRTUAL_BACKGROUND_ENABLE", true, Utils.getApp());
            boolean isShowPointMessage = TupConfig.isNeedConfChat() && (ImChatManager.getInstance().getUnReadCount() > 0);
            mInMeetingView.showMoreRedPoint(VirtualBackgroundUtils.isSupportVirtualBackground() ?
                    (isShowRedPointVirtual || isShowPointMessage) : isShowPointMessage);
        }
    }

    private void setOrientation(int degree) {
        // The previous and new degrees are compared by orientation class. Work continues only when
        // the class changes or the new class is -1.
        int lastOrientation = LayoutUtil.getOrientation(mLastDegree);
        int orientation = LayoutUtil.getOrientation(degree);
        mLastDegree = degree;

        if ((lastOrientation != orientation) || orientation == -1) {
            int rotation = 0;
            // Buckets the degree into quarter turns, for example 100 gives 1 and 200 gives 2. The
            // exact boundaries 45, 135, 225 and 315 match no branch and stay 0.
            if (degree > 315 || degree < 45) {
                rotation = 0;
            } else if (degree > 45 && degree < 135) {
                rotation = 1;
            } else if (degree > 135 && degree < 225) {
                rotation = 2;
            } else if (degree > 225 && degree < 315) {
                rotation = 3;
            }

            // The bucketed value only decides whether to check. checkRotation reads the display
            // rotation from the view itself.
            if (rotation != mMyVideoRotation) {
                checkRotation();
            }
        }
    }

    @Override
    public void checkRotation() {
        if (mInMeetingView == null) {
            HCLog.e(TAG, " checkRotation mInMeetingView is null ");
            return;
        }

        int rotation = mInMeetingView.getCurrDisplayRotation();
        // An unchanged display rotation returns early, so the screen flag and the SDK orient are
        // set only on real changes.
        if (rotation == mMyVideoRotation) return;
        if (mInMeetingView.getActivity()!=null){
            // Keeps the screen on whenever a new rotation is applied and the view has an activity.
            LayoutUtil.setKeepScreenOn(mInMeetingView.getActivity());
        }
        mMyVideoRotation = rotation;

        if (RotationUtil.isAutoCameraDirection()) {
            mobileOrientationChanged(mMyVideoRotation);
        } else {
            mobileOrientationChanged(getCurrentRotation());
        }
    }

    private void mobileOrientationChanged(int orient) {
        HCLog.i(TAG, " mobileOrientationChanged orient " + orient);
        NativeSDK.getDeviceMgrApi().modifyCameraOrient(DeviceOrient.enumOf(orient));
    }

    private int getCurrentRotation() {
        // A mMyVideoRotation of -1 counts as 0, so before any check the fixed rotation is used
        // alone. When the sum passes the ROTATION_270 index, four is subtracted once to wrap it.
        int rotation = RotationUtil.getFixedRotation() + Math.max(mMyVideoRotation, 0);
        if (rotation > DisplayRotation.ROTATION_270.getIndex()) {
            rotation -= 4;
        }
        return rotation;
    }

}
