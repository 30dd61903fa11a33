/*
 * Stand-in for the maker's MiuiUtils (com.huawei.hwmfoundation, not served): MIUI version, float window
 * and background pop-up permissions.
 */
package com.huawei.hwmfoundation.utils.rom;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

public class MiuiUtils {
    private static final int OP_BACKGROUND_START_ACTIVITY = 10021;

    public static int getMiuiVersion() {
        try {
            return Integer.parseInt(RomUtils.getProp("ro.miui.ui.version.name").replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static boolean checkFloatWindowPermission(Context context) {
        return RomUtils.canDrawOverlays(context);
    }

    public static boolean checkBackgroundPopUpWinPermission(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Object mode = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class)
                .invoke(ops, OP_BACKGROUND_START_ACTIVITY, Process.myUid(), context.getPackageName());
            return Integer.valueOf(AppOpsManager.MODE_ALLOWED).equals(mode);
        } catch (ReflectiveOperationException e) {
            return true;
        }
    }

    public static void applyMiuiPermission(Context context) {
        RomUtils.openPermissionPage(context, new Intent("miui.intent.action.APP_PERM_EDITOR")
            .putExtra("extra_pkgname", context.getPackageName()));
    }
}
