/*
 * Stand-in for the engine's ConfDeviceNotifyCallback (com.huawei.hwmsdk.callback.simple, not served): every notification, empty by default.
 */
package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.HowlStatus;
import com.huawei.hwmsdk.enums.LowNetWorkType;
import com.huawei.hwmsdk.enums.TMMBRMsgType;

public class ConfDeviceNotifyCallback {
    public void onAudioRouteChanged(AudioRouteType type) {
    }

    public void onCameraStateChanged(boolean isOpen) {
    }

    public void onDevicesHowlStatusNotify(HowlStatus status) {
    }

    public void onLowNetQualiteNotify(LowNetWorkType type) {
    }

    public void onMicInputLevelChangeNotify(int level) {
    }

    public void onMicStateChanged(boolean isOpen) {
    }

    public void onNetJitterTMMBRMsgNotify(TMMBRMsgType type) {
    }

    public void onVoiceDetectNotify() {
    }
}
