/*
 * Stand-in for the SDK's MirrorType (com.huawei.hwmconf.sdk, not served): camera mirroring mode.
 */
package com.huawei.hwmconf.sdk.model.call.entity;

public enum MirrorType {
    MIRROR_NONE(0),
    MIRROR_LEFT_RIGHT(1);

    private final int index;

    MirrorType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
