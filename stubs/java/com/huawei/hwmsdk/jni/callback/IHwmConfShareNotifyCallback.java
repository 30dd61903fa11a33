/*
 * Stand-in for the engine's share notification interface (com.huawei.hwmsdk.jni.callback, not served).
 */
package com.huawei.hwmsdk.jni.callback;

import com.huawei.hwmconf.sdk.model.dataconf.entity.ScreenShareStoppedReason;
import com.huawei.hwmsdk.enums.ShareReceivingStatus;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

public interface IHwmConfShareNotifyCallback {
    void onCanDoAnnotationChanged(boolean canDo);

    void onDisconnectNotify();

    void onReconnectNotify();

    void onReconnectTimeout();

    void onRecvShareStatusChanged(ShareReceivingStatus status);

    void onScreenShareStarted();

    void onScreenShareStopped(ScreenShareStoppedReason reason);

    void onShareAvailableChanged(boolean isAvailable);

    void onSharingUserChanged(AttendeeInfo info);
}
