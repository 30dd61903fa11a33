/*
 * Turns device notifications from the native conference SDK into toasts and camera or microphone
 * actions. One lazily created instance registers itself with the device manager when it is built,
 * so no callbacks arrive until getInstance is first called. Network-jitter messages turn the
 * camera off and later back on. The camera state from before the cut-off is kept in the shared UI
 * config, so the restore step knows whether to reopen it. Howl reports pass the auto-mute setting
 * and the howling-detection flag before muting self in a conference, or the local microphone
 * outside one.
 */
package com.huawei.hwmconf.presentation.presenter;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfDeviceNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.HowlStatus;
import com.huawei.hwmsdk.enums.LowNetWorkType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.TMMBRMsgType;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class DeviceObserver extends ConfDeviceNotifyCallback {
    private static final String TAG = DeviceObserver.class.getSimpleName();

    /**
     * Building the instance is what registers the callback, so registration happens exactly once,
     * through the holder.
     */
    private DeviceObserver() {
        init();
    }

    public static DeviceObserver getInstance() {
        return DeviceObserverHolder.INSTANCE;
    }

    @Override
    public void onDevicesHowlStatusNotify(HowlStatus howlstate) {
        // Only IN_CALL_DETECT_HOWLS counts as howling; every other status passes false, which
        // leads to no action.
        onDevicesHowlChanged(howlstate == HowlStatus.IN_CALL_DETECT_HOWLS);
    }

    @Override
    public void onVoiceDetectNotify() {
        HCLog.i(TAG, " onVoiceDetectNotify");
        ToastBuilder.getInstance().setmContextReference(Utils.getApp()).setmText(
                Utils.getResContext().getString(R.string.hwmconf_voice_dectect_notify_user))
                .setmDuration(3000).showToast();
    }

    @Override
    public void onLowNetQualiteNotify(LowNetWorkType lowNetWorkType) {
        HCLog.i(TAG, " OnLowNetQualityNotify");
        ToastBuilder.getInstance().setmContextReference(Utils.getApp()).setmText(
                Utils.getResContext().getString(com.huawei.hwmmobileconfui.R.string.hwmconf_network_poor))
                .setmDuration(3000).showToast();
    }

    @Override
    public void onNetJitterTMMBRMsgNotify(TMMBRMsgType netJitterTMMBRMsgType) {
        // Null messages are dropped here because handleLowVideoBwNotify calls name() on its
        // argument.
        if (netJitterTMMBRMsgType != null) {
            handleLowVideoBwNotify(netJitterTMMBRMsgType);
        }
    }

    private void handleLowVideoBwNotify(TMMBRMsgType netJitterTMMBRMsgType) {
        HCLog.i(TAG, " onLowVideoBwNotify msgType: " + netJitterTMMBRMsgType.name());
        // Message types other than CAMERA_OFF and CAMERA_ON are only logged.
        if (netJitterTMMBRMsgType == TMMBRMsgType.TMMBR_MSG_CAMERA_OFF) {
            ConfUIConfig.getInstance().setLowVideoBw(true);
            ToastBuilder.getInstance().setmContextReference(Utils.getApp()).setmText(
                    Utils.getResContext().getString(R.string.hwmconf_enable_camera_failed))
                    .setmDuration(2000).showToast();
            // The backup is saved before the camera is switched off. If the camera was already
            // off, the later CAMERA_ON step leaves it off.
            ConfUIConfig.getInstance().setOpenCameraBackup(NativeSDK.getDeviceMgrApi().getCameraState());
            if (NativeSDK.getDeviceMgrApi().getCameraState()) {
                NativeSDK.getDeviceMgrApi().openCamera(false);
            }
        } else if (netJitterTMMBRMsgType == TMMBRMsgType.TMMBR_MSG_CAMERA_ON) {
            ConfUIConfig.getInstance().setLowVideoBw(false);
            ToastBuilder.getInstance().setmContextReference(Utils.getApp()).setmText(
                    Utils.getResContext().getString(R.string.hwmconf_low_bw_end_open_camera))
                    .setmDuration(2000).showToast();
            // This reads the backup written by the CAMERA_OFF branch and does not clear it, so a
            // repeated CAMERA_ON reopens the camera again.
            boolean isOpenCamera = ConfUIConfig.getInstance().isOpenCameraBackup();
            if (isOpenCamera) {
                NativeSDK.getDeviceMgrApi().openCamera(true);
            }
        }
    }

    private void init() {
        NativeSDK.getDeviceMgrApi().addConfDeviceNotifyCallback(this);
    }

    private void onDevicesHowlChanged(boolean isHowling) {
        HCLog.i(TAG, "onDevicesHowlStatusNotify isHowling : " + isHowling);

        // The auto-mute setting arrives asynchronously, and all checks run on the Android main
        // thread; an error is only logged.
        HWMBizSdk.getPrivateConfigApi().isHowlAutoMute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    if (!aBoolean) {
                        //当设置关闭自动闭麦时，则不做任何处理
                        return;
                    }
                    if (!ConfUIConfig.getInstance().isOpenHowlingDetection()) {
                        //当设置关闭啸叫检测后，则不做任何处理
                        return;
                    }
                    // A report of no howling takes no action, so nothing here unmutes the
                    // microphone.
                    if (isHowling) { // 检测到啸叫
                        if (NativeSDK.getConfMgrApi().isInConf()) {
                            List<AttendeeInfo> attendeeList = NativeSDK.getConfStateApi().getAttendeeList();
                            // A null attendee list counts as empty. With one attendee or fewer,
                            // for example a user alone in the meeting, no mute is sent.
                            int size = attendeeList != null ? attendeeList.size() : 0;
                            if (size <= 1) {
                                //会议中人数小于或等于1时，则不做任何处理
                                return;
                            }
                            // If the self info is null, the user id stays 0 and 0 is passed to
                            // muteAttendee.
                            int userId = 0;
                            if (NativeSDK.getConfStateApi().getSelfConstantInfo() != null) {
                                userId = NativeSDK.getConfStateApi().getSelfConstantInfo().getUserId();
                            }
                            // The mute result is ignored both on success and on failure.
                            NativeSDK.getConfCtrlApi().muteAttendee(userId, true, new SdkCallback<Integer>() {
                                @Override
                                public void onSuccess(Integer integer) {
                                }

                                @Override
                                public void onFailed(SDKERR sdkerr) {
                                }
                            });
                        } else { // 不在会议中，静音本地麦克风
                            setLocalMicMute(true);
                        }
                    }
                }, throwable -> HCLog.e(TAG, throwable.toString()));
    }

    private void setLocalMicMute(boolean isMute) {
        NativeSDK.getDeviceMgrApi().muteMicrophone(isMute);
    }

    /**
     * The holder class is initialised by the JVM only on the first getInstance call, which gives
     * lazy, once-only creation without explicit locking.
     */
    private static class DeviceObserverHolder {
        private static final DeviceObserver INSTANCE = new DeviceObserver();
    }


}
