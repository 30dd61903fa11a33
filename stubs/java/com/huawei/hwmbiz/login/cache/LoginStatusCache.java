/*
 * Stand-in for the sign-in service's LoginStatusCache (com.huawei.hwmbiz, not served): signed in while the
 * start's signed-in user is set.
 */
package com.huawei.hwmbiz.login.cache;

import com.huawei.hwmbiz.contact.cache.MyInfoCache;
import com.huawei.hwmconf.sdk.util.Utils;

public class LoginStatusCache {
    public static boolean isLogin() {
        return MyInfoCache.getInstance(Utils.getApp()).getMyInfoCacheSyn() != null;
    }
}
