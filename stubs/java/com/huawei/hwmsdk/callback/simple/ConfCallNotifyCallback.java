/*
 * Stand-in for the engine's ConfCallNotifyCallback (com.huawei.hwmsdk.callback.simple, not served): every notification, empty by default.
 */
package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmsdk.enums.CallType;
import com.huawei.hwmsdk.model.result.CallInComingInfo;
import com.huawei.hwmsdk.model.result.CallRecordInfo;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;

public class ConfCallNotifyCallback {
    public void onAddVideoNotify(int reason, String desc) {
    }

    public void onCallConnectedNotify(CallRecordInfo info) {
    }

    public void onCallIncomingNotify(CallInComingInfo info) {
    }

    public void onCallSessionModifyNotify(CallType callType) {
    }

    public void onCallTransToConfNotify(ConfConnectedInfo info) {
    }

    public void onDelVideoNotify() {
    }

    public void onEndCallNotify(CallRecordInfo info) {
    }

    public void onMediaTracelogNotify(String logPath) {
    }

    public void onStopCallRingingNotify() {
    }
}
