/*
 * Wraps a single mutable boolean that the constructor sets and the setter can replace later. The
 * class keeps no other state and has no behavior beyond these accessors.
 */
package com.huawei.hwmconf.presentation.eventbus;

public class DataconfLeaveWhenRecvingEvent {
    private boolean isDataconfLeaveWhenRecving;

    public DataconfLeaveWhenRecvingEvent(boolean isDataconfLeaveWhenRecving) {
        this.isDataconfLeaveWhenRecving = isDataconfLeaveWhenRecving;
    }

    public boolean isDataconfLeaveWhenRecving() {
        return isDataconfLeaveWhenRecving;
    }

    public void setDataconfLeaveWhenRecving(boolean isDataconfLeaveWhenRecving) {
        this.isDataconfLeaveWhenRecving = isDataconfLeaveWhenRecving;
    }
}
