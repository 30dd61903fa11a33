/*
 * Pairs a mutable cancel flag with an int request code, both set by the constructor and changeable
 * through setters. The request code is stored as given, with no range check.
 */
package com.huawei.hwmconf.presentation.eventbus;

public class PermissionCancel {


    /**
     * The false initializer is always replaced by the constructor argument.
     */
    private boolean isCancelPermission = false;
    private int requestCode;

    public PermissionCancel(boolean isCancelPermission, int requestCode) {
        this.isCancelPermission = isCancelPermission;
        this.requestCode = requestCode;
    }
    public boolean isCancelPermission() {
        return isCancelPermission;
    }
    public void setCancelPermission(boolean cancelPermission) {
        isCancelPermission = cancelPermission;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
