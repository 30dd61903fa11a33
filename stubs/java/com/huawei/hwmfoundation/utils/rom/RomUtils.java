/*
 * Stand-in for the maker's RomUtils (com.huawei.hwmfoundation, not served): which vendor ROM this is,
 * from Build and system properties; shared helpers of the vendor utils.
 */
package com.huawei.hwmfoundation.utils.rom;

import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Locale;

public class RomUtils {
    public static boolean checkIsMiuiRom() {
        return !TextUtils.isEmpty(getProp("ro.miui.ui.version.name"));
    }

    public static boolean checkIsMeizuRom() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase(Locale.ROOT).contains("flyme");
    }

    public static boolean checkIsHuaweiRom() {
        return manufacturerIs("HUAWEI");
    }

    public static boolean checkIsOppoRom() {
        return manufacturerIs("OPPO");
    }

    public static boolean checkIsVivoRom() {
        return manufacturerIs("VIVO");
    }

    public static boolean checkIsVivoRomLowerThanV4() {
        try {
            return checkIsVivoRom() && Float.parseFloat(getProp("ro.vivo.os.version")) < 4;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static boolean manufacturerIs(String name) {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toUpperCase(Locale.ROOT).contains(name);
    }

    static String getProp(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class)
                .invoke(null, key, "");
            return value == null ? "" : value.toString();
        } catch (ReflectiveOperationException e) {
            return "";
        }
    }

    static int opMode(Context context, String op) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return ops.checkOpNoThrow(op, Process.myUid(), context.getPackageName());
    }

    static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return opMode(context, "android:system_alert_window") == AppOpsManager.MODE_ALLOWED;
    }

    static void openPermissionPage(Context context, Intent vendorIntent) {
        try {
            context.startActivity(vendorIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException | SecurityException e) {
            context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", context.getPackageName(), null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
