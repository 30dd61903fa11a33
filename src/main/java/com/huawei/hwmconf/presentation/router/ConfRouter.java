/*
 * Launches the in-meeting screen for each way of entering a call or conference, and gathers the
 * people to invite when a call is turned into a meeting. Each route builds an Intent for
 * InMeetingActivity whose action is one of the constants below and whose extras carry subject,
 * media and device state. Before launching, most routes record that action in joinConfType and
 * reset or fill the conference type and role in the ConfUIConfig singleton through
 * setConfUIConfig. Incoming conferences first pass a self-name check and, when the app is in the
 * background, a screen and notification-permission check. The add-attendees flow chains a contact
 * lookup and a fetch of the user's own info, then hands the list to the add-attendees handler.
 */
package com.huawei.hwmconf.presentation.router;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.contact.api.impl.CorporateContactInfoImpl;
import com.huawei.hwmbiz.contact.cache.MyInfoCache;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;
import com.huawei.hwmbiz.contact.cache.model.MyInfoModel;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.util.ForegroundServiceUtil;
import com.huawei.hwmconf.presentation.util.PreMeetingCheck;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfType;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.utils.AntiHijackingUtil;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.rom.MiuiUtils;
import com.huawei.hwmfoundation.utils.rom.RomUtils;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.ConfIncommingInfo;
import com.huawei.hwmsdk.model.result.JoinConfResultInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class ConfRouter {

    /**
     * TAG is the simple class name, so each action string starts with it: ACTION_JOIN_BY_ID
     * becomes "ConfRouter.action.JOIN_BY_ID".
     */
    private static final String TAG = ConfRouter.class.getSimpleName();

    // 通过会议号入会
    public static final String ACTION_JOIN_BY_ID = TAG + ".action.JOIN_BY_ID";
    // 通过VMR入会
    public static final String ACTION_JOIN_BY_VMR = TAG + ".action.ACTION_JOIN_BY_VMR";
    // 通过URL入会
    public static final String ACTION_JOIN_BY_URL = TAG + ".action.JOIN_BY_URL";
    // 拨号发起会议
    public static final String ACTION_START_CONF = TAG + ".action.ACTION_START_CONF";
    // 拨号发起CTD
    public static final String ACTION_START_CTD = TAG + ".action.ACTION_START_CTD";
    // 拨号发起呼叫
    public static final String ACTION_START_CALL = TAG + ".action.ACTION_START_CALL";
    // 返回会议中的页面
    public static final String ACTION_RETURN_TO_CONF = TAG + ".action.RETURN_TO_CONF";
    // 新的传呼进来
    public static final String ACTION_NEW_INCOMING_CALL = TAG + ".action.ACTION_NEW_INCOMING_CALL";
    // 新的会议通知进来
    public static final String ACTION_NEW_INCOMING_CONF = TAG + ".action.ACTION_NEW_INCOMING_CONF";
    //一键入会
    public static final String ACTION_JOIN_CONF_ONE_KEY = TAG + ".action.ACTION_JOIN_CONF_ONE_KEY";
    //匿名入会
    public static final String ACTION_ANONYMOUS_JOIN_CONF = TAG + ".action.ACTION_ANONYMOUS_JOIN_CONF";
    //Create Conference
    public static final String ACTION_CREATE_CONF = TAG + ".action.ACTION_CREATE_CONF";

    /**
     * Holds the action of the most recent route and starts empty. The launch paths and the setter
     * write it, while returnToConf, goRouteAddAttendeesPageInCall and goRouteUserProfile leave it
     * unchanged. It is static, so every caller shares the one value.
     */
    private static String joinConfType = "";

    public static String getJoinConfType() {
        return joinConfType;
    }

    public static void setJoinConfType(String joinConfType) {
        ConfRouter.joinConfType = joinConfType;
    }

    /**
     * When isReflectScreen reports true, auto-answer is forced off. Routing then waits for
     * PreMeetingCheck.checkSelfName. In the foreground the screen opens at once. In the background
     * the info is stored in ConfUIConfig and a foreground service is started. The screen opens
     * here only if the screen is off or call notifications are disabled. With both fine, no
     * activity is started by this method.
     */
    public static void actionNewIncomingConfEx(@NonNull ConfIncommingInfo confIncommingInfo, final boolean isAutoAnswer) {
        boolean _isAutoAnswer = isAutoAnswer;
        if (AntiHijackingUtil.isReflectScreen(Utils.getApp())) {
            _isAutoAnswer = false;
            HCLog.i(TAG, "IncomingConf set isAutoAnswer false since screen off");
        }
        // The anonymous callback can capture only effectively final locals, so the possibly
        // changed flag is copied into a final variable.
        final boolean finalIsAutoAnswer = _isAutoAnswer;
        PreMeetingCheck.getInstance().checkSelfName(HWMBizSdk.getApplication(), new HwmCallback<Void>() {
            @Override
            public void onSuccess(Void obj) {
                if (ConfUIConfig.getInstance().isForeground()) {
                    handleNewIncomingConfRouterEx(confIncommingInfo, finalIsAutoAnswer);
                    HCLog.i(TAG, "actionNewIncomingConf, isForeground");
                } else {
                    // The incoming info is stored before the foreground service starts, so it is
                    // already set in ConfUIConfig when the service runs.
                    ConfUIConfig.getInstance().setConfIncommingInfo(confIncommingInfo);
                    ForegroundServiceUtil.startForegroundService(Utils.getApp());
                    boolean screenOff = AntiHijackingUtil.isReflectScreen(Utils.getApp());
                    boolean isHaveCallPer = ForegroundServiceUtil.callNotificationEnable();
                    HCLog.i(TAG, "actionNewIncomingConf, isHaveCallPer: " + isHaveCallPer
                        + ", screenOff: " + screenOff);
                    // For example, screenOff false with notification permission granted launches
                    // nothing. Either screenOff true or no permission launches InMeetingActivity
                    // directly.
                    if (screenOff || !isHaveCallPer) {
                        boolean hasFloatWindowPermission = MiuiUtils.checkFloatWindowPermission(Utils.getApp());
                        // Only on MIUI, when the float-window permission is granted but background
                        // pop-up is not, the app task is moved to the front before the launch.
                        if (RomUtils.checkIsMiuiRom() && hasFloatWindowPermission
                            && !MiuiUtils.checkBackgroundPopUpWinPermission(Utils.getApp())) {
                            HCLog.i(TAG, "actionNewIncomingConf, checkIsMiuiRom BackgroundPopUp permission not granted");
                            DeviceUtil.moveTaskToFront(Utils.getApp());
                        }
                        handleNewIncomingConfRouterEx(confIncommingInfo, finalIsAutoAnswer);
                    }
                }
            }

            // A failed self-name check ends the flow silently: nothing is routed, logged or
            // stored.
            @Override
            public void onFailed(int retCode, String desc) {

            }
        });
    }

    /**
     * Uses the current activity as the launch context, falling back to the application context.
     * FLAG_ACTIVITY_NEW_TASK is required by Android when starting an activity from a non-activity
     * context. isVideo is true only for CONF_MEDIA_VIDEO, and isRtcConf only for the RTC server
     * type. isPush is added only when no activity is current.
     */
    private static void handleNewIncomingConfRouterEx(
        @NonNull ConfIncommingInfo confIncommingInfo, boolean isAutoAnswer) {
        Activity activity = HCActivityManager.getInstance().getCurActivity();
        joinConfType = ACTION_NEW_INCOMING_CONF;
        Context context = activity != null ? activity : Utils.getApp().getApplicationContext();
        Intent intent = new Intent(context, InMeetingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(ACTION_NEW_INCOMING_CONF);
        intent.putExtra("subject", confIncommingInfo.getSubject());
        intent.putExtra("isVideo", ConfMediaType.CONF_MEDIA_VIDEO.equals(confIncommingInfo.getConfMediaType()));
        intent.putExtra("isRtcConf", confIncommingInfo.getConfServerType() == ConfServerType.RTC);
        intent.putExtra("confHandle", confIncommingInfo.getConfHandle());
        intent.putExtra("is_auto_answer", isAutoAnswer);
        if (activity == null) {
            HCLog.e(TAG, " actionNewIncomingConf activity is null ");
            intent.putExtra("isPush", true);
        }
        context.startActivity(intent);
    }

    /**
     * Unlike the conference path, there is no self-name or foreground check here, and the screen
     * launches immediately. Passing null resets ConfUIConfig to NORMAL and ROLE_ATTENDEE before
     * the launch.
     */
    public static void actionNewIncomingCall(String subject, boolean isVideo, boolean isAutoAnswer) {
        HCLog.i(TAG, " actionNewIncomingCall ");
        Activity activity = HCActivityManager.getInstance().getCurActivity();
        joinConfType = ACTION_NEW_INCOMING_CALL;
        setConfUIConfig(null);
        Context context = activity != null ? activity : Utils.getApp().getApplicationContext();
        Intent intent = new Intent(context, InMeetingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(ACTION_NEW_INCOMING_CALL);
        intent.putExtra("subject", subject);
        intent.putExtra("isVideo", isVideo);
        intent.putExtra("is_auto_answer", isAutoAnswer);
        if (activity == null) {
            HCLog.e(TAG, " actionNewIncomingCall activity is null ");
            intent.putExtra("isPush", true);
        }
        context.startActivity(intent);
    }

    // 通过会议号入会
    public static void actionJoinConfById(JoinConfResultInfo joinConfResultInfo) {
        joinConfType = ACTION_JOIN_BY_ID;
        actionJoinConf(joinConfType, joinConfResultInfo);
    }

    /**
     * Shared by the id, one-key and anonymous join routes. Those callers set joinConfType before
     * this point. So if the current activity or the result is null, the type is already changed
     * while ConfUIConfig and the screen are untouched.
     */
    private static void actionJoinConf(String joinType, JoinConfResultInfo joinConfResultInfo) {
        Activity activity = HCActivityManager.getInstance().getCurActivity();
        if (activity == null || joinConfResultInfo == null) {
            HCLog.e(TAG, "actionJoinConf activity or joinConfResultInfo is null ");
            return;
        }

        setConfUIConfig(joinConfResultInfo);
        Intent intent = new Intent(activity, InMeetingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(joinType);
        // The VMR conference id wins when non-empty. For example, a VMR id of "" and a confId of
        // "123" put "123" in the extra. The confId and subject extras are omitted when empty.
        String confIdStr = TextUtils.isEmpty(joinConfResultInfo.getVmrConferenceId())
                ? joinConfResultInfo.getConfId() : joinConfResultInfo.getVmrConferenceId();
        if (!TextUtils.isEmpty(confIdStr)) {
            intent.putExtra("confId", confIdStr);
        }
        if (!TextUtils.isEmpty(joinConfResultInfo.getConfSubject())) {
            intent.putExtra("subject", joinConfResultInfo.getConfSubject());
        }
        intent.putExtra("isOpenCamera", joinConfResultInfo.getIsCamOn());
        // An audience member always joins muted, whatever getIsMicOn returns. Every other role
        // keeps the result's microphone state.
        if (joinConfResultInfo.getSelfConfRole() == ConfRole.ROLE_AUDIENCE) {
            intent.putExtra("isOpenMic", false);
        } else {
            intent.putExtra("isOpenMic", joinConfResultInfo.getIsMicOn());
        }
        intent.putExtra("isVideo", joinConfResultInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO);
        activity.startActivity(intent);
    }

    public static void actionJoinConfOneKey(JoinConfResultInfo joinConfResultInfo) {
        joinConfType = ACTION_JOIN_CONF_ONE_KEY;
        actionJoinConf(joinConfType, joinConfResultInfo);
    }

    /**
     * Returns before touching joinConfType or ConfUIConfig when no activity is current. Otherwise
     * it starts a new meeting with the caller's camera, microphone and video choices.
     */
    public static void actionStartConf(String subject, boolean isVideo, boolean isOpenCamera, boolean isOpenMic) {
        Activity activity = HCActivityManager.getInstance().getCurActivity();
        if (activity == null) {
            HCLog.e(TAG, "actionStartConf activity is null ");
            return;
        }
        HCLog.i(TAG, " actionStartConf isVideo: " + isVideo + " isOpenCamera: " + isOpenCamera
                + " isOpenMic: " + isOpenMic);

        joinConfType = ACTION_START_CONF;
        setConfUIConfig(null);
        Intent intent = new Intent(activity, InMeetingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(ACTION_START_CONF);
        intent.putExtra("isVideo", isVideo);
        intent.putExtra("isOpenCamera", isOpenCamera);
        intent.putExtra("isOpenMic", isOpenMic);
        intent.putExtra("subject", subject);
        activity.startActivity(intent);
    }

    // 拨号行为，拨打一对一的video call或者audio call
    public static void actionStartCall(boolean isVideo, String subject) {
        HCLog.i(TAG, " enter actionStartCall ");
        Activity activity = HCActivityManager.getInstance().getCurActivity();
        if (activity == null) {
            HCLog.e(TAG, "actionStartCall activity is null ");
            return;
        }
        setConfUIConfig(null);
        joinConfType = ACTION_START_CALL;
        Intent intent = new Intent(activity, InMeetingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(ACTION_START_CALL);
        intent.putExtra("isVideo", isVideo);
        intent.putExtra("subject", subject);
        activity.startActivity(intent);
    }

    // 拨号行为，拨打CTD电话
    public static void actionStartCTDCall(String calleeName, String ctdNumber) {
        // The callee name travels in the subject extra and the number in ctdNumber. No isVideo
        // extra is set. The log tag text matches actionStartCall.
        Activity activity = HCActivityManager.getInstance().getCurActivity();
        if (activity == null) {
            HCLog.e(TAG, "actionStartCall activity is null ");
            return;
        }
        setConfUIConfig(null);
        joinConfType = ACTION_START_CTD;
        Intent intent = new Intent(activity, InMeetingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(ACTION_START_CTD);
        intent.putExtra("subject", calleeName);
        intent.putExtra("ctdNumber", ctdNumber);
        activity.startActivity(intent);
    }

    // 匿名入会
    public static void actionAnonymousJoinConf(JoinConfResultInfo joinConfResultInfo) {
        joinConfType = ACTION_ANONYMOUS_JOIN_CONF;
        actionJoinConf(joinConfType, joinConfResultInfo);
    }

    /**
     * Reopens the meeting screen through a one-shot PendingIntent built on the application
     * context, so no current activity is needed. The request code is a random value from 0 to 99.
     * PendingIntents with equal request codes and matching intents are shared by the system. A
     * cancelled intent throws on send, and that case is only logged.
     */
    public static void returnToConf() {
        Intent intent = new Intent(Utils.getApp(), InMeetingActivity.class);
        intent.setAction(ACTION_RETURN_TO_CONF);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(Utils.getApp(), new SecureRandom().nextInt(100), intent,
                PendingIntent.FLAG_ONE_SHOT);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            HCLog.e(TAG, e.toString());
        }
    }

    /**
     * A null callback ends the call with no result. peerAttendee is filled from the current call
     * record when one exists. If there is a third-party account id, the contact is looked up by
     * it. Otherwise, if the peer has a number, the lookup is by number. When neither applies, the
     * callback is never invoked.
     */
    public static void goRouteAddAttendeesPageInCall(@NonNull Activity activity,
            HwmCallback<List<AttendeeModel>> callback) {
        if (callback == null) {
            HCLog.i(TAG, "callback is null");
            return;
        }
        AttendeeModel peerAttendee = new AttendeeModel();
        if (ConfUIConfig.getInstance().getCallRecordModel() != null) {
            peerAttendee.setNumber(ConfUIConfig.getInstance().getCallRecordModel().getNumber());
            peerAttendee.setName(ConfUIConfig.getInstance().getCallRecordModel().getName());
            peerAttendee.setAccountId(ConfUIConfig.getInstance().getCallRecordModel().getCalleeUuid());
        }
        List<AttendeeModel> allParticipants = new ArrayList<>();
        if (ConfUIConfig.getInstance().getCallRecordModel() != null && !TextUtils.isEmpty(ConfUIConfig.getInstance().getCallRecordModel().getThirdAccountId())) {
            // A non-empty account from the contact lookup replaces the call record's calleeUuid as
            // the peer's account id. flatMap then chains the fetch of the user's own info, so the
            // two requests run in that order. Any error in either step reaches onFailed with code
            // -1.
            CorporateContactInfoImpl.getInstance(HWMBizSdk.getApplication())
                    .queryUserDetailByThirdAccount(ConfUIConfig.getInstance().getCallRecordModel().getThirdAccountId())
                        .observeOn(AndroidSchedulers.mainThread())
                    .flatMap((CorporateContactInfoModel corporateContactInfoModel) -> {
                        if (StringUtil.isNotEmpty(corporateContactInfoModel.getAccount())) {
                            peerAttendee.setAccountId(corporateContactInfoModel.getAccount());
                        }
                        allParticipants.add(peerAttendee);
                        return MyInfoCache.getInstance(Utils.getApp()).getCacheDataAsyncBlock();
                    })
                    .subscribe(myInfoModel -> {
                                handleGoRouteAddAttendeesPageInCall(activity, allParticipants, myInfoModel,
                                        callback);
                            }, throwable -> {
                                HCLog.e(TAG, throwable.toString());
                                callback.onFailed(-1, throwable.toString());
                            }
                    );
        } else if (!TextUtils.isEmpty(peerAttendee.getNumber())) {
            ConfUI.getInstance().getInMeetingDifferenceHandle()
                    .queryUserDetailByNumber(peerAttendee.getNumber())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap((CorporateContactInfoModel corporateContactInfoModel) -> {
                        if (StringUtil.isNotEmpty(corporateContactInfoModel.getAccount())) {
                            peerAttendee.setAccountId(corporateContactInfoModel.getAccount());
                        }
                        allParticipants.add(peerAttendee);
                        return MyInfoCache.getInstance(Utils.getApp()).getCacheDataAsyncBlock();
                    })
                    .subscribe(myInfoModel -> {
                                handleGoRouteAddAttendeesPageInCall(activity, allParticipants, myInfoModel,
                                        callback);
                            }, throwable -> {
                                HCLog.e(TAG, throwable.toString());
                                callback.onFailed(-1, throwable.toString());
                            }
                    );
        }
    }

    /**
     * Appends the user's own entry after the peer, then copies only account id and number into
     * fresh models, so names are dropped. With the callers above, the list holds peer then self.
     * If the copied list has exactly one entry, a second own-info entry is appended. The selection
     * goes to doAddAttendees with an empty string and false.
     */
    private static void handleGoRouteAddAttendeesPageInCall(@NonNull Activity activity,
        List<AttendeeModel> allParticipants, MyInfoModel myInfoModel,
        HwmCallback<List<AttendeeModel>> callback) {
        AttendeeModel myInfo = new AttendeeModel();
        myInfo.setAccountId(myInfoModel.getAccount());
        myInfo.setNumber(myInfoModel.getBindNum());
        allParticipants.add(myInfo);

        List<AttendeeModel> selectAttendeeModel = new ArrayList<>();
        for (int i = 0; i < allParticipants.size(); i++) {
            AttendeeModel attendeeModel = new AttendeeModel();
            attendeeModel.setAccountId(allParticipants.get(i).getAccountId());
            attendeeModel.setNumber(allParticipants.get(i).getNumber());
            selectAttendeeModel.add(attendeeModel);
        }
        if (selectAttendeeModel.size() == 1) {
            AttendeeModel attendeeModel = new AttendeeModel();
            attendeeModel.setAccountId(myInfoModel.getAccount());
            attendeeModel.setNumber(myInfoModel.getBindNum());
            selectAttendeeModel.add(attendeeModel);
        }
        ConfUI.getInstance().getAddAttendees().doAddAttendees(activity, selectAttendeeModel, "", false, callback);
    }

    /**
     * Delegates to the user-profile handler that ConfUI exposes.
     */
    public static void goRouteUserProfile(AttendeeInfo attendeeInfo) {
        ConfUI.getUserProfileHandle().goRouteUserProfile(attendeeInfo);
    }

    /**
     * Null means a dialled or incoming call: type NORMAL and role ROLE_ATTENDEE. Otherwise the
     * type is WEBINAR when getIsWebinar is true, else NORMAL, and the role comes from the result.
     * For example, a webinar joined as ROLE_AUDIENCE stores WEBINAR and ROLE_AUDIENCE.
     */
    private static void setConfUIConfig(JoinConfResultInfo joinConfResultInfo) {
        if (joinConfResultInfo == null) {
            ConfUIConfig.getInstance().setConfType(ConfType.NORMAL);
            ConfUIConfig.getInstance().setConfRole(ConfRole.ROLE_ATTENDEE);
            return;
        }
        HCLog.i(TAG, " setConfUIConfig confType: " + joinConfResultInfo.getIsWebinar()
                + " confRole: " + joinConfResultInfo.getSelfConfRole());
        ConfUIConfig.getInstance().setConfType(joinConfResultInfo.getIsWebinar() ? ConfType.WEBINAR : ConfType.NORMAL);
        ConfUIConfig.getInstance().setConfRole(joinConfResultInfo.getSelfConfRole());
    }
}
