/*
 * Holds one boolean; the false initializer is always overwritten by the only constructor.
 */
package com.huawei.hwmconf.presentation.eventbus;

public class IncomingState {
    private boolean isIncoming = false;

    public IncomingState(boolean isIncoming) {
        this.isIncoming = isIncoming;
    }

    public boolean isIncoming() {
        return isIncoming;
    }
}
