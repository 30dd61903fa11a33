/*
 * Stand-in for the engine's ConfCtrlNotifyCallback (com.huawei.hwmsdk.callback.simple, not served): every notification, empty by default.
 */
package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.ShowAudienceSizeInfo;
import com.huawei.hwmsdk.model.result.SwitchRoleInfo;

public class ConfCtrlNotifyCallback {
    public void onAudienceInfoSizeChanged(ShowAudienceSizeInfo info) {
    }

    public void onBigVideoUserIdChanged(int userId) {
    }

    public void onSwitchRoleNotify(SwitchRoleInfo info) {
    }

    public void onInviteShareNotify(boolean isInviteShare) {
    }

    public void onAnswerShareNotify(int userId, SDKERR result) {
    }
}
