/*
 * Stand-in for the maker's MeizuUtils (com.huawei.hwmfoundation, not served): float window permission on Flyme.
 */
package com.huawei.hwmfoundation.utils.rom;

import android.content.Context;
import android.content.Intent;

public class MeizuUtils {
    public static boolean checkFloatWindowPermission(Context context) {
        return RomUtils.canDrawOverlays(context);
    }

    public static void applyPermission(Context context) {
        RomUtils.openPermissionPage(context, new Intent("com.meizu.safe.security.SHOW_APPSEC")
            .putExtra("packageName", context.getPackageName()));
    }
}
