/*
 * Stand-in for the maker's VivoUtils (com.huawei.hwmfoundation, not served): float window permission and
 * the camera app-op mode (0 allowed) on Funtouch OS.
 */
package com.huawei.hwmfoundation.utils.rom;

import android.content.Context;

public class VivoUtils {
    public static boolean checkFloatWindowPermission(Context context) {
        return RomUtils.canDrawOverlays(context);
    }

    public static int getFrontCamState(Context context) {
        return RomUtils.opMode(context, "android:camera");
    }
}
