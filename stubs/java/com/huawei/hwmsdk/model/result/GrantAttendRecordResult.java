/*
 * Stand-in for the engine's GrantAttendRecordResult (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

public class GrantAttendRecordResult {
    private int userId;
    private boolean isGrant;

    public int getUserId() {
        return userId;
    }

    public GrantAttendRecordResult setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public GrantAttendRecordResult setIsGrant(boolean isGrant) {
        this.isGrant = isGrant;
        return this;
    }
}
