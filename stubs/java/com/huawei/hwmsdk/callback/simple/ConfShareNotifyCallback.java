/*
 * Stand-in for the engine's ConfShareNotifyCallback (com.huawei.hwmsdk.callback.simple, not served): every notification, empty by default.
 */
package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmconf.sdk.model.dataconf.entity.ScreenShareStoppedReason;
import com.huawei.hwmsdk.enums.ShareReceivingStatus;
import com.huawei.hwmsdk.jni.callback.IHwmConfShareNotifyCallback;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

public class ConfShareNotifyCallback implements IHwmConfShareNotifyCallback {
    @Override
    public void onCanDoAnnotationChanged(boolean canDo) {
    }

    @Override
    public void onDisconnectNotify() {
    }

    @Override
    public void onReconnectNotify() {
    }

    @Override
    public void onReconnectTimeout() {
    }

    @Override
    public void onRecvShareStatusChanged(ShareReceivingStatus status) {
    }

    @Override
    public void onScreenShareStarted() {
    }

    @Override
    public void onScreenShareStopped(ScreenShareStoppedReason reason) {
    }

    @Override
    public void onShareAvailableChanged(boolean isAvailable) {
    }

    @Override
    public void onSharingUserChanged(AttendeeInfo info) {
    }
}
