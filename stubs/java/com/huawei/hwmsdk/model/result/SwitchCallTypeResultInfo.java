/*
 * Stand-in for the engine's SwitchCallTypeResultInfo (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.CallType;

public class SwitchCallTypeResultInfo {
    private CallType callType;

    public CallType getCallType() {
        return callType;
    }

    public SwitchCallTypeResultInfo setCallType(CallType callType) {
        this.callType = callType;
        return this;
    }
}
