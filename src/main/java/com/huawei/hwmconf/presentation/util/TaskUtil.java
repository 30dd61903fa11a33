/*
 * Finishes the given activity when it is the only entry left on the HCActivityManager stack, and
 * removes that last entry too. The Bundle overload does this only when a saved-state bundle is
 * passed, as happens when an activity is re-created.
 */
package com.huawei.hwmconf.presentation.util;

import android.app.Activity;
import android.os.Bundle;

import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;

public class TaskUtil {
    private static final String TAG = TaskUtil.class.getSimpleName();

    public static boolean isAppDie() {
        return HCActivityManager.getActivityStack().size() == 1;
    }

    public static void check2kill(Activity act) {
        if (act != null && isAppDie()) {
            act.finish();
            // 将最后一个也移除
            HCActivityManager.getActivityStack().remove(0);
            HCLog.i(TAG, "check2kill finish:" + act);
        }
    }

    public static void check2kill(Activity act, Bundle bundle) {
        if (bundle != null) {
            HCLog.i(TAG, "onCreate check2kill bundle:" + bundle);
            check2kill(act);
        }
    }
}
