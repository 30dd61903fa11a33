/*
 * Stand-in for the business SDK event LoginStatus (com.huawei.hwmbiz, not served): the sign-in state
 * (2 is signed in).
 */
package com.huawei.hwmbiz.eventbus;

public class LoginStatus {
    private final int loginstatus;

    public LoginStatus(int loginstatus) {
        this.loginstatus = loginstatus;
    }

    public int getLoginstatus() {
        return loginstatus;
    }
}
