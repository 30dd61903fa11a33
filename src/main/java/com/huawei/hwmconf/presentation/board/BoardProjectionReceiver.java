/*
 * Reacts to projection broadcasts from the board's cast screens by flagging the conference UI to
 * share and returning to the conference. onReceive first accepts only intents whose className
 * extra ends in one of three cast activity names, then acts on the state extra. A static flag
 * links an "onCreate" that started sharing to the later "onDestory", so only sharing begun by
 * projection is wound down.
 */
package com.huawei.hwmconf.presentation.board;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;

public class BoardProjectionReceiver extends BroadcastReceiver {

    private static final String TAG = BoardProjectionReceiver.class.getSimpleName();

    private static final String EXTRA_CLASS_NAME = "className";
    private static final String EXTRA_STATE = "state";
    public static final String BROADCAST_PROJECTION_ACTION = "com.device.action.NOTIFY_METTING";

    public static final String PERMISSION_RECEIVE_PROJECTION = "com.cloudlink.permission.board.projection";
    /**
     * Static, so it carries over between receiver instances; it is set only when an "onCreate"
     * arrives in a conference with nothing shared.
     */
    private static boolean isShareByProjection = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        HCLog.i(TAG, "receive projection broadcast");
        if (context == null || intent == null || intent.getExtras() == null ||
                !checkClassName(intent.getStringExtra(EXTRA_CLASS_NAME))) {
            HCLog.i(TAG, "check params failed");
            return;
        }

        String msg = "";
        // Logs every extra as key and value; getStringExtra gives null for extras that are not
        // strings, so those print as "null".
        for (String key : intent.getExtras().keySet()) {
            msg += key + " " + intent.getStringExtra(key) + " ";
        }
        HCLog.i(TAG, msg);

        String state = intent.getStringExtra(EXTRA_STATE);
        // An intent without a state extra is only logged, with no further action.
        if (state == null) {
            return;
        }
        if (state.equalsIgnoreCase("onCreate")) {
            if (NativeSDK.getConfMgrApi().isInConf()) {
                // Only start sharing if nothing is being shared yet
                if (!NativeSDK.getConfShareApi().getProactiveSharingInfo().getIsSharing()) {
                    ConfUIConfig.getInstance().setNeedClickShare(true);
                    ConfRouter.returnToConf();
                    isShareByProjection = true;
                }
            }
        } else if (state.equalsIgnoreCase("onDestory")) {
            if (isShareByProjection) {
                isShareByProjection = false;
                // The share flag is set to whether sharing is still active, so the returned
                // conference screen matches the current state.
                ConfUIConfig.getInstance().setNeedClickShare(NativeSDK.getConfShareApi().getProactiveSharingInfo().getIsSharing());
                ConfRouter.returnToConf();
            }
        }
    }

    private boolean checkClassName(String className) {
        if (TextUtils.isEmpty(className)) {
            return false;
        }
        // Only the last dot-separated segment is compared, so both "x.y.CastWiredActivity" and a
        // bare "CastWiredActivity" pass.
        String[] classNameArray = className.split("\\.");

        String simpleClassName = classNameArray[classNameArray.length - 1];
        if (simpleClassName.equals("CastEShareActivity") || simpleClassName.equals("CastWiredActivity") ||
                simpleClassName.equals("CastWirelessActivity")) {
            return true;
        }

        return false;
    }
}
