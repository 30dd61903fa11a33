/*
 * Stand-in for the contact service's MyInfoCache (com.huawei.hwmbiz, not served): the signed-in user that
 * the start sets (cleared on logout).
 */
package com.huawei.hwmbiz.contact.cache;

import android.app.Application;

import com.huawei.hwmbiz.contact.cache.model.MyInfoModel;

import io.reactivex.Observable;

public class MyInfoCache {
    private static final MyInfoCache INSTANCE = new MyInfoCache();

    private volatile MyInfoModel myInfo;

    public static MyInfoCache getInstance(Application application) {
        return INSTANCE;
    }

    public void setMyInfo(MyInfoModel myInfoModel) {
        myInfo = myInfoModel;
    }

    public MyInfoModel getMyInfoCacheSyn() {
        return myInfo;
    }

    public Observable<MyInfoModel> getCacheDataAsyncBlock() {
        return Observable.defer(() -> {
            MyInfoModel info = myInfo;
            return info != null ? Observable.just(info) : Observable.<MyInfoModel>error(new IllegalStateException("not signed in"));
        });
    }
}
