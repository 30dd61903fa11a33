/*
 * Relays the native SDK's conference-sharing notifications to the app. Share receiving status and
 * presenter changes become EventBus events, and share availability becomes a ConfMsgHandler data
 * notice. Connection loss and reconnect timeout show toasts via the global handler. One instance,
 * created by the holder class on the first getInstance call, registers itself with the share API
 * in its constructor, so no callbacks arrive before getInstance has run once.
 */
package com.huawei.hwmconf.presentation.presenter;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.constant.ObserverConstants;
import com.huawei.hwmconf.presentation.eventbus.DataShareState;
import com.huawei.hwmconf.presentation.eventbus.DataconfLeaveWhenRecvingEvent;
import com.huawei.hwmconf.presentation.eventbus.ShareNameState;
import com.huawei.hwmconf.sdk.ScreenShareManager;
import com.huawei.hwmconf.sdk.model.dataconf.ConfShareUtHelper;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfShareNotifyCallback;
import com.huawei.hwmsdk.enums.ShareReceivingStatus;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import org.greenrobot.eventbus.EventBus;

public class ConfShareObserver extends ConfShareNotifyCallback {

    private static final String TAG = ConfShareObserver.class.getSimpleName();

    private ConfShareObserver() {
        init();
    }

    public static ConfShareObserver getInstance() {
        // The JVM initializes the holder class once, on first access, so registration with the SDK
        // happens exactly once even with concurrent callers.
        return ConfShareObserverHolder.instance;
    }

    private void init() {
        NativeSDK.getConfShareApi().addConfShareNotifyCallback(this);
    }

    @Override
    public void onCanDoAnnotationChanged(boolean canDoAnnotation) {
        HCLog.i(TAG, " onAnnotStateChange canDoAnnotation: " + canDoAnnotation);
    }

    @Override
    public void onRecvShareStatusChanged(ShareReceivingStatus shareReceivingState) {
        // ERROR maps to a leave-while-receiving event rather than a DataShareState, so subscribers
        // to share state never see an error value; unknown statuses are only logged.
        if (shareReceivingState == ShareReceivingStatus.SHARE_RECEIVING_STATUS_START) {
            EventBus.getDefault().post(new DataShareState(DataShareState.State.START));
        } else if (shareReceivingState == ShareReceivingStatus.SHARE_RECEIVING_STATUS_RECV) {
            // The success track is recorded only for RECV, once per RECV notification.
            ConfShareUtHelper.addRecvShareDataSuccessTrack();
            EventBus.getDefault().post(new DataShareState(DataShareState.State.RECV));
        } else if (shareReceivingState == ShareReceivingStatus.SHARE_RECEIVING_STATUS_STOP) {
            EventBus.getDefault().post(new DataShareState(DataShareState.State.STOP));
        } else if (shareReceivingState == ShareReceivingStatus.SHARE_RECEIVING_STATUS_ERROR) {
            EventBus.getDefault().post(new DataconfLeaveWhenRecvingEvent(true));
        } else {
            HCLog.w(TAG, " onShareReceivingStateChanged do nothing ");
        }
    }

    @Override
    public void onShareAvailableChanged(boolean enableShare) {
        // The enableShare flag is not forwarded (the payload is null), so listeners must read the
        // current share availability themselves.
        ConfMsgHandler.getInstance().noticeDataChange(ObserverConstants.CONF_DATA_AS_COMPONENT_LOADED, null);
    }

    @Override
    public void onSharingUserChanged(AttendeeInfo shareUser) {
        // A null user leaves the previously stored share name in ConfUIConfig unchanged.
        if (shareUser == null) {
            HCLog.e(TAG, " onShareUserChanged shareUser is null ");
            return;
        } else {
            HCLog.i(TAG, " onShareUserChanged start, userId : " + shareUser.getUserId() +
                    ",userName : " + StringUtil.formatName(shareUser.getName()));
            // The name is stored before the event is posted, so subscribers that read ConfUIConfig
            // while handling ShareNameState see the new presenter's name.
            ConfUIConfig.getInstance().setShareName(shareUser.getName());
            EventBus.getDefault().post(new ShareNameState(shareUser.getUserId(), shareUser.getName()));
        }
    }

    @Override
    public void onDisconnectNotify() {
        // The disconnect toast appears only while the local user is screen sharing; otherwise the
        // notification is ignored.
        if (ScreenShareManager.getInstance().isScreenSharing()) {
            ConfMsgHandler.getInstance().getGlobalHandler().post(() -> ToastBuilder.getInstance()
                    .setmContextReference(Utils.getApp())
                    .setmText(Utils.getResContext().getString(R.string.hwmconf_poor_network_connecting))
                    .setmDuration(5000)
                    .showToast());
        }
    }

    @Override
    public void onReconnectNotify() {
    }

    @Override
    public void onReconnectTimeout() {
        // Unlike the disconnect toast, this one is shown whether or not the local user is sharing.
        ConfMsgHandler.getInstance().getGlobalHandler().post(() -> ToastBuilder.getInstance()
                .setmContextReference(Utils.getApp())
                .setmText(Utils.getResContext()
                        .getString(com.huawei.hwmmobileconfui.R.string.hwmconf_poor_network_stop_share_rejoin_conf))
                .setmDuration(5000)
                .showToast());
    }

    private static class ConfShareObserverHolder {
        private static ConfShareObserver instance = new ConfShareObserver();
    }
}
