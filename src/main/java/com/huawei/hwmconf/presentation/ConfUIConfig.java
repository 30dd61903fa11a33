/*
 * Holds the conference UI state for the whole process in one lazily created instance. The state
 * covers picture-in-picture, beauty, howling detection, camera, roles, incoming calls, sharing
 * locks and similar flags. resetConfUIConfig sets its defaults at construction and again from
 * clearConfUIResource, which also removes float windows, clears chat data when conference chat is
 * enabled, and resets the virtual background init status. When getAccountID returns empty, the
 * virtual background selection and list stay in memory; otherwise Gson writes them to preferences
 * under keys that start with the account UUID. The two refresh methods fill the sharing-lock and
 * outgoing-number fields asynchronously, and the incoming-call setters post IncomingState events
 * on the default EventBus.
 */
package com.huawei.hwmconf.presentation;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmbiz.setting.api.impl.UsgConfigImpl;
import com.huawei.hwmchat.ImChatManager;
import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.presentation.eventbus.IncomingState;
import com.huawei.hwmconf.presentation.model.CallRecordModel;
import com.huawei.hwmconf.presentation.model.VirtualBackgroundItem;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.VirtualBackgroundUtils;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.presentation.view.fragment.DataFragment;
import com.huawei.hwmconf.sdk.model.call.entity.PeerInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfType;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.SwitchRoleStatusType;
import com.huawei.hwmsdk.model.param.CorpConfigParam;
import com.huawei.hwmsdk.model.result.AttendeeBaseInfo;
import com.huawei.hwmsdk.model.result.CallInComingInfo;
import com.huawei.hwmsdk.model.result.ConfIncommingInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ConfUIConfig {

    private static final String TAG = ConfUIConfig.class.getSimpleName();

    /**
     * The single shared instance, created on the first getInstance call; getInstance is
     * synchronized, so that creation cannot run twice.
     */
    private static volatile ConfUIConfig mInstance = null;

    // 1v1注释中是否成功开启
    private boolean isAnnotationStart;

    // 悬浮窗默认开启
    private boolean isOpenPip;

    // 是否开启美颜
    private boolean isOpenBeauty = false;

    //  啸叫保护开关状态, 默认开启
    private boolean isOpenHowlingDetection;

    // 摄像头状态
    private boolean isOpenCameraBackup;

    // 当前分享者的名字
    private String shareName;

    // 1v1当前的通话记录
    private CallRecordModel callRecordModel;

    // 1v1当前的被查看视频的人的id
    private int watchLockUserId;

    // 是否需要重呼
    private boolean isRecall;

    // 是否需要恢复摄像头
    private boolean isNeedResumeCamera;

    //是否开启端到端加密
    private boolean isEncryptCall;

    /**
     * Set false by resetConfUIConfig, so a new conference starts unlocked until setConfLocked says
     * otherwise.
     */
    private boolean confLocked;
    /**
     * Volatile like isChairMan, so a write from one thread is seen by reads on other threads;
     * resetConfUIConfig sets it back to false.
     */
    @Deprecated
    private volatile boolean shareLocked;
    private volatile boolean isChairMan;
    /**
     * Package-private and not touched by resetConfUIConfig, so the list set for one conference
     * stays until setAttendeeList replaces it.
     */
    List<AttendeeBaseInfo> attendeeList;
    // 呼入页面信息
    private CallInComingInfo callInCommingInfo;
    /**
     * Cleared both by clearIncomingCall and by resetConfUIConfig, together with callInCommingInfo.
     */
    private ConfIncommingInfo confIncommingInfo;
    /**
     * Cleared by resetConfUIConfig but not by clearIncomingCall.
     */
    private PeerInfo peerInfo; //sipcall incomming call peer info

    // 是否处于前台
    private boolean isForeground;

    // 啸叫时是否自动静音
    private boolean isHowlingAutoMute;

    // 是否开始低带宽视频
    private boolean isLowVideoBw;

    // 退出成员管理页面重进是否显示列表
    private boolean isRemoveAttendeesShow = false;

    // 外呼显示号码
    private String outGoingShowNumber = "";

    /**
     * Written only from the refreshSharingLockEnable subscription; it stays false until a result
     * arrives and is not reset between conferences.
     */
    private boolean isSharingLockEnable;

    // 添加视频请求对话框
    private Dialog addVideoRequestDialog;
    /**
     * Starts true and is not touched by resetConfUIConfig, so the last value written carries over
     * into later conferences.
     */
    private boolean canAddVideoRequest = true;

    // 当前会议类型
    private ConfType confType = ConfType.NORMAL;

    // 是否首次允许发言
    private boolean isFirstAllowSpeak = true;

    // 是否已经进行了语言传译提醒
    private boolean isLanguageInterpretationReminded = false;

    // 是否显示语言传译小红点
    private boolean isShowInterpretRedDot = false;

    // 是否为发言观众
    private boolean isSpeakerAudience = false;

    // 切换观众角色的状态
    private SwitchRoleStatusType switchAudienceStatus = SwitchRoleStatusType.SWITCH_ROLE_BUTT;

    // 切换与会者角色的状态
    private SwitchRoleStatusType switchAttendeeStatus = SwitchRoleStatusType.SWITCH_ROLE_BUTT;

    // 是否需要切换视图
    private boolean isNeedSwitchView = false;

    // 判断是否开启静音
    private boolean isConfMuted;

    // 会议开始的时间戳
    private long startTime;

    // 当前的模式（0：会议模式，1：数据会议模式）
    private int viewType = 0;

    // 恢复时候的界面类型
    private int restorePageIndex;

    // 会议中的角色
    private ConfRole confRole = ConfRole.ROLE_ATTENDEE;

    // 前台时是否隐藏悬浮窗
    private boolean foregroundHideFloatView = false;

    // 匿名会议时的虚拟背景数据
    private List<VirtualBackgroundItem> backgrounds;
    /**
     * Used only for anonymous joins; logged-in accounts read and write their selection through
     * preferences instead, and resetConfUIConfig clears this to null.
     */
    private VirtualBackgroundItem currentBackground;

    //1v1来电
    private boolean isCallIncoming = false;

    //会议邀请
    private boolean isConfIncoming = false;

    // 是否不显示顶部来电弹窗
    private boolean dontShowTopDialog = false;
    //是否需要显示等待窗对话框
    private boolean needShowWaitingDialog = false;

    // 窗口是否已切换
    private boolean isWindowSwitched = false;

    // 当前等待拨打的会议是否为配对会议
    private boolean isPairConfJoining = false;

    // 是否需要点击共享按钮
    private boolean needClickShare = false;

    /**
     * Not part of resetConfUIConfig, so it keeps its value across conferences until setCasting
     * changes it.
     */
    private boolean isCasting;

    // 是否开启投屏弹幕
    private boolean isShowBulletScreen = true;


    /**
     * Runs resetConfUIConfig, so its values replace the field initializers; for example
     * isOpenBeauty is declared false but starts as true.
     */
    private ConfUIConfig() {
        resetConfUIConfig();
    }

    /**
     * The synchronized lock makes concurrent first calls build only one instance; every later call
     * returns that same object.
     */
    public static synchronized ConfUIConfig getInstance() {
        if (mInstance == null) {
            mInstance = new ConfUIConfig();
        }

        return mInstance;
    }

    public boolean isRemoveAttendeesShow() {
        return isRemoveAttendeesShow;
    }

    public void setRemoveAttendeesShow(boolean removeAttendeesShow) {
        isRemoveAttendeesShow = removeAttendeesShow;
    }

    /**
     * The dialog is dismissed and its reference dropped only while it is showing; a stored dialog
     * that is not showing keeps its reference.
     */
    public void dismissAddVideoRequestDialog() {
        if (addVideoRequestDialog != null && addVideoRequestDialog.isShowing()) {
            addVideoRequestDialog.dismiss();
            addVideoRequestDialog = null;
        }
    }

    /**
     * Stores the reference only; dismissAddVideoRequestDialog later dismisses the dialog and
     * releases it.
     */
    public void setAddVideoRequestDialog(Dialog dialog) {
        this.addVideoRequestDialog = dialog;
    }

    /**
     * Restores per-conference defaults. Some fields are left alone here: isForeground,
     * isOpenCameraBackup, viewType, restorePageIndex, outGoingShowNumber, isSharingLockEnable,
     * canAddVideoRequest, attendeeList, isPairConfJoining, isCasting, isShowInterpretRedDot,
     * isRemoveAttendeesShow and foregroundHideFloatView.
     */
    private void resetConfUIConfig() {
        HCLog.i(TAG, " resetConfUIConfig ");
        isOpenPip = true;
        isAnnotationStart = false;

        shareName = "";
        isOpenHowlingDetection = true;
        callRecordModel = null;
        watchLockUserId = 0;
        isRecall = false;

        callInCommingInfo = null;
        confIncommingInfo = null;
        isLowVideoBw = false;
        isEncryptCall = false;
        confType = ConfType.NORMAL;

        confRole = ConfRole.ROLE_ATTENDEE;
        isFirstAllowSpeak = true;
        isNeedResumeCamera = false;
        isHowlingAutoMute = true;

        confLocked = false;
        shareLocked = false;
        isChairMan = false;
        isOpenBeauty = true;
        isSpeakerAudience = false;

        isLanguageInterpretationReminded = false;
        switchAttendeeStatus = SwitchRoleStatusType.SWITCH_ROLE_BUTT;
        switchAudienceStatus = SwitchRoleStatusType.SWITCH_ROLE_BUTT;
        isNeedSwitchView = false;
        isConfMuted = false;
        startTime = 0L;

        isCallIncoming = false;
        isConfIncoming = false;
        backgrounds = null;
        currentBackground = null;
        peerInfo = null;
        dontShowTopDialog = false;
        needShowWaitingDialog = false;
        isWindowSwitched = false;
        needClickShare = false;
        isShowBulletScreen = true;
    }

    /**
     * Asynchronous: the field becomes true only when the emitted value equals 1, for example 0 or
     * 2 give false. On error the value is logged and the field keeps its old value.
     */
    public void refreshSharingLockEnable() {
        UsgConfigImpl.getInstance(Utils.getApp()).isLockShareAllowed()
            .subscribe(result -> isSharingLockEnable = result == 1, throwable ->
                HCLog.e(TAG, throwable.toString())
            );
    }

    /**
     * Uses the corporate PSTN number when one is present. If corp config is missing or its number
     * is the empty string, the number comes from the asynchronous USG query instead. A failed
     * query is only logged, so the number keeps its old value.
     */
    public void refreshOutgoingShowNumber() {
        CorpConfigParam corpConfigInfo = NativeSDK.getLoginApi().getCorpConfigInfo();
        String pstnNumber = "";
        if (corpConfigInfo != null) {
            pstnNumber = corpConfigInfo.getPstnNumber();
        }
        if ("".equals(pstnNumber)) {
            UsgConfigImpl.getInstance(Utils.getApp()).getOutgoingShowNumber()
                .subscribe(result -> outGoingShowNumber = result, throwable ->
                    HCLog.e(TAG, "getOutgoingShowNumber error: " + throwable.toString())
                );
        } else {
            outGoingShowNumber = pstnNumber;
        }
    }

    /**
     * Returns an empty string for anonymous joins or when no login state exists; otherwise returns
     * the login UUID. Every virtual background method uses this value to choose between memory and
     * preferences, and uses it as the key prefix.
     */
    public String getAccountID() {
        HCLog.i(TAG, " getAccountID start. ");
        String accountID;
        if (ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_ANONYMOUS_JOIN_CONF)) {
            accountID = "";
        } else {
            if (NativeSDK.getLoginApi().getLoginStateInfo() != null) {
                accountID = NativeSDK.getLoginApi().getLoginStateInfo().getUuid();
            } else {
                accountID = "";
            }
        }
        HCLog.i(TAG, " getAccountID account = " + accountID);
        return accountID;
    }

    /**
     * For a logged-in account with UUID "u1", it reads key "u1virtual_background_status" from the
     * "mjet_preferences" store and returns null if nothing was saved. For anonymous joins it
     * returns currentBackground, which resetConfUIConfig clears.
     */
    public VirtualBackgroundItem getBackgroundStatus() {
        HCLog.i(TAG, " getBackgroundStatus start.");
        VirtualBackgroundItem item = null;
        String accountID = getAccountID();
        if (TextUtils.isEmpty(accountID)) {
            HCLog.i(TAG, " getBackgroundStatus accountID = null, so anonymous conf!");
            item = currentBackground;
        } else {
            String json = PreferenceUtils.read("mjet_preferences",
                accountID + "virtual_background_status", "", Utils.getApp());
            if (StringUtil.isEmpty(json)) {
                HCLog.i(TAG, " getBackgroundStatus is null!");
                return null;
            }
            HCLog.i(TAG, " getBackgroundStatus item = " + json);
            Gson gson = new Gson();
            // The anonymous TypeToken subclass captures the target type for Gson's fromJson.
            item = gson.fromJson(json, new TypeToken<VirtualBackgroundItem>() {
            }.getType());
        }
        return item;
    }

    /**
     * A null item is ignored, so neither path can clear a saved background through this method. A
     * non-null item replaces currentBackground for anonymous joins, or is written as JSON to the
     * account-prefixed preference key.
     */
    public void setBackgroundStatus(VirtualBackgroundItem item) {
        HCLog.i(TAG, " setBackgroundStatus start.");
        if (item == null) {
            HCLog.i(TAG, " setBackgroundStatus item == null!");
            return;
        }
        String accountID = getAccountID();
        if (TextUtils.isEmpty(accountID)) {
            HCLog.i(TAG, " setBackgroundStatus accountID = null, so anonymous conf!");
            currentBackground = item;
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(item);
            HCLog.i(TAG, " setBackgroundStatus start. item = " + json);
            PreferenceUtils.save("mjet_preferences", accountID + "virtual_background_status", json, Utils.getApp());
        }
    }

    /**
     * Works like getBackgroundStatus but uses the "virtual_background_list" key suffix; it returns
     * null when nothing is stored, and the in-memory list for anonymous joins.
     */
    public List<VirtualBackgroundItem> getBackgroundList() {
        HCLog.i(TAG, " getBackgroundList start.");
        List<VirtualBackgroundItem> list = null;
        String accountID = getAccountID();
        if (TextUtils.isEmpty(accountID)) {
            HCLog.i(TAG, " getBackgroundList accountID = null, so anonymous conf!");
            list = backgrounds;
        } else {
            String json = PreferenceUtils.read("mjet_preferences",
                accountID + "virtual_background_list", "", Utils.getApp());
            if (StringUtil.isEmpty(json)) {
                HCLog.i(TAG, " getBackgroundList list is null!");
                return null;
            }
            HCLog.i(TAG, " getBackgroundList list = " + json);
            Gson gson = new Gson();
            // A TypeToken is needed here because the list's element type would otherwise be
            // erased, and Gson could not build VirtualBackgroundItem elements.
            list = gson.fromJson(json, new TypeToken<List<VirtualBackgroundItem>>() {
            }.getType());
        }
        return list;
    }

    /**
     * A null or empty list is only logged and ignored, so the stored list can be replaced but
     * never emptied this way.
     */
    public void setBackgroundList(List<VirtualBackgroundItem> list) {
        if (null != list && list.size() > 0) {
            String accountID = getAccountID();
            if (TextUtils.isEmpty(accountID)) {
                HCLog.i(TAG, " setBackgroundStatus accountID = null, so anonymous conf!");
                backgrounds = list;
            } else {
                Gson gson = new Gson();
                String json = gson.toJson(list);
                PreferenceUtils.save("mjet_preferences", accountID + "virtual_background_list", json, Utils.getApp());
            }
        } else {
            HCLog.i(TAG, " setBackgroundList list check invalid!");
        }
    }

    /**
     * Clears both incoming-call infos and both incoming flags, then posts a single
     * IncomingState(false). It writes the fields directly, so the setters' per-flag events are not
     * sent.
     */
    public void clearIncomingCall() {
        callInCommingInfo = null;
        confIncommingInfo = null;
        isCallIncoming = false;
        isConfIncoming = false;
        EventBus.getDefault().post(new IncomingState(false));
    }

    public boolean isAnnotationStart() {
        return isAnnotationStart;
    }

    public void setAnnotationStart(boolean annotationStart) {
        isAnnotationStart = annotationStart;
    }

    public boolean isOpenPip() {
        return isOpenPip;
    }

    public void setOpenPip(boolean openPip) {
        isOpenPip = openPip;
    }

    public boolean isOpenBeauty() {
        return isOpenBeauty;
    }

    public void setOpenBeauty(boolean openBeauty) {
        isOpenBeauty = openBeauty;
    }

    public boolean isOpenHowlingDetection() {
        return isOpenHowlingDetection;
    }

    public void setOpenHowlingDetection(boolean openHowlingDetection) {
        isOpenHowlingDetection = openHowlingDetection;
    }

    public boolean isConfMuted() {
        return isConfMuted;
    }

    public void setConfMuted(boolean muted) {
        isConfMuted = muted;
    }

    public int getRestorePageIndex() {
        return restorePageIndex;
    }

    /**
     * Logged because the page index decides which screen is restored; resetConfUIConfig does not
     * clear it.
     */
    public void setRestorePageIndex(int restorePageIndex) {
        HCLog.i(TAG, " setRestorePageIndex restorePageIndex: " + restorePageIndex);
        this.restorePageIndex = restorePageIndex;
    }

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * Any fragment that is not a DataFragment, including null, sets VIDEO; only a DataFragment
     * sets DATA.
     */
    public void setViewType(Fragment currentFragment) {
        if (currentFragment instanceof DataFragment) {
            this.viewType = Constants.ViewType.DATA;
        } else {
            this.viewType = Constants.ViewType.VIDEO;
        }
    }

    public boolean isForegroundHideFloatView() {
        return foregroundHideFloatView;
    }

    public void setForegroundHideFloatView(boolean foregroundHideFloatView) {
        this.foregroundHideFloatView = foregroundHideFloatView;
    }

    public int getWatchLockUserId() {
        return watchLockUserId;
    }

    public void setWatchLockUserId(int watchLockUserId) {
        this.watchLockUserId = watchLockUserId;
    }

    public CallRecordModel getCallRecordModel() {
        return callRecordModel;
    }

    public void setCallRecordModel(CallRecordModel callRecordModel) {
        this.callRecordModel = callRecordModel;
    }

    public boolean isOpenCameraBackup() {
        return isOpenCameraBackup;
    }

    public void setOpenCameraBackup(boolean openCameraBackup) {
        isOpenCameraBackup = openCameraBackup;
    }

    public boolean isNeedResumeCamera() {
        return isNeedResumeCamera;
    }

    public void setNeedResumeCamera(boolean needResumeCamera) {
        isNeedResumeCamera = needResumeCamera;
    }

    public boolean isRecall() {
        return isRecall;
    }

    public void setRecall(boolean recall) {
        isRecall = recall;
    }

    public boolean isForeground() {
        return isForeground;
    }

    public void setForeground(boolean foreground) {
        isForeground = foreground;
    }

    public CallInComingInfo getCallInComingInfo() {
        return callInCommingInfo;
    }

    public boolean isLowVideoBw() {
        return isLowVideoBw;
    }

    public void setLowVideoBw(boolean lowVideoBw) {
        isLowVideoBw = lowVideoBw;
    }

    /**
     * Writes the same field that getCallInComingInfo returns, despite the different name.
     */
    public void setInComingCallModel(CallInComingInfo inComingCallModel) {
        this.callInCommingInfo = inComingCallModel;
    }

    public ConfIncommingInfo getConfIncommingInfo() {
        return confIncommingInfo;
    }

    public void setConfIncommingInfo(ConfIncommingInfo confIncommingInfo) {
        this.confIncommingInfo = confIncommingInfo;
    }

    /**
     * Returns the stored list itself, so changes made by callers affect this shared state.
     */
    public List<AttendeeBaseInfo> getAttendeeList() {
        return attendeeList;
    }

    public void setAttendeeList(List<AttendeeBaseInfo> attendeeList) {
        this.attendeeList = attendeeList;
    }

    public boolean isCanAddVideoRequest() {
        return canAddVideoRequest;
    }

    public void setCanAddVideoRequest(boolean canAddVideoRequest) {
        this.canAddVideoRequest = canAddVideoRequest;
    }

    /**
     * The reset runs at once on the caller's thread. Float window removal is posted to the global
     * handler and runs later there, so float windows may still exist when this method returns.
     * Chat data is cleared only when conference chat is enabled.
     */
    public void clearConfUIResource() {
        HCLog.i(TAG, " clearConfUIResource ");
        resetConfUIConfig();
        ConfMsgHandler.getInstance().getGlobalHandler().post(() -> {
            FloatWindowsManager.getInstance().removeAllFloatWindow(Utils.getApp());
            FloatWindowsManager.getInstance().removeAllScreenShareFloatWindow(Utils.getApp());
        });
        if (TupConfig.isNeedConfChat()) {
            ImChatManager.getInstance().clearChatDataResources();
        }
        VirtualBackgroundUtils.resetInitStatus();
    }

    public boolean isEncryptCall() {
        return isEncryptCall;
    }

    public void setEncryptCall(boolean encryptCall) {
        isEncryptCall = encryptCall;
    }

    public boolean isHowlingAutoMute() {
        return isHowlingAutoMute;
    }

    public void setHowlingAutoMute(boolean howlingAutoMute) {
        isHowlingAutoMute = howlingAutoMute;
    }

    public boolean isConfLocked() {
        return confLocked;
    }

    public void setConfLocked(boolean confLocked) {
        this.confLocked = confLocked;
    }

    @Deprecated
    public boolean isShareLocked() {
        return shareLocked;
    }

    @Deprecated
    public void setShareLocked(boolean shareLocked) {
        this.shareLocked = shareLocked;
    }

    public boolean isChairMan() {
        return isChairMan;
    }

    public void setChairMan(boolean chairMan) {
        isChairMan = chairMan;
    }

    /**
     * Empty until refreshOutgoingShowNumber runs; after a query-path refresh the value can change
     * later, when the subscription emits.
     */
    public String getOutGoingShowNumber() {
        return outGoingShowNumber;
    }

    /**
     * False until a refreshSharingLockEnable result equal to 1 arrives.
     */
    public boolean isSharingLockEnable() {
        return isSharingLockEnable;
    }

    public ConfType getConfType() {
        return confType;
    }

    public void setConfType(ConfType confType) {
        this.confType = confType;
    }

    public ConfRole getConfRole() {
        return confRole;
    }

    public void setConfRole(ConfRole confRole) {
        this.confRole = confRole;
    }

    public boolean isFirstAllowSpeak() {
        return isFirstAllowSpeak;
    }

    public void setFirstAllowSpeak(boolean firstAllowSpeak) {
        isFirstAllowSpeak = firstAllowSpeak;
    }

    public boolean isLanguageInterpretationReminded() {
        return isLanguageInterpretationReminded;
    }

    public void setLanguageInterpretationReminded(boolean languageInterpretationReminded) {
        isLanguageInterpretationReminded = languageInterpretationReminded;
    }

    public boolean isShowInterpretRedDot() {
        return isShowInterpretRedDot;
    }

    public void setShowInterpretRedDot(boolean showInterpretRedDot) {
        isShowInterpretRedDot = showInterpretRedDot;
    }

    /**
     * True only for the audience role inside a webinar; for example ROLE_AUDIENCE in a NORMAL
     * conference returns false.
     */
    public boolean isAudience() {
        boolean isWebinar = confType == ConfType.WEBINAR;
        boolean isAudience = confRole == ConfRole.ROLE_AUDIENCE;
        return isAudience && isWebinar;
    }

    public boolean isSpeakerAudience() {
        return isSpeakerAudience;
    }

    public void setSpeakerAudience(boolean speakerAudience) {
        isSpeakerAudience = speakerAudience;
    }

    public SwitchRoleStatusType getSwitchAudienceStatus() {
        return switchAudienceStatus;
    }

    public void setSwitchAudienceStatus(SwitchRoleStatusType switchAudienceStatus) {
        this.switchAudienceStatus = switchAudienceStatus;
    }

    public SwitchRoleStatusType getSwitchAttendeeStatus() {
        return switchAttendeeStatus;
    }

    public void setSwitchAttendeeStatus(SwitchRoleStatusType switchAttendeeStatus) {
        this.switchAttendeeStatus = switchAttendeeStatus;
    }

    public boolean isNeedSwitchView() {
        return isNeedSwitchView;
    }

    public void setNeedSwitchView(boolean needSwitchView) {
        isNeedSwitchView = needSwitchView;
    }

    /**
     * Zero after resetConfUIConfig until setStartTime stores the conference start timestamp.
     */
    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isCallIncoming() {
        return isCallIncoming;
    }

    /**
     * Posts IncomingState with the new value on every call, even when the value is unchanged.
     */
    public void setCallIncoming(boolean callIncoming) {
        isCallIncoming = callIncoming;
        EventBus.getDefault().post(new IncomingState(callIncoming));
    }

    public boolean isConfIncoming() {
        return isConfIncoming;
    }

    /**
     * Posts the same IncomingState event type as setCallIncoming, carrying only the new flag
     * value.
     */
    public void setConfIncoming(boolean confIncoming) {
        isConfIncoming = confIncoming;
        EventBus.getDefault().post(new IncomingState(confIncoming));
    }

    public PeerInfo getPeerInfo() {
        return peerInfo;
    }

    public void setPeerInfo(PeerInfo peerInfo) {
        this.peerInfo = peerInfo;
    }

    public boolean isDontShowTopDialog() {
        return dontShowTopDialog;
    }

    public void setDontShowTopDialog(boolean dontShowTopDialog) {
        this.dontShowTopDialog = dontShowTopDialog;
    }

    public boolean isNeedShowWaitingDialog() {
        return needShowWaitingDialog;
    }

    public void setNeedShowWaitingDialog(boolean needShowWaitingDialog) {
        this.needShowWaitingDialog = needShowWaitingDialog;
    }

    public boolean isWindowSwitched() {
        return isWindowSwitched;
    }

    /**
     * Reset to false by resetConfUIConfig, unlike isPairConfJoining, which keeps its value.
     */
    public void setWindowSwitched(boolean windowSwitched) {
        isWindowSwitched = windowSwitched;
    }

    public boolean isPairConfJoining() {
        return isPairConfJoining;
    }

    public void setPairConfJoining(boolean pairConfJoining) {
        isPairConfJoining = pairConfJoining;
    }

    public boolean isNeedClickShare() {
        return needClickShare;
    }

    public void setNeedClickShare(boolean needClickShare) {
        this.needClickShare = needClickShare;
    }

    public boolean isCasting() {
        return isCasting;
    }

    public void setCasting(boolean casting) {
        isCasting = casting;
    }

    public boolean isShowBulletScreen() {
        return isShowBulletScreen;
    }

    /**
     * Starts true and resetConfUIConfig sets it back to true, so each conference begins with
     * bullet screen shown.
     */
    public void setShowBulletScreen(boolean isShowBulletScreen) {
        this.isShowBulletScreen = isShowBulletScreen;
    }
}
