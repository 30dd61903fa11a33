/*
 * Stand-in for the maker's TupHelper (com.huawei.cloudlink.tup, not served): gives the Application.
 */
package com.huawei.cloudlink.tup;

import android.app.Application;

import com.huawei.hwmconf.sdk.util.Utils;

public class TupHelper {
    private static final TupHelper INSTANCE = new TupHelper();

    public static TupHelper getInstance() {
        return INSTANCE;
    }

    public Application getApp() {
        return Utils.getApp();
    }
}
