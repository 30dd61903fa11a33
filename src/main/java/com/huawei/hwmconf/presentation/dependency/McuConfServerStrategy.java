/*
 * MCU strategy for the SIP check. It logs the call and passes every argument unchanged to the
 * PreMeetingCheck singleton, so the callback gets whatever that check reports.
 */
package com.huawei.hwmconf.presentation.dependency;

import android.app.Application;

import com.huawei.hwmconf.presentation.util.PreMeetingCheck;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmlogger.HCLog;

public class McuConfServerStrategy implements IConfServerStrategy {
    private static final String TAG = McuConfServerStrategy.class.getSimpleName();
    @Override
    public void checkSip(Application application, boolean isJoinConf, HwmCallback<Integer> checkSipCallback) {
        HCLog.i(TAG, " mcu checkSip ");
        PreMeetingCheck.getInstance().checkSip(application, isJoinConf, checkSipCallback);
    }
}
