/*
 * Drives the waiting-room screen from the conference pause state. The SDK callback registered in
 * onCreate and removed in onDestroy delivers pause changes, and onCreateView applies the current
 * state once. updatePages then shows exactly one of the two pages.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.os.Bundle;
import android.view.View;

import com.huawei.hwmconf.presentation.constant.ObserverConstants;
import com.huawei.hwmconf.presentation.view.WaitingRoomView;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;

/**
 * 等候室页面：会议暂停（中场休息）时显示中场页面，否则显示等候室页面
 */
public class WaitingRoomPresenter implements FragmentPresenter {
    private static final String TAG = WaitingRoomPresenter.class.getSimpleName();

    private WaitingRoomView mWaitingRoomView;

    private ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {
        @Override
        public void onConfIsPausedChanged(boolean isPaused) {
            // The visibility change is posted to the main thread because views must be updated
            // there.
            ConfMsgHandler.getInstance().runOnMainThread(() -> updatePages(isPaused));
        }
    };

    public WaitingRoomPresenter(WaitingRoomView waitingRoomView) {
        mWaitingRoomView = waitingRoomView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
    }

    @Override
    public void onCreateView() {
        // The callback reports only later changes, so the current pause state is read once when
        // the view is created.
        updatePages(NativeSDK.getConfStateApi().getConfIsPaused());
    }

    @Override
    public void onDestroy() {
        NativeSDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
        // Dropping the view after unregistering turns any update already posted to the main thread
        // into a no-op, through the null check in updatePages.
        mWaitingRoomView = null;
    }

    @Override
    public void showOrHideToolbar() {
        ConfMsgHandler.getInstance().noticeDataChange(ObserverConstants.CONF_TOOLBAR_SHOW_OR_HIDE, null);
    }

    private void updatePages(boolean isPaused) {
        HCLog.i(TAG, " updatePages isPaused: " + isPaused);
        if (mWaitingRoomView != null) {
            // The two pages are always set opposite to each other: paused shows the half-time page
            // and hides the waiting room.
            mWaitingRoomView.setHalfTimePageVisibility(isPaused ? View.VISIBLE : View.GONE);
            mWaitingRoomView.setWaitingRoomPageVisibility(isPaused ? View.GONE : View.VISIBLE);
        }
    }
}
