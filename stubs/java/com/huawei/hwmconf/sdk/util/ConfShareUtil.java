/*
 * Stand-in for the SDK's ConfShareUtil (com.huawei.hwmconf.sdk, not served): whether another user's share
 * is being received (asked of the engine), and the screen-capture permission request.
 */
package com.huawei.hwmconf.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.media.projection.MediaProjectionManager;

import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ShareReceivingStatus;

public class ConfShareUtil {
    private static final String TAG = ConfShareUtil.class.getSimpleName();
    private static final int REQUEST_SCREEN_SHARE = 115;

    public static boolean isOtherSharing() {
        ShareReceivingStatus status = NativeSDK.getConfShareApi().getReceivingShareStatus();
        return status == ShareReceivingStatus.SHARE_RECEIVING_STATUS_START
                || status == ShareReceivingStatus.SHARE_RECEIVING_STATUS_RECV;
    }

    public static void requestScreenSharePermission(Activity activity) {
        if (activity == null) {
            HCLog.e(TAG, "requestScreenSharePermission activity is null");
            return;
        }
        MediaProjectionManager manager =
                (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (manager == null) {
            HCLog.e(TAG, "requestScreenSharePermission no MediaProjectionManager");
            return;
        }
        activity.startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_SCREEN_SHARE);
    }
}
