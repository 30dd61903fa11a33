/*
 * Stand-in for the sign-in service's LoginSettingCache (com.huawei.hwmbiz, not served): keeps the login
 * setting that is stored (a default one until then).
 */
package com.huawei.hwmbiz.login.cache;

import android.app.Application;

import com.huawei.hwmbiz.login.model.LoginSetting;

import io.reactivex.Observable;

public class LoginSettingCache {
    private static final LoginSettingCache INSTANCE = new LoginSettingCache();

    private volatile LoginSetting loginSetting = new LoginSetting();

    public static LoginSettingCache getInstance(Application application) {
        return INSTANCE;
    }

    public void setCacheData(LoginSetting setting) {
        loginSetting = setting;
    }

    public Observable<LoginSetting> getCacheDataAsyncBlock() {
        return Observable.fromCallable(() -> loginSetting);
    }
}
