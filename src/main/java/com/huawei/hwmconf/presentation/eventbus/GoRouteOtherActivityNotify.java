/*
 * Immutable event carrying one int result code, set at construction and read back through
 * getResult.
 */
package com.huawei.hwmconf.presentation.eventbus;

/**
 * 需要跳转到其他界面的通知，result为对应的错误码
 */
public class GoRouteOtherActivityNotify {
    private final int result;

    public GoRouteOtherActivityNotify(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
