/*
 * Stand-in for the UI library's WxService (com.huawei.hwmcommonui, not served), in place of the WeChat SDK:
 * WeChat counts as installed when the PackageManager knows its package.
 */
package com.huawei.hwmcommonui.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class WxService {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    private final Context context;

    private WxService(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static WxService getInstance(Context context) {
        return new WxService(context);
    }

    public WxService getApi() {
        return this;
    }

    public boolean isWXAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
