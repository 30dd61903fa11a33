/*
 * Stand-in for the avatar service (com.huawei.hwmbiz, not served): keeps each account's avatar file that
 * the start saves; a "download" answers it while the file is there.
 */
package com.huawei.hwmbiz.contact.api.impl;

import android.app.Application;

import com.huawei.hwmbiz.contact.cache.model.HeadPortraitInfoModel;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;

public class HeadPortraitInfoImpl {
    private static final HeadPortraitInfoImpl INSTANCE = new HeadPortraitInfoImpl();

    private final Map<String, String> avatarPaths = new ConcurrentHashMap<>();

    public static HeadPortraitInfoImpl getInstance(Application application) {
        return INSTANCE;
    }

    public Observable<String> getAvatarPath(String account) {
        return Observable.defer(() -> {
            String path = account == null ? null : avatarPaths.get(account);
            return path != null ? Observable.just(path) : Observable.<String>empty();
        });
    }

    public Observable<HeadPortraitInfoModel> downloadHeadPortrait(String account) {
        return Observable.defer(() -> {
            String path = account == null ? null : avatarPaths.get(account);
            if (path == null || !new File(path).isFile()) {
                return Observable.<HeadPortraitInfoModel>error(new IllegalStateException("no avatar for " + account));
            }
            return Observable.just(new HeadPortraitInfoModel(account, path));
        });
    }
}
