/*
 * Pairs a participant user id with a watch mode; mode can change after construction but the user
 * id cannot.
 */
package com.huawei.hwmconf.presentation.model;

/**
 * 选看与会者：mode 1选看，0取消选看
 */
public class WatchInfoModel {
    private int userId;
    private int mode;

    /**
     * Leaves userId 0 and mode 0, the cancel value.
     */
    public WatchInfoModel() {
    }

    public WatchInfoModel(int userId, int mode) {
        this.userId = userId;
        this.mode = mode;
    }

    public int getUserId() {
        return userId;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
