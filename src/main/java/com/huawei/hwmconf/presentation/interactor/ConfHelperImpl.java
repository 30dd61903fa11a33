/*
 * Drives the in-meeting screen: it turns SDK conference callbacks, EventBus events and user
 * actions into calls on an InMeetingView. Each way into a meeting has its own entry method that
 * prepares the view: incoming call, join, start, return, or anonymous join. After that,
 * addListener connects the three SDK callback objects, the watch observer and EventBus. Most
 * handlers read current state back from NativeSDK and ConfUIConfig instead of relying on the event
 * alone, and most check the view for null because destroy clears it while callbacks may still
 * arrive. Reject, leave, end and join-failure paths all lead to goRouteOtherActivity, which hands
 * navigation to the ConfUI difference handler.
 */
package com.huawei.hwmconf.presentation.interactor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.clpermission.CLEasyPermission;
import com.huawei.clpermission.CLPPermissionGrentListener;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmchat.model.ChatMessageRemindType;
import com.huawei.hwmcommonui.ui.popup.dialog.edit.EditDialog;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.presentation.constant.LanguageManager;
import com.huawei.hwmconf.presentation.constant.ObserverConstants;
import com.huawei.hwmconf.presentation.constant.VideoPageConstants;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.presentation.eventbus.DataShareState;
import com.huawei.hwmconf.presentation.eventbus.GoRouteOtherActivityNotify;
import com.huawei.hwmconf.presentation.eventbus.JoinConfFailedState;
import com.huawei.hwmconf.presentation.eventbus.LeaveOrEndConfActivelyState;
import com.huawei.hwmconf.presentation.eventbus.PermissionCancel;
import com.huawei.hwmconf.presentation.hicar.HiCarInMeetingActivity;
import com.huawei.hwmconf.presentation.model.LanguageModel;
import com.huawei.hwmconf.presentation.model.WatchInfoModel;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.ForegroundServiceUtil;
import com.huawei.hwmconf.presentation.util.MediaUtil;
import com.huawei.hwmconf.presentation.util.PermissionUtil;
import com.huawei.hwmconf.presentation.util.PreMeetingCheck;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.presentation.view.activity.ParticipantActivity;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.presentation.view.fragment.DataFragment;
import com.huawei.hwmconf.presentation.view.fragment.LargeVideoFragment;
import com.huawei.hwmconf.presentation.view.fragment.WaitingRoomFragment;
import com.huawei.hwmconf.sdk.common.IViewDataObserver;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfType;
import com.huawei.hwmconf.sdk.model.device.RenderManager;
import com.huawei.hwmconf.sdk.util.BaseDateUtil;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.ConfShareUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.eventbus.ApplicationState;
import com.huawei.hwmfoundation.utils.AntiHijackingUtil;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfCtrlNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfMgrNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.AudienceLayoutType;
import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.CloudRecordState;
import com.huawei.hwmsdk.enums.CloudRecordType;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.enums.ConfSupportLanguageType;
import com.huawei.hwmsdk.enums.DeviceOrient;
import com.huawei.hwmsdk.enums.GeneralWatchResolutionLevel;
import com.huawei.hwmsdk.enums.LeaveConfMode;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.ShareConnectStatus;
import com.huawei.hwmsdk.enums.SwitchRoleStatusType;
import com.huawei.hwmsdk.model.param.AcceptConfParam;
import com.huawei.hwmsdk.model.result.AcceptConfResultInfo;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AttendeeList;
import com.huawei.hwmsdk.model.result.BroadcastInfo;
import com.huawei.hwmsdk.model.result.CloudRecordInfo;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.ConfEndInfo;
import com.huawei.hwmsdk.model.result.ConfHandupInfo;
import com.huawei.hwmsdk.model.result.ConfSpeaker;
import com.huawei.hwmsdk.model.result.InterpreInfo;
import com.huawei.hwmsdk.model.result.LocalRecordInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.RollCallInfo;
import com.huawei.hwmsdk.model.result.SelfConstantInfo;
import com.huawei.hwmsdk.model.result.ShowAudienceSizeInfo;
import com.huawei.hwmsdk.model.result.SpeakerList;
import com.huawei.hwmsdk.model.result.SwitchRoleInfo;
import com.huawei.hwmsdk.model.result.UploadKeyLogInfo;
import com.huawei.hwmsdk.model.result.WaitingRoomInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides the ConfHelper actions, it implements IViewDataObserver so that ConfMsgHandler can
 * deliver watch requests through viewDataChanged once registerListenerService has run.
 */
public class ConfHelperImpl implements ConfHelper, IViewDataObserver {
    static final String TAG = ConfHelperImpl.class.getSimpleName();

    /**
     * The view every handler drives. destroy sets it to null, so SDK callbacks, timers and dialogs
     * that fire later fall through their null checks instead of touching a dead screen.
     */
    private InMeetingView mInMeetingView;

    /**
     * Owns waiting-list handling. It is built with the same view in the constructor and is fed by
     * onWaitingListChanged and by the replay in returnConfInitData.
     */
    private final WaitingRoomHelperImpl waitingRoomHelper;

    /**
     * Decides what happens when the user asks to leave. leaveOrEndConf passes it the view and this
     * helper, so its popup can call back into leaveConf or endConf.
     */
    private ConfHelperStrategy confHelperStrategy;

    /**
     * Set by handleEnterBackground and consumed exactly once by handleEnterForeground, so the
     * video view is rebuilt only after a background trip that met the conditions there.
     */
    private boolean isNeedRestoreView = false;

    /**
     * Set by exit when float-window permission is already held. destroy reads it to decide whether
     * a floating window should appear, and clears it once the window is shown or the wait gives
     * up.
     */
    private boolean isNeedCreateFloat = false;

    /**
     * Tick counter for the polling loop in destroy. It is reset to 0 before each loop so that the
     * tenth tick can end the wait.
     */
    private int countDestory = 0;

    /**
     * 刚进会议和恢复会议时保存会议类型，用于显示对应视图
     */
    private boolean mIsVideoConf = true;

    /**
     * Handle of the incoming conference, read from the "confHandle" extra (0 when absent).
     * rejectConf and doAcceptConf both send it to the SDK, so it must be set by
     * incomingConfInitData before either runs.
     */
    private int mConfHandle;

    /**
     * True when the incoming intent carried "is_auto_answer". handleAutoAccept then accepts at
     * once, without consulting the private config.
     */
    private boolean mAutoAccept = false;

    /**
     * Single-thread scheduler behind the audio-meeting duration ticker. It is created lazily in
     * startConfTimer, then shut down and dropped in stopConfTimer so a later start builds a new
     * one.
     */
    private ScheduledExecutorService service;

    /**
     * Whether the latest role-switch notification was SWITCH_ROLE_START. The delayed task in
     * startTimer reads it to tell whether the switch has finished by the time it fires.
     */
    private boolean mIsSwitchStart = false;

    /**
     * True from startTimer until cancelTimer. While it is set, handleSwitchRoleNotify leaves the
     * final toast to the delayed task so the toast is not shown twice.
     */
    private boolean mIsStartTimer = false;

    /**
     * Toast text chosen by handleSwitchRoleNotify from the pending switch statuses in
     * ConfUIConfig. An empty string means no toast is due when the switch ends.
     */
    private String mSwitchToast = "";

    /**
     * One-shot Timer for the role-switch overlay. cancelTimer cancels and nulls it, so each
     * startTimer schedules on a fresh Timer rather than a cancelled one, which java.util.Timer
     * would reject.
     */
    private Timer mTimer;

    public ConfHelperImpl(InMeetingView view) {
        mInMeetingView = view;
        waitingRoomHelper = new WaitingRoomHelperImpl(view);

        // HiCar views get their own leave strategy. Every other view gets the inline popup
        // strategy built below.
        if (mInMeetingView instanceof HiCarInMeetingActivity) {
            confHelperStrategy = new HiCarConfHelperStrategy();
        } else {
            // The lambda ignores its two parameters and works through this helper's own view and
            // methods. The list always starts with the leave item at index 0; only a host gets a
            // second, red end item, a different title and bold text.
            confHelperStrategy = (inMeetingView, confHelper) -> {
                String leaveString = Utils.getResContext().getString(R.string.hwmconf_pop_title_leave_conf_other);
                List<PopWindowItem> popWindowItemList = new ArrayList<>();
                popWindowItemList.add(new PopWindowItem(Utils.getApp(), Utils.getResContext().getString(R.string.hwmconf_pop_item_leave_conf)));

                boolean isBold = false;
                // The role is read when the popup opens, not when the helper is built, so a user
                // promoted to host mid-meeting sees the end option.
                boolean isSelfChairMan = NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST;
                if (isSelfChairMan) {
                    leaveString = Utils.getResContext().getString(R.string.hwmconf_pop_title_leave_conf_chairman);
                    popWindowItemList.add(new PopWindowItem(Utils.getApp(), Utils.getResContext().getString(R.string.hwmconf_pop_item_end_conf)));
                    popWindowItemList.get(1).setTextColor(R.color.hwmconf_popupwindow_item_text_red);
                    isBold = true;
                }
                mInMeetingView.showLeavePopupWindow(popWindowItemList, leaveString, isBold,
                    (baseQuickAdapter, position) -> {
                        // Any position other than 0 ends the conference. That position exists only
                        // when the host item was added above, so non-hosts can only reach
                        // leaveConf.
                        if (position == 0) {
                            leaveConf();
                        } else {
                            endConf();
                        }
                    });
            };
        }
    }

    /**
     * Enabling interpretation always sets the red dot, but the bubble text appears only once,
     * guarded by the reminded flag kept in ConfUIConfig. Disabling clears the dot, hides the
     * interpreting tip and dismisses any bubble.
     */
    private void handleLanguageInterpretationStatusChanged(boolean isEnableLanguageInterpretation) {
        if (mInMeetingView != null) {
            if (isEnableLanguageInterpretation) {
                ConfUIConfig.getInstance().setShowInterpretRedDot(true);
                if (!ConfUIConfig.getInstance().isLanguageInterpretationReminded()) {
                    ConfUIConfig.getInstance().setLanguageInterpretationReminded(true);
                    mInMeetingView.showBubbleTips(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_simultaneous_interpretation_in_multiple_language));
                }
            } else {
                ConfUIConfig.getInstance().setShowInterpretRedDot(false);
                mInMeetingView.setInterpretingTipVisibility(View.GONE);
                mInMeetingView.hideBubbleTips();
            }
        }
    }

    /**
     * The listen channel defaults to the original channel when the SDK has no interpreter info,
     * which hides the tip. For any other channel, the tip shows the language's image, and also its
     * abbreviation when the language is custom. If LanguageManager has no entry for the channel,
     * the tip is left unchanged.
     */
    private void processInterpretBar() {
        ConfSupportLanguageType currentLanguageType = ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_ORIGIN;
        InterpreInfo interpreInfo = NativeSDK.getConfStateApi().getSelfInterpre();
        if (interpreInfo != null) {
            currentLanguageType = interpreInfo.getListenChannel();
        }

        HCLog.i(TAG, "self listen channel: " + currentLanguageType);
        boolean isShowInterpretBar = (currentLanguageType != ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_ORIGIN);
        //是否显示会议界面上的同传文字
        if (isShowInterpretBar) {
            LanguageModel languageModel = LanguageManager.findLanguageByCode(currentLanguageType);
            if (languageModel != null) {
                mInMeetingView.setInterpretingTip(languageModel.isCustom() ? languageModel.getAbbreviation() : null,
                        languageModel.getInMeetingImageId());
                mInMeetingView.setInterpretingTipVisibility(View.VISIBLE);
            }
        } else {
            mInMeetingView.setInterpretingTipVisibility(View.GONE);
        }

    }

    /**
     * The lock state is always pushed to the view. Only unlocking touches the share button, and
     * only when the share connection has succeeded: the button then reflects whether this device
     * is sharing and is enabled again.
     */
    private void handleShareLockStateChanged(boolean isShareLock) {
        HCLog.i(TAG, " handleShareLockStateChanged isLock: " + isShareLock);
        if (mInMeetingView != null) {
            mInMeetingView.setShareLockStatus(isShareLock);
            if (!isShareLock) {
                if (ShareConnectStatus.SHARE_CONNECED_SUCCESS == NativeSDK.getConfShareApi().getShareConnectStatus()) {
                    mInMeetingView.updateShareBtn(NativeSDK.getConfShareApi().getProactiveSharingInfo().getIsSharing());
                    mInMeetingView.setShareBtnEnable(true);
                }
            }
        }
    }

    private void handleConfLockStateChanged(boolean isConfLocked) {
        HCLog.i(TAG, " handleConfLockStateChanged " + isConfLocked);
        if (mInMeetingView != null) {
            // Locked maps to VISIBLE and unlocked to GONE for the lock icon.
            mInMeetingView.updateLockImageVisibility(isConfLocked ? View.VISIBLE : View.GONE);
        }
    }

    private void handleAnonymousJoinConfLogoutNotify() {
        HCLog.i(TAG, " handleAnonymousJoinConfLogoutNotify ");
    }

    /**
     * For any mode, the toolbar and the share button are disabled while rejoining. Only a mode
     * value of 0 also posts the recall bottom tip, which handleConfConnected clears by writing an
     * empty tip at the same level.
     */
    private void handleRecallNotify(int leaveConfMode) {
        HCLog.i(TAG, " handleRecallNotify  type: " + leaveConfMode);
        if (mInMeetingView != null) {
            mInMeetingView.setConfToolbarEnable(false);
            mInMeetingView.updateShareBtn(false);
            mInMeetingView.setShareBtnEnable(false);
        }

        if ((mInMeetingView != null) && (leaveConfMode == 0)) {
            mInMeetingView.setBottomTipsParams(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_start_recall),
                    Constants.ConfBottomTipLevel.RECALL_LEVEL);
        }
    }

    private void handleSelfHandsStatusChanged(boolean isHandsUp) {
        HCLog.i(TAG, " handleSelfHandsStatusChanged " + isHandsUp);
        if (mInMeetingView != null) {
            mInMeetingView.updateHandsBtn(isHandsUp);
        }
    }

    /**
     * Everyone except audience members gets a bottom tip: the broadcast user's name, width-capped,
     * or the cancel text. The role strategy is told about the change in every case, audience
     * included.
     */
    private void handleBroadcastChangeNotify(boolean isBroadcasting, int broadcastedUserId, String broadcastedName, int watchUserId) {
        HCLog.i(TAG, " handleBroadcastChangeNotify isBroadcast: " + isBroadcasting + " broadcastUserId: " + broadcastedUserId +
                " broadcastName: " + StringUtil.formatName(broadcastedName) + " watchUserId: " + watchUserId);
        if (mInMeetingView == null) {
            HCLog.e(TAG, " handleBroadcastChangeNotify mInMeetingView is null ");
            return;
        }

        ConfRole confRole = NativeSDK.getConfStateApi().getSelfRole();
        if (confRole != ConfRole.ROLE_AUDIENCE) {
            if (isBroadcasting) {
                mInMeetingView.setBottomTipsParams(broadcastedName, Constants.ConfBottomTipLevel.BROADCAST_TIPS_LEVEL, getMaxWidthOfBottomTips());
            } else {
                mInMeetingView.setBottomTipsParams(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_broadcast_cancel_tips),
                        Constants.ConfBottomTipLevel.BROADCAST_CANCEL_TIPS_LEVEL, getMaxWidthOfBottomTips());
            }
        }
        ConfRoleStrategyFactory.getStrategy().handleBroadcastChanged(mInMeetingView, isBroadcasting);
    }


    private void handleRollCallChangeNotify(boolean isRollCall, int rollCalledUserId, String rollCalledName, int watchUserId) {
        HCLog.i(TAG, " handleRollCallChangeNotify isRollCalling: " + isRollCall + " rollCalledUserId: " + rollCalledUserId +
                " rollCalledName: " + StringUtil.formatName(rollCalledName) + " watchUserId: " + watchUserId);
        if (mInMeetingView == null) {
            HCLog.e(TAG, " handleRollCallChangeNotify mInMeetingView is null ");
            return;
        }

        SelfConstantInfo selfConstantInfo = NativeSDK.getConfStateApi().getSelfConstantInfo();
        // Rolled-call-self is false when the SDK has no self info, so the user is then treated as
        // a bystander.
        boolean isRollCallSelf = (selfConstantInfo != null && selfConstantInfo.getUserId() == rollCalledUserId);

        ConfRole confRole = NativeSDK.getConfStateApi().getSelfRole();
        // For non-audience roles, being called shows a centered toast for 3000 ms instead of a
        // bottom tip. A call to someone else formats that name into the tip, and a cancel shows
        // the cancel text. Audience members only reach the strategy call below.
        if (confRole != ConfRole.ROLE_AUDIENCE) {
            if (isRollCall) {
                if (isRollCallSelf) {
                    mInMeetingView.showToast(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_call_inform), 3000,
                            Gravity.CENTER);
                } else {
                    mInMeetingView.setBottomTipsParams(String.format(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_call_by_host), StringUtil.formatContent(rollCalledName)),
                            Constants.ConfBottomTipLevel.ROLL_CALL_TIPS_LEAVE, getMaxWidthOfBottomTips());
                }
            } else {
                mInMeetingView.setBottomTipsParams(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_call_cancel),
                        Constants.ConfBottomTipLevel.ROLL_CALL_CANCEL_TIPS_LEAVE, getMaxWidthOfBottomTips());
            }
        }
        ConfRoleStrategyFactory.getStrategy().handleRollCallChanged(mInMeetingView, isRollCall);
    }

    /**
     * confInfo is dereferenced for its media type once the view exists, so this path needs a
     * non-null MeetingInfo. Audio meetings also refresh their title from the subject.
     */
    private void handleConfDetailNotify(MeetingInfo confInfo) {
        HCLog.i(TAG, " handleConfDetailNotify ");
        if (mInMeetingView != null) {
            mInMeetingView.updateConfInfo(confInfo);

            if (confInfo.getMediaType() == ConfMediaType.CONF_MEDIA_AUDIO) {
                mInMeetingView.setAudioConfTitle(confInfo.getConfSubject());
            }
        }
    }

    /**
     * The role strategy always handles the list first. The recall flag makes the first attendee
     * list after a recall restart the multi-stream scan on the current page, and clearing it stops
     * later lists from repeating the scan.
     */
    private void processOnlineAttendee(AttendeeList attendeeSet) {
        ConfRoleStrategyFactory.getStrategy().processOnlineAttendee(mInMeetingView, attendeeSet);
        if (ConfUIConfig.getInstance().isRecall() && mInMeetingView != null) {
            HCLog.i(TAG, " processOnlineAttendee now is Recall ");
            mInMeetingView.startMultiStreamScanRequest(mInMeetingView.getViewPageCurrentItem());
            ConfUIConfig.getInstance().setRecall(false);
        }
    }

    /**
     * 获取底部状态栏最大显示宽度，用于限制文字省略成...
     *
     * @return 底部状态栏的最大宽度
     */
    private int getMaxWidthOfBottomTips() {
        // Worked example: if the short screen edge is 1080 px and dp2px(236) yields 708 px, the
        // bottom tip may be at most 372 px wide before it is ellipsized.
        return LayoutUtil.getScreenShortEdge(Utils.getResContext()) - DensityUtil.dp2px(236);
    }

    /**
     * Each call adds a task that runs immediately and then every second. The task posts its work
     * to the global handler, so the view is updated there rather than on the executor thread.
     */
    private void startConfTimer() {
        if (null == service) {
            service = Executors.newScheduledThreadPool(1);
        }
        service.scheduleAtFixedRate(() -> {
            ConfMsgHandler.getInstance().getGlobalHandler().post(new Runnable() {
                @Override
                public void run() {
                    boolean isVideoConf = true;
                    MeetingInfo confDetailInfo = NativeSDK.getConfStateApi().getMeetingInfo();
                    if (confDetailInfo != null) {
                        isVideoConf = confDetailInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
                    }
                    // Only audio meetings with a recorded start time update the text. Video
                    // meetings, a missing view, or a start time of 0 make the tick do nothing.
                    if ((null != mInMeetingView) && !isVideoConf && (ConfUIConfig.getInstance().getStartTime() != 0L)) {
                        // Integer division truncates to whole seconds. A start time 95,500 ms ago
                        // gives 95 seconds, which BaseDateUtil then formats for display.
                        long confTime = (System.currentTimeMillis() - ConfUIConfig.getInstance().getStartTime()) / 1000;
                        String value = BaseDateUtil.formatTimeFString(confTime);
                        mInMeetingView.setAudioConfDesc(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_is_on_meeting)
                                + " " + value);
                    }
                }
            });
        }, 0, 1, TimeUnit.SECONDS);
    }

    /**
     * shutdown stops the periodic task from running again, as ScheduledThreadPoolExecutor cancels
     * periodic tasks on shutdown by default. Nulling the field lets a later startConfTimer create
     * a new executor.
     */
    private void stopConfTimer() {
        if (null != service) {
            service.shutdown();
            service = null;
        }
    }

    /**
     * Runs when the SDK reports the connection is up. It re-reads the media type, refreshes the
     * buttons, enables the toolbar that the init methods left disabled, and lays out either the
     * video or the audio page.
     */
    private void handleConfConnected(boolean isTransferToConf) {
        HCLog.i(TAG, " handleConfConnected isTransferToConf: " + isTransferToConf);
        if (mInMeetingView != null) {
            boolean isVideoConf = true;
            MeetingInfo confDetailInfo = NativeSDK.getConfStateApi().getMeetingInfo();
            if (confDetailInfo != null) {
                isVideoConf = confDetailInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
            }

            AudioRouteType audioRouteType = NativeSDK.getDeviceMgrApi().getAudioRoute();
            // The toolbar menu is rebuilt only when a call was converted into a conference, or
            // when the media type now differs from the one saved at entry in mIsVideoConf.
            // Otherwise the existing menu already fits.
            if ((isTransferToConf) || (mIsVideoConf != isVideoConf)) {
                mInMeetingView.reloadToolbarMenu();
                mInMeetingView.updateSpeakerBtn(audioRouteType);
            }
            // updateMicBtn takes a muted flag, so the mic-on state from the SDK is inverted here.
            mInMeetingView.updateMicBtn(!NativeSDK.getDeviceMgrApi().getMicState());
            mInMeetingView.updateConfInfo(confDetailInfo);
            initSpeakerBtn();
            initCameraBtn();
            initShareBtn();
            initChatMessageLayout();
            mInMeetingView.setConfToolbarEnable(true);
            if (isVideoConf) {
                // If the user was parked in the waiting-room page, the role strategy switches to
                // the video view now that the meeting is connected.
                if (mInMeetingView.getCurrentFragment() instanceof WaitingRoomFragment) {
                    ConfRoleStrategyFactory.getStrategy().switchVideoView(mInMeetingView);
                }
                mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                mInMeetingView.enableOrientationListener(true);
            } else if (!mInMeetingView.getActivity().isFinishing() && !mInMeetingView.getActivity().isDestroyed()) {
                startConfTimer();
                mInMeetingView.setTransVideoBtnVisibility(View.GONE);
                if (confDetailInfo != null) {
                    mInMeetingView.setAudioConfTitle(confDetailInfo.getConfSubject());
                }
                if (LayoutUtil.isTablet(Utils.getApp())) {
                    //平板界面语音会议允许横屏
                    mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                } else {
                    mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                // Proximity monitoring, which can blank the screen near the ear, is configured
                // only when audio is not routed to the loudspeaker.
                if (audioRouteType != AudioRouteType.AUDIO_ROUTE_SPEAK) {
                    mInMeetingView.configProximityMonitoring();
                }
                mInMeetingView.enableOrientationListener(false);
                mInMeetingView.setAudioConfPageVisibility(View.VISIBLE);
                mInMeetingView.setAudioCallPageVisibility(View.GONE);
                mInMeetingView.setToolbarVisibility(View.VISIBLE);
                mInMeetingView.clearVideoPage();
            }
            // An empty tip at RECALL_LEVEL removes the recall message that handleRecallNotify may
            // have posted while rejoining.
            mInMeetingView.setBottomTipsParams("", Constants.ConfBottomTipLevel.RECALL_LEVEL);
        }
    }

    private void handleSelfMuteChanged(boolean isMute) {
        HCLog.i(TAG, " handleSelfMuteChanged isMute: " + isMute);
        if (mInMeetingView != null) {
            mInMeetingView.updateMicBtn(isMute);
        }
    }

    /**
     * A null list is turned into an empty list, so the speaker tip is cleared rather than left
     * stale.
     */
    private void handleSpeakersListNotify(SpeakerList speakerList) {
        if (speakerList != null) {
            setSpeakerBottomTips(speakerList.getSpeakers());
        } else {
            setSpeakerBottomTips(Collections.emptyList());
        }
    }

    /**
     * Only hosts and co-hosts see hands-up tips. For other roles this returns without touching the
     * tip, and handleSelfRoleChanged clears it when the role drops.
     */
    private void handleHandsUpChanged(ConfHandupInfo handupInfo) {
        ConfRole confRole = NativeSDK.getConfStateApi().getSelfRole();
        boolean isHostOrCoHost = ((confRole == ConfRole.ROLE_COHOST) || (confRole == ConfRole.ROLE_HOST));
        if (!isHostOrCoHost) {
            return;
        }

        setHandsUpBottomTips(handupInfo);
    }

    /**
     * A null info or a count of 0 clears the hands-up tip.
     */
    private void setHandsUpBottomTips(ConfHandupInfo handupInfo) {
        if (handupInfo == null || handupInfo.getHandupCount() == 0) {
            if (mInMeetingView != null) {
                mInMeetingView.setBottomTipsParams("", Constants.ConfBottomTipLevel.HAND_UP_LEVEL);
            }
            return;
        }
        int num = handupInfo.getHandupCount();
        String name = handupInfo.getHandupName();
        HCLog.i(TAG, " setHandsUpBottomTips num: " + num + " name: " + StringUtil.formatName(name));
        if (mInMeetingView != null) {
            // Worked example: with a count of 1 the tip is the raiser's name, capped at the
            // bottom-tip width. With a count of 3, the hwmconf_hand_up_tips_two format receives 3
            // and the tip is sized WRAP_CONTENT. The empty-string branch cannot be reached after
            // the early return above.
            String bottomStr = (num > 0) ? ((num > 1)
                    ? String.format(Locale.ROOT, Utils.getResContext().getString(R.string.hwmconf_hand_up_tips_two), num) : name) : "";
            mInMeetingView.setBottomTipsParams(bottomStr, Constants.ConfBottomTipLevel.HAND_UP_LEVEL,
                    num > 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : getMaxWidthOfBottomTips());
        }
    }

    /**
     * Picks the toast text from the statuses stored in ConfUIConfig in a fixed order of
     * precedence. First comes a finished switch to audience, then a finished switch to attendee,
     * then an audience timeout, then an attendee timeout. Anything else gives an empty text.
     */
    private void handleSwitchRoleNotify(SwitchRoleStatusType switchRoleStatusType) {
        if (mInMeetingView == null) {
            HCLog.e(TAG, " handleSwitchRoleNotify mInMeetingView is null ");
            return;
        }

        if (SwitchRoleStatusType.SWITCH_ROLE_END == ConfUIConfig.getInstance().getSwitchAudienceStatus()) {
            mSwitchToast = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_webinar_degrade_attendee_self);
        } else if (SwitchRoleStatusType.SWITCH_ROLE_END == ConfUIConfig.getInstance().getSwitchAttendeeStatus()) {
            mSwitchToast = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_webinar_upgrade_panelist_self);
        } else if (SwitchRoleStatusType.SWITCH_ROLE_TIMEOUT == ConfUIConfig.getInstance().getSwitchAudienceStatus()) {
            mSwitchToast = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_webinar_system_exception_set_attendee_failed);
        } else if (SwitchRoleStatusType.SWITCH_ROLE_TIMEOUT == ConfUIConfig.getInstance().getSwitchAttendeeStatus()) {
            mSwitchToast = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_webinar_system_exception_set_panelist_failed);
        } else {
            mSwitchToast = "";
        }

        // Trace: START begins the two-second timer and shows the overlay. If END arrives while the
        // timer still runs, nothing is shown now, and the timer hides the overlay and shows
        // mSwitchToast when it fires. If the timer already fired during the switch, END finds
        // mIsStartTimer false and shows the toast here.
        mIsSwitchStart = (switchRoleStatusType == SwitchRoleStatusType.SWITCH_ROLE_START);
        if (mIsSwitchStart) {
            startTimer();
            mInMeetingView.setSwitchRoleOverlayViewVisibility(View.VISIBLE);
        } else {
            if (!mIsStartTimer && !TextUtils.isEmpty(mSwitchToast)) {
                mInMeetingView.setSwitchRoleOverlayViewVisibility(View.GONE);
                mInMeetingView.showToast(mSwitchToast, 3000, Gravity.CENTER);
            }
        }

        // Both stored statuses are reset to SWITCH_ROLE_BUTT once handled. This way,
        // returnConfInitData does not replay a switch that has already been shown.
        ConfUIConfig.getInstance().setSwitchAttendeeStatus(SwitchRoleStatusType.SWITCH_ROLE_BUTT);
        ConfUIConfig.getInstance().setSwitchAudienceStatus(SwitchRoleStatusType.SWITCH_ROLE_BUTT);
    }

    private void handleAudienceInfoSizeChanged(ShowAudienceSizeInfo showAudienceSizeInfo) {
        if (mInMeetingView != null) {
            ConfRoleStrategyFactory.getStrategy().updateBeforeConfAudienceSize(mInMeetingView, showAudienceSizeInfo);
        }
    }

    /**
     * Only webinars react. There the toolbar, mic, camera, audience-join, share and chat controls
     * are rebuilt for the new role, and the audience count is refreshed from the SDK.
     */
    private void handleConfRoleChanged(ConfRole confRole) {
        if (mInMeetingView == null) {
            HCLog.e(TAG, " handleConfRoleChanged mInMeetingView is null ");
            return;
        }

        HCLog.i(TAG, " handleConfRoleChanged confRole: " + confRole);

        boolean isWebinar = ConfUIConfig.getInstance().getConfType() == ConfType.WEBINAR;
        if (isWebinar) {
            mInMeetingView.reloadToolbarMenu();
            // The mic shows as muted when the whole conference is muted or the local mic is off.
            mInMeetingView.updateMicBtn((ConfUIConfig.getInstance().isConfMuted() || !NativeSDK.getDeviceMgrApi().getMicState()));
            initCameraBtn();
            initAudienceJoinBtn();
            initShareBtn();
            initChatBtn();
            // The conference info is refreshed only when this user can be moved to the audience,
            // as reported by the SDK.
            if (NativeSDK.getConfStateApi().getSelfCanSwitchToAudience()) {
                mInMeetingView.updateConfInfo(NativeSDK.getConfStateApi().getMeetingInfo());
            }
            if (ConfUIConfig.getInstance().isNeedSwitchView()) {
                ConfRoleStrategyFactory.getStrategy().initView(mInMeetingView, false);
            }
            ShowAudienceSizeInfo showAudienceSizeInfo = NativeSDK.getConfCtrlApi().getAudienceSizeInfo();
            ConfRoleStrategyFactory.getStrategy().updateBeforeConfAudienceSize(mInMeetingView, showAudienceSizeInfo);
        }
    }

    private void handleSelfRoleChanged(ConfRole confRole) {
        if (mInMeetingView == null) {
            return;
        }

        HCLog.i(TAG, " handleSelfRoleChanged confRole: " + confRole);
        // A host or co-host immediately gets the current hands-up tip from the SDK. Any other role
        // has that tip cleared, because it is only for hosts.
        if ((confRole == ConfRole.ROLE_HOST) || (confRole == ConfRole.ROLE_COHOST)) {
            ConfHandupInfo handupInfo = NativeSDK.getConfStateApi().getConfHandpupInfo();
            handleHandsUpChanged(handupInfo);
        } else {
            mInMeetingView.setBottomTipsParams("", Constants.ConfBottomTipLevel.HAND_UP_LEVEL);
        }

        // This check must run before setChairMan below, because it relies on the previous chairman
        // flag. A user who was chairman, is no longer host, and left sharing locked gets a toast
        // chosen by whether the conference supports invite-share.
        if (confRole != ConfRole.ROLE_HOST && ConfUIConfig.getInstance().isChairMan()
                && ConfUIConfig.getInstance().isShareLocked()) {
            String toast = "";
            if (NativeSDK.getConfStateApi().getConfSupportInviteShare()) {
                toast = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_unallow_share_success);
            } else {
                toast = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_unallow_share_success_nosupprot_inviteshare);
            }
            mInMeetingView.showToast(toast, 2000, Gravity.CENTER);
        }
        // Record the new chairman state, then refresh the recording and interpretation tips and
        // the share button for the new role.
        ConfUIConfig.getInstance().setChairMan(confRole == ConfRole.ROLE_HOST);
        initTipsLayout();
        initShareBtn();
    }

    /**
     * Listener for connection-level SDK events. addListener registers it and removeListener
     * removes it. It uses the view only through the handlers, which check it for null.
     */
    private final ConfMgrNotifyCallback mConfMgrNotifyCallback = new ConfMgrNotifyCallback() {
        //连接会议成功
        @Override
        public void onConfConnectedNotify(ConfConnectedInfo confConnectedInfo) {
            handleConfConnected(confConnectedInfo.getIsCallTransConf());
        }

        @Override
        public void onAnonyJoinConfLogoutNotify(SDKERR retCode, String desc) {
            handleAnonymousJoinConfLogoutNotify();
        }

        @Override
        public void onStartReJoinConfNotify(LeaveConfMode mode) {
            HCLog.i(TAG, "onStartReJoinConfNotify LeaveConfMode : " + mode);
            // A null mode is logged and then ignored. Otherwise its numeric value decides in
            // handleRecallNotify whether the recall tip appears.
            if (mode != null) {
                handleRecallNotify(mode.getValue());
            }
        }

        @Override
        public void onWaitingRoomInfoNotify(WaitingRoomInfo waitingRoomInfo) {
            if (mInMeetingView == null) {
                return;
            }

            mInMeetingView.updateWaitingRoomInfo(waitingRoomInfo);
        }

        @Override
        public void onIsEnterWaitingRoomNotify(boolean isEnterWaitingRoom) {
            HCLog.i(TAG, "onIsEnterWaitingRoomNotify isEnterWaitingRoom : " + isEnterWaitingRoom);
            if (mInMeetingView == null) {
                return;
            }

            // Entering the waiting room shows only the waiting-room page at index 0 with its own
            // toolbar. It also hides the main toolbar, bottom tips, QoS and bullet-screen chat.
            // Leaving the waiting room only restores the toolbars.
            if (isEnterWaitingRoom) {
                mInMeetingView.switchOnlyAttendeeWaitingRoom();
                mInMeetingView.refreshPageIndex(0);
                mInMeetingView.switchAttendeeWaitingRoomToolbar(true);
                mInMeetingView.setToolbarVisibility(View.GONE);

                mInMeetingView.setBottomTipsParams("", Constants.ConfBottomTipLevel.INIT_POP_LEVEL);
                mInMeetingView.setQosVisibility(View.GONE);

                mInMeetingView.setBulletScreenLayoutVisibility(View.GONE);
            } else {
                mInMeetingView.switchAttendeeWaitingRoomToolbar(false);
                mInMeetingView.setToolbarVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onUploadKeyLogNotify(UploadKeyLogInfo uploadKeyLogInfo) {
            // A null info or an empty folder or file name is logged and skipped. Otherwise the log
            // is submitted on the foundation's sub-thread scheduler, and both outcomes are only
            // logged.
            if (uploadKeyLogInfo == null || TextUtils.isEmpty(uploadKeyLogInfo.getFolderName()) || TextUtils.isEmpty(uploadKeyLogInfo.getFileName())) {
                HCLog.e(TAG, "keyLogInfo or fileName or folderName  is null");
                return;
            }
            HWMBizSdk.getFeedbackApi().submitConfKeyLog(uploadKeyLogInfo.getFileName(), uploadKeyLogInfo.getFolderName())
                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .subscribe(uploadResult -> HCLog.i(TAG, "[submitConfKeyLog]: " + uploadResult),
                            throwable -> HCLog.e(TAG, "[submitConfKeyLog]: " + throwable.toString()));
        }
    };

    /**
     * Listener for role-switch and audience-size events. Null payloads are dropped before reaching
     * the handlers.
     */
    private final ConfCtrlNotifyCallback mConfCtrlNotifyCallback = new ConfCtrlNotifyCallback() {
        @Override
        public void onSwitchRoleNotify(SwitchRoleInfo switchRoleInfo) {
            if (switchRoleInfo != null) {
                handleSwitchRoleNotify(switchRoleInfo.getStatus());
            }
        }

        @Override
        public void onAudienceInfoSizeChanged(ShowAudienceSizeInfo showAttendeeInfo) {
            if (showAttendeeInfo != null) {
                handleAudienceInfoSizeChanged(showAttendeeInfo);
            }
        }
    };

    /**
     * Listener for in-meeting state changes. Several events go straight to the role strategy from
     * ConfRoleStrategyFactory, which receives the view even after destroy has nulled it.
     */
    private final ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {

        @Override
        public void onSpeakerListChanged(SpeakerList speakerList) {
            handleSpeakersListNotify(speakerList);
        }

        @Override
        public void onSelfHandupChanged(boolean isHandsUp) {
            handleSelfHandsStatusChanged(isHandsUp);
        }

        @Override
        public void onSelfIsMutedChanged(boolean isMute) {
            handleSelfMuteChanged(isMute);
        }

        @Override
        public void onSelfRoleChanged(ConfRole confRole) {
            // The self handler runs first, so hands-up tips and the chairman flag are up to date
            // before the webinar toolbar is rebuilt.
            handleSelfRoleChanged(confRole);
            handleConfRoleChanged(confRole);
        }

        @Override
        public void onConfIsForbiddenChatChanged(boolean isSelfForbidden) {
            HCLog.i(TAG, "onConfIsForbiddenChatChanged: " + isSelfForbidden);
            if (mInMeetingView != null) {
                mInMeetingView.updateChatMenuStatus(isSelfForbidden);
                // When chat is forbidden, the toast says only the chairman can send. Otherwise it
                // says chat is unmuted. Both toasts are centered and last 2000 ms.
                mInMeetingView.showToast(Utils.getResContext().getString(isSelfForbidden
                        ? R.string.hwmconf_chat_only_chairman_can_send_msg : R.string.hwmconf_chat_is_unmute), 2000, Gravity.CENTER);
            }
        }

        @Override
        public void onSelfAllowSpeakChanged(boolean isCanSpeak) {
            ConfRoleStrategyFactory.getStrategy().handleSelfSpeakStateChanged(mInMeetingView, isCanSpeak);
        }

        @Override
        public void onConfIsLockedChanged(boolean isConfIsLocked) {
            handleConfLockStateChanged(isConfIsLocked);
        }

        @Override
        public void onConfIsShareLockedChanged(boolean isConfIsShareLocked) {
            handleShareLockStateChanged(isConfIsShareLocked);
        }

        @Override
        public void onConfHandpupInfoChanged(ConfHandupInfo confHandupInfo) {
            handleHandsUpChanged(confHandupInfo);
        }

        @Override
        public void onConfIsPausedChanged(boolean isPaused) {
            ConfRoleStrategyFactory.getStrategy().handleWebinarStateChanged(mInMeetingView, isPaused);
        }

        @Override
        public void onConfAudienceVideoLayoutChanged(AudienceLayoutType layoutType) {
            ConfRoleStrategyFactory.getStrategy().handleLayoutTypeChanged(mInMeetingView, layoutType);
        }

        @Override
        public void onSelfInterpreChanged(InterpreInfo interpreInfo) {
            // Interpretation updates are ignored unless interpretation is open for the conference
            // and an info object is supplied.
            if (!NativeSDK.getConfStateApi().getConfIsSimuInterpretOpened() || interpreInfo == null) {
                return;
            }
            HCLog.i(TAG, "onSelfListenChannelChanged: " + interpreInfo.getListenChannel());
            processInterpretBar();
        }

        @Override
        public void onConfLocalRecordChanged(LocalRecordInfo localRecordInfo) {
            HCLog.i(TAG, " onConfLocalRecordChanged LocalRecordState: " + localRecordInfo.getLocalRecordState());
            if (mInMeetingView != null) {
                mInMeetingView.setRecordingView();
            }
        }

        @Override
        public void onConfCloudRecordChanged(CloudRecordInfo cloudRecordInfo) {
            HCLog.i(TAG, " onConfCloudRecordChanged CloudRecordState: " + cloudRecordInfo.getCloudRecordState());
            if (mInMeetingView != null) {
                mInMeetingView.setRecordingView();
            }
        }

        @Override
        public void onConfIsAllowAudienceJoinChanged(boolean isAllowAudienceJoin) {
            ConfRoleStrategyFactory.getStrategy().handleAllowAudienceJoinStateChanged(mInMeetingView, isAllowAudienceJoin);
        }

        @Override
        public void onConfBroadcastInfoChanged(BroadcastInfo broadcastInfo) {
            if (broadcastInfo != null) {
                handleBroadcastChangeNotify(broadcastInfo.getIsBroadcasting(), broadcastInfo.getBroadcastedUserId(),
                        broadcastInfo.getBroadcastedName(), broadcastInfo.getWatchUserId());
            }
        }

        @Override
        public void onConfRollCallInfoChanged(RollCallInfo rollCallInfo) {
            if (rollCallInfo != null) {
                handleRollCallChangeNotify(rollCallInfo.getIsRollCalling(), rollCallInfo.getRollCalledUserId(),
                        rollCallInfo.getRollCalledName(), rollCallInfo.getWatchUserId());
            }
        }

        @Override
        public void onConfIsSimuInterpretOpenedChanged(boolean enable) {
            HCLog.i(TAG, "onConfIsSimuInterpretOpenedChanged: " + enable);
            handleLanguageInterpretationStatusChanged(enable);
        }

        @Override
        public void onMeetingInfoChanged(MeetingInfo confDetailInfo) {
            initChatBtn();
            initChatMessageLayout();
            handleConfDetailNotify(confDetailInfo);
        }

        @Override
        public void onVideoAttendeeListChanged(AttendeeList attendeeSet) {
            processOnlineAttendee(attendeeSet);
        }

        @Override
        public void onSelfIsInviteShareChanged(boolean isInviteShare) {
            // Lock state is recomputed only while this device is not sharing. The button is locked
            // when the conference is share-locked and the user has not been invited. For example,
            // locked with an invite gives unlocked, and locked without one gives locked.
            if (!NativeSDK.getConfShareApi().getProactiveSharingInfo().getIsSharing()) {
                HCLog.i(TAG, "onSelfInviteShareStateChanged refresh shareLockStatus, isInviteShare: " + isInviteShare);
                boolean shareLockStatus = NativeSDK.getConfStateApi().getConfIsShareLocked() && !isInviteShare;
                if (mInMeetingView != null) {
                    mInMeetingView.setShareLockStatus(shareLockStatus);
                }
            }

        }

        @Override
        public void onWaitingListChanged(AttendeeList waitingList) {
            waitingRoomHelper.handleWaitingListChanged(waitingList);
        }
    };

    /**
     * Registration order: the three SDK callbacks, then the watch observer, then EventBus.
     * EventBus refuses a second register of the same object, so each addListener must be matched
     * by removeListener before it is called again.
     */
    @Override
    public void addListener() {
        HCLog.i(TAG, " addListener " + this);
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);

        NativeSDK.getConfMgrApi().addConfMgrNotifyCallback(mConfMgrNotifyCallback);

        NativeSDK.getConfCtrlApi().addConfCtrlNotifyCallback(mConfCtrlNotifyCallback);

        registerListenerService();
        EventBus.getDefault().register(this);
    }

    /**
     * Undoes every registration made by addListener, so no SDK, observer or EventBus event reaches
     * this helper afterwards.
     */
    @Override
    public void removeListener() {
        HCLog.i(TAG, " removeListener " + this);
        NativeSDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);

        NativeSDK.getConfMgrApi().removeConfMgrNotifyCallback(mConfMgrNotifyCallback);

        NativeSDK.getConfCtrlApi().removeConfCtrlNotifyCallback(mConfCtrlNotifyCallback);

        unRegisterListenService();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The SDK result is only logged. The screen is finished and the ring player stopped
     * immediately, without waiting for the callback.
     */
    @Override
    public void rejectConf() {
        NativeSDK.getConfMgrApi().rejectConf(mConfHandle, new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.i(TAG, " rejectConf onFailed retCode: " + retCode);
            }

            @Override
            public void onSuccess(Void data) {
                HCLog.i(TAG, " rejectConf onSuccess ");
            }
        });

        if (null != mInMeetingView) {
            mInMeetingView.justFinish();
        }
        MediaUtil.getInstance().stopPlayer();
    }

    /**
     * Microphone permission must be granted before accepting. Without a view, the request cannot
     * be shown and the call is only logged.
     */
    @Override
    public void acceptConf(boolean isVideo) {
        String permissionItem = "AUDIO_PERMISSION";
        if (mInMeetingView != null) {
            PermissionUtil.checkAndRequestPermission(mInMeetingView.getActivity(), permissionItem, false,
                new CLPPermissionGrentListener() {
                    @Override
                    public void onGrant() {
                        doAcceptConf(isVideo);
                    }

                    @Override
                    public void onDeny() {
                        // A denial is re-checked, because the permission may still be held. In
                        // that case the accept goes ahead.
                        if (PermissionUtil.hasPermission("AUDIO_PERMISSION")) {
                            doAcceptConf(isVideo);
                            return;
                        }
                        // The call is rejected only while the activity is alive and the system
                        // would show a rationale for RECORD_AUDIO. In every denied case a join
                        // statistic is recorded.
                        if ((mInMeetingView != null) && (!mInMeetingView.getActivity().isDestroyed())
                            && (CLEasyPermission.shouldShowRationalDialog(mInMeetingView.getActivity(), Manifest.permission.RECORD_AUDIO))) {
                            rejectConf();
                        }
                        Foundation.getUTHandle().addUTCommonJoinConf("", 4, "", "权限被用户拒绝");
                    }
                });
        } else {
            HCLog.e(TAG, " acceptConf mInMeetingView is null ");
        }
    }

    //处理授权取消事件，拒绝加入会议
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscriberPermissionCancel(PermissionCancel permissionCancel) {
        // Cancelling the permission prompt rejects the call only in the window where a conference
        // exists but is not yet connected, that is, while it is still being answered.
        if (NativeSDK.getConfMgrApi().isInConf() && !NativeSDK.getConfStateApi().getConfIsConnected()) {
            if (permissionCancel.isCancelPermission()) {
                rejectConf();
            }
        }
    }

    /**
     * Zips the saved camera and mic preferences into one step that builds and sends the accept
     * request. The zip function returns true only to give the stream a value, which the subscriber
     * just logs.
     */
    private void doAcceptConf(boolean isVideo) {
        Observable.zip(HWMBizSdk.getConfSysDaoApi().isTurnOnCamera(),
                HWMBizSdk.getConfSysDaoApi().isTurnOnMic(), (isTurnOnCamera, isTurnOnMic) -> {
                    // A device strategy registered on ConfUI overrides both saved preferences.
                    if (ConfUI.getDeviceStrategyWhenConfAccept() != null) {
                        isTurnOnCamera = ConfUI.getDeviceStrategyWhenConfAccept().isTurnOnCameraWhenConfAccept();
                        isTurnOnMic = ConfUI.getDeviceStrategyWhenConfAccept().isTurnOnMicWhenConfAccept();
                    }
                    // The camera is forced off when camera permission is missing, whatever the
                    // preference or strategy said.
                    isTurnOnCamera = isTurnOnCamera && PermissionUtil.hasCamPermission();
                    AcceptConfParam acceptConfParam = new AcceptConfParam()
                            .setConfHandle(mConfHandle)
                            .setIsCamOn(isTurnOnCamera)
                            .setIsMicOn(isTurnOnMic)
                            .setIsVideo(isVideo);
                    // On success, the incoming page is hidden, the media type is saved, and either
                    // the video view or the audio page is shown. The toolbar stays disabled until
                    // handleConfConnected enables it.
                    NativeSDK.getConfMgrApi().acceptConf(acceptConfParam, new SdkCallback<AcceptConfResultInfo>() {
                        @Override
                        public void onFailed(SDKERR retCode) {

                            Foundation.getUTHandle().addUTCommonJoinConf("", 4, String.valueOf(retCode.getValue()), retCode.getDescription());
                        }

                        @Override
                        public void onSuccess(AcceptConfResultInfo data) {
                            HCLog.i(TAG, " acceptConf Success ");
                            Foundation.getUTHandle().addUTCommonJoinConf("", 4, "0", "");
                            if (mInMeetingView != null) {
                                mInMeetingView.setIncomingPageVisibility(View.GONE);
                                mIsVideoConf = isVideo;
                                if (isVideo) {
                                    ConfRoleStrategyFactory.getStrategy().switchVideoView(mInMeetingView);
                                } else {
                                    mInMeetingView.setAudioConfPageVisibility(View.VISIBLE);
                                    mInMeetingView.reloadToolbarMenu();
                                    mInMeetingView.updateSpeakerBtn(NativeSDK.getDeviceMgrApi().getAudioRoute());
                                }
                                mInMeetingView.setToolbarVisibility(View.VISIBLE);
                                mInMeetingView.setConfToolbarEnable(false);
                                initChatMessageLayout();
                            }
                        }
                    });
                    // The ring player is stopped as soon as the request is sent, not when it
                    // succeeds.
                    MediaUtil.getInstance().stopPlayer();
                    return true;
                })
                .subscribe(
                        result -> HCLog.i(TAG, "doAcceptConf"),
                        throwable -> HCLog.e(TAG, throwable.toString()));
    }

    private void leaveOrEndConf(LeaveConfMode leaveConfMode) {
        if (mInMeetingView == null) {
            HCLog.e(TAG, " leaveOrEndConf mInMeetingView is null ");
            return;
        }

        // The chosen strategy shows the leave or end choice. The default popup calls leaveConf or
        // endConf on this helper.
        confHelperStrategy.showWhenLeaveConf(mInMeetingView, this);
    }

    @Override
    public void leaveOrEndConf() {
        boolean isInConf = NativeSDK.getConfMgrApi().isInConf();
        // Leaving is allowed while in a conference, or while held in the webinar waiting state
        // computed by isInWaitingRoom. Otherwise the request is only logged.
        if (!isInConf && !isInWaitingRoom()) {
            HCLog.i(TAG, "failed to leave, not in conf.");
            return;
        }
        leaveOrEndConf(LeaveConfMode.MODE_NORMAL);
    }

    /**
     * Package-private so the leave strategies can call it. Both outcomes stop the foreground
     * service, route away, clear the UI resources in ConfUIConfig and notify the CLM handler.
     * Success adds the exit text to the route, and failure passes null.
     */
    void leaveConf() {
        HCLog.i(TAG, " leaveConf ");
        NativeSDK.getConfCtrlApi().leaveConf(new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.i(TAG, " leaveConf on failed retCode: " + retCode);
                ForegroundServiceUtil.stopForegroundService(Utils.getApp(), false);
                goRouteOtherActivity(0, null);
                ConfUIConfig.getInstance().clearConfUIResource();

                if ((HWMBizSdk.getBizSdkConfig() != null) && (HWMBizSdk.getBizSdkConfig().getClmNotifyHandler() != null)) {
                    HWMBizSdk.getBizSdkConfig().getClmNotifyHandler().onLeaveConf(0);
                }
            }

            @Override
            public void onSuccess(Void data) {
                HCLog.i(TAG, " leaveConf onSuccess joinConfType: " + ConfRouter.getJoinConfType());
                ForegroundServiceUtil.stopForegroundService(Utils.getApp(), false);
                goRouteOtherActivity(0,
                        Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_exit));
                ConfUIConfig.getInstance().clearConfUIResource();

                if ((HWMBizSdk.getBizSdkConfig() != null) && (HWMBizSdk.getBizSdkConfig().getClmNotifyHandler() != null)) {
                    HWMBizSdk.getBizSdkConfig().getClmNotifyHandler().onLeaveConf(0);
                }
            }
        });
        // The event is posted as soon as the request is sent, before either callback, so
        // subscribers learn of a deliberate leave even if the SDK reply comes later.
        EventBus.getDefault().post(new LeaveOrEndConfActivelyState());
    }

    private void endConf() {
        HCLog.i(TAG, " endConf ");
        NativeSDK.getConfCtrlApi().endConf(new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR retCode) {
                // A timeout keeps the user in the meeting with a retry toast. Any other failure
                // tears down like success, but without the ended text.
                if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                    String contentStr = String.format(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_operation_time_out_try_again),
                            Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_exit));
                    if (mInMeetingView != null) {
                        mInMeetingView.showToast(contentStr, 2000, Gravity.CENTER);
                    }
                } else {
                    ForegroundServiceUtil.stopForegroundService(Utils.getApp(), false);
                    goRouteOtherActivity(0, null);
                    ConfUIConfig.getInstance().clearConfUIResource();
                }
            }

            @Override
            public void onSuccess(Void data) {
                ForegroundServiceUtil.stopForegroundService(Utils.getApp(), false);
                // Emits true on the computation scheduler and only logs it. The routing below does
                // not depend on it.
                Observable.fromCallable(() -> true).subscribeOn(Schedulers.computation())
                        .subscribe(
                                result -> HCLog.i(TAG, "setInCall: " + result),
                                throwable -> HCLog.e(TAG, throwable.toString()));
                goRouteOtherActivity(0,
                        Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_is_ended));
                ConfUIConfig.getInstance().clearConfUIResource();
            }
        });
        EventBus.getDefault().post(new LeaveOrEndConfActivelyState());
    }

    /**
     * Without a difference handler registered on ConfUI, nothing navigates. The result code and
     * description are passed through unchanged.
     */
    private void goRouteOtherActivity(int result, String desc) {
        if (ConfUI.getConfDifferenceHandle() != null) {
            ConfUI.getConfDifferenceHandle().goRouteAfterConfEndedOrLeaveConf(mInMeetingView, result, desc);
        }
    }

    /**
     * Prepares the ring screen for an incoming call. It stops the foreground service with true,
     * and if the conference is already gone it finishes the screen and stops the ring player.
     */
    @Override
    public void incomingConfInitData(Intent intent) {
        NativeSDK.getUtilsApi().startEvent("ut_index_common_join_conf");
        ForegroundServiceUtil.stopForegroundService(Utils.getApp(), true);
        if (mInMeetingView != null) {
            if (!NativeSDK.getConfMgrApi().isInConf()) {
                mInMeetingView.justFinish();
                MediaUtil.getInstance().stopPlayer();
                return;
            }

            if (intent == null) {
                return;
            }

            // Missing extras default to a video call, a non-RTC call, handle 0 and an empty
            // subject. The media type is saved here so handleConfConnected can later tell whether
            // it changed.
            boolean isVideo = intent.getBooleanExtra("isVideo", true);
            boolean isRtcConf = intent.getBooleanExtra("isRtcConf", false);
            mIsVideoConf = isVideo;
            String subject = intent.getStringExtra("subject");
            mConfHandle = intent.getIntExtra("confHandle", 0);

            if (subject == null) {
                subject = "";
            }

            mAutoAccept = intent.getBooleanExtra("is_auto_answer", false);
            mInMeetingView.setIncomingPageVisibility(View.VISIBLE);
            mInMeetingView.setToolbarVisibility(View.GONE);

            String content = Utils.getResContext().getString(isVideo
                    ? com.huawei.cloudlink.permission.R.string.hwmconf_incoming_video_conf_desc
                    : com.huawei.cloudlink.permission.R.string.hwmconf_incoming_audio_conf_desc);
            mInMeetingView.setIncomingPage(subject, content, isVideo, false, isRtcConf);


            // The network is checked before any permission work. No network rejects the call and
            // records a join statistic; otherwise the permission step decides whether to accept.
            PreMeetingCheck.getInstance().checkNetworkTypeV1(mInMeetingView.getActivity())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(isNetWorkAvailable -> {
                                if (!isNetWorkAvailable) {
                                    rejectConf();
                                    Foundation.getUTHandle().addUTCommonJoinConf("", 4, "", "检查网络连接失败");
                                } else {
                                    handleRequirePermissions(isVideo);
                                }
                            },
                            throwable -> HCLog.e(TAG, throwable.toString()));
        }
    }

    private void handleRequirePermissions(boolean isVideo) {
        if (mInMeetingView != null) {
            // On a reflected screen, a missing permission set shows a two-button dialog: cancel
            // rejects the call, and the second button opens the app's settings page. Otherwise
            // auto-accept is considered.
            if (AntiHijackingUtil.isReflectScreen(Utils.getApp())) {
                Activity activity = mInMeetingView.getActivity();
                if (activity == null || activity.isDestroyed()) {
                    HCLog.e(TAG, "request permission activity not running");
                    return;
                }

                // Video calls need the audio, camera and phone-state permission set; audio calls
                // need only audio and phone-state.
                String permission = isVideo ? "AUDIO_CAMERA_PHONE_STATE_PERMISSION" : "AUDIO_PHONE_STATE_PERMISSION";
                if (!PermissionUtil.hasPermission(permission)) {
                    ConfUI.getInstance().getiBaseDailogHandle().twoButtonAlertDialog(null, Utils.getResContext().getString(isVideo
                                    ? com.huawei.cloudlink.permission.R.string.hwmconf_permission_call_camera
                                    : com.huawei.cloudlink.permission.R.string.hwmconf_permission_call_audio),
                            Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_cancel_text),
                            (dialog, button, action) -> {
                                dialog.dismiss();
                                rejectConf();
                            },
                            Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_permission_go_setting2),
                            (dialog, button, action) -> {
                                dialog.dismiss();
                                DeviceUtil.showInstalledAppDetails(activity, activity.getPackageName());
                            }, activity);
                }
            } else {
                handleAutoAccept(isVideo);
            }

        } else {
            HCLog.e(TAG, "request permission meetingview is null");
        }
    }

    /**
     * The intent flag accepts at once on the global handler. Otherwise the private config is
     * asked, and a true answer accepts after a 500 ms delay. A false answer leaves the ring screen
     * for the user.
     */
    private void handleAutoAccept(boolean isVideo) {
        if (mAutoAccept) {
            ConfMsgHandler.getInstance().getGlobalHandler().post(() -> acceptConf(isVideo));
        } else {
            HWMBizSdk.getPrivateConfigApi().isAutoAccept()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(isAutoAccept -> {
                                if (isAutoAccept) {
                                    ConfMsgHandler.getInstance().getGlobalHandler().postDelayed(() -> acceptConf(isVideo), 500);
                                }
                            },
                            throwable -> HCLog.e(TAG, throwable.toString()));
        }
    }

    /**
     * Sets up the screen after a join request. The toolbar starts disabled until
     * handleConfConnected enables it. Missing intent extras default to a video meeting with camera
     * and mic on.
     */
    @Override
    public void joinConfInitData(Intent intent) {
        if (mInMeetingView == null) {
            HCLog.e(TAG, " joinConfInitData mInMeetingView is null ");
            return;
        }

        String subject = "";
        boolean isVideo = true;
        boolean isCamOn = true;
        boolean isMicOn = true;
        if (intent != null) {
            subject = intent.getStringExtra("subject");
            isVideo = intent.getBooleanExtra("isVideo", true);
            isCamOn = intent.getBooleanExtra("isOpenCamera", true);
            isMicOn = intent.getBooleanExtra("isOpenMic", true);
        }

        mIsVideoConf = isVideo;
        // updateMicBtn expects a muted flag, so the mic-on extra is inverted.
        mInMeetingView.updateMicBtn(!isMicOn);
        mInMeetingView.updateConfInfo(NativeSDK.getConfStateApi().getMeetingInfo());
        mInMeetingView.setConfToolbarEnable(false);
        initChatBtn();
        initAudienceJoinBtn();
        initWaitingRoomView();
        initChatMessageLayout();
        waitingRoomHelper.updateWaitingCountView();

        // Video joins switch to the video view and set the camera button. Audio joins set a
        // non-empty subject as title, lock phones to portrait while tablets follow the sensor, and
        // show the audio page.
        if (isVideo) {
            ConfRoleStrategyFactory.getStrategy().switchVideoView(mInMeetingView);
            mInMeetingView.updateCameraBtn(isCamOn);
        } else {
            if (!TextUtils.isEmpty(subject)) {
                mInMeetingView.setAudioConfTitle(subject);
            }

            if (LayoutUtil.isTablet(Utils.getApp())) {
                //平板界面语音会议允许横屏
                mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else {
                mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            mInMeetingView.enableOrientationListener(false);
            mInMeetingView.setAudioConfPageVisibility(View.VISIBLE);
        }
        mInMeetingView.setToolbarVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the whole screen when returning to a meeting already in progress. The media type
     * comes from the SDK rather than the intent, defaulting to video when the meeting info is
     * missing.
     */
    @Override
    public void returnConfInitData(Intent intent) {
        HCLog.i(TAG, " returnConfInitData ");
        if (mInMeetingView != null) {
            MeetingInfo confDetailInfo = NativeSDK.getConfStateApi().getMeetingInfo();
            mInMeetingView.updateConfInfo(confDetailInfo);

            boolean isVideoConf = true;
            if (confDetailInfo != null) {
                isVideoConf = confDetailInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
            }

            mIsVideoConf = isVideoConf;
            if (isVideoConf) {
                handleVideoConf(intent, confDetailInfo);
            } else {
                handleOtherConf(confDetailInfo);
            }
            // Bottom tips are restored after the page layout, so hands-up and speaker tips sit on
            // the rebuilt view.
            initBottomTips();

            mInMeetingView.setToolbarVisibility(View.VISIBLE);
            mInMeetingView.updateMicBtn((ConfUIConfig.getInstance().isConfMuted() || !NativeSDK.getDeviceMgrApi().getMicState()));
            AudioRouteType audioRouteType = NativeSDK.getDeviceMgrApi().getAudioRoute();
            mInMeetingView.updateSpeakerBtn(audioRouteType);

            initExitBtn();
            initSpeakerBtn();
            initCameraBtn();
            initShareBtn();
            initChatBtn();
            initAudienceJoinBtn();
            initWaitingRoomView();
            initTipsLayout();
            initChatMessageLayout();
            waitingRoomHelper.updateWaitingCountView();
            mInMeetingView.updateHandsBtn(NativeSDK.getConfStateApi().getSelfHandup());

            List<AttendeeInfo> waitingList = NativeSDK.getConfStateApi().getWaitingList();
            // A waiting-list dialog postponed while the screen was away is replayed once from the
            // SDK list, then its flag is cleared so it does not show again.
            if (ConfUIConfig.getInstance().isNeedShowWaitingDialog() && waitingList != null) {
                HCLog.i(TAG, "returnConfInitData show waiting dialog");
                AttendeeList attendeeSet = new AttendeeList()
                        .setAttendeeInfos(waitingList)
                        .setAttendeeSize(waitingList.size());
                waitingRoomHelper.handleWaitingListChanged(attendeeSet);
                ConfUIConfig.getInstance().setNeedShowWaitingDialog(false);
            }

            // The intent's action is compared directly, so this path needs an intent with an
            // action. The audience-join tip appears only for the four join actions listed, not for
            // other returns.
            if (intent.getAction().equals(ConfRouter.ACTION_JOIN_BY_VMR)
                    || intent.getAction().equals(ConfRouter.ACTION_JOIN_BY_ID)
                    || intent.getAction().equals(ConfRouter.ACTION_JOIN_CONF_ONE_KEY)
                    || intent.getAction().equals(ConfRouter.ACTION_ANONYMOUS_JOIN_CONF)) {
                showAllowAudienceJoinTip();
            }

            // A role switch that ended while the screen was away is replayed, unless a switch or
            // its timer is already in progress. Audience status is checked before attendee status,
            // matching the precedence in handleSwitchRoleNotify.
            if (!mIsSwitchStart && !mIsStartTimer) {
                if (ConfUIConfig.getInstance().getSwitchAudienceStatus() != SwitchRoleStatusType.SWITCH_ROLE_BUTT) {
                    handleSwitchRoleNotify(ConfUIConfig.getInstance().getSwitchAudienceStatus());
                } else if (ConfUIConfig.getInstance().getSwitchAttendeeStatus() != SwitchRoleStatusType.SWITCH_ROLE_BUTT) {
                    handleSwitchRoleNotify(ConfUIConfig.getInstance().getSwitchAttendeeStatus());
                }
            }
        }
    }

    /**
     * Hosts and co-hosts get the current hands-up tip. Every role then gets the speaker tip.
     */
    private void initBottomTips() {
        if (mInMeetingView == null) {
            HCLog.e(TAG, " initBottomTips mInMeetingView is null ");
            return;
        }

        ConfRole confRole = NativeSDK.getConfStateApi().getSelfRole();
        boolean isHostOrCoHost = ((confRole == ConfRole.ROLE_HOST) || (confRole == ConfRole.ROLE_COHOST));
        if (isHostOrCoHost) {
            setHandsUpBottomTips(NativeSDK.getConfStateApi().getConfHandpupInfo());
        }
        setSpeakerBottomTips(NativeSDK.getConfStateApi().getSpeakerList());
    }

    /**
     * The first entry in the list is taken as the current speaker. The name is blanked while
     * someone else shares, and the tip is always written, even when empty, so an old name is
     * cleared.
     */
    private void setSpeakerBottomTips(List<ConfSpeaker> speakerSet) {
        String bottomSpeakerTips = "";
        if ((speakerSet != null) && !speakerSet.isEmpty()) {
            bottomSpeakerTips = speakerSet.get(0).getName();
        }
        if (ConfShareUtil.isOtherSharing()) {
            bottomSpeakerTips = "";
        }
        if (mInMeetingView != null) {
            mInMeetingView.setBottomTipsParams(bottomSpeakerTips, 1, getMaxWidthOfBottomTips());
        }
    }

    private void showAllowAudienceJoinTip() {
        boolean isWebinar = ConfUIConfig.getInstance().getConfType()
                == ConfType.WEBINAR;
        boolean isAllowAudienceJoin = NativeSDK.getConfStateApi().getConfIsAllowAudienceJoin();
        boolean isWebinarPaused = NativeSDK.getConfStateApi().getConfIsPaused();
        boolean isEnterWaitingRoom = NativeSDK.getConfStateApi().getConfIsEnterWaitingRoom();
        // Only webinar attendees outside the waiting room get the 5000 ms toast. It says viewing
        // has started only when audience join is allowed and the webinar is not paused; otherwise
        // it says attendees cannot view.
        if (isWebinar && (NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_ATTENDEE) && (!isEnterWaitingRoom)) {
            String toastContent = !(isAllowAudienceJoin && !isWebinarPaused)
                    ? Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_webinar_attendee_unable_view)
                    : Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_webinar_attendee_view_start);
            ToastBuilder.getInstance()
                    .setmContextReference(Utils.getApp())
                    .setmText(toastContent)
                    .setmDuration(5000)
                    .showToast();
        }
    }

    /**
     * Refreshes the recording indicator, then shows the interpretation tip only while
     * interpretation is open for the conference.
     */
    private void initTipsLayout() {
        if (mInMeetingView != null) {
            mInMeetingView.setRecordingView();

            if (NativeSDK.getConfStateApi().getConfIsSimuInterpretOpened()) {
                processInterpretBar();
            } else {
                mInMeetingView.setInterpretingTipVisibility(View.GONE);
            }
        }
    }

    private void initChatMessageLayout() {
        boolean isConfPaused = NativeSDK.getConfStateApi().getConfIsPaused();
        boolean isEnterWaitingRoom = NativeSDK.getConfStateApi().getConfIsEnterWaitingRoom();
        boolean isWebinar = ConfUIConfig.getInstance().getConfType() == ConfType.WEBINAR;
        boolean isAllowAudienceJoin = NativeSDK.getConfStateApi().getConfIsAllowAudienceJoin();
        boolean isAudience = NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE;
        long imGroupId = 0;
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        if (meetingInfo != null) {
            // An image group id that is missing or does not parse becomes 0, which hides chat
            // below.
            imGroupId = StringUtil.string2Long(meetingInfo.getImGroupId(), 0L);
        }
        HCLog.i(TAG, "isConfPaused: " + isConfPaused + " isAudience: " + isAudience
                + " isAllowAudienceJoin: " + isAllowAudienceJoin + " isConfPaused: " + isConfPaused
                + " isEnterWaitingRoom: " + isEnterWaitingRoom + " imGroupId: " + imGroupId);
        // Chat is hidden for webinar audience members when audience join is off and the webinar is
        // not paused. It is also hidden in the waiting room and when there is no chat group. Both
        // the bullet screen and the bottom chat are turned off.
        if ((isWebinar && isAudience && (!isAllowAudienceJoin && !isConfPaused)) || isEnterWaitingRoom || imGroupId == 0) {
            mInMeetingView.setBulletScreenLayoutVisibility(View.GONE);
            mInMeetingView.setBottomChatShow(false);
            return;
        }

        if (TupConfig.isNeedConfChat()) {
            if (mInMeetingView != null) {
                // The remind style is read from the "mjet_preferences" store and defaults to the
                // bullet screen when nothing has been saved.
                int chatMessageRemindId = PreferenceUtils.read("mjet_preferences",
                        "chat_message_remind", ChatMessageRemindType.BULLET_SCREEN.getId(),
                        mInMeetingView.getActivity());
                HCLog.i(TAG, "chatMessageRemindId: " + chatMessageRemindId);
                setChatRemindMethod(chatMessageRemindId);
            }
        } else {
            mInMeetingView.setBulletScreenLayoutVisibility(View.GONE);
            mInMeetingView.setBottomChatShow(false);
        }
    }

    /**
     * Bullet screen shows only the overlay, chat bubble shows only the bottom chat, and any other
     * id hides both.
     */
    private void setChatRemindMethod(int chatMessageRemindId) {
        if (chatMessageRemindId == ChatMessageRemindType.BULLET_SCREEN.getId()) {
            mInMeetingView.setBulletScreenLayoutVisibility(View.VISIBLE);
            mInMeetingView.setBottomChatShow(false);
        } else if (chatMessageRemindId == ChatMessageRemindType.CHAT_BUBBLE.getId()) {
            mInMeetingView.setBulletScreenLayoutVisibility(View.GONE);
            mInMeetingView.setBottomChatShow(true);
        } else {
            mInMeetingView.setBulletScreenLayoutVisibility(View.GONE);
            mInMeetingView.setBottomChatShow(false);
        }
    }

    /**
     * Audio meeting layout on return. When someone else is sharing, the data page is shown with
     * sensor orientation and an enabled toolbar; otherwise the audio page is shown with the
     * phone-portrait or tablet-sensor rule. The duration ticker starts in both cases.
     */
    private void handleOtherConf(MeetingInfo confDetailInfo) {
        if (mInMeetingView != null) {
            if (confDetailInfo != null) {
                mInMeetingView.setAudioConfTitle(confDetailInfo.getConfSubject());
            }
            mInMeetingView.enableOrientationListener(false);
            if (ConfShareUtil.isOtherSharing()) {
                mInMeetingView.setAudioConfPageVisibility(View.GONE);
                mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                mInMeetingView.switchViewPage(VideoPageConstants.SWITCH_ONLY_DATACONF);
                mInMeetingView.setConfToolbarEnable(true);
            } else {
                mInMeetingView.setAudioConfPageVisibility(View.VISIBLE);
                if (LayoutUtil.isTablet(Utils.getApp())) {
                    //平板界面语音会议允许横屏
                    mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                } else {
                    mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
            startConfTimer();
        }
    }

    /**
     * isWatch comes from the intent, false when absent, and tells the role strategy whether to
     * open in watch mode.
     */
    private void handleVideoConf(Intent intent, MeetingInfo confDetailInfo) {
        if (mInMeetingView == null) {
            HCLog.e(TAG, " handleVideoConf mInMeetingView is null ");
            return;
        }

        boolean isWatch = false;
        if (intent != null) {
            isWatch = intent.getBooleanExtra("isWatch", false);
        }
        ConfRoleStrategyFactory.getStrategy().initView(mInMeetingView, isWatch);
        mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        mInMeetingView.updateConfInfo(confDetailInfo);
        mInMeetingView.enableOrientationListener(true);
        mInMeetingView.setConfToolbarEnable(true);
    }

    @Override
    public void floatWindowReturnConf() {
        if (mInMeetingView == null) {
            HCLog.e(TAG, "mInMeetingView is null");
            return;
        }

        // Only in magic-window mode, a display rotated 90 degrees sends orient value 1 to the
        // camera and 270 degrees sends 3. Other rotations leave it unchanged. destroy later resets
        // the value to 0.
        if (LayoutUtil.isUseMagicWindow(Utils.getApp())) {
            int rotation = LayoutUtil.getCurrDispalyRotation(mInMeetingView.getActivity());
            if (rotation == Surface.ROTATION_90) {
                NativeSDK.getDeviceMgrApi().modifyCameraOrient(DeviceOrient.enumOf(1));
            } else if (rotation == Surface.ROTATION_270) {
                NativeSDK.getDeviceMgrApi().modifyCameraOrient(DeviceOrient.enumOf(3));
            } else {
                HCLog.i(TAG, "floatWindowReturnConf run else");
            }
        }
    }

    private void initExitBtn() {
        HCLog.i(TAG, " initExitBtn ");
        if (mInMeetingView != null) {
            // Anonymous joins have no exit button. Every other join type shows it.
            if (ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_ANONYMOUS_JOIN_CONF)) {
                mInMeetingView.setExitBtnVisibility(View.GONE);
            } else {
                mInMeetingView.setExitBtnVisibility(View.VISIBLE);
            }
        }
    }

    private void initCameraBtn() {
        HCLog.i(TAG, " initCameraBtn ");
        if (mInMeetingView != null) {
            boolean isVideoConf = true;
            MeetingInfo confDetailInfo = NativeSDK.getConfStateApi().getMeetingInfo();
            if (confDetailInfo != null) {
                isVideoConf = confDetailInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
            }

            // The camera button exists only in video meetings, defaulting to video without meeting
            // info. It mirrors the device camera state and is disabled while low video bandwidth
            // is flagged.
            if (isVideoConf) {
                mInMeetingView.setCameraBtnVisibility(View.VISIBLE);
                mInMeetingView.updateCameraBtn(NativeSDK.getDeviceMgrApi().getCameraState());

                if (ConfUIConfig.getInstance().isLowVideoBw()) {
                    mInMeetingView.setCameraBtnEnable(false);
                } else {
                    mInMeetingView.setCameraBtnEnable(true);
                }
            } else {
                mInMeetingView.setCameraBtnVisibility(View.GONE);
            }
        }
    }

    private void initSpeakerBtn() {
        HCLog.i(TAG, " initSpeakerBtn ");
        if (mInMeetingView != null) {
            boolean isVideoConf = true;
            MeetingInfo confDetailInfo = NativeSDK.getConfStateApi().getMeetingInfo();
            if (confDetailInfo != null) {
                isVideoConf = confDetailInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
            }
            // The two visibility arguments are swapped between video and audio meetings. Video
            // passes GONE then VISIBLE, and audio passes VISIBLE then GONE.
            if (isVideoConf) {
                mInMeetingView.setSpeakerBtnVisibility(View.GONE, View.VISIBLE);
            } else {
                mInMeetingView.setSpeakerBtnVisibility(View.VISIBLE, View.GONE);
            }
        }
    }

    /**
     * Sets up the screen after starting a meeting. If no conference exists, it routes away with
     * result -1 before any setup. The toolbar stays disabled until the connection callback enables
     * it.
     */
    @Override
    public void startConfInitData(Intent intent) {
        if (mInMeetingView == null) {
            return;
        }

        if (!NativeSDK.getConfMgrApi().isInConf()) {
            goRouteOtherActivity(-1, null);
            HCLog.i(TAG, "leave InMeetingActivity for no conf exist");
            return;
        }
        waitingRoomHelper.updateWaitingCountView();

        boolean isVideo = true;
        boolean isCamOn = true;
        boolean isMicOn = true;
        String subject = "";
        if (intent != null) {
            isVideo = intent.getBooleanExtra("isVideo", true);
            isCamOn = intent.getBooleanExtra("isOpenCamera", true);
            isMicOn = intent.getBooleanExtra("isOpenMic", true);
            subject = intent.getStringExtra("subject");
        }
        mIsVideoConf = isVideo;

        mInMeetingView.setConfToolbarEnable(false);

        mInMeetingView.updateMicBtn(!isMicOn);
        mInMeetingView.updateConfInfo(NativeSDK.getConfStateApi().getMeetingInfo());

        if (isVideo) {
            ConfRoleStrategyFactory.getStrategy().switchVideoView(mInMeetingView);
            mInMeetingView.updateCameraBtn(isCamOn);
        } else {
            // Unlike joinConfInitData, an empty subject is still applied as the title here; only
            // null is skipped.
            if (subject != null) {
                mInMeetingView.setAudioConfTitle(subject);
            }

            if (LayoutUtil.isTablet(Utils.getApp())) {
                //平板界面语音会议允许横屏
                mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else {
                mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            mInMeetingView.enableOrientationListener(false);
            mInMeetingView.setAudioConfPageVisibility(View.VISIBLE);
            mInMeetingView.setSpeakerBtnVisibility(View.VISIBLE, View.GONE);
        }
        mInMeetingView.setToolbarVisibility(View.VISIBLE);
        initChatMessageLayout();
    }

    /**
     * Anonymous joins always take the video path with the exit button hidden. A missing intent
     * skips setup entirely.
     */
    @Override
    public void anonymousJoinConfInitData(Intent intent) {
        if (intent == null) {
            return;
        }

        boolean isMicOn = intent.getBooleanExtra("isOpenMic", true);
        boolean isCamOn = intent.getBooleanExtra("isOpenCamera", true);
        if (mInMeetingView != null) {
            mInMeetingView.updateConfInfo(NativeSDK.getConfStateApi().getMeetingInfo());
            mInMeetingView.updateMicBtn(!isMicOn);
            mInMeetingView.updateCameraBtn(isCamOn);
            mInMeetingView.setToolbarVisibility(View.VISIBLE);
            ConfRoleStrategyFactory.getStrategy().switchVideoView(mInMeetingView);
            mInMeetingView.setConfToolbarEnable(false);
            mInMeetingView.setExitBtnVisibility(View.GONE);

            initChatBtn();
            initAudienceJoinBtn();
            initWaitingRoomView();
            initChatMessageLayout();
        }
    }

    private void initWaitingRoomView() {
        // The waiting state enables the toolbar straight away and mirrors the SDK's hand and mute
        // state. It allows sensor rotation because the waiting page can turn.
        if (isInWaitingRoom() && mInMeetingView != null) {
            mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            mInMeetingView.enableOrientationListener(true);
            mInMeetingView.setConfToolbarEnable(true);
            mInMeetingView.updateHandsBtn(NativeSDK.getConfStateApi().getSelfHandup());
            mInMeetingView.updateMicBtn(NativeSDK.getConfStateApi().getSelfIsMuted());
        }
    }

    @Override
    public void muteSelf(boolean isMute) {
        // The user id stays 0 when the SDK has no self info, and that id is still sent with the
        // mute request.
        int selfUserId = 0;
        if (NativeSDK.getConfStateApi().getSelfConstantInfo() != null) {
            selfUserId = NativeSDK.getConfStateApi().getSelfConstantInfo().getUserId();
        }
        handleMuteAttendee(selfUserId, isMute);
    }

    @Override
    public void exit() {
        if (mInMeetingView == null) {
            HCLog.i(TAG, " exit mInMeetingView is null ");
            return;
        }

        // Minimising is allowed when connected or in the webinar waiting state.
        if (!NativeSDK.getConfStateApi().getConfIsConnected() && !isInWaitingRoom()) {
            HCLog.i(TAG, " conf is not connected ");
            return;
        }

        // Without overlay permission, a dialog leads to the permission screen using request code
        // REQUEST_FLOAT_WINDOW_VIDEO. With it, the float flag is set before the screen leaves, so
        // destroy can show the window.
        if (!FloatWindowsManager.getInstance().checkPermission(Utils.getApp())) {
            mInMeetingView.showBaseDialog(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_apply_folat_win_permission_tip),
                    Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_confirm_btn_str),
                    (dialog, button, index) -> {
                        FloatWindowsManager.getInstance().applyPermission(mInMeetingView.getActivity(), Constants.REQUEST_FLOAT_WINDOW_VIDEO);
                        dialog.dismiss();
                    });
        } else {
            isNeedCreateFloat = true;
            mInMeetingView.finishOrGoHome();
        }
    }

    private boolean isInWaitingRoom() {
        boolean isAllowAudienceJoin = NativeSDK.getConfStateApi().getConfIsAllowAudienceJoin();
        boolean isWebinarPaused = NativeSDK.getConfStateApi().getConfIsPaused();
        // The waiting state applies only to audience members while audience join is off or the
        // webinar is paused. For example, an audience member in an allowed, unpaused webinar is
        // not waiting.
        return ConfUIConfig.getInstance().isAudience() && ((!isAllowAudienceJoin) || (isWebinarPaused));
    }

    @Override
    public void showFloatWindow() {

    }

    @Override
    public void onBackPressed() {
        HCLog.i(TAG, " onBackPressed ");
        // Back does nothing until connected. Otherwise it behaves like the minimise action in
        // exit.
        if (!NativeSDK.getConfStateApi().getConfIsConnected()) {
            HCLog.e(TAG, " onBackPressed conf is not connected ");
            return;
        }

        exit();
    }

    @Override
    public void destroy() {
        // Both timers are stopped first, so neither touches the view after it is cleared at the
        // end.
        cancelTimer();
        stopConfTimer();

        if (LayoutUtil.isUseMagicWindow(Utils.getApp())) {
            NativeSDK.getDeviceMgrApi().modifyCameraOrient(DeviceOrient.enumOf(0));
        }

        // A postponed waiting dialog is dropped so that the next screen does not replay it.
        ConfUIConfig.getInstance().setNeedShowWaitingDialog(false);
        if (isNeedCreateFloat) {
            // When the participant list is open, the window cannot be shown yet. A poll then waits
            // for the user to leave both meeting screens.
            if (ParticipantActivity.isInParticipantActivity) {
                countDestory = 0;
                // intervalRange emits ticks 0 to 9: the first after 100 ms, then every 100 ms, the
                // last at about 1000 ms. Each tick runs on the main thread and increments
                // countDestory.
                Observable.intervalRange(0, 10, 100, 100, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                Activity activity = HCActivityManager.getInstance().getCurActivity();
                                countDestory++;
                                // The floating window appears on the first tick where the current
                                // activity is neither the meeting nor the participant screen, and
                                // the participant screen is no longer marked as open.
                                if (!(activity instanceof InMeetingView)
                                        && !(activity instanceof ParticipantActivity)
                                        && !ParticipantActivity.isInParticipantActivity
                                        && isNeedCreateFloat) {
                                    FloatWindowsManager.getInstance().showFloatWindow();
                                    isNeedCreateFloat = false;
                                }
                                // On the tenth tick the wait gives up and clears the flag without
                                // showing a window.
                                if (isNeedCreateFloat && countDestory == 10) {
                                    isNeedCreateFloat = false;
                                }
                            }
                        }, throwable -> HCLog.e(TAG, throwable.toString()));
            } else {
                Activity activity = HCActivityManager.getInstance().getCurActivity();
                // Without the participant screen, the window is shown at once unless a meeting
                // view is again in front. The flag is cleared either way.
                if (activity instanceof InMeetingView) {
                    HCLog.i(TAG, "destroy, do not show float window when curActivity (" + activity + ") is InMeetingView");
                } else {
                    FloatWindowsManager.getInstance().showFloatWindow();
                }
                isNeedCreateFloat = false;
            }
        }
        // From here on every handler sees a null view; this is why callbacks check it before use.
        mInMeetingView = null;
    }

    private void handleRequestChairman() {
        if (mInMeetingView == null) {
            return;
        }
        // The entered password is sent as a host-role request, and the dialog is dismissed right
        // after sending, before the reply.
        mInMeetingView.showPwdEditDialog(
                Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_request_chairman_pwd_title),
                Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_request_chairman_pwd_hint),
                (dialog, button, index) -> {
                    NativeSDK.getConfCtrlApi().requestHostRole(((EditDialog) dialog).getInput(),
                            new SdkCallback<Void>() {
                                @Override
                                public void onFailed(SDKERR retCode) {
                                    handleRequestChairmanFailed(retCode);
                                }

                                @Override
                                public void onSuccess(Void data) {
                                    if (mInMeetingView != null) {
                                        mInMeetingView.showToast(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_request_chairman_success),
                                                2000, Gravity.CENTER);
                                    }
                                }
                            });
                    dialog.dismiss();
                });
    }

    private void handleRequestChairmanFailed(SDKERR retCode) {
        if (mInMeetingView != null) {
            // Failure handling has a fixed order. A timeout gives a retry toast; then a guest
            // permission error or an existing host gives an already-has-one toast; anything else
            // offers a dialog that reopens the password prompt.
            if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                String contentStr = String.format(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_operation_time_out_try_again),
                        Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_request_chairman));
                mInMeetingView.showToast(contentStr, 2000, Gravity.CENTER);
                return;
            }

            if (retCode == SDKERR.CMS_GUEST_NO_PERMISSION_OPERATION || NativeSDK.getConfStateApi().getConfHasHost()) {
                mInMeetingView.showToast(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_request_chairman_fail_already_has_one),
                        2000, Gravity.CENTER);
                return;
            }

            mInMeetingView.showBaseDialog(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_request_chairman_fail_tip),
                    Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_confirm_btn_str),
                    (dialog, button, index) -> {
                        handleRequestChairman();
                        dialog.dismiss();
                    });
        }
    }

    @Override
    public void handleRaiseHandsUp(int userId, boolean isRaise) {
        boolean isWebinarPaused = NativeSDK.getConfStateApi().getConfIsPaused();
        // Paused-webinar audience members cannot raise or lower a hand. They get a 5000 ms toast
        // and no request is sent.
        if (ConfUIConfig.getInstance().isAudience() && isWebinarPaused) {
            ToastBuilder.getInstance()
                    .setmContextReference(Utils.getApp())
                    .setmText(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_webinar_pause_and_unable_hand))
                    .setmDuration(5000)
                    .showToast();
            return;
        }

        NativeSDK.getConfCtrlApi().attendeeHandsup(userId, isRaise, new SdkCallback<Boolean>() {
            @Override
            public void onFailed(SDKERR retCode) {
                // The failure text starts from the error factory. A timeout replaces it with a
                // retry message for the action attempted, and an empty result falls back to a
                // generic up or down failure text.
                String msg = ErrorMessageFactory.create(retCode);
                if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                    msg = String.format(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_operation_time_out_try_again),
                            isRaise ? Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_handup)
                                    : Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_put_hands_down));
                }
                if (TextUtils.isEmpty(msg)) {
                    msg = isRaise ? Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_hands_up_fail)
                            : Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_hands_down_fail);
                }
                if (mInMeetingView != null) {
                    mInMeetingView.showToast(msg, 2000, Gravity.CENTER);
                }
            }

            @Override
            public void onSuccess(Boolean data) {
                if (mInMeetingView != null) {
                    if (isRaise) {
                        mInMeetingView.showToast(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_hands_up_tips),
                                2000, Gravity.CENTER);
                    } else {
                        mInMeetingView.showToast(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_hands_down_tips),
                                2000, Gravity.CENTER);
                    }
                    // The hand button changes only on success, after the confirmation toast.
                    mInMeetingView.updateHandsBtn(isRaise);
                }
            }
        });
    }

    private void handleMuteAttendee(int userId, boolean isMute) {
        if (mInMeetingView == null) {
            HCLog.e(TAG, " handleMuteAttendee mInMeetingView is null ");
            return;
        }

        // Only unmuting is restricted. A participant who is not host or co-host cannot unmute
        // while self-unmute is off; they get a dialog instead of a request.
        if (!isMute) {
            ConfRole confRole = NativeSDK.getConfStateApi().getSelfRole();
            boolean isHostOrCoHost = ((confRole == ConfRole.ROLE_COHOST) || (confRole == ConfRole.ROLE_HOST));
            if (!isHostOrCoHost) {
                boolean allowUnmute = NativeSDK.getConfStateApi().getConfIsAllowUnmute();
                if (!allowUnmute) {
                    String buttonName = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_handup);
                    // The dialog button reads confirm when the hand is already raised, otherwise
                    // raise-hand. Clicking raises the hand only if it is still down, then closes.
                    if (NativeSDK.getConfStateApi().getSelfHandup()) {
                        buttonName = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_confirm);
                    }
                    mInMeetingView.showBaseDialog(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_not_allow_unmute_tip),
                            buttonName,
                            (dialog, button, index) -> {
                                if (!NativeSDK.getConfStateApi().getSelfHandup()) {
                                    int selfUserId = 0;
                                    if (NativeSDK.getConfStateApi().getSelfConstantInfo() != null) {
                                        selfUserId = NativeSDK.getConfStateApi().getSelfConstantInfo().getUserId();
                                    }
                                    handleRaiseHandsUp(selfUserId, true);
                                }
                                dialog.dismiss();
                            });
                    return;
                }
            }
        }

        // The button is updated before the request is sent. A failure flips it back, and a timeout
        // also shows a retry toast naming mute or unmute.
        mInMeetingView.updateMicBtn(isMute);
        NativeSDK.getConfCtrlApi().muteAttendee(userId, isMute, new SdkCallback<Integer>() {
            @Override
            public void onFailed(SDKERR retCode) {
                if (mInMeetingView != null) {
                    mInMeetingView.updateMicBtn(!isMute);
                    if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                        String contentStr = String.format(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_operation_time_out_try_again),
                                isMute ? Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_mute)
                                        : Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_unmute));
                        mInMeetingView.showToast(contentStr, 2000, Gravity.CENTER);
                    }
                }
            }

            @Override
            public void onSuccess(Integer data) {

            }
        });
    }

    @Override
    public void onClickStartRecord(boolean isStart) {
        HCLog.i(TAG, " onClickStartRecord, isStart: " + isStart);
        // A missing cloud-record state counts as stopped, and missing meeting info counts as an
        // MCU server.
        CloudRecordState cloudRecordState = CloudRecordState.CLOUD_RECORD_STOPPED;
        CloudRecordInfo cloudRecordInfo = NativeSDK.getConfStateApi().getConfCloudRecord();
        if (cloudRecordInfo != null) {
            cloudRecordState = cloudRecordInfo.getCloudRecordState();
        }

        ConfServerType confServerType = ConfServerType.MCU;
        MeetingInfo confDetailInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        if (confDetailInfo != null) {
            confServerType = confDetailInfo.getConfServerType();
        }

        boolean isMcu = (confServerType == ConfServerType.MCU);
        CloudRecordType cloudRecordType = CloudRecordType.CLOUD_RECORD_PAUSE;
        // Worked cases: start while stopped gives START, and start in any other state gives
        // CONTINUE. A stop request gives PAUSE on an MCU server and STOP on any other server type.
        if (isStart) {
            cloudRecordType = (cloudRecordState == CloudRecordState.CLOUD_RECORD_STOPPED)
                    ? CloudRecordType.CLOUD_RECORD_START : CloudRecordType.CLOUD_RECORD_CONTINUE;
        } else {
            cloudRecordType = isMcu ? CloudRecordType.CLOUD_RECORD_PAUSE : CloudRecordType.CLOUD_RECORD_STOP;
        }

        // Only a real STOP asks for confirmation. PAUSE, START and CONTINUE are sent immediately.
        if (cloudRecordType == CloudRecordType.CLOUD_RECORD_STOP) {
            Foundation.getUTHandle().addUTUiUserClick("RemoveRecord", "toolbar_record_end", null);
            if (mInMeetingView != null) {
                String recordEndStr = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_tips_self_end_record);
                // When the user did not create the meeting, the dialog text names the scheduler,
                // and ending the recording affects the creator's recording.
                if ((confDetailInfo != null) && !confDetailInfo.getIsCreator()) {
                    recordEndStr = String.format(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_tips_other_end_record), confDetailInfo.getScheduserName());
                }

                mInMeetingView.showTitleDialog(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_title_end_record),
                        recordEndStr,
                        Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_cancle_btn_str),
                        (dialog, button, index) -> {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        },
                        Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_end),
                        (dialog, button, index) -> {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            handleOperateCloudRecord(CloudRecordType.CLOUD_RECORD_STOP);
                            Foundation.getUTHandle().addUTUiUserClick("RemoveRecord", "dialog_record_end", null);
                        });
            }
        } else {
            // Every type except STOP goes straight to the SDK.
            handleOperateCloudRecord(cloudRecordType);
        }
    }

    private void handleOperateCloudRecord(CloudRecordType cloudRecordType) {
        NativeSDK.getConfCtrlApi().operateCloudRecord(cloudRecordType, new SdkCallback<Boolean>() {
            @Override
            public void onFailed(SDKERR retCode) {
                if (mInMeetingView != null) {
                    String tips = ErrorMessageFactory.create(retCode);
                    // An empty message from the error factory falls back to the generic recording
                    // failure text.
                    if (TextUtils.isEmpty(tips)) {
                        tips = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_failed_common_tips);
                    }
                    mInMeetingView.showToast(tips, 2000, Gravity.CENTER);
                }
            }

            @Override
            public void onSuccess(Boolean data) {
                // A success toast is shown only for START. Pause, continue and stop succeed
                // silently, because the record-state callback refreshes the indicator.
                if ((mInMeetingView != null) && (cloudRecordType == CloudRecordType.CLOUD_RECORD_START)) {
                    mInMeetingView.showToast(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_tips_start_record),
                            2000, Gravity.CENTER);
                }
            }
        });
    }

    @Override
    public void onClickAudienceJoin() {
        HCLog.i(TAG, " onClickAudienceJoin ");
        boolean isAllowAudienceJoin = NativeSDK.getConfStateApi().getConfIsAllowAudienceJoin();
        boolean isWebinarPaused = NativeSDK.getConfStateApi().getConfIsPaused();
        // When audience join is allowed and the webinar is running, the dialog uses the
        // view-or-pause title and unable-to-view-and-chat content. In every other state, it uses
        // the view-or-not title and view-after-start content.
        String tipTitle = !(!isWebinarPaused && isAllowAudienceJoin) ? Utils.getResContext().getString(R.string.hwmconf_webinar_attendee_view_or_not)
                : Utils.getResContext().getString(R.string.hwmconf_webinar_attendee_view_or_pause);
        String tipContent = !(!isWebinarPaused && isAllowAudienceJoin)
                ? Utils.getResContext().getString(R.string.hwmconf_webinar_attendee_view_after_start)
                : Utils.getResContext().getString(R.string.hwmconf_webinar_unable_view_and_chat);

        if (mInMeetingView != null) {
            mInMeetingView.showTitleDialog(tipTitle, tipContent,
                    Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_cancle_btn_str),
                    (dialog, button, index) -> {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    },
                    Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_confirm_btn_str),
                    (dialog, button, index) -> {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        handleAudienceJoinBtnClicked();
                    });
        }
    }

    private void handleAudienceJoinBtnClicked() {
        HCLog.i(TAG, " handleAudienceJoinBtnClicked ");
        boolean isAllowAudienceJoin = NativeSDK.getConfStateApi().getConfIsAllowAudienceJoin();
        boolean isWebinarPaused = NativeSDK.getConfStateApi().getConfIsPaused();
        // If audience join is off, confirming turns it on and stops. Pausing is considered only
        // once join is already allowed.
        if (!isAllowAudienceJoin) {
            NativeSDK.getConfCtrlApi().allowAudienceJoin(true, new SdkCallback<Boolean>() {
                @Override
                public void onFailed(SDKERR retCode) {
                    if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                        String contentStr = String.format(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_webinar_operation_time_out_try_again),
                                Utils.getResContext().getString(R.string.hwmconf_webinar_enable_attendee_view));

                        if (mInMeetingView != null) {
                            mInMeetingView.showToast(contentStr, 2000, Gravity.CENTER);
                        }
                    }
                }

                @Override
                public void onSuccess(Boolean data) {

                }
            });
            return;
        }

        // pauseConf toggles the current state: a paused webinar is resumed, a running one paused.
        // A timeout toast names the action that was attempted.
        NativeSDK.getConfCtrlApi().pauseConf(!isWebinarPaused, new SdkCallback<Integer>() {
            @Override
            public void onFailed(SDKERR retCode) {
                if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                    String contentStr = String.format(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_webinar_operation_time_out_try_again),
                            isWebinarPaused ? Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_webinar_enable_attendee_view)
                                    : Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_webinar_disable_attendee_view));
                    if (mInMeetingView != null) {
                        mInMeetingView.showToast(contentStr, 2000, Gravity.CENTER);
                    }
                }
            }

            @Override
            public void onSuccess(Integer data) {
            }
        });
    }

    private void jumpToLargeVideoFragment() {
        if (mInMeetingView != null) {
            // The large video page is at index 1 when a data page occupies index 0, otherwise at
            // index 0.
            if (mInMeetingView.getFragmentItem(0) instanceof DataFragment) {
                mInMeetingView.setViewPageCurrentItem(1);
            } else {
                mInMeetingView.setViewPageCurrentItem(0);
            }
        }
    }

    private void handleWatch(WatchInfoModel watchModel) {
        if (watchModel == null) {
            HCLog.e(TAG, " handleWatch watchInfoModel is null ");
            return;
        }

        int mode = watchModel.getMode();
        int userId = watchModel.getUserId();
        HCLog.i(TAG, " handleWatch mode: " + mode);
        // WATCH mode locks onto the given user, and VOICE_CONTROL cancels any lock. Other modes
        // are only logged.
        if (mode == Constants.ConfWatchMode.WATCH_MODE_WATCH) {
            handleWatchModeLock(userId);
        } else if (mode == Constants.ConfWatchMode.WATCH_MODE_VOICE_CONTROL) {
            handleCancelWatch();
        } else {
            HCLog.i(TAG, " handleWatch run else");
        }
    }

    /**
     * The locked user id is stored in ConfUIConfig. If the large video page is showing, high
     * resolution is requested now; otherwise the page switch brings it up.
     */
    private void handleWatchModeLock(int watchUserId) {
        ConfUIConfig.getInstance().setWatchLockUserId(watchUserId);
        if (mInMeetingView != null) {
            mInMeetingView.showToast(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_watch_tip), 2000, Gravity.CENTER);
            if (mInMeetingView.getCurrentFragment() instanceof LargeVideoFragment) {
                RemoteViewWatchStrategy.startWatchRequest(GeneralWatchResolutionLevel.WATCH_RESOLUTION_HIGH);
            } else {
                jumpToLargeVideoFragment();
            }
        }
    }

    private void handleCancelWatch() {
        // A stored id of 0 means no lock, so the cancel toast appears only when a lock existed.
        // High resolution is requested in every case.
        if (ConfUIConfig.getInstance().getWatchLockUserId() != 0) {
            ConfUIConfig.getInstance().setWatchLockUserId(0);
            if (mInMeetingView != null) {
                mInMeetingView.showToast(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_cancel_watch_tip), 2000, Gravity.CENTER);
            }
        }
        RemoteViewWatchStrategy.startWatchRequest(GeneralWatchResolutionLevel.WATCH_RESOLUTION_HIGH);
    }


    private void handleEnterBackground() {
        HCLog.i(TAG, " handleEnterBackground ");
        // A restore is not queued while this device is sharing or when overlay permission is
        // missing.
        if (NativeSDK.getConfShareApi().getProactiveSharingInfo().getIsSharing()) {
            return;
        }

        if (!FloatWindowsManager.getInstance().checkPermission(Utils.getApp())) {
            return;
        }
        isNeedRestoreView = true;
    }


    private void handleEnterForeground() {
        HCLog.i(TAG, " handleEnterForeground ");
        // Missing meeting info counts as a video SVC meeting. Audio meetings never restore the
        // video view.
        boolean isVideoConf = true;
        boolean isSvcConf = true;
        MeetingInfo confDetailInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        if (confDetailInfo != null) {
            isVideoConf = confDetailInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
            isSvcConf = confDetailInfo.getIsSvc();
        }

        if (!isVideoConf) {
            return;
        }

        if (!isNeedRestoreView) {
            return;
        }

        // The flag is cleared before rebuilding, so only one foreground event per background trip
        // restores the view.
        isNeedRestoreView = false;
        // Rendering is turned off with the same first argument before the rebuild and back on
        // after it, so the view is rebuilt with rendering paused. SVC meetings rebuild through the
        // role strategy; other meetings use restoreAvcView.
        RenderManager.getIns().controlRender(3, false);
        if (isSvcConf) {
            ConfRoleStrategyFactory.getStrategy().restoreView(mInMeetingView);
        } else {
            restoreAvcView();
        }
        RenderManager.getIns().controlRender(3, true);
    }

    private void restoreAvcView() {

    }

    @Override
    public void viewDataChanged(int indKey, Object obj) {
        // Only CONF_HANDLE_WATCH with a WatchInfoModel payload is handled. Other keys and payloads
        // are logged as errors.
        if (indKey == ObserverConstants.CONF_HANDLE_WATCH) {
            if (obj instanceof WatchInfoModel) {
                handleWatch((WatchInfoModel) obj);
            } else {
                HCLog.e(TAG, "receive CONF_HANDLE_WATCH, obj is not WatchInfoModel:" + obj);
            }
        } else {
            HCLog.e(TAG, "viewDataChanged, may miss handle this msg, indKey is " + indKey);
        }
    }

    public void unRegisterListenService() {
        HCLog.i(TAG, " unRegisterListenService " + this);
        // Removes this observer from every key it was registered under with ConfMsgHandler.
        ConfMsgHandler.getInstance().unregistDataChangeListenerObj(this);
    }

    public void registerListenerService() {
        HCLog.i(TAG, " registerListenerService " + this);
        // Registers only for CONF_HANDLE_WATCH, the one key viewDataChanged handles.
        ConfMsgHandler.getInstance().registerObserver(ObserverConstants.CONF_HANDLE_WATCH, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeApplicationState(ApplicationState state) {
        // Background and foreground changes are ignored until the conference is connected.
        if (!NativeSDK.getConfStateApi().getConfIsConnected()) {
            return;
        }

        if (state.getState() == ApplicationState.State.BACKGROUND) {
            handleEnterBackground();
        } else {
            handleEnterForeground();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeJoinConfFailedNotify(JoinConfFailedState state) {
        // 粘性事件的处理要从总线移除
        EventBus.getDefault().removeStickyEvent(state);
        // A failure is ignored while a conference or call still exists, because the screen is
        // still in use.
        boolean isConfExist = NativeSDK.getConfMgrApi().isInConf();
        boolean isCallExist = NativeSDK.getCallApi().isInCall();
        HCLog.i(TAG, " subscribeJoinConfFailedNotify isConfExist: " + isConfExist + " isCallExist: " + isCallExist);
        if (isConfExist || isCallExist) {
            return;
        }
        String errInfo = ErrorMessageFactory.create(state.getResult());
        // On a timeout, the quick-feedback dialog is shown when the ConfUI strategy allows it,
        // otherwise the app routes away with the timeout code. Other failures show an error dialog
        // if the factory produced text, else route away with the failure's own code.
        if (state.getResult() == SDKERR.SDK_CONFCTRL_TIMEOUT) {
            ConfUI.getInstance();
            if (ConfUI.getQuickFeedbackDialogStrategy().isShowQuickFeedbackDialog()) {
                showQuickFeedbackDialog(errInfo);
            } else {
                goRouteOtherActivity(SDKERR.SDK_CONFCTRL_TIMEOUT.getValue(), state.getDesc());
            }
        } else {
            if (!TextUtils.isEmpty(errInfo)) {
                HCLog.i(TAG, " subscribeJoinConfFailedNotify err " + errInfo);
                ConfUI.getInstance();
                ConfUI.getInMeetingDifferenceHandle().dealAnonymouseErrorInfo(true);

                showJoinConfFailedDialog(state, errInfo);
            } else {
                goRouteOtherActivity(state.getResult().getValue(), state.getDesc());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeDataShareState(DataShareState state) {
        HCLog.i(TAG, " subscribeDataShareState dataShareState " + state.getState().name());
        // A share start clears the speaker tip by passing null. A share stop restores it from the
        // SDK's current speaker list. Other states are only logged.
        if (state.getState() == DataShareState.State.START) {
            setSpeakerBottomTips(null);
        } else if (state.getState() == DataShareState.State.STOP) {
            List<ConfSpeaker> speakerSet = NativeSDK.getConfStateApi().getSpeakerList();
            setSpeakerBottomTips(speakerSet);
        }
    }

    private void showJoinConfFailedDialog(JoinConfFailedState state, String errInfo) {
        if (mInMeetingView != null) {
            // A CMS_ONLINE_CONF_IN_COMMUNAL failure routes away at once, with no dialog.
            if (state.getResult() == SDKERR.CMS_ONLINE_CONF_IN_COMMUNAL) {
                goRouteOtherActivity(0, null);
                return;
            }
            // For anonymous joins refused as not allowed, organisation-only or invite-only, the
            // dialog offers cancel or a login route. Every other failure gets a single
            // left-aligned acknowledge dialog that leaves the conference.
            if (ConfRouter.ACTION_ANONYMOUS_JOIN_CONF.equals(ConfRouter.getJoinConfType())
                    && (state.getResult() == SDKERR.CMS_CONF_NOT_ALLOW_ANONYMOUS
                    || state.getResult() == SDKERR.CMS_CONF_ONLY_ALLOW_USER_IN_ORG
                    || state.getResult() == SDKERR.CMS_CONF_ONLY_ALLOW_USER_INVITED)) {
                mInMeetingView.showBaseDialog(errInfo,
                        Utils.getResContext().getString(R.string.hwmconf_dialog_cancle_btn_str),
                        (dialog, button, index) -> doLeaveConf(dialog),
                        Utils.getResContext().getString(R.string.hwmconf_goto_login),
                        (dialog, button, index) -> mInMeetingView.goRouteLoginActivity());
            } else {
                mInMeetingView.showAlertDialog(errInfo, Utils.getResContext().getString(R.string.hwmconf_conflict_i_know),
                        false, Gravity.LEFT,
                        (dialog, button, index) -> doLeaveConf(dialog));
            }
        }
    }

    /**
     * 会议结束的处理，被其他主持人结束时弹框提示
     *
     * @param result 会议结束原因
     * @param info 会议结束信息
     */
    @Override
    public void handleConfEnded(SDKERR result, ConfEndInfo info) {
        HCLog.i(TAG, " handleConfEnded result: " + result);
        // The foreground service is stopped for every ending. The dialog and the route away happen
        // only when another host closed the meeting, and routing waits for the user to
        // acknowledge.
        ForegroundServiceUtil.stopForegroundService(Utils.getApp(), false);
        if (mInMeetingView != null && info != null && info.getIsClosedByOtherHost()) {
            mInMeetingView.showAlertDialog(String.format(Utils.getResContext().getString(R.string.hwmconf_host_ended_meeting), info.getOtherHost()),
                    Utils.getResContext().getString(R.string.hwmconf_conflict_i_know), false, Gravity.CENTER,
                    (dialog, button, index) -> goRouteOtherActivity(result.getValue(),
                            Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_is_ended)));
        }
    }

    private void showQuickFeedbackDialog(String errInfo) {
        // An empty message shows nothing. Otherwise the feedback hint is appended, and the dialog
        // offers cancel, which routes away, or confirm, which opens feedback and then leaves.
        if (!TextUtils.isEmpty(errInfo)) {
            errInfo = errInfo + Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_app_feedback_message_tips);
            HCLog.i(TAG, " showQuickFeedbackDialog err " + errInfo);
            ConfUI.getInstance();
            ConfUI.getInMeetingDifferenceHandle().dealAnonymouseErrorInfo(true);

            if (mInMeetingView != null) {
                String finalErrInfo = errInfo;
                mInMeetingView.showBaseDialog(errInfo,
                        Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_app_cancel),
                        (dialog, button, index) -> dealGoProfileActivity(),
                        Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_confirm_btn_str),
                        (dialog, button, index) -> dealDoLeaveConf(finalErrInfo, dialog));
            }
        }
    }

    private void dealGoProfileActivity() {
        ConfUI.getInstance();
        ConfUI.getInMeetingDifferenceHandle().dealAnonymouseErrorInfo(false);
        goRouteOtherActivity(0, Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_exit));
    }

    private void dealDoLeaveConf(String errInfo, Dialog dialog) {
        // A failure to open the feedback service is logged and swallowed, so the leave below still
        // runs.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("paramkey1", "tramsmitPass");
            bundle.putString("errInfo", errInfo);
            ConfUI.getInstance().gotoPmfService.gotoPmfService("watermarkFreedback", bundle);
        } catch (Exception e) {
            HCLog.e(TAG, " dealDoLeaveConf error " + e.toString());
        }
        doLeaveConf(dialog);
    }

    /**
     * The dialog must be non-null because it is dismissed before routing away with the exit text.
     */
    final void doLeaveConf(Dialog dialog) {
        ConfUI.getInstance();
        ConfUI.getInMeetingDifferenceHandle().dealAnonymouseErrorInfo(false);
        dialog.dismiss();
        goRouteOtherActivity(0, Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_exit));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeGoRouteOtherActivityNotify(GoRouteOtherActivityNotify state) {
        // Routes with the event's result code and no description.
        goRouteOtherActivity(state.getResult(), null);
    }

    ////////////////////////////////////////  InMeeting Btn View Support  /////////////////////////////////////////////////////

    private void initShareBtn() {
        // The share button is always visible. Its state and enablement change only when the share
        // connection succeeded. While this device is sharing, the lock state is left untouched;
        // otherwise it mirrors the conference share lock.
        HCLog.i(TAG, " initShareBtn ");
        if (mInMeetingView != null) {
            mInMeetingView.setShareBtnVisibility(View.VISIBLE);
            if (ShareConnectStatus.SHARE_CONNECED_SUCCESS == NativeSDK.getConfShareApi().getShareConnectStatus()) {
                boolean isConfIsShareLocked = false;
                if (NativeSDK.getConfShareApi().getProactiveSharingInfo().getIsSharing()) {
                    mInMeetingView.updateShareBtn(true);
                } else {
                    mInMeetingView.updateShareBtn(false);
                    isConfIsShareLocked = NativeSDK.getConfStateApi().getConfIsShareLocked();
                    mInMeetingView.setShareLockStatus(isConfIsShareLocked);
                }
                mInMeetingView.setShareBtnEnable(true);
            } else {
                HCLog.i(TAG, " initShareBtn run else");
            }
        }
    }

    private void initAudienceJoinBtn() {
        HCLog.i(TAG, " initAudienceJoinBtn ");
        if (mInMeetingView != null) {
            boolean isAllowAudienceJoin = NativeSDK.getConfStateApi().getConfIsAllowAudienceJoin();
            boolean isWebinarPaused = NativeSDK.getConfStateApi().getConfIsPaused();
            // The audience-join button is on only when join is allowed and the webinar is not
            // paused.
            mInMeetingView.updateAudienceJoinBtn(isAllowAudienceJoin && !isWebinarPaused);
        }
    }

    private void initChatBtn() {
        HCLog.i(TAG, " initChatBtn ");
        if (mInMeetingView != null) {
            long imGroupId = 0;
            MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
            if (meetingInfo != null) {
                imGroupId = StringUtil.string2Long(meetingInfo.getImGroupId(), 0L);
            }
            // Chat is enabled only for a positive group id. A missing or unparsable id becomes 0
            // and disables it. The menu also reflects whether chat is forbidden.
            mInMeetingView.setChatBtnEnable(imGroupId > 0);
            mInMeetingView.updateChatMenuStatus(NativeSDK.getConfStateApi().getConfIsForbiddenChat());
        }
    }

    private void startTimer() {
        // Any earlier timer is cancelled first. cancelTimer clears mIsStartTimer, which is set
        // again just below.
        cancelTimer();
        if (mInMeetingView == null) {
            return;
        }
        mIsStartTimer = true;
        if (mTimer == null) {
            mTimer = new Timer();
        }

        // Fires once after 2000 ms on the Timer's own thread. If the switch has ended by then, it
        // hides the overlay and shows the chosen toast; either way it ends the timer.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!mIsSwitchStart && mInMeetingView != null) {
                    mInMeetingView.setSwitchRoleOverlayViewVisibility(View.GONE);
                    mInMeetingView.showToast(mSwitchToast, 3000, Gravity.CENTER);
                }
                cancelTimer();
            }
        }, 2 * 1000);
    }

    private void cancelTimer() {
        // Clearing the flag lets the next role-switch END notification show its toast directly.
        mIsStartTimer = false;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

}
