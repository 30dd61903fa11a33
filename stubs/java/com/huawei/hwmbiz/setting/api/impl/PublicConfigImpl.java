/*
 * Stand-in for the app's public settings (com.huawei.hwmbiz, not served): whether the account is on the
 * China site, kept in SharedPreferences.
 */
package com.huawei.hwmbiz.setting.api.impl;

import io.reactivex.Observable;

public class PublicConfigImpl extends PrefsSettings {
    private static final PublicConfigImpl INSTANCE = new PublicConfigImpl();

    private PublicConfigImpl() {
        super("hwmbiz_public_config");
    }

    public static PublicConfigImpl getInstance() {
        return INSTANCE;
    }

    public boolean isChinaSite() {
        return get("china_site", true);
    }
}
