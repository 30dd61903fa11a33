/*
 * Stand-in for the SDK's ConfSysDaoImpl (com.huawei.hwmconf.sdk, not served): records kept without sign-in
 * (join history, nickname, phone number, country code, SBC address).
 */
package com.huawei.hwmconf.sdk.dao.impl;

import android.app.Application;

import io.reactivex.Observable;

public class ConfSysDaoImpl extends PrefsDao {
    private static ConfSysDaoImpl instance;

    private ConfSysDaoImpl(Application app) {
        super(app, "hwmconf_sys_dao");
    }

    public static synchronized ConfSysDaoImpl getInstance(Application app) {
        if (instance == null) {
            instance = new ConfSysDaoImpl(app);
        }
        return instance;
    }

    public Observable<Boolean> saveNickName(String nickName) {
        return put("nick_name", nickName);
    }

    public Observable<String> getNickName() {
        return get("nick_name");
    }

    public Observable<Boolean> savePhoneNumber(String phoneNumber) {
        return put("phone_number", phoneNumber);
    }

    public Observable<String> getPhoneNumber() {
        return get("phone_number");
    }

    public Observable<Boolean> saveCountryCode(String countryCode) {
        return put("country_code", countryCode);
    }

    public Observable<String> getCountryCode() {
        return get("country_code");
    }

    public Observable<Boolean> saveSBCAddress(String address) {
        return put("sbc_address", address);
    }

    public Observable<String> getSBCAddress() {
        return get("sbc_address");
    }
}
