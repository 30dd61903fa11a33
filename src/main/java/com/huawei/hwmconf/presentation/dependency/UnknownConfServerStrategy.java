/*
 * Fallback SIP-check strategy for an unrecognized conference server type. It logs and forwards to
 * the PreMeetingCheck singleton just like the MCU strategy, but ConfServerStrategyFactory does not
 * register it.
 */
package com.huawei.hwmconf.presentation.dependency;

import android.app.Application;

import com.huawei.hwmconf.presentation.util.PreMeetingCheck;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmlogger.HCLog;

public class UnknownConfServerStrategy implements IConfServerStrategy {
    private static final String TAG = UnknownConfServerStrategy.class.getSimpleName();
    @Override
    public void checkSip(Application application, boolean isJoinConf, HwmCallback<Integer> checkSipCallback) {
        HCLog.i(TAG, " unknown conf server checkSip ");
        PreMeetingCheck.getInstance().checkSip(application, isJoinConf, checkSipCallback);
    }
}
