/*
 * Receives conference-manager notifications from the native SDK and turns them into UI and state
 * changes. The first getInstance call builds the single instance, which registers itself as a
 * callback. Each notify method then updates ConfUIConfig, shows toasts or dialogs, posts
 * JoinConfFailedState events on EventBus, or starts and stops the foreground service. On
 * connection it reads the conference history, edits it on a sub-thread and writes it back, logging
 * the result on the main thread; a user table or a system table is chosen by the join type held in
 * ConfRouter. A conference end goes through handleConfEnded, which picks a path by the end reason
 * and then stops the foreground service and the player and clears UI resources.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.login.LogoutUtil;
import com.huawei.hwmchat.ImChatManager;
import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialogBuilder;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.board.BoardProjectionReceiver;
import com.huawei.hwmconf.presentation.constant.UTJoinConfType;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.presentation.eventbus.JoinConfFailedState;
import com.huawei.hwmconf.presentation.model.HWMIncomingAnswerType;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.ForegroundServiceUtil;
import com.huawei.hwmconf.presentation.util.MediaUtil;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.presentation.view.activity.InMeetingBaseActivity;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.sdk.dao.impl.ConfSysDaoImpl;
import com.huawei.hwmconf.sdk.dao.impl.ConfUserDaoImpl;
import com.huawei.hwmconf.sdk.dao.model.ConfInfoDaoModel;
import com.huawei.hwmconf.sdk.dao.model.ConfListDaoModel;
import com.huawei.hwmconf.sdk.model.device.RenderManager;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfMgrNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.LeaveConfMode;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.VideoWndDisplayMode;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.ConfEndInfo;
import com.huawei.hwmsdk.model.result.ConfIncommingInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 会议Api回调
 */

public class ConfMgrObserver extends ConfMgrNotifyCallback {
    private static final String TAG = ConfMgrObserver.class.getSimpleName();

    /**
     * Unregistered from the application context when the conference ends, then set to null so a
     * later end notification does not unregister it a second time.
     */
    private BoardProjectionReceiver mProjectionReceiver;

    /**
     * Private, so the holder's instance is the only one; construction registers it with the SDK,
     * so getInstance must be called before any notification can arrive.
     */
    private ConfMgrObserver() {
        init();
    }

    /**
     * Lazy holder: the JVM initializes this class on the first getInstance call, and so builds and
     * registers the instance; class initialization makes that happen at most once, even across
     * threads.
     */
    private static class ConfMgrObserverHolder {
        private static final ConfMgrObserver INSTANCE = new ConfMgrObserver();

    }

    public static ConfMgrObserver getInstance() {
        return ConfMgrObserverHolder.INSTANCE;
    }

    private void init() {
        NativeSDK.getConfMgrApi().addConfMgrNotifyCallback(this);
    }

    /**
     * 会议已连接提醒
     *
     * @param confConncectedInfo 会议已连接信息
     */
    @Override
    public void onConfConnectedNotify(ConfConnectedInfo confConncectedInfo) {
        HCLog.i(TAG, " recv onConfConnectedNotify ");
        //会议接入成功
        ConfUIConfig.getInstance().clearIncomingCall();
        // The start time is stamped when the connection notification arrives, after the pending
        // incoming-call state has been cleared.
        ConfUIConfig.getInstance().setStartTime(System.currentTimeMillis());
        // The beauty setting is read asynchronously; the device API is updated with whatever value
        // is emitted, and a failure is only logged.
        HWMBizSdk.getPrivateConfigApi().isOpenBeauty()
                .subscribe(
                        isOpenBeauty -> NativeSDK.getDeviceMgrApi().enableBeauty(isOpenBeauty),
                        throwable -> HCLog.e(TAG, "onConfConnectedNotify isOpenBeauty error " + throwable));

        // Paired with setCurrentCallState(false) in onConfEndedNotify.
        ConfUI.getInstance().getInMeetingDifferenceHandle().setCurrentCallState(true);
        ConfUIConfig.getInstance().refreshSharingLockEnable();
        ConfUIConfig.getInstance().refreshOutgoingShowNumber();
        // The foreground service started here is stopped in handleConfEnded.
        ForegroundServiceUtil.startForegroundService(Utils.getApp());
        if (confConncectedInfo != null) {
            // The VMR id takes precedence: with a VMR id of 123 and a conf id of 456, the history
            // records 123; a null or empty VMR id falls back to the conf id.
            String confId = !TextUtils.isEmpty(confConncectedInfo.getVmrConferenceId())
                    ? confConncectedInfo.getVmrConferenceId() : confConncectedInfo.getConfId();
            saveConfHistory(confId, confConncectedInfo.getConfSubject());
        }
        if (TupConfig.isNeedConfChat()) {
            // Called only for its side effect when conference chat is enabled; the returned
            // instance is discarded.
            ImChatManager.getInstance();
        }
    }

    /**
     * 收到多媒体来电的提醒
     *
     * @param confIncommingInfo 多媒体入会信息
     */
    @Override
    public void onConfIncommingNotify(ConfIncommingInfo confIncommingInfo) {
        if (confIncommingInfo == null) {
            HCLog.i(TAG, "receive conf but confIncommingInfo is null");
            return;
        }
        // The answer type picks one of three paths: auto-decline rejects through the SDK and
        // returns; auto-answer routes to the incoming screen and may skip the ring; anything else
        // routes and then rings.
        HWMIncomingAnswerType incomingAnswerType = ConfUI.getInComingHandle().answerTypeOnConfIncoming();
        HCLog.i(TAG, "recv onConfIncommingNotify incomingAnswerType: "
                + incomingAnswerType + " confMediaType: " + confIncommingInfo.getConfMediaType());
        // 自动拒绝接听来电
        if (HWMIncomingAnswerType.HWM_IMCOMING_AUTO_DECLINE == incomingAnswerType) {
            // The reject outcome is only logged, and the incoming flag is never set on this path.
            NativeSDK.getConfMgrApi().rejectConf(confIncommingInfo.getConfHandle(), new SdkCallback<Void>() {
                @Override
                public void onFailed(SDKERR retCode) {
                    HCLog.i(TAG, " rejectConf onFailed retCode: " + retCode);
                }

                @Override
                public void onSuccess(Void aVoid) {
                    HCLog.i(TAG, " rejectConf onSuccess ");
                }
            });
            return;
        }

        // An in-meeting screen that is currently resumed is finished before routing to the
        // incoming-call screen.
        Activity activity = HCActivityManager.getInstance().getResumeActivity();
        if (activity instanceof InMeetingBaseActivity) {
            activity.finish();
        }
        ConfUIConfig.getInstance().setConfIncoming(true);
        boolean isAutoAnswer = HWMIncomingAnswerType.HWM_INCOMING_AUTO_ANSWER == incomingAnswerType;
        ConfRouter.actionNewIncomingConfEx(confIncommingInfo, isAutoAnswer);
        // With auto-answer and a resumed activity the ring is skipped; if no activity is resumed,
        // an auto-answered call still rings.
        if (isAutoAnswer && HCActivityManager.getInstance().getResumeActivity() != null) {
            HCLog.i(TAG, " do not ring since  isAutoAnswer is true");
            return;
        }

        // The vibration setting is fetched only after the ring setting emits, and the player
        // receives both flags; a failure at either step is only logged.
        HWMBizSdk.getPrivateConfigApi().isCallCommingRing()
                .subscribe(isRing -> HWMBizSdk.getPrivateConfigApi().isOpenShock()
                                .subscribe(isShock -> MediaUtil.getInstance()
                                                .playCallRingNoticeBySystemAndAppSetting(isRing, isShock),
                                        throwable -> HCLog.e(TAG, " isCallCommingRing " + throwable.toString())),
                        throwable -> HCLog.e(TAG, " isCallCommingRing " + throwable.toString()));
    }

    /**
     * 收到多媒体来电出错的提醒
     *
     * @param result      错误码
     * @param reasonDesc: 错误描述
     */
    @Override
    public void onConfIncommingErrorNotify(SDKERR result, String reasonDesc) {
        HCLog.i(TAG, " onConfIncommingErrorNotify result: " + result + " reasonDesc: " + reasonDesc);
        // Only SDK_SVN_DETECT_FAILED produces user feedback; every other error code is just
        // logged.
        if (result == SDKERR.SDK_SVN_DETECT_FAILED) {
            // A dialog needs an activity, so a toast on the application context is the fallback
            // when no activity is current.
            if (HCActivityManager.getInstance().getCurActivity() != null) {
                ConfUI.getInstance()
                        .getiBaseDailogHandle()
                        .confirmAlertDialog(
                                Utils.getResContext()
                                        .getString(R.string.hwmconf_incoming_call_detect_port_fail),
                                Utils.getResContext().getString(R.string.hwmconf_record_end_i_know),
                                Gravity.CENTER, (dialog, button, index) -> dialog.dismiss(),
                                HCActivityManager.getInstance().getCurActivity());
            } else {
                HCLog.i(TAG, " onConfIncommingErrorNotify getCurActivity is null!");
                String msg = Utils.getResContext()
                        .getString(R.string.hwmconf_incoming_call_detect_port_fail);
                showToast(msg, 5000, Gravity.CENTER);
            }
        }
    }


    /**
     * 会议结束提醒
     *
     * @param reason       会话结束原因
     * @param confEndInfo: 会议结束信息
     */
    @Override
    public void onConfEndedNotify(SDKERR reason, String reasonDesc, ConfEndInfo confEndInfo) {
        HCLog.i(TAG, " onConfEndedNotify reason: " + reason);
        // Clears the in-call flag set in onConfConnectedNotify before the end handling runs.
        ConfUI.getInstance().getInMeetingDifferenceHandle().setCurrentCallState(false);
        handleConfEnded(reason, confEndInfo);
        if (mProjectionReceiver != null) {
            Utils.getApp().unregisterReceiver(mProjectionReceiver);
            mProjectionReceiver = null;
        }
        // Records a join-conference statistics event; a null end info reports an empty conference
        // id, and the reason's numeric value and description are sent as strings.
        NativeSDK.getUtilsApi().startEvent("ut_index_common_join_conf");
        Foundation.getUTHandle().addUTCommonJoinConf(
                confEndInfo != null ? confEndInfo.getConfId() : "",
                UTJoinConfType.transform(ConfRouter.getJoinConfType()),
                String.valueOf(reason.getValue()),
                reason.getDescription());

    }

    @Override
    public void onConfNoStreamNotify(int noStreamSeconds) {
        handleMediaNoStreamNotify(noStreamSeconds);
    }

    @Override
    public void onStartReJoinConfNotify(LeaveConfMode reJoinConfReason) {
        handleRecallNotify(reJoinConfReason);
    }

    @Override
    public void onAnonyJoinConfLogoutNotify(SDKERR result, String reasonDesc) {
        handleAnonymousJoinConfLogoutNotify();
    }

    private void handleMediaNoStreamNotify(int duration) {
        HCLog.i(TAG, " handleMediaNoStreamNotify duration: " + duration);
        String msg;
        // Above 30 seconds a generic poor-network message is shown; at 30 or below the count is
        // formatted into the text, so 12 yields the no-stream message with 12 filled in.
        if (duration > 30) {
            msg = Utils.getResContext().getString(R.string.hwmconf_poor_network_connecting);
        } else {
            msg = String.format(Utils.getResContext().getString(R.string.hwmconf_no_stream_after_time), duration);
        }
        showToast(msg, 5000, Gravity.CENTER);
    }

    private void handleRecallNotify(LeaveConfMode type) {
        HCLog.i(TAG, " onRecallNotify ");

        //处理出错状态的上屏流程
        ConfUIConfig.getInstance().setRecall(true);
        // Marks a recall in progress, resets the locked-watch user id to 0 and removes
        // screen-share float windows before the rejoin.
        ConfUIConfig.getInstance().setWatchLockUserId(0);
        FloatWindowsManager.getInstance().removeAllScreenShareFloatWindow(Utils.getApp());
        // The rejoin toast appears only for a no-stream rejoin while the meeting is in video or
        // audio float mode; other reasons, or a meeting not in float mode, show nothing.
        if ((FloatWindowsManager.getInstance().isVideoFloatMode() || FloatWindowsManager.getInstance().isAudioFloatMode())
                && type == LeaveConfMode.MODE_NOSTREAM) {
            showToast(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_start_recall),
                    5000, Gravity.CENTER);
        }
    }

    private void handleAnonymousJoinConfLogoutNotify() {
        HCLog.i(TAG, " handleAnonymousJoinConfLogoutNotify ");
        // An anonymous participant being logged out clears local data through LogoutUtil.
        clearCommonResource();
    }

    private void clearCommonResource() {
        LogoutUtil.logoutClearData();
    }

    private void handleConfEnded(SDKERR result, ConfEndInfo confEndInfo) {
        // 会议已被主持人挂断
        if (result == SDKERR.SDK_CONFCTRL_CONF_END_CHAIR_HANGUP) {
            hangupByHost(result);
            // 会议已关闭
        } else if (result == SDKERR.SDK_CONFCTRL_CONF_END_STOP_CONF) {
            confIsEnded(result, confEndInfo);
        } else if (result == SDKERR.CMS_ONLINE_CONF_IN_COMMUNAL) { // 会议冲突
            JoinConfHelper.joinConfConflict(confEndInfo);
        } else {
            // For every other reason a toast is shown only in float mode, using the mapped error
            // text, or the generic exit text when the mapping is empty; the failure event is
            // posted either way.
            if (FloatWindowsManager.getInstance().isVideoFloatMode() || FloatWindowsManager.getInstance().isAudioFloatMode()) {
                String errorMsg = ErrorMessageFactory.createErrorMsg(result);
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_exit);
                }
                showToast(errorMsg, 2 * 1000, Gravity.CENTER);
            }
            EventBus.getDefault().post(new JoinConfFailedState(result,
                    Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_is_ended)));
        }
        // These cleanup steps run after whichever branch was taken, so the foreground service
        // started on connection is stopped and UI state is cleared.
        ForegroundServiceUtil.stopForegroundService(Utils.getApp(), false);
        //会议结束，停止铃声/麦克风开关声音播放
        MediaUtil.getInstance().stopPlayer();
        ConfUIConfig.getInstance().clearConfUIResource();
    }

    /**
     * Requires a non-null confEndInfo. When this side closed the conference it shows a toast and
     * posts the failure event; when another host closed it, a non-cancelable dialog names that
     * host and no event is posted.
     */
    private void confIsEnded(SDKERR result, ConfEndInfo confEndInfo) {
        if (!confEndInfo.getIsClosedByOtherHost()) {
            showToast(Utils.getResContext().getString(R.string.hwmconf_reason_stop_conf_hangup), 2 * 1000, Gravity.CENTER);
            EventBus.getDefault().post(new JoinConfFailedState(result, Utils.getResContext().getString(R.string.hwmconf_is_ended)));
        } else {
            new BaseDialogBuilder(HCActivityManager.getInstance().getCurActivity())
                    .setMessage(String.format(Utils.getResContext().getString(R.string.hwmconf_host_ended_meeting), confEndInfo.getOtherHost()))
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .addAction(Utils.getResContext().getString(R.string.hwmconf_conflict_i_know),
                            (dialog, button, index) -> dialog.dismiss()
                    )
                    .show();
        }
    }

    /**
     * Toasts are built on the application context, so they work without a current activity; time
     * is passed unchanged as the toast duration.
     */
    private void showToast(String text, int time, int gravity) {
        ToastBuilder.getInstance()
                .setmContextReference(Utils.getApp())
                .setmText(text)
                .setmDuration(time)
                .setmGravity(gravity)
                .showToast();
    }

    private void hangupByHost(SDKERR result) {
        // Sets the removed-attendee display flag and clears it again in a task delayed by 2500 on
        // the main thread, so it stays true only briefly after the host hangs up.
        ConfUIConfig.getInstance().setRemoveAttendeesShow(true);
        HwmContext.getInstance().runOnMainThread(() -> {
            ConfUIConfig.getInstance().setRemoveAttendeesShow(false);
        }, 2500);

        showToast(Utils.getResContext().getString(R.string.hwmconf_reason_chair_hangup), 2 * 1000, Gravity.CENTER);

        // Posts the failure event with an empty description, whereas the other end paths pass the
        // ended text.
        EventBus.getDefault().post(new JoinConfFailedState(result, ""));
    }

    private void saveConfHistory(String confId, String confSubject) {
        // Without an id there is nothing to key the history entry on, so nothing is saved.
        if (TextUtils.isEmpty(confId)) {
            HCLog.e(TAG, " onConfInfoNotify confId is empty ");
            return;
        }
        // History is kept only for VMR, ID and anonymous joins; any other join type saves nothing.
        if (ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_JOIN_BY_VMR) ||
                ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_JOIN_BY_ID) ||
                ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_ANONYMOUS_JOIN_CONF)) {
            HCLog.i(TAG, " saveConfList confId: " + confId + " subject: " + StringUtil.formatName(confSubject));
            getConfListDaoModel().observeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .flatMap(confListDaoModel -> {
                        ConfListDaoModel confList = new ConfListDaoModel();
                        List<ConfInfoDaoModel> list = new ArrayList<>();
                        // A null list means starting fresh. Entries with the same id are removed
                        // and the new entry is put first, so the latest conference leads with no
                        // duplicate: stored [B, A] plus a join to A gives [A, B].
                        if (confListDaoModel != null && confListDaoModel.getConfInfoDaoModels() != null) {
                            //删除已有的记录
                            Iterator<ConfInfoDaoModel> iterator = confListDaoModel.getConfInfoDaoModels().iterator();
                            while (iterator.hasNext()) {
                                ConfInfoDaoModel confInfoDaoModel = iterator.next();
                                if (confInfoDaoModel.getConfId().equals(confId)) {
                                    iterator.remove();
                                }
                            }
                            list.addAll(confListDaoModel.getConfInfoDaoModels());
                        }
                        list.add(0, new ConfInfoDaoModel(confSubject, confId));
                        confList.setConfInfoDaoModels(list);
                        // 增加用户登录判断，登录时保存信息到用户关联表内，非登录保存会议会议号到系统表内
                        if (ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_JOIN_BY_VMR) ||
                                ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_JOIN_BY_ID)) {
                            return ConfUserDaoImpl.getInstance(Utils.getApp()).saveConfList(confList);
                        } else {
                            return ConfSysDaoImpl.getInstance(Utils.getApp()).saveConfList(confList);
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> HCLog.i(TAG, " saveConfList result: " + result),
                            throwable -> HCLog.e(TAG, throwable.toString()));
        }
    }

    /**
     * Must pick the same table as the save step in saveConfHistory: VMR and ID joins use the user
     * table, and anonymous or other joins use the system table.
     */
    private Observable<ConfListDaoModel> getConfListDaoModel() {
        // 增加用户登录判断，登录时读取会议号从用户关联表内，非登录读取系统表内
        if (ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_JOIN_BY_VMR) ||
                ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_JOIN_BY_ID)) {
            return ConfUserDaoImpl.getInstance(Utils.getApp()).queryConfList();
        } else {
            return ConfSysDaoImpl.getInstance(Utils.getApp()).queryConfList();
        }
    }

    @Override
    public void onIsEnterWaitingRoomNotify(boolean isEnterWaitingRoom) {
        if (isEnterWaitingRoom) {
            // 提示
            showToast(Utils.getResContext().getString(R.string.hwmconf_waiting_room_you_move_to_waiting_room_by_host),
                    2 * 1000, Gravity.CENTER);
            // finish Activity
            Activity activity = HCActivityManager.getInstance().getCurActivity();
            // Finishes in-meeting sub-screens but keeps InMeetingActivity itself; float windows
            // are then removed and returnToConf is called.
            if (activity != null && activity instanceof InMeetingBaseActivity && !(activity instanceof InMeetingActivity)) {
                HCLog.i(TAG, "onIsEnterWaitingRoomNotify getCurActivity : " + activity.getClass().getSimpleName());
                activity.finish();
            }
            //移除浮动窗
            FloatWindowsManager.getInstance().removeAllScreenShareFloatWindow(Utils.getApp());
            ConfRouter.returnToConf();
        } else {//恢复本地预览、入会
            // Leaving the waiting room re-renders the local call's video window in crop mode.
            RenderManager.getIns().updateVideoWindow(1,
                    RenderManager.getIns().getLocalCallIndex(), VideoWndDisplayMode.VIDEO_WND_DISPLAY_CROP);
        }
    }

}
