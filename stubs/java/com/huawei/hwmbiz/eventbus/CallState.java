/*
 * Stand-in for the business SDK event CallState (com.huawei.hwmbiz, not served): whether the user may
 * start another call or meeting.
 */
package com.huawei.hwmbiz.eventbus;

public class CallState {
    private final boolean callEnable;

    public CallState(boolean callEnable) {
        this.callEnable = callEnable;
    }

    public boolean isCallEnable() {
        return callEnable;
    }
}
