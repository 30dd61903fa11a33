/*
 * Maps the stored camera direction preference to display text and to rotation values. All three
 * query methods read the same CAMERA_DIRECTION key in mjet_preferences through
 * getCameraDirectionFromPreference.
 */
package com.huawei.hwmconf.presentation.util;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmconf.sdk.model.conf.entity.DisplayRotation;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmlogger.HCLog;

public class RotationUtil {
    private static final String TAG = RotationUtil.class.getSimpleName();

    public static String getDisplayByRotation(int rotation) {
        HCLog.i(TAG, "rotation: " + rotation);
        // The auto label is preset, so a rotation value that matches none of the DisplayRotation
        // indexes below also returns the auto text.
        String displayContent = Utils.getResContext().getString(R.string.hwmconf_auto);
        if (rotation == DisplayRotation.ROTATION_AUTO.getIndex()) {
            displayContent = Utils.getResContext().getString(R.string.hwmconf_auto);
        } else if (rotation == DisplayRotation.ROTATION_0.getIndex()) {
            displayContent = Utils.getResContext().getString(R.string.hwmconf_rotation_0);
        } else if (rotation == DisplayRotation.ROTATION_90.getIndex()) {
            displayContent = Utils.getResContext().getString(R.string.hwmconf_rotation_90);
        } else if (rotation == DisplayRotation.ROTATION_180.getIndex()) {
            displayContent = Utils.getResContext().getString(R.string.hwmconf_rotation_180);
        } else if (rotation == DisplayRotation.ROTATION_270.getIndex()) {
            displayContent = Utils.getResContext().getString(R.string.hwmconf_rotation_270);
        }
        return displayContent;
    }

    public static int getFixedRotation() {
        HCLog.i(TAG, " getFixedRotation ");
        int cameraDirection = getCameraDirectionFromPreference();
        // Values outside the ROTATION_0 to ROTATION_270 index range fall back to ROTATION_0. For
        // example, if the stored value is the auto index and that index lies outside this range,
        // the fixed rotation is ROTATION_0.
        if (cameraDirection < DisplayRotation.ROTATION_0.getIndex()
                || cameraDirection > DisplayRotation.ROTATION_270.getIndex()) {
            cameraDirection = DisplayRotation.ROTATION_0.getIndex();
        }
        return cameraDirection;
    }

    public static boolean isAutoCameraDirection() {
        HCLog.i(TAG, " isAutoCameraDirection ");
        int cameraDirection = getCameraDirectionFromPreference();
        // True only when the stored value equals the auto index, which includes the case where the
        // key has never been written.
        return (DisplayRotation.ROTATION_AUTO.getIndex() == cameraDirection);
    }

    public static int getCameraDirectionFromPreference() {
        // When the key is absent, the auto index is returned, so no stored choice means automatic
        // rotation.
        int cameraDirection = PreferenceUtils.read("mjet_preferences",
                "CAMERA_DIRECTION", DisplayRotation.ROTATION_AUTO.getIndex(), Utils.getApp());
        HCLog.i(TAG, " getCameraDirectionFromPreference: " + cameraDirection);
        return cameraDirection;
    }
}
