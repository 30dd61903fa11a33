/*
 * Stand-in for the meeting join defaults (com.huawei.hwmbiz, not served): camera and mic on when joining,
 * kept in SharedPreferences.
 */
package com.huawei.hwmbiz.setting.api.impl;

import io.reactivex.Observable;

public class ConfSysDaoApiImpl extends PrefsSettings {
    private static final ConfSysDaoApiImpl INSTANCE = new ConfSysDaoApiImpl();

    private ConfSysDaoApiImpl() {
        super("hwmbiz_conf_sys");
    }

    public static ConfSysDaoApiImpl getInstance() {
        return INSTANCE;
    }

    public Observable<Boolean> isTurnOnCamera() {
        return read("camera_on", false);
    }

    public Observable<Boolean> setTurnOnCamera(boolean isOn) {
        return write("camera_on", isOn);
    }

    public Observable<Boolean> isTurnOnMic() {
        return read("mic_on", true);
    }

    public Observable<Boolean> setTurnOnMic(boolean isOn) {
        return write("mic_on", isOn);
    }
}
