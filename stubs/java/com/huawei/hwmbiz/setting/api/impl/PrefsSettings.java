/*
 * Base of the settings stand-ins below (com.huawei.hwmbiz, not served): on/off settings kept in one of the
 * app's SharedPreferences files.
 */
package com.huawei.hwmbiz.setting.api.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hwmconf.sdk.util.Utils;

import io.reactivex.Observable;

public class PrefsSettings {
    private final String fileName;

    PrefsSettings(String fileName) {
        this.fileName = fileName;
    }

    private SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    boolean get(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    Observable<Boolean> read(String key, boolean defValue) {
        return Observable.fromCallable(() -> get(key, defValue));
    }

    Observable<Boolean> write(String key, boolean value) {
        return Observable.fromCallable(() -> prefs().edit().putBoolean(key, value).commit());
    }
}
