/*
 * Stand-in for the maker's LanguageUtil (com.huawei.hwmfoundation, not served): the app's language tag,
 * and which of its two UI languages (zh-CN, en-US) it shows.
 */
package com.huawei.hwmfoundation.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

public class LanguageUtil {
    public static String getLanguage(Context context) {
        return localeOf(context).toLanguageTag();
    }

    public static String getSelectedLanguage(Context context) {
        return "zh".equals(localeOf(context).getLanguage()) ? Locale.SIMPLIFIED_CHINESE.toLanguageTag()
            : Locale.US.toLanguageTag();
    }

    private static Locale localeOf(Context context) {
        Configuration config = context.getResources().getConfiguration();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0) : config.locale;
    }
}
