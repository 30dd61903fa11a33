/*
 * Stand-in for the upgrade service (com.huawei.hwmbiz, not served): there is no upgrade server here, so
 * the newest version known is the installed one, which the check answers.
 */
package com.huawei.hwmbiz.login.api.impl;

import android.app.Application;

import io.reactivex.Observable;

public class UpgradeImpl {
    private final Application application;

    private UpgradeImpl(Application application) {
        this.application = application;
    }

    public static UpgradeImpl getInstance(Application application) {
        return new UpgradeImpl(application);
    }

    public Observable<String> checkUpgrade() {
        return Observable.fromCallable(() -> String.valueOf(application.getPackageManager()
                .getPackageInfo(application.getPackageName(), 0).versionName));
    }
}
