/*
 * Stand-in for the engine's CallInComingInfo (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.CallType;

public class CallInComingInfo {
    private CallType callType;
    private String displayName;
    private String telephoneNum;

    public CallType getCallType() {
        return callType;
    }

    public CallInComingInfo setCallType(CallType callType) {
        this.callType = callType;
        return this;
    }

    public String getDisplayName() {
        return displayName;
    }

    public CallInComingInfo setDisplayName(String displayName) {
        this.displayName = displayName;
        return this;
    }

    public String getTelephoneNum() {
        return telephoneNum;
    }

    public CallInComingInfo setTelephoneNum(String telephoneNum) {
        this.telephoneNum = telephoneNum;
        return this;
    }
}
