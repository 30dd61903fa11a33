/*
 * Immutable event carrying the sharer's user id and display name; only the name has a getter.
 */
package com.huawei.hwmconf.presentation.eventbus;

/**
 * 共享者变化
 */
public class ShareNameState {
    private final int userId;
    private final String name;

    public ShareNameState(int userId, String name) {
        this.userId = userId;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
