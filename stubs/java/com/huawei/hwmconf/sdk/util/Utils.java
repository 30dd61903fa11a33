/*
 * Stand-in for the SDK's Utils (com.huawei.hwmconf.sdk, not served): holds the Application that the
 * start hands in, for the code and the other stand-ins that need a Context.
 */
package com.huawei.hwmconf.sdk.util;

import android.app.Application;
import android.content.Context;

public class Utils {
    private static Application sApp;

    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        return sApp;
    }

    public static Context getResContext() {
        return sApp;
    }
}
