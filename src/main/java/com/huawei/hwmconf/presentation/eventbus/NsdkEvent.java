/*
 * Holds one mutable int state; the field is package-private, so same-package code can change it
 * without the setter.
 */
package com.huawei.hwmconf.presentation.eventbus;

public class NsdkEvent {
    int encrypVoipState;

    public NsdkEvent(int encrypVoip) {
        encrypVoipState = encrypVoip;
    }

    public int getEncrypVoipState() {
        return encrypVoipState;
    }

    public void setEncrypVoipState(int encrypVoipState) {
        this.encrypVoipState = encrypVoipState;
    }
}
