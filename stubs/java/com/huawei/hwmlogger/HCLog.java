/*
 * Stand-in for the maker's logger (com.huawei.hwmlogger, not served): writes to android.util.Log.
 */
package com.huawei.hwmlogger;

import android.util.Log;

public class HCLog {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
