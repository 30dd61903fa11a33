/*
 * Stand-in for the business SDK event CorpTypeState (com.huawei.hwmbiz, not served): the signed-in
 * user's enterprise type.
 */
package com.huawei.hwmbiz.eventbus;

public class CorpTypeState {
    private final int type;
    private final boolean personalUser;

    public CorpTypeState(int type, boolean personalUser) {
        this.type = type;
        this.personalUser = personalUser;
    }

    public int getType() {
        return type;
    }

    public boolean isPersonalUser() {
        return personalUser;
    }
}
