/*
 * Stand-in for the maker's CLPPermissionGrentListener (com.huawei.clpermission, not served): granted or denied.
 */
package com.huawei.clpermission;

public interface CLPPermissionGrentListener {
    void onGrant();

    void onDeny();
}
