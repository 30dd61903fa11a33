/*
 * Stand-in for the maker's CLPermissionRequestListener (com.huawei.clpermission, not served): the answer
 * per permission, or the request cancelled.
 */
package com.huawei.clpermission;

import java.util.Map;

public interface CLPermissionRequestListener {
    void onGrant(Map<String, CLGrantResult> result, int requestCode);

    void onCancel(String stopPermission);
}
