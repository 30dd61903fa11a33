/*
 * Stand-in for the maker's PreferenceUtils (com.huawei.hwmfoundation, not served): SharedPreferences by file and key.
 */
package com.huawei.hwmfoundation.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
    private static SharedPreferences prefs(String file, Context context) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String read(String file, String key, String defValue, Context context) {
        return prefs(file, context).getString(key, defValue);
    }

    public static int read(String file, String key, int defValue, Context context) {
        return prefs(file, context).getInt(key, defValue);
    }

    public static boolean read(String file, String key, boolean defValue, Context context) {
        return prefs(file, context).getBoolean(key, defValue);
    }

    public static void save(String file, String key, String value, Context context) {
        prefs(file, context).edit().putString(key, value).apply();
    }

    public static void save(String file, String key, int value, Context context) {
        prefs(file, context).edit().putInt(key, value).apply();
    }

    public static void save(String file, String key, boolean value, Context context) {
        prefs(file, context).edit().putBoolean(key, value).apply();
    }
}
