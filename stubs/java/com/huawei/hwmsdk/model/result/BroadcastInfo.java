/*
 * Stand-in for the engine's BroadcastInfo (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

public class BroadcastInfo {
    private boolean isBroadcasting;
    private int broadcastedUserId;
    private String broadcastedName;
    private int watchUserId;

    public boolean getIsBroadcasting() {
        return isBroadcasting;
    }

    public BroadcastInfo setIsBroadcasting(boolean isBroadcasting) {
        this.isBroadcasting = isBroadcasting;
        return this;
    }

    public int getBroadcastedUserId() {
        return broadcastedUserId;
    }

    public BroadcastInfo setBroadcastedUserId(int broadcastedUserId) {
        this.broadcastedUserId = broadcastedUserId;
        return this;
    }

    public String getBroadcastedName() {
        return broadcastedName;
    }

    public BroadcastInfo setBroadcastedName(String broadcastedName) {
        this.broadcastedName = broadcastedName;
        return this;
    }

    public int getWatchUserId() {
        return watchUserId;
    }

    public BroadcastInfo setWatchUserId(int watchUserId) {
        this.watchUserId = watchUserId;
        return this;
    }
}
