/*
 * A SIP check chosen per conference server type, which reports an Integer result through a
 * callback.
 */
package com.huawei.hwmconf.presentation.dependency;

import android.app.Application;

import com.huawei.hwmfoundation.callback.HwmCallback;

public interface IConfServerStrategy {
    void checkSip(Application application, boolean isJoinConf, HwmCallback<Integer> checkSipCallback);
}
