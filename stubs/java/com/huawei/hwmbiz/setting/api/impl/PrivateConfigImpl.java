/*
 * Stand-in for the user's private settings (com.huawei.hwmbiz, not served): ring, vibrate, howling
 * auto-mute, beauty, auto-accept and mirror, kept in SharedPreferences.
 */
package com.huawei.hwmbiz.setting.api.impl;

import io.reactivex.Observable;

public class PrivateConfigImpl extends PrefsSettings {
    private static final PrivateConfigImpl INSTANCE = new PrivateConfigImpl();

    private PrivateConfigImpl() {
        super("hwmbiz_private_config");
    }

    public static PrivateConfigImpl getInstance() {
        return INSTANCE;
    }

    public Observable<Boolean> isCallCommingRing() {
        return read("call_ring", true);
    }

    public Observable<Boolean> isOpenShock() {
        return read("shock", true);
    }

    public Observable<Boolean> isHowlAutoMute() {
        return read("howl_auto_mute", true);
    }

    public Observable<Boolean> setHowlAutoMute(boolean isOn) {
        return write("howl_auto_mute", isOn);
    }

    public Observable<Boolean> isOpenBeauty() {
        return read("beauty", false);
    }

    public Observable<Boolean> setOpenBeauty(boolean isOn) {
        return write("beauty", isOn);
    }

    public Observable<Boolean> isAutoAccept() {
        return read("auto_accept", false);
    }

    public Observable<Boolean> setAutoAccept(boolean isOn) {
        return write("auto_accept", isOn);
    }

    public Observable<Boolean> isOpenMirror() {
        return read("mirror", true);
    }

    public Observable<Boolean> setOpenMirror(boolean isOn) {
        return write("mirror", isOn);
    }
}
