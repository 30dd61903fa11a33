/*
 * Stand-in for the maker's CLPermissionHelper (com.huawei.clpermission, not served): the project's
 * permission types to Android permissions and request codes, checks, and the rationale dialog.
 */
package com.huawei.clpermission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.List;

public class CLPermissionHelper {
    public static int getDefaultRequestCodeFromType(String type) {
        switch (type) {
            case "CAMERA_PERMISSION":
                return 101;
            case "AUDIO_PERMISSION":
                return 102;
            case "PHONE_PERMISSION":
                return 103;
            case "STORAGE_PERMISSION":
                return 104;
            case "AUDIO_AND_CAMERA_PERMISSION":
                return 105;
            case "AUDIO_PHONE_STATE_PERMISSION":
                return 112;
            case "AUDIO_CAMERA_PHONE_STATE_PERMISSION":
                return 113;
            case "TAKE_PICTURE_PERMISSION":
                return 114;
            default:
                return 0;
        }
    }

    public static String[] convertPermissionType2Perm(String type) {
        String audio = Manifest.permission.RECORD_AUDIO;
        String camera = Manifest.permission.CAMERA;
        String phone = Manifest.permission.READ_PHONE_STATE;
        String write = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        switch (type) {
            case "CAMERA_PERMISSION":
                return new String[]{camera};
            case "AUDIO_PERMISSION":
                return new String[]{audio};
            case "PHONE_PERMISSION":
                return new String[]{phone};
            case "STORAGE_PERMISSION":
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, write};
            case "AUDIO_AND_CAMERA_PERMISSION":
                return new String[]{audio, camera};
            case "AUDIO_PHONE_STATE_PERMISSION":
                return new String[]{audio, phone};
            case "AUDIO_CAMERA_PHONE_STATE_PERMISSION":
                return new String[]{audio, camera, phone};
            case "TAKE_PICTURE_PERMISSION":
                return new String[]{camera, write};
            default:
                throw new IllegalArgumentException("unknown permission type: " + type);
        }
    }

    public static boolean hasPermissionWithType(Context context, String type) {
        for (String perm : convertPermissionType2Perm(type)) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean somePermissionPermanentlyDenied(Activity activity, List<String> perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                return true;
            }
        }
        return false;
    }

    public static void showRequestPermissionRationale(Activity activity, String rationale, String positive,
                                                      String negative, int theme, int requestCode, String[] perms) {
        new AlertDialog.Builder(activity, theme)
            .setMessage(rationale)
            .setPositiveButton(positive, (dialog, which) -> ActivityCompat.requestPermissions(activity, perms, requestCode))
            .setNegativeButton(negative, (dialog, which) -> dialog.dismiss())
            .show();
    }
}
