/*
 * Stand-in for the engine's RollCallInfo (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

public class RollCallInfo {
    private boolean isRollCalling;
    private int rollCalledUserId;
    private String rollCalledName;
    private int watchUserId;

    public boolean getIsRollCalling() {
        return isRollCalling;
    }

    public RollCallInfo setIsRollCalling(boolean isRollCalling) {
        this.isRollCalling = isRollCalling;
        return this;
    }

    public int getRollCalledUserId() {
        return rollCalledUserId;
    }

    public RollCallInfo setRollCalledUserId(int rollCalledUserId) {
        this.rollCalledUserId = rollCalledUserId;
        return this;
    }

    public String getRollCalledName() {
        return rollCalledName;
    }

    public RollCallInfo setRollCalledName(String rollCalledName) {
        this.rollCalledName = rollCalledName;
        return this;
    }

    public int getWatchUserId() {
        return watchUserId;
    }

    public RollCallInfo setWatchUserId(int watchUserId) {
        this.watchUserId = watchUserId;
        return this;
    }
}
