/*
 * Stand-in for the privacy-sign service (com.huawei.hwmbiz, not served): keeps the version of each privacy
 * document the user agreed to.
 */
package com.huawei.hwmbiz.login.api.impl;

import android.text.TextUtils;

import com.huawei.hwmbiz.login.model.PrivacyType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;

public class PrivacyImpl {
    private static final PrivacyImpl INSTANCE = new PrivacyImpl();

    private final Map<PrivacyType, String> signedVersions = new ConcurrentHashMap<>();

    public static PrivacyImpl getInstance() {
        return INSTANCE;
    }

    public Observable<Boolean> uploadSignVersion(String version, boolean isAgree, PrivacyType type) {
        return Observable.defer(() -> {
            if (TextUtils.isEmpty(version)) {
                return Observable.<Boolean>error(new IllegalArgumentException("no sign version"));
            }
            if (isAgree) {
                signedVersions.put(type, version);
            } else {
                signedVersions.remove(type);
            }
            return Observable.just(isAgree);
        });
    }
}
