/*
 * Immutable event whose single boolean, set at construction, is true when the view is added.
 */
package com.huawei.hwmconf.presentation.eventbus;

/**
 * 本地视频窗口添加或移除
 */
public class LocalViewState {
    private final boolean isAdd;

    public LocalViewState(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public boolean isAdd() {
        return isAdd;
    }
}
