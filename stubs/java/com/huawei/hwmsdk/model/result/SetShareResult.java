/*
 * Stand-in for the engine's SetShareResult (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

public class SetShareResult {
    private int userId;
    private boolean isInviteShare;

    public int getUserId() {
        return userId;
    }

    public SetShareResult setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public boolean getIsInviteShare() {
        return isInviteShare;
    }

    public SetShareResult setIsInviteShare(boolean isInviteShare) {
        this.isInviteShare = isInviteShare;
        return this;
    }
}
