/*
 * Stand-in for the maker's CLGrantResult (com.huawei.clpermission, not served): one permission's answer.
 */
package com.huawei.clpermission;

import android.content.pm.PackageManager;

public enum CLGrantResult {
    GRANT(PackageManager.PERMISSION_GRANTED),
    DENIED(PackageManager.PERMISSION_DENIED);

    private final int value;

    CLGrantResult(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
