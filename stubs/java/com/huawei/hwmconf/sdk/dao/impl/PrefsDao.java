/*
 * Stand-in for the SDK's DAO base (com.huawei.hwmconf.sdk, not served): keeps records in SharedPreferences
 * and hands them back through Observables; the join history is stored as JSON.
 */
package com.huawei.hwmconf.sdk.dao.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.huawei.hwmconf.sdk.dao.model.ConfListDaoModel;

import io.reactivex.Observable;

abstract class PrefsDao {
    private static final String KEY_CONF_LIST = "conf_list";

    private final SharedPreferences sp;

    PrefsDao(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    Observable<Boolean> put(String key, String value) {
        return Observable.fromCallable(() -> sp.edit().putString(key, value).commit());
    }

    Observable<String> get(String key) {
        return Observable.fromCallable(() -> sp.getString(key, ""));
    }

    public Observable<ConfListDaoModel> queryConfList() {
        return Observable.fromCallable(() -> {
            String json = sp.getString(KEY_CONF_LIST, null);
            return json == null ? new ConfListDaoModel() : new Gson().fromJson(json, ConfListDaoModel.class);
        });
    }

    public Observable<Boolean> saveConfList(ConfListDaoModel confList) {
        return put(KEY_CONF_LIST, new Gson().toJson(confList));
    }

    public Observable<Boolean> deleteConfList() {
        return Observable.fromCallable(() -> sp.edit().remove(KEY_CONF_LIST).commit());
    }
}
