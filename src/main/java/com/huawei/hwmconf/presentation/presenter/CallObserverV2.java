/*
 * Singleton listener for native call events. It registers itself with the SDK call API when first
 * created, then reacts to call connect, incoming, end, media trace log, video add/remove, session
 * change and call-to-conference notifications. An incoming call is ended at once when auto-decline
 * is set or a conference is running. Otherwise it stores peer info, looks up the corporate
 * contact, resolves a display name and avatar, rings and routes to the incoming-call screen.
 * Audio-to-video requests get an accept/reject dialog, possibly a camera permission request, and
 * an answer through acceptTransferVideo. Shared state lives in the ConfUIConfig singleton: peer
 * info, call record model, incoming model and the open dialog.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.huawei.cloudlink.permission.R;
import com.huawei.clpermission.CLPPermissionGrentListener;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;
import com.huawei.hwmbiz.contact.cache.model.HeadPortraitInfoModel;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.mapper.CallInfoMapper;
import com.huawei.hwmconf.presentation.model.CallRecordModel;
import com.huawei.hwmconf.presentation.model.HWMIncomingAnswerType;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.ForegroundServiceUtil;
import com.huawei.hwmconf.presentation.util.MediaUtil;
import com.huawei.hwmconf.presentation.util.PermissionUtil;
import com.huawei.hwmconf.presentation.util.SensorTracker;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.presentation.view.activity.BlackActivity;
import com.huawei.hwmconf.presentation.view.activity.InMeetingBaseActivity;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.sdk.model.call.entity.CallInfo;
import com.huawei.hwmconf.sdk.model.call.entity.PeerInfo;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.AntiHijackingUtil;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.rom.MiuiUtils;
import com.huawei.hwmfoundation.utils.rom.RomUtils;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfCallNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.CallType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.AcceptTransferVideoInfo;
import com.huawei.hwmsdk.model.result.AcceptTransferVideoResultInfo;
import com.huawei.hwmsdk.model.result.CallInComingInfo;
import com.huawei.hwmsdk.model.result.CallRecordInfo;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Arrays;
import java.util.List;

public class CallObserverV2 extends ConfCallNotifyCallback {
    private static final String TAG = CallObserverV2.class.getSimpleName();

    /**
     * Holder idiom: the JVM creates INSTANCE lazily and once, when getInstance first touches this
     * class, so registration with the SDK also happens once.
     */
    private static class SingletonHolder {
        private static final CallObserverV2 INSTANCE = new CallObserverV2();
    }

    public static CallObserverV2 getInstance() {
        return CallObserverV2.SingletonHolder.INSTANCE;
    }

    private CallObserverV2() {
        init();
    }

    private void init() {
        HCLog.i(TAG, " init " + this);
        // Without this registration none of the notify methods are invoked. It runs from the
        // constructor, so the SDK holds this instance before construction returns.
        NativeSDK.getCallApi().addCallNotifyCallback(this);
    }

    @Override
    public void onCallConnectedNotify(CallRecordInfo callConnectInfo) {
        //callConnected
        ConfUIConfig.getInstance().clearIncomingCall();
        // Marks a call as active; handleCallEnded resets it to false.
        ConfUI.getInstance().getInMeetingDifferenceHandle().setCurrentCallState(true);
        ForegroundServiceUtil.startForegroundService(Utils.getApp());
    }

    @Override
    public void onCallIncomingNotify(CallInComingInfo callBasicInfo) {
        // The answer type is read once and reused below, both for the decline decision and for the
        // ring/auto-answer choice.
        HWMIncomingAnswerType inComingAnswerType = ConfUI.getInComingHandle().answerTypeOnCallIncoming();
        // if in conf, then decline
        if (HWMIncomingAnswerType.HWM_IMCOMING_AUTO_DECLINE != inComingAnswerType && !NativeSDK.getConfMgrApi().isInConf()) {
            ConfUIConfig.getInstance().setCallIncoming(true);

            // Peer info is stored before the contact lookup because initIncomingCall later fetches
            // this same object and adds account fields to it.
            PeerInfo peerInfo = new PeerInfo();
            peerInfo.setPeerName(callBasicInfo.getDisplayName());
            peerInfo.setPeerNumber(callBasicInfo.getTelephoneNum());
            ConfUIConfig.getInstance().setPeerInfo(peerInfo);

            // Contact lookup by number, continued on the main thread. The onErrorResumeNext
            // fallback is built eagerly, but it is an Observable.create, so it only does work when
            // the lookup fails; it then resolves the name without contact data. Errors reaching
            // subscribe are only logged, so no UI is shown in that case.
            ConfUI.getInstance().getInMeetingDifferenceHandle()
                    .queryUserDetailByNumber(callBasicInfo.getTelephoneNum())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(corporateContactInfoModel -> initIncomingCall(
                            corporateContactInfoModel, callBasicInfo))
                    .onErrorResumeNext(initIncomingCall(null, callBasicInfo))
                    .subscribe(name -> {
                        boolean isAutoAnswer = HWMIncomingAnswerType.HWM_INCOMING_AUTO_ANSWER == inComingAnswerType;
                        // Ringing is skipped only for auto-answer with some activity resumed. An
                        // auto-answered call while no activity is resumed still rings.
                        if (isAutoAnswer && HCActivityManager.getInstance().getResumeActivity() != null) {
                            HCLog.i(TAG, " do not ring since  isAutoAnswer is true");
                        } else {
                            ringIncomingCall();
                        }
                        // Runs after the ring decision; showIncomingCall may still turn
                        // auto-answer off.
                        showIncomingCall(name, callBasicInfo, isAutoAnswer);
                    }, throwable -> HCLog.e(TAG, " queryUserDetailByNumber error "));
        } else {
            HCLog.i(TAG, "receive call in conf and InComingType is " + inComingAnswerType.name());
            // Ends the incoming call; both results are only logged.
            NativeSDK.getCallApi().endCall(new SdkCallback<Void>() {
                @Override
                public void onSuccess(Void ret) {
                    HCLog.i(TAG, " onCallIncoming. rejectCall onSuccess ");
                }

                @Override
                public void onFailed(SDKERR retCode) {
                    HCLog.i(TAG, " onCallIncoming. rejectCall onFailed ");
                }
            });
        }
    }

    @Override
    public void onMediaTracelogNotify(String logPath) {
        // An empty or null path does nothing.
        if (!TextUtils.isEmpty(logPath)) {
            HCLog.i(TAG, "onMediaTraceLogNotify start");
            HWMBizSdk.getUsgConfigApi().getMediaTraceLogUpload()
                    .filter(value -> {
                        // Upload happens only when the usage config value is exactly 1; any other
                        // value filters the event out.
                        if (value == 1) {
                            return true;
                        }
                        HCLog.i(TAG, "onMediaTraceLogNotify set no upload");
                        return false;
                    }).flatMap(value -> {
                // The notification may carry several paths separated by newlines, e.g.
                // "a.log\nb.log" becomes ["a.log", "b.log"].
                List<String> pathList = Arrays.asList(logPath.split("\n"));
                return HWMBizSdk.getFeedbackApi().uploadMediaTraceLog(pathList);
            }).subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .subscribe(value -> {
                        HCLog.i(TAG, "onMediaTraceLogNotify result=" + value);
                    }, throwable -> HCLog.e(TAG, throwable.toString()));
        }
    }

    @Override
    public void onEndCallNotify(CallRecordInfo callRecordInfo) {
        handleCallEnded(callRecordInfo);
    }

    @Override
    public void onAddVideoNotify(int reason, String desc) {
        // In audio float mode the request is shown as a float-window prompt (argument 1) instead
        // of the dialog. onDelVideoNotify and the dialog handlers call the same method with 0.
        if (FloatWindowsManager.getInstance().isAudioFloatMode()) {
            FloatWindowsManager.getInstance().openOrCloseFloatingWindowPrompt(1);
        } else {
            handleAddVideoRequest();
        }
    }

    @Override
    public void onCallSessionModifyNotify(CallType callType) {
        // Acts only when the call dropped to audio while a video float window is shown. That
        // window is replaced by an audio float window.
        if (callType == CallType.IP_AUDIO && FloatWindowsManager.getInstance().isVideoFloatMode()) {
            FloatWindowsManager.getInstance().removeVideoFloatWindow(Utils.getApp());
            // Both values are treated as seconds; e.g. now 1000 s and start 940 s give a 60 s
            // duration for the audio float window.
            long currentTimeStamp = System.currentTimeMillis() / 1000;
            long duration = currentTimeStamp - NativeSDK.getCallApi().getCallInfo().getStartTime();
            FloatWindowsManager.getInstance().createAudioFloatWindow(Utils.getApp(), duration);
            // The in-meeting screen is closed with justFinish, so only the audio float window
            // remains.
            if (HCActivityManager.getInstance().getCurActivity() instanceof InMeetingView) {
                ((InMeetingView) HCActivityManager.getInstance().getCurActivity()).justFinish();
            }
        }
        // Runs on every session change, whatever the call type.
        ForegroundServiceUtil.restartForegroundService(Utils.getApp());
    }

    @Override
    public void onStopCallRingingNotify() {
        // Stops the ringtone started by ringIncomingCall.
        MediaUtil.getInstance().stopPlayer();
    }

    @Override
    public void onDelVideoNotify() {
        if (FloatWindowsManager.getInstance().isAudioFloatMode()) {
            FloatWindowsManager.getInstance().openOrCloseFloatingWindowPrompt(0);
        }
        // Dismisses the dialog stored by handleAddVideoRequest, in case the peer withdrew the
        // request before the user answered.
        ConfUIConfig.getInstance().dismissAddVideoRequestDialog();
    }

    private void handleCallEnded(CallRecordInfo callEndInfo) {
        HCLog.i(TAG, " onCallEnded ");
        // Teardown order: service, float windows and ringtone stop first. The encryption flag is
        // read from the SDK's call info before the UI handle is told the call ended.
        // clearConfUIResource runs last, after afterCallEnded has received the converted record.
        ForegroundServiceUtil.stopForegroundService(Utils.getApp(), false);
        FloatWindowsManager.getInstance().removeAllFloatWindow(Utils.getApp());
        MediaUtil.getInstance().stopPlayer();
        ConfUIConfig.getInstance().setEncryptCall(NativeSDK.getCallApi().getCallInfo().getIsEncrypted());
        ConfUI.getInstance().getInMeetingDifferenceHandle().setCurrentCallState(false);
        CallInfo callInfo = CallInfoMapper.transCallEndInfoToCallInfo(callEndInfo);
        ConfUI.getInstance().getInMeetingDifferenceHandle().afterCallEnded(callInfo);
        ConfUIConfig.getInstance().clearConfUIResource();
    }

    /**
     * Public and static so other classes can raise the dialog.
     */
    public static void handleAddVideoRequest() {
        HCLog.i(TAG, "requestAudioToVideo ");
        Activity activity = HCActivityManager.getInstance().getCurActivity();
        // If a BlackActivity is current, it is finished and the method retries after 1000 ms. This
        // repeats every second while a BlackActivity is still current.
        if (activity instanceof BlackActivity) {
            activity.finish();
            HCLog.i(TAG, "requestAudioToVideo activity instanceof BlackActivity finish");
            ConfMsgHandler.getInstance().getGlobalHandler().postDelayed(() -> {
                HCLog.i(TAG, "recall requestAudioToVideo ");
                handleAddVideoRequest();
            }, 1000);
        } else if (activity instanceof InMeetingBaseActivity) {
            // Dialog with reject on the left and accept on the right, each handler receiving the
            // clicked dialog.
            Dialog dialog = ConfUI.getInstance().getiBaseDailogHandle()
                    .twoButtonAlertDialog(null, Utils.getResContext().getString(R.string.hwmconf_switch_to_video_tips),
                            Utils.getResContext().getString(R.string.hwmconf_reject),
                            (clickedDialog, button, index) -> {
                                handleRejectVideoRequest(clickedDialog);
                            },
                            Utils.getResContext().getString(R.string.hwmconf_accept),
                            (clickedDialog, button, index) -> {
                                handleAcceptVideoRequest(clickedDialog);
                            }, activity);
            // Stored so onDelVideoNotify can dismiss it later.
            ConfUIConfig.getInstance().setAddVideoRequestDialog(dialog);
        } else {
            // With any other current activity the request is only logged and no answer is sent.
            HCLog.i(TAG, "skip requestAudioToVideo not in InMeetingBaseActivity");
        }
    }

    private static void handleRejectVideoRequest(Dialog dialog) {
        // The reject answer is sent before the prompt is cleared and the dialog dismissed.
        doRejectVideoRequest();
        //close float window
        FloatWindowsManager.getInstance().openOrCloseFloatingWindowPrompt(0);
        dialog.dismiss();
    }

    private static void doRejectVideoRequest() {
        // The camera is reported on only when the permission is held and the device camera state
        // is on.
        boolean isOpenCam = PermissionUtil.hasPermission("CAMERA_PERMISSION")
                && NativeSDK.getDeviceMgrApi().getCameraState();
        AcceptTransferVideoInfo acceptTransferVideoInfo = new AcceptTransferVideoInfo()
                .setIsAccept(false)
                .setIsCamOn(isOpenCam)
                .setIsMicOn(NativeSDK.getDeviceMgrApi().getMicState());
        // Fire-and-forget answer: both callbacks are empty.
        NativeSDK.getCallApi().acceptTransferVideo(acceptTransferVideoInfo, new SdkCallback<AcceptTransferVideoResultInfo>() {
            @Override
            public void onSuccess(AcceptTransferVideoResultInfo ret) {
            }

            @Override
            public void onFailed(SDKERR retCode) {
            }
        });
    }

    private static void handleAcceptVideoRequest(Dialog dialog) {
        String type = "CAMERA_PERMISSION";
        boolean isHasPermission = PermissionUtil.hasPermission(type);
        // Without camera permission the answer is deferred to the permission listener. The dialog
        // below is dismissed right away either way, before any permission result.
        if (!isHasPermission) {
            handleRequestPermission(type);
        } else {
            doAcceptVideoRequest();
        }
        //close float window
        FloatWindowsManager.getInstance().openOrCloseFloatingWindowPrompt(0);
        dialog.dismiss();
    }

    private static void handleRequestPermission(String type) {
        // Asks on the current activity. Grant sends the accept answer, deny sends the reject
        // answer, so the peer always gets a reply once the user decides.
        PermissionUtil.requestPermission(HCActivityManager.getInstance().getCurActivity(), type,
                0, true, new CLPPermissionGrentListener() {
                    @Override
                    public void onDeny() {
                        doRejectVideoRequest();
                    }

                    @Override
                    public void onGrant() {
                        doAcceptVideoRequest();
                    }
                });
    }

    private static void doAcceptVideoRequest() {
        // Unlike the reject path, the camera state is not combined with the permission check. This
        // path is only reached with the permission held or just granted.
        AcceptTransferVideoInfo acceptTransferVideoInfo = new AcceptTransferVideoInfo()
                .setIsAccept(true)
                .setIsCamOn(NativeSDK.getDeviceMgrApi().getCameraState())
                .setIsMicOn(NativeSDK.getDeviceMgrApi().getMicState());
        NativeSDK.getCallApi()
                .acceptTransferVideo(acceptTransferVideoInfo, new SdkCallback<AcceptTransferVideoResultInfo>() {
                    @Override
                    public void onSuccess(AcceptTransferVideoResultInfo ret) {
                        // After a successful switch to video, the sensor registered for the
                        // current activity is released.
                        SensorTracker.getInstance().unRegisterSensor(HCActivityManager.getInstance().getCurActivity());
                    }

                    @Override
                    public void onFailed(SDKERR retCode) {

                    }
                });
    }

    /**
     * Emits the resolved caller name once. When the contact has an account, it first fills account
     * fields on the stored peer info and waits for the avatar download. If name resolution errors,
     * the error is only logged and nothing is emitted.
     */
    private Observable<String> initIncomingCall(CorporateContactInfoModel corporateContactInfoModel,
                                                CallInComingInfo hwmBasicNotifyInfo) {
        return Observable.create(e -> initIncomingCallerName(corporateContactInfoModel, hwmBasicNotifyInfo)
                .subscribe(name -> {
                    // Contacts without an account skip the peer fields and the avatar, emitting
                    // the name at once.
                    if (corporateContactInfoModel != null && StringUtil.isNotEmpty(corporateContactInfoModel.getAccount())) {
                        PeerInfo peerInfo = ConfUIConfig.getInstance().getPeerInfo();
                        if (peerInfo != null) {
                            peerInfo.setPeerAccount(corporateContactInfoModel.getShowAccount());
                            peerInfo.setPeerUuid(corporateContactInfoModel.getAccount());
                            peerInfo.setPeerThirdAccountId(corporateContactInfoModel.getThirdAccountId());
                        }
                        initHeadPortrait(corporateContactInfoModel.getAccount())
                                .subscribe(path -> {
                                    // The call record model read here was set by
                                    // initIncomingCallerName, which has already emitted by this
                                    // point.
                                    ConfUIConfig.getInstance().getCallRecordModel().setAvatarPath(path);
                                    e.onNext(name);
                                }, throwable -> e.onNext(name));
                    } else {
                        e.onNext(name);
                    }
                }, throwable -> HCLog.e(TAG, throwable.toString())));

    }

    private Observable<String> initHeadPortrait(String userId) {
        // Never errors downstream: a failed download emits "" as the path, so the caller stores an
        // empty avatar path.
        return Observable.create(e -> {
            HWMBizSdk.getHeadPortraitInfoApi().downloadHeadPortrait(userId)
                    .subscribe(data -> {
                        HeadPortraitInfoModel headPortraitInfoModel = data;
                        e.onNext(headPortraitInfoModel.getPath());
                    }, throwable -> e.onNext(""));
        });
    }

    private Observable<String> initIncomingCallerName(CorporateContactInfoModel corporateContactInfoModel,
                                                      CallInComingInfo hwmBasicNotifyInfo) {
        return Observable.create(e -> {
            // Name precedence: contact name when the contact has an account, else the display
            // name; if that is empty, the telephone number. E.g. no contact, display name "" and
            // number "1001" give "1001".
            String name = hwmBasicNotifyInfo.getDisplayName();
            if (corporateContactInfoModel != null && !TextUtils.isEmpty(corporateContactInfoModel.getAccount())) {
                HCLog.i(TAG, " accept corporateContactInfoModel " + corporateContactInfoModel.toString());
                name = corporateContactInfoModel.getName();
                // Passes the contact account and whether the call is IP video to the UI handle
                // before the incoming screen appears.
                ConfUI.getInstance().getInMeetingDifferenceHandle().beforeIncomingCall(
                        corporateContactInfoModel.getAccount(), hwmBasicNotifyInfo.getCallType() == CallType.IP_VIDEO);
            }
            if (TextUtils.isEmpty(name)) {
                name = hwmBasicNotifyInfo.getTelephoneNum();
            }
            // A fresh record model replaces any previous one for each incoming call.
            ConfUIConfig.getInstance().setCallRecordModel(
                    new CallRecordModel(name, hwmBasicNotifyInfo.getTelephoneNum())
            );
            e.onNext(name);
        });
    }

    private void ringIncomingCall() {
        // The ring setting and then the vibrate setting are read in sequence, and both feed the
        // system/app ring playback. A failure at either step only logs, so nothing plays.
        HWMBizSdk.getPrivateConfigApi().isCallCommingRing()
                .subscribe(isRing -> {
                    HWMBizSdk.getPrivateConfigApi().isOpenShock()
                            .subscribe(isShock -> {
                                MediaUtil.getInstance().playCallRingNoticeBySystemAndAppSetting(isRing, isShock);
                            }, throwable -> HCLog.e(TAG, throwable.toString()));
                }, throwable -> HCLog.e(TAG, throwable.toString()));
    }

    /**
     * 显示来电界面
     *
     * @param name               名字
     * @param callNotifyInfo     来电信息
     * @param isAutoAnswerIncome 是否自动接听
     */
    private void showIncomingCall(String name, CallInComingInfo callNotifyInfo, boolean isAutoAnswerIncome) {
        // Auto-answer is forced off whenever isReflectScreen reports true, which the log treats as
        // screen off.
        boolean isAutoAnswer = isAutoAnswerIncome;
        if (AntiHijackingUtil.isReflectScreen(Utils.getApp())) {
            isAutoAnswer = false;
            HCLog.i(TAG, "IncomingCall set isAutoAnswer false since screen off");
        }
        ConfUIConfig.getInstance().setInComingCallModel(callNotifyInfo);
        Activity activity = HCActivityManager.getInstance().getResumeActivity();
        // A resumed in-meeting screen is finished before the incoming screen is routed.
        if (activity instanceof InMeetingBaseActivity) {
            activity.finish();
        }
        //在应用内
        if (ConfUIConfig.getInstance().isForeground()) {
            ConfRouter.actionNewIncomingCall(name, callNotifyInfo.getCallType() == CallType.IP_VIDEO, isAutoAnswer);
            HCLog.i(TAG, "showIncomingCall, isForeground");
        } else {
            // In the background the foreground service is started first. The screen is routed only
            // when the screen is off or call notifications are not enabled; otherwise nothing is
            // routed from here.
            ForegroundServiceUtil.startForegroundService(Utils.getApp());
            boolean screenOff = AntiHijackingUtil.isReflectScreen(Utils.getApp());
            boolean isHaveCallPer = ForegroundServiceUtil.callNotificationEnable();
            HCLog.i(TAG, "showIncomingCall, isHaveCallPer: " + isHaveCallPer + ", screenOff: " + screenOff);
            //should check permission
            if (screenOff || !isHaveCallPer) {
                boolean hasFloatWindowPermission = MiuiUtils.checkFloatWindowPermission(Utils.getApp());
                // On MIUI with float-window permission but without background pop-up permission,
                // the task is moved to the front before routing.
                if (RomUtils.checkIsMiuiRom() && hasFloatWindowPermission) {
                    boolean isHasBackgroundPer = MiuiUtils.checkBackgroundPopUpWinPermission(Utils.getApp());
                    if (!isHasBackgroundPer) {
                        HCLog.i(TAG, "showIncomingCall, checkIsMiuiRom BackgroundPopUp permission not granted");
                        DeviceUtil.moveTaskToFront(Utils.getApp());
                    }
                }
                ConfRouter.actionNewIncomingCall(name, callNotifyInfo.getCallType() == CallType.IP_VIDEO, isAutoAnswer);
            }
        }
    }

    @Override
    public void onCallTransToConfNotify(ConfConnectedInfo confInfo) {
        // 重启前台服务
        handleCallTransToConfNotify();
    }

    private void handleCallTransToConfNotify() {
        // Converting a call into a conference restarts the foreground service, as a session change
        // does.
        ForegroundServiceUtil.restartForegroundService(Utils.getApp());
    }
}
