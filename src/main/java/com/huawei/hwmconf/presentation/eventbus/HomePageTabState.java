/*
 * Holds one boolean fixed at construction; with no setter, each instance never changes.
 */
package com.huawei.hwmconf.presentation.eventbus;

/**
 * 通知主页面页签状态
 */
public class HomePageTabState {
    private boolean isConfTab;

    public HomePageTabState(boolean isConfTab) {
        this.isConfTab = isConfTab;
    }

    public boolean isConfTab() {
        return isConfTab;
    }
}
