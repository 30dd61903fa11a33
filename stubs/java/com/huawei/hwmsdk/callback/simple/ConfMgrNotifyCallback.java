/*
 * Stand-in for the engine's ConfMgrNotifyCallback (com.huawei.hwmsdk.callback.simple, not served): every notification, empty by default.
 */
package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmsdk.enums.LeaveConfMode;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.ConfEndInfo;
import com.huawei.hwmsdk.model.result.ConfIncommingInfo;
import com.huawei.hwmsdk.model.result.UploadKeyLogInfo;
import com.huawei.hwmsdk.model.result.WaitingRoomInfo;

public class ConfMgrNotifyCallback {
    public void onAnonyJoinConfLogoutNotify(SDKERR result, String reasonDesc) {
    }

    public void onConfConnectedNotify(ConfConnectedInfo info) {
    }

    public void onConfEndedNotify(SDKERR reason, String reasonDesc, ConfEndInfo info) {
    }

    public void onConfIncommingErrorNotify(SDKERR result, String reasonDesc) {
    }

    public void onConfIncommingNotify(ConfIncommingInfo info) {
    }

    public void onConfNoStreamNotify(int noStreamSeconds) {
    }

    public void onIsEnterWaitingRoomNotify(boolean isEnter) {
    }

    public void onNoStreamLeaveConfNotify() {
    }

    public void onStartReJoinConfNotify(LeaveConfMode mode) {
    }

    public void onUploadKeyLogNotify(UploadKeyLogInfo info) {
    }

    public void onWaitingRoomInfoNotify(WaitingRoomInfo info) {
    }
}
