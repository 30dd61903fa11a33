/*
 * Stand-in for the maker's HuaweiUtils (com.huawei.hwmfoundation, not served): float window permission on EMUI.
 */
package com.huawei.hwmfoundation.utils.rom;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class HuaweiUtils {
    public static boolean checkFloatWindowPermission(Context context) {
        return RomUtils.canDrawOverlays(context);
    }

    public static void applyPermission(Context context) {
        RomUtils.openPermissionPage(context, new Intent().setComponent(new ComponentName("com.huawei.systemmanager",
            "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity")));
    }
}
