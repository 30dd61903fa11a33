/*
 * Stand-in for the sign-in service's LogoutUtil (com.huawei.hwmbiz, not served): on logout drops what
 * sign-in filled: the signed-in user, the contacts and the cached nickname.
 */
package com.huawei.hwmbiz.login;

import com.huawei.hwmbiz.Login;
import com.huawei.hwmbiz.contact.api.impl.CorporateContactInfoImpl;
import com.huawei.hwmbiz.contact.cache.MyInfoCache;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;

public class LogoutUtil {
    private static final String TAG = LogoutUtil.class.getSimpleName();

    public static void logoutClearData() {
        HCLog.i(TAG, "logoutClearData");
        MyInfoCache.getInstance(Utils.getApp()).setMyInfo(null);
        CorporateContactInfoImpl.getInstance(Utils.getApp()).clear();
        Login.setCacheSelfNickname(null);
    }
}
