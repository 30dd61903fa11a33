/*
 * Event object holding one mutable flag for whether a call is reachable, set at construction or
 * later through the setter.
 */
package com.huawei.hwmconf.presentation.eventbus;

public class CallReachableEvent {
    private boolean isReachable;

    public CallReachableEvent(boolean isReachable) {
        this.isReachable = isReachable;
    }

    public boolean isReachable() {
        return isReachable;
    }

    public void setReachable(boolean reachable) {
        isReachable = reachable;
    }
}
