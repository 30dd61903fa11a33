/*
 * Stand-in for the maker's OppoUtils (com.huawei.hwmfoundation, not served): float window permission on ColorOS.
 */
package com.huawei.hwmfoundation.utils.rom;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class OppoUtils {
    public static boolean checkFloatWindowPermission(Context context) {
        return RomUtils.canDrawOverlays(context);
    }

    public static void applyOppoPermission(Context context) {
        RomUtils.openPermissionPage(context, new Intent().setComponent(new ComponentName("com.coloros.safecenter",
            "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity")));
    }
}
