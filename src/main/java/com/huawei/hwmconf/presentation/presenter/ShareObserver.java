/*
 * Process-wide singleton that registers one share-notify callback with the SDK the first time
 * getInstance is called. When screen sharing starts, it broadcasts CONF_START_SHARE, stops the
 * foreground service and, if this user was invited to share, accepts the invitation, toasting any
 * failure. When sharing stops, it removes share float windows and warns about a network drop on
 * the global handler. If still in a conference and HiCarInMeetingActivity is not present, it
 * returns to the conference and restarts the foreground service. Finally it broadcasts
 * CONF_STOP_SHARE.
 */
package com.huawei.hwmconf.presentation.presenter;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.constant.ObserverConstants;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.presentation.hicar.HiCarInMeetingActivity;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.ForegroundServiceUtil;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.sdk.model.dataconf.entity.ScreenShareStoppedReason;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfShareNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.SetShareResult;

/**
 * 观察屏幕共享开始/停止的状态
 */
public class ShareObserver {
    private static final String TAG = ShareObserver.class.getSimpleName();

    /**
     * Kept in a field so the exact instance passed to addConfShareNotifyCallback stays referenced
     * by the singleton.
     */
    private ConfShareNotifyCallback mDataConfNotifyCallback = new ConfShareNotifyCallback() {
        @Override
        public void onScreenShareStarted() {
            ConfMsgHandler.getInstance().noticeDataChange(ObserverConstants.CONF_START_SHARE, null);
            ForegroundServiceUtil.stopForegroundService(Utils.getApp(), false);
            // The accept answer is sent only when the SDK reports that this user's share came from
            // an invitation.
            if (NativeSDK.getConfStateApi().getSelfIsInviteShare()) {
                HCLog.i(TAG, "onScreenShareStarted answerInviteShare isInviteShare true");
                NativeSDK.getConfCtrlApi().answerInviteShare(true, 0, new SdkCallback<SetShareResult>() {
                    @Override
                    public void onFailed(SDKERR sdkerr) {
                        HCLog.i(TAG, "answerInviteShare failed isAccept: true");
                        // Message priority: the SDK error text if any, else the generic
                        // accept-failure text; a timeout replaces both with the timeout text.
                        String err = ErrorMessageFactory.create(sdkerr);
                        if (StringUtil.isEmpty(err)) {
                            err = Utils.getResContext().getString(R.string.hwmconf_accept_invited_share_fail_tips);
                        }
                        if (sdkerr == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                            err = Utils.getResContext().getString(R.string.hwmconf_accept_invited_share_timeout_tips);
                        }
                        ToastBuilder
                                .getInstance()
                                .setmContextReference(Utils.getApp())
                                .setmText(err)
                                .setmDuration(5000)
                                .showToast();
                    }

                    @Override
                    public void onSuccess(SetShareResult result) {
                        HCLog.i(TAG, "answerInviteShare success isAccept: true");
                    }
                });
            }
        }

        @Override
        public void onScreenShareStopped(ScreenShareStoppedReason reason) {
            // Float window removal is posted to the global handler, and the network-error toast is
            // posted again from inside it, so it runs after that removal.
            ConfMsgHandler.getInstance().getGlobalHandler().post(() -> {
                FloatWindowsManager.getInstance().removeAllScreenShareFloatWindow(Utils.getApp());
                if (reason == ScreenShareStoppedReason.NETWORK_ERROR) {
                    ConfMsgHandler.getInstance().getGlobalHandler().post(() -> {
                        ToastBuilder.getInstance()
                                .setmContextReference(Utils.getApp())
                                .setmText(Utils.getResContext().getString(R.string.hwmconf_poor_network_stop_share_rejoin_conf))
                                .setmDuration(2000)
                                .showToast();
                    });
                }
            });
            // Routing back and restarting the foreground service are skipped when not in a
            // conference or when HiCarInMeetingActivity is in the activity stack.
            if (NativeSDK.getConfMgrApi().isInConf() && !HCActivityManager.hiCarContain(HiCarInMeetingActivity.class.getSimpleName())) {
                ConfRouter.returnToConf();
                ForegroundServiceUtil.restartForegroundService(Utils.getApp());
            }
            // Sent synchronously in the callback, possibly before the posted window cleanup has
            // run.
            ConfMsgHandler.getInstance().noticeDataChange(ObserverConstants.CONF_STOP_SHARE, null);
        }
    };

    private ShareObserver() {
        // Registration with the SDK happens here, once, when the holder class creates the
        // instance.
        init();
    }

    public static ShareObserver getInstance() {
        // The holder class is initialised on the first call, so the callback is not registered
        // before anything asks for the observer.
        return ShareObserver.ShareObserverHolder.INSTANCE;
    }

    private void init() {
        NativeSDK.getConfShareApi().addConfShareNotifyCallback(mDataConfNotifyCallback);
    }

    private static class ShareObserverHolder {
        private static final ShareObserver INSTANCE = new ShareObserver();
    }

}
