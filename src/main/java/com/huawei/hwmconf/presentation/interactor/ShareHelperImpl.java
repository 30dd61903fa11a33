/*
 * Runs the in-meeting screen-share button from click to SDK call and keeps the button and share
 * float window in step with share start and stop. A click in onClickShare is checked for lock and
 * role, casting, and whether the data conference is joined. A co-host may first invite itself to
 * share. shareAction then stops the user's own share, warns about another sharer, or starts the
 * overlay-permission and screen-capture-permission chain, and startShareScreen passes the capture
 * Intent to the SDK. Start and stop notifications reach viewDataChanged once
 * registerListenerService (via addListener) has run. joinTimer is the state shared by the click
 * path, the SDK share callbacks and the 10000 ms timeout that together resume or abandon a waiting
 * share.
 */
package com.huawei.hwmconf.presentation.interactor;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.presentation.constant.ObserverConstants;
import com.huawei.hwmconf.presentation.hicar.HiCarInMeetingActivity;
import com.huawei.hwmconf.presentation.util.TimerUtil;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.sdk.common.IViewDataObserver;
import com.huawei.hwmconf.sdk.constant.DataConfConstant;
import com.huawei.hwmconf.sdk.model.dataconf.DataConfManager;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.ConfShareUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfShareNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.SelfConstantInfo;
import com.huawei.hwmsdk.model.result.SetShareResult;

import java.security.SecureRandom;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves both as the view's ShareHelper and as an IViewDataObserver that ConfMsgHandler calls with
 * CONF_START_SHARE and CONF_STOP_SHARE.
 */
public class ShareHelperImpl implements ShareHelper, IViewDataObserver {
    private InMeetingView mInMeetingView;
    private static final String TAG = ShareHelperImpl.class.getSimpleName();

    /**
     * Released by stopTimer on destroy and, on API 28 and up, when a share stops.
     */
    private TimerUtil timer = null;

    /**
     * Both callbacks go through handleContinueShare, so they only act while a click is waiting on
     * joinTimer for the data conference.
     */
    private ConfShareNotifyCallback listener = new ConfShareNotifyCallback() {
        @Override
        public void onShareAvailableChanged(boolean isAvailable) {
            // A change to unavailable is ignored; the waiting request keeps running until its
            // timeout.
            if (isAvailable) {
                handleContinueShare();
            }
        }

        @Override
        public void onReconnectNotify() {
            handleContinueShare();
        }
    };

    public ShareHelperImpl(InMeetingView inMeetingView) {
        mInMeetingView = inMeetingView;
    }

    /**
     * A non-null joinTimer means a share click is pending. The timer is cancelled first so the
     * timeout toast cannot also fire. Resuming through shareAction re-runs the lock, own-share and
     * other-sharer checks against the state at that moment.
     */
    private void handleContinueShare() {
        if (joinTimer != null) {
            stopJoinDataConfTimer();
            shareAction();
        }
    }

    private void stopTimer() {
        HCLog.i(TAG, " enter stopTimer ");
        // Purge, cancel, then drop the reference, so a second call does nothing.
        if (null != timer) {
            timer.purge();
            timer.cancel();
            timer = null;
        }
    }

    private void createScreenShareFloatWindow() {
        HCLog.i(TAG, " enter createScreenShareFloatWindow ");
        ConfMsgHandler.getInstance().getGlobalHandler().post(() -> {
            // The sharing state is read when the posted runnable runs, not when it was posted, so
            // no window appears if the share ended in between.
            if (NativeSDK.getConfShareApi().getProactiveSharingInfo().getIsSharing()) {
                FloatWindowsManager.getInstance().createScreenShareFloatWindow(Utils.getResContext());
            }
        });
    }

    private void bringTaskBackToFront() {
        // 不在通话且不在会议中时，直接finish InMeetingActivity
        if (mInMeetingView != null && !NativeSDK.getCallApi().isInCall() && !NativeSDK.getConfMgrApi().isInConf()) {
            // With no call and no conference there is nothing to return to, so the view is closed
            // and no Intent is sent.
            mInMeetingView.justFinish();
            return;
        }

        //之前InMeetingActivity可能被其他界面覆盖
        Intent intent = new Intent(Utils.getApp(), InMeetingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code is a random value from 0 to 99 and FLAG_ONE_SHOT lets the PendingIntent
        // be sent once. The Intent starts from the application context, which is why
        // FLAG_ACTIVITY_NEW_TASK is set.
        PendingIntent pendingIntent = PendingIntent.getActivity(Utils.getApp(),
            new SecureRandom().nextInt(100), intent, PendingIntent.FLAG_ONE_SHOT);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            // A cancelled PendingIntent is only logged, and the meeting screen is not brought
            // forward.
            HCLog.e(TAG, e.toString());
        }
    }

    @Override
    public void addListener() {
        HCLog.i(TAG, " addListener " + this);
        // View-data observers are registered before the SDK callback; removeListener undoes both
        // in the same order.
        registerListenerService();
        NativeSDK.getConfShareApi().addConfShareNotifyCallback(listener);
    }

    @Override
    public void removeListener() {
        HCLog.i(TAG, " removeListener " + this);
        unRegisterListenService();
        NativeSDK.getConfShareApi().removeConfShareNotifyCallback(listener);
    }

    @Override
    public void onClickShare() {
        if (mInMeetingView == null) {
            HCLog.e(TAG, " onClickShare mInMeetingView is null ");
            return;
        }

        //非主持人或联席主持人，屏幕共享被锁定，未被邀请共享，且自己不在共享时，提示“主持人不允许共享”
        if (isNeedShowUnAllowShareTips()) {
            HCLog.i(TAG, "onClickShare,  unAllow to share.");
            String tips = "";
            // The tip text depends on whether the conference supports inviting a participant to
            // share.
            if (NativeSDK.getConfStateApi().getConfSupportInviteShare()) {
                tips = Utils.getResContext().getString(R.string.hwmconf_unallow_share_tips);
            } else {
                tips = Utils.getResContext().getString(R.string.hwmconf_unallow_share_success_nosupprot_inviteshare);
            }
            mInMeetingView.showToast(tips, 1, Gravity.CENTER);
            return;
        }


        // Sharing is refused while ConfUIConfig reports a wireless-display cast.
        if (ConfUIConfig.getInstance().isCasting()) {
            HCLog.i(TAG, "onClickShare while casting");
            mInMeetingView.showToast(Utils.getResContext().getString(com.huawei.hwmmobileconfui.R.string
                .hwmconf_wirelessdisplay_conflict_toast), 1, Gravity.CENTER);
            return;
        }

        // If not joined or disconnected, a 10000 ms waiting toast is shown and the 10000 ms join
        // timer starts. The share then resumes from an SDK availability or reconnect callback, or
        // ends with a timeout toast.
        if (!(DataConfManager.getIns().isDataConfJoined()) || DataConfManager.getIns().isDisconnected()) {
            //显示等待弹框
            ConfMsgHandler.getInstance().getGlobalHandler().post(() -> ToastBuilder.getInstance()
                .setmContextReference(Utils.getApp()).setmText(Utils.getResContext()
                .getString(R.string.hwmconf_prepare_share_waiting)).setmDuration(10000).showToast());
            //等待数据会加成功
            waitJoinDataConf();
            return;
        }
        //联席主持人在屏幕共享被锁定且未被邀请共享时，先邀请自己共享，成功后走正常共享流程
        if (NativeSDK.getConfStateApi().getConfSupportInviteShare()
            && NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_COHOST
            && NativeSDK.getConfStateApi().getConfIsShareLocked()
            && !NativeSDK.getConfStateApi().getSelfIsInviteShare()) {
            // Stays 0 when self info is unavailable, and 0 is what gets invited.
            int selfUserId = 0;
            SelfConstantInfo selfConstantInfo = NativeSDK.getConfStateApi().getSelfConstantInfo();
            if (selfConstantInfo != null) {
                selfUserId = selfConstantInfo.getUserId();
            }
            // On success the normal shareAction path runs. On failure only SDK_CONFCTRL_TIMEOUT
            // shows a toast; other codes are just logged.
            NativeSDK.getConfCtrlApi().inviteShare(selfUserId, true, new SdkCallback<SetShareResult>() {
                @Override
                public void onSuccess(SetShareResult setShareResult) {
                    HCLog.i(TAG, "Sharing initiated by the co-host,inviteShare success");
                    shareAction();
                }

                @Override
                public void onFailed(SDKERR reCode) {
                    HCLog.i(TAG, "Sharing initiated by the co-host, inviteShare failed, reCode：" + reCode);
                    if (mInMeetingView == null) {
                        HCLog.e(TAG, "mInMeetingView is null.");
                        return;
                    }
                    if (reCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                        String hint = Utils.getResContext().getString(
                            R.string.hwmconf_poor_network_share_time_out);
                        mInMeetingView.showToast(hint, 2000, Gravity.CENTER);
                    }
                }
            });
            return;
        }
        shareAction();
    }

    private boolean isNeedShowUnAllowShareTips() {
        ConfRole selfConfRole = NativeSDK.getConfStateApi().getSelfRole();
        boolean isHostOrCoHost = selfConfRole == ConfRole.ROLE_COHOST || selfConfRole == ConfRole.ROLE_HOST;
        // True only when all four hold: not host or co-host, share locked, not invited, and not
        // already sharing. A locked participant who is sharing can therefore still click to stop.
        return !isHostOrCoHost
            && NativeSDK.getConfStateApi().getConfIsShareLocked()
            && !NativeSDK.getConfStateApi().getSelfIsInviteShare()
            && !NativeSDK.getConfShareApi().getProactiveSharingInfo().getIsSharing();
    }

    /**
     * 1、不允许共享时，提示“主持人不允许共享”
     * 2、自己在共享，点击共享，停止共享
     * 3、没有人共享，点击共享，开始屏幕共享
     * 4、主持人或联席主持人点击共享，弹出“XXX正在共享”对话框，点确定开始屏幕共享
     * 5、其他人员点击共享，弹出“XXX正在共享”toast提示
     */
    private void shareAction() {
        if (isNeedShowUnAllowShareTips()) {
            if (mInMeetingView != null) {
                String tips = "";
                if (NativeSDK.getConfStateApi().getConfSupportInviteShare()) {
                    tips = Utils.getResContext().getString(R.string.hwmconf_unallow_share_tips);
                } else {
                    tips = Utils.getResContext().getString(R.string.hwmconf_unallow_share_success_nosupprot_inviteshare);
                }
                mInMeetingView.showToast(tips, 1, Gravity.CENTER);
            }
            return;
        }
        // The user's own active share makes the click a stop.
        if (NativeSDK.getConfShareApi().getProactiveSharingInfo().getIsSharing()) {
            NativeSDK.getConfShareApi().stopShare();
            return;
        }
        // Another person counts as sharing if ConfShareUtil says so or the SDK reports a non-zero
        // sharing user id.
        if (ConfShareUtil.isOtherSharing() || NativeSDK.getConfShareApi().getSharingUserInfo().getUserId() != 0) {
            if (mInMeetingView == null) {
                HCLog.e(TAG, "mInMeetingView is null.");
                return;
            }
            ConfRole selfConfRole = NativeSDK.getConfStateApi().getSelfRole();
            boolean isHostOrCoHost = selfConfRole == ConfRole.ROLE_COHOST || selfConfRole == ConfRole.ROLE_HOST;
            // A host or co-host may take over after confirming the dialog; anyone else only gets a
            // toast naming the current sharer.
            if (isHostOrCoHost) {
                mInMeetingView.showBaseDialog(Utils.getResContext().getString(
                    R.string.hwmconf_other_sharing_dialog_tip),
                    Utils.getResContext().getString(R.string.hwmconf_dialog_confirm_btn_str),
                    (dialog, button, which) -> {
                        dialog.dismiss();
                        onClickStartScreenShare();
                    });
            } else {
                mInMeetingView.showToast(String.format(Utils.getResContext().getString(
                    R.string.hwmconf_other_sharing_tips),
                    NativeSDK.getConfShareApi().getSharingUserInfo().getName()), 2000, Gravity.CENTER);
            }
        } else {
            onClickStartScreenShare();
        }
    }

    @Override
    public void startShareScreen(Intent data) {
        ConfRole selfConfRole = NativeSDK.getConfStateApi().getSelfRole();
        boolean isHostOrCoHost = selfConfRole == ConfRole.ROLE_COHOST || selfConfRole == ConfRole.ROLE_HOST;
        // Re-checks the lock rule when the capture Intent arrives, using the same three conditions
        // as isNeedShowUnAllowShareTips except the own-share test.
        if (NativeSDK.getConfStateApi().getConfIsShareLocked()
            && !isHostOrCoHost
            && !NativeSDK.getConfStateApi().getSelfIsInviteShare()) {
            HCLog.i(TAG, "Meeting share is locked, can not start sharing");
            return;
        }

        // Unlike shareAction, a host or co-host goes straight to the SDK here even while someone
        // else shares.
        if ((ConfShareUtil.isOtherSharing() || NativeSDK.getConfShareApi().getSharingUserInfo().getUserId() != 0)
            && !(isHostOrCoHost)) {
            if (mInMeetingView == null) {
                return;
            }
            mInMeetingView.showToast(String.format(Utils.getResContext().getString(
                R.string.hwmconf_other_sharing_tips),
                NativeSDK.getConfShareApi().getSharingUserInfo().getName()), 2000, Gravity.CENTER);
        } else {
            // Both SDK callbacks are empty; the button and float window change only through
            // viewDataChanged.
            NativeSDK.getConfShareApi().startShareScreen(data, new SdkCallback<Void>() {
                @Override
                public void onSuccess(Void unused) {
                }

                @Override
                public void onFailed(SDKERR sdkerr) {
                }
            });
        }
    }

    @Override
    public void destroy() {
        stopTimer();
        // After this, callbacks that check mInMeetingView skip their UI work.
        mInMeetingView = null;
    }

    private void onClickStartScreenShare() {
        HCLog.i(TAG, " onClickStartScreenShare ");
        // Overlay permission comes first. If it is missing, it is requested from the view's
        // activity with REQUEST_FLOAT_WINDOW_SHARE, and no capture permission is requested on this
        // path.
        if (FloatWindowsManager.getInstance().checkPermission(Utils.getApp())) {
            requestScreenSharePermission();
        } else {
            FloatWindowsManager.getInstance().applyPermission(mInMeetingView.getActivity(), Constants.REQUEST_FLOAT_WINDOW_SHARE);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void requestScreenSharePermission() {
        HCLog.i(TAG, " enter requestScreenSharePermission ");
        if (mInMeetingView == null) {
            return;
        }

        // ConfShareUtil makes the screen-capture permission request from the view's activity.
        ConfShareUtil.requestScreenSharePermission(mInMeetingView.getActivity());
    }



    private void handleStartScreenShare() {
        HCLog.i(TAG, " enter handleStartScreenShare ");
        if (mInMeetingView != null) {
            mInMeetingView.updateShareBtn(true);
        }
        //悬浮窗需要建立在自己是共享者的情况下
        if (NativeSDK.getConfShareApi().getProactiveSharingInfo().getIsSharing()) {
            createScreenShareFloatWindow();
        }
    }

    private void handleStopScreenShare() {
        HCLog.i(TAG, " enter handleStopScreenShare ");
        if (mInMeetingView == null) {
            HCLog.e(TAG, "mInMeetingView is null");
            return;
        }

        mInMeetingView.updateShareBtn(false);
        mInMeetingView.setShareLockStatus(ConfUIConfig.getInstance().isShareLocked());
        // On API 28 and up, the TimerUtil is also stopped when sharing stops.
        if (Build.VERSION.SDK_INT >= 28) {
            stopTimer();
        }
        // The meeting screen is brought back unless HCActivityManager reports the
        // HiCarInMeetingActivity screen.
        if (!HCActivityManager.hiCarContain(HiCarInMeetingActivity.class.getSimpleName())) {
            bringTaskBackToFront();
        }

        // Posted to the same global handler as createScreenShareFloatWindow. The looper runs posts
        // in order, so a window created by an earlier post is removed.
        ConfMsgHandler.getInstance().getGlobalHandler().post(() ->
            FloatWindowsManager.getInstance().removeAllScreenShareFloatWindow(Utils.getApp()));
    }

    @Override
    public void viewDataChanged(int indKey, Object data) {
        // All other keys are ignored.
        switch (indKey) {
            case ObserverConstants.CONF_START_SHARE:
                handleStartScreenShare();
                break;
            case ObserverConstants.CONF_STOP_SHARE:
                handleStopScreenShare();
                break;
            default:
        }
    }

    public void unRegisterListenService() {
        HCLog.i(TAG, " unRegisterListenService " + this);
        // Removal is by object, whereas registerListenerService registers one key at a time.
        ConfMsgHandler.getInstance().unregistDataChangeListenerObj(this);
    }

    public void registerListenerService() {
        HCLog.i(TAG, " registerListenerService " + this);
        ConfMsgHandler.getInstance().registerObserver(ObserverConstants.CONF_START_SHARE, this);
        ConfMsgHandler.getInstance().registerObserver(ObserverConstants.CONF_STOP_SHARE, this);
    }

    /**
     * Non-null while a share click waits for the data conference. handleContinueShare reads it
     * from SDK callbacks, and the timeout task and stopJoinDataConfTimer clear it.
     */
    private Timer joinTimer;

    /**
     * 等待加入数据会的超时定时器
     */
    private void waitJoinDataConf() {
        // Cancelling any earlier wait means repeated clicks leave a single pending timeout.
        stopJoinDataConfTimer();

        joinTimer = new Timer();
        // Runs on the Timer's own thread after 10000 ms. It records a start-share timeout with the
        // conference id (empty if meeting info is null), posts the toast, then clears joinTimer so
        // a later availability callback no longer starts a share.
        joinTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                String confId = "";
                MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
                if (meetingInfo != null) {
                    confId = meetingInfo.getConfId();
                }

                HCLog.i(TAG, "start sharing timeout addUTDataConfState");
                Foundation.getUTHandle().addUTDataConfState(confId,
                    DataConfConstant.DataConfStateType.HWM_START_SCREEN_SHARE.getTypeCode(),
                    1,
                    DataConfConstant.ConfShareErrorCode.START_SHARING_TIME_OUT.getErrorCode());

                handleJoinTimerCompleted();
                joinTimer = null;
            }
        }, 10000);
    }

    private void handleJoinTimerCompleted() {
        // Posted to the global handler so the toast is shown from it rather than from the Timer
        // thread.
        ConfMsgHandler.getInstance().getGlobalHandler().post(() -> {
            if (mInMeetingView != null) {
                String hint = Utils.getResContext().getString(
                    R.string.hwmconf_poor_network_share_time_out);
                mInMeetingView.showToast(hint, 2000, Gravity.CENTER);
            }
        });
    }

    private void stopJoinDataConfTimer() {
        if (joinTimer != null) {
            joinTimer.purge();
            joinTimer.cancel();
            joinTimer = null;
        }
    }
}
