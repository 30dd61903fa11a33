/*
 * Immutable event holding one system call state code set at construction.
 */
package com.huawei.hwmconf.presentation.eventbus;

/**
 * 系统电话状态：0空闲，1振铃，2通话中，3呼出
 */
public class PhoneState {
    private final int state;

    public PhoneState(int state) {
        this.state = state;
    }
}
