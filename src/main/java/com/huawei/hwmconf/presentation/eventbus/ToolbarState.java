/*
 * Immutable event with one flag fixed at construction: true shows the toolbar, false hides it.
 */
package com.huawei.hwmconf.presentation.eventbus;

/**
 * 会中工具栏显示或隐藏
 */
public class ToolbarState {
    private final boolean isShow;

    public ToolbarState(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isShow() {
        return isShow;
    }
}
