/*
 * Immutable event pairing the SDKERR result of a failed join with a text description; neither
 * changes after construction.
 */
package com.huawei.hwmconf.presentation.eventbus;

import com.huawei.hwmsdk.enums.SDKERR;

/**
 * 加入会议失败
 */
public class JoinConfFailedState {
    private final SDKERR result;
    private final String desc;

    public JoinConfFailedState(SDKERR result, String desc) {
        this.result = result;
        this.desc = desc;
    }

    public SDKERR getResult() {
        return result;
    }

    public String getDesc() {
        return desc;
    }
}
