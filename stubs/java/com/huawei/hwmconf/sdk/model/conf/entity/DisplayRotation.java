/*
 * Stand-in for the SDK's DisplayRotation (com.huawei.hwmconf.sdk, not served): camera direction setting,
 * automatic or a fixed quarter turn (index as android.view.Surface.ROTATION_*).
 */
package com.huawei.hwmconf.sdk.model.conf.entity;

public enum DisplayRotation {
    ROTATION_AUTO(-1, "auto"),
    ROTATION_0(0, "0"),
    ROTATION_90(1, "90"),
    ROTATION_180(2, "180"),
    ROTATION_270(3, "270");

    private final int index;
    private final String description;

    DisplayRotation(int index, String description) {
        this.index = index;
        this.description = description;
    }

    public int getIndex() {
        return index;
    }

    public String getDescription() {
        return description;
    }

    public static DisplayRotation enumOf(int index) {
        for (DisplayRotation rotation : values()) {
            if (rotation.index == index) {
                return rotation;
            }
        }
        return null;
    }
}
