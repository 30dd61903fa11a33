/*
 * Reacts to screen-share events in a meeting and updates the in-meeting view to match. Share start
 * and stop arrive as DataShareState events on the main thread through EventBus. Audio-only
 * meetings are handled here directly, while video meetings are handed to the strategy from
 * ConfRoleStrategyFactory. A repeating timer warns the user that shared content is not being
 * received while someone shares and the receiving status is not RECV. addListener and
 * removeListener register and unregister the same three channels, and destroy drops the view so
 * the delayed leave alert skips it.
 */
package com.huawei.hwmconf.presentation.interactor;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.constant.ObserverConstants;
import com.huawei.hwmconf.presentation.constant.VideoPageConstants;
import com.huawei.hwmconf.presentation.eventbus.DataShareState;
import com.huawei.hwmconf.presentation.eventbus.DataconfLeaveWhenRecvingEvent;
import com.huawei.hwmconf.presentation.util.TimerUtil;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.sdk.common.IViewDataObserver;
import com.huawei.hwmconf.sdk.constant.DataConfConstant;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfShareNotifyCallback;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ShareReceivingStatus;
import com.huawei.hwmsdk.jni.callback.IHwmConfShareNotifyCallback;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DataConfHelperImpl implements DataConfHelper, IViewDataObserver {

    private static final String TAG = DataConfHelperImpl.class.getSimpleName();

    /**
     * Cleared by destroy; the audio-only helpers and the delayed alert check it for null before
     * using it.
     */
    private InMeetingView mInMeetingView;

    /**
     * Null when no reminder is running; start and stop keep at most one timer alive.
     */
    private TimerUtil receiveShareRemindTimer = null;

    public DataConfHelperImpl(InMeetingView inMeetingView) {
        this.mInMeetingView = inMeetingView;
        // A nonzero sharing user id means someone is already sharing when this helper is built, so
        // the reminder starts at once unless content is already being received.
        int sharingUserId = NativeSDK.getConfShareApi().getSharingUserInfo().getUserId();
        ShareReceivingStatus shareReceivingStatus = NativeSDK.getConfShareApi().getReceivingShareStatus();
        HCLog.i(TAG, "DataConfHelperImpl sharingUserId: " + sharingUserId + " ReceivingShareStatus: " + shareReceivingStatus.getDescription());
        if (sharingUserId != 0 && shareReceivingStatus != ShareReceivingStatus.SHARE_RECEIVING_STATUS_RECV) {
            startReceiveShareRemindTimer();
        }
    }

    private void handleStartData() {
        HCLog.i(TAG, " enter handleStartData ");
        // Defaults to video, so a null MeetingInfo takes the role-strategy path rather than the
        // audio-only one.
        boolean isVideoConf = true;
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        if (meetingInfo != null) {
            isVideoConf = meetingInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
        }
        if (!isVideoConf) {
            audioConfStartData();
            return;
        }
        // Video meetings leave the view switching on share start to the current role strategy.
        ConfRoleStrategyFactory.getStrategy().startData(mInMeetingView);
    }

    private void audioConfStartData() {
        if (mInMeetingView != null) {
            mInMeetingView.updateConfInfo(NativeSDK.getConfStateApi().getMeetingInfo());
            // Audio-only meetings hide the audio page, allow sensor rotation and switch to the
            // share-only page with the toolbar enabled and the camera button hidden.
            mInMeetingView.setAudioConfPageVisibility(View.GONE);
            mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            mInMeetingView.switchViewPage(VideoPageConstants.SWITCH_ONLY_DATACONF);
            mInMeetingView.setConfToolbarEnable(true);
            mInMeetingView.setCameraBtnVisibility(View.GONE);
        }
    }

    private void handleStopData() {
        HCLog.i(TAG, " enter handleStopData ");
        boolean isVideoConf = true;
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        if (meetingInfo != null) {
            isVideoConf = meetingInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
        }
        if (!isVideoConf) {
            audioConfStopData();
            return;
        }
        ConfRoleStrategyFactory.getStrategy().stopData(mInMeetingView);
    }

    private void audioConfStopData() {
        if (mInMeetingView != null) {
            // Tablets keep sensor rotation and phones lock back to portrait before returning to
            // the video page with the audio page shown again.
            if (LayoutUtil.isTablet(Utils.getApp())) {
                mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else {
                mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            mInMeetingView.switchViewPage(VideoPageConstants.SWITCH_VIDEO);
            mInMeetingView.setAudioConfPageVisibility(View.VISIBLE);
            mInMeetingView.closePopWindow();
        }
    }

    private void handleAsComponentLoaded() {
        HCLog.i(TAG, " handleAsComponentLoaded ");
        if (mInMeetingView != null) {
            // The share button is enabled only once the component-loaded notification reaches
            // viewDataChanged.
            mInMeetingView.setShareBtnEnable(true);
        }
    }

    @Override
    public void addListener() {
        HCLog.i(TAG, " addListener " + this);
        // Registers for EventBus share and leave events, the SDK sharer-change callback, and the
        // ConfMsgHandler component-loaded key.
        EventBus.getDefault().register(this);
        NativeSDK.getConfShareApi().addConfShareNotifyCallback(mDataConfNotifyCallback);
        registerListenerService();
    }

    @Override
    public void removeListener() {
        HCLog.i(TAG, " removeListener " + this);
        EventBus.getDefault().unregister(this);
        NativeSDK.getConfShareApi().removeConfShareNotifyCallback(mDataConfNotifyCallback);
        unRegisterListenService();
    }

    @Override
    public void destroy() {
        // Nulling the view means the delayed leave alert no longer touches it; the reminder is
        // then stopped.
        mInMeetingView = null;
        stopReceiveShareRemindTimer();
    }

    private IHwmConfShareNotifyCallback mDataConfNotifyCallback = new ConfShareNotifyCallback() {
        @Override
        public void onSharingUserChanged(AttendeeInfo userData) {
            // A null user, or a user id of 0 with an empty name, means nobody is sharing; any
            // other sharer restarts the reminder unless the status is already RECV.
            if (userData == null || (userData.getUserId() == 0 && TextUtils.isEmpty(userData.getName()))) {
                HCLog.i(TAG, " onShareUserChanged no user is sharing ");
                stopReceiveShareRemindTimer();
            } else {
                ShareReceivingStatus shareReceivingStatus = NativeSDK.getConfShareApi().getReceivingShareStatus();
                HCLog.i(TAG, "onSharingUserInfoChanged ReceivingShareStatus: " + shareReceivingStatus.getDescription());
                if (shareReceivingStatus != ShareReceivingStatus.SHARE_RECEIVING_STATUS_RECV) {
                    startReceiveShareRemindTimer();
                }
            }
        }
    };

    @Override
    public void viewDataChanged(int indKey, Object args) {
        // Only the component-loaded key is acted on; other keys are just logged.
        if (indKey == ObserverConstants.CONF_DATA_AS_COMPONENT_LOADED) {
            handleAsComponentLoaded();
        } else {
            HCLog.d(TAG, "receive other msg,indKey:" + indKey);
        }
    }

    /**
     *  注销监听
     */
    public void unRegisterListenService() {
        HCLog.i(TAG, " unRegisterListenService " + this);
        ConfMsgHandler.getInstance().unregistDataChangeListenerObj(this);
    }

    /**
     * 注册监听
     */
    public void registerListenerService() {
        HCLog.i(TAG, " registerListenerService " + this);
        // Subscribes to just the one key that viewDataChanged handles.
        ConfMsgHandler.getInstance().registerObserver(ObserverConstants.CONF_DATA_AS_COMPONENT_LOADED, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeDataShareState(DataShareState state) {
        // Every share state event stops the reminder before dispatch, so states other than START
        // and STOP only stop it.
        stopReceiveShareRemindTimer();
        if (state.getState() == DataShareState.State.START) {
            handleStartData();
        } else if (state.getState() == DataShareState.State.STOP) {
            handleStopData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeDataconfLeaveWhenRecvingEvent(DataconfLeaveWhenRecvingEvent event) {
        // Waits 3000 ms on the global handler, then alerts only if the conference is still
        // connected and the view still exists; with no global handler no alert is shown.
        Handler handler = ConfMsgHandler.getInstance().getGlobalHandler();
        if (handler != null) {
            handler.postDelayed(() -> {
                // 延迟后仍在会中则弹框提示
                if (NativeSDK.getConfStateApi().getConfIsConnected() && mInMeetingView != null) {
                    mInMeetingView.showAlertDialog(Utils.getResContext().getString(R.string.hwmconf_cannot_recving_on_conf_leave), (dialog, btn, which) -> dialog.dismiss());
                }
            }, 3000);
        }
    }

    private void stopReceiveShareRemindTimer() {
        HCLog.i(TAG, " stopReceiveShareRemindTimer ");
        if (null != receiveShareRemindTimer) {
            receiveShareRemindTimer.purge();
            receiveShareRemindTimer.cancel();
            receiveShareRemindTimer = null;
        }
    }

    private void startReceiveShareRemindTimer() {
        HCLog.i(TAG, " startReceiveShareRemindTimer ");
        // Stopping any previous timer first means repeated starts never leave two reminders
        // running.
        stopReceiveShareRemindTimer();
        receiveShareRemindTimer = new TimerUtil(" receive_share_remind_timer");
        // The first run comes after 10000 ms and then every 10000 ms until stopped.
        receiveShareRemindTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                String confId = "";
                MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
                if (meetingInfo != null) {
                    confId = meetingInfo.getConfId();
                }
                // Reports the receive-screen-share state through the UT handle on every tick,
                // before the audience check, with an empty conference id when meeting info is
                // missing.
                Foundation.getUTHandle().addUTDataConfState(confId, DataConfConstant.DataConfStateType.HWM_RECEIVE_SCREEN_SHARE.getTypeCode(), 1, -1);
                // An audience member in a paused conference gets no toast; the timer cancels
                // itself from inside its own task.
                if (isConfPauseAndAudience()) {
                    stopReceiveShareRemindTimer();
                    return;
                }
                Handler handler = ConfMsgHandler.getInstance().getGlobalHandler();
                // The toast is posted to the global handler rather than shown from the timer task,
                // and it lasts 2000 ms.
                if (handler != null) {
                    handler.post(() -> ToastBuilder.getInstance().setmContextReference(Utils.getApp())
                            .setmText(Utils.getResContext().getString(R.string.hwmconf_can_not_recive_share_data)).setmDuration(2000).showToast());
                }
            }
        }, 10000, 10000);
    }

    /**
     * True only when both hold, e.g. paused but not audience gives false and the reminder keeps
     * running.
     */
    private boolean isConfPauseAndAudience() {
        boolean isConfPaused = NativeSDK.getConfStateApi().getConfIsPaused();
        boolean isAudience = ConfUIConfig.getInstance().isAudience();//是否为观众
        return isConfPaused && isAudience;
    }
}
