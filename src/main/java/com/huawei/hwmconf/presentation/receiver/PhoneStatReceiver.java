/*
 * Turns phone-call broadcasts into PhoneState events on the default EventBus. An outgoing-call
 * broadcast posts code 3 without querying telephony. Any other broadcast reads the current call
 * state from TelephonyManager and posts 0, 1 or 2.
 */
package com.huawei.hwmconf.presentation.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.huawei.hwmconf.presentation.eventbus.PhoneState;
import com.huawei.hwmlogger.HCLog;

import org.greenrobot.eventbus.EventBus;

/**
 * a broadcast for receiving phone-state about the calling and idle
 */
public class PhoneStatReceiver extends BroadcastReceiver {

    private static final String TAG = PhoneStatReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        HCLog.i(TAG, "on phone state receive");
        // The outgoing-call check runs first and returns, so such a broadcast never also posts a
        // state read from getCallState.
        if (TextUtils.equals(intent.getAction(), Intent.ACTION_NEW_OUTGOING_CALL)) {
            HCLog.i(TAG, "on call outgoing");
            EventBus.getDefault().post(new PhoneState(3));
            return;
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The call state maps to codes in order: idle gives 0, ringing gives 1 and off-hook gives
        // 2.
        switch (tm.getCallState()) {
            case TelephonyManager.CALL_STATE_IDLE:
                HCLog.i(TAG, "CallState -> CALL_STATE_IDLE");
                EventBus.getDefault().post(new PhoneState(0));
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                HCLog.i(TAG, "CallState -> CALL_STATE_RINGING");
                EventBus.getDefault().post(new PhoneState(1));
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                HCLog.i(TAG, "CallState -> CALL_STATE_OFFHOOK");
                EventBus.getDefault().post(new PhoneState(2));
                break;
            // Any other call state posts no event, so subscribers see no change.
            default:
                break;
        }
    }
}
