/*
 * Stand-in for the maker's ScreenState event (com.huawei.hwmfoundation, not served): a screen broadcast action.
 */
package com.huawei.hwmfoundation.eventbus;

public class ScreenState {
    public String action;

    public ScreenState(String action) {
        this.action = action;
    }
}
