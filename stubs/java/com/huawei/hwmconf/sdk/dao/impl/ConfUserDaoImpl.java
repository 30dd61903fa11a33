/*
 * Stand-in for the SDK's ConfUserDaoImpl (com.huawei.hwmconf.sdk, not served): the signed-in user's join history.
 */
package com.huawei.hwmconf.sdk.dao.impl;

import android.app.Application;

public class ConfUserDaoImpl extends PrefsDao {
    private static ConfUserDaoImpl instance;

    private ConfUserDaoImpl(Application app) {
        super(app, "hwmconf_user_dao");
    }

    public static synchronized ConfUserDaoImpl getInstance(Application app) {
        if (instance == null) {
            instance = new ConfUserDaoImpl(app);
        }
        return instance;
    }
}
