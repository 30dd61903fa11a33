/*
 * Stand-in for the maker's FloatWindowState event (com.huawei.hwmfoundation, not served): an action on the float window.
 */
package com.huawei.hwmfoundation.eventbus;

public class FloatWindowState {
    public String action;

    public FloatWindowState(String action) {
        this.action = action;
    }
}
