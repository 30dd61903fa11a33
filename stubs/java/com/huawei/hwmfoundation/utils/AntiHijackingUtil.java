/*
 * Stand-in for the maker's AntiHijackingUtil (com.huawei.hwmfoundation, not served): whether the screen
 * is off or locked, so nobody can see a page opened now.
 */
package com.huawei.hwmfoundation.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

public class AntiHijackingUtil {
    public static boolean isReflectScreen(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return !powerManager.isInteractive() || keyguardManager.isKeyguardLocked();
    }
}
