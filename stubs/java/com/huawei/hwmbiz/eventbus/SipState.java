/*
 * Stand-in for the business SDK event SipState (com.huawei.hwmbiz, not served): whether the SIP account is
 * registered so calls can be made.
 */
package com.huawei.hwmbiz.eventbus;

public class SipState {
    private final boolean callEnable;

    public SipState(boolean callEnable) {
        this.callEnable = callEnable;
    }

    public boolean isCallEnable() {
        return callEnable;
    }
}
