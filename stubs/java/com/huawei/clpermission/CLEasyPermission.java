/*
 * Stand-in for the maker's CLEasyPermission (com.huawei.clpermission, not served): checks the permissions,
 * asks Android for the missing ones through a headless Fragment of the Activity, and reports the answer.
 */
package com.huawei.clpermission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CLEasyPermission {
    private static final String FRAGMENT_TAG = CLEasyPermission.class.getSimpleName();
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();
    private int requestCode;

    private CLEasyPermission(Activity activity) {
        this.activity = activity;
    }

    public static CLEasyPermission with(Activity activity) {
        return new CLEasyPermission(activity);
    }

    public static boolean shouldShowRationalDialog(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public CLEasyPermission addPermissions(String... perms) {
        permissions.addAll(Arrays.asList(perms));
        return this;
    }

    public CLEasyPermission setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void request(CLPermissionRequestListener listener) {
        String[] perms = permissions.toArray(new String[0]);
        int[] results = new int[perms.length];
        boolean allGranted = true;
        for (int i = 0; i < perms.length; i++) {
            results[i] = ContextCompat.checkSelfPermission(activity, perms[i]);
            allGranted &= results[i] == PackageManager.PERMISSION_GRANTED;
        }
        if (allGranted) {
            listener.onGrant(toResult(perms, results), requestCode);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.listener = listener;
        FragmentManager fm = activity.getFragmentManager();
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        fm.executePendingTransactions();
        fragment.requestPermissions(perms, requestCode);
    }

    static Map<String, CLGrantResult> toResult(String[] perms, int[] results) {
        Map<String, CLGrantResult> map = new LinkedHashMap<>();
        for (int i = 0; i < perms.length; i++) {
            map.put(perms[i], results[i] == PackageManager.PERMISSION_GRANTED ? CLGrantResult.GRANT
                : CLGrantResult.DENIED);
        }
        return map;
    }

    public static class RequestFragment extends Fragment {
        CLPermissionRequestListener listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] results) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (listener == null) {
                return;
            }
            if (results.length == 0) {
                listener.onCancel(perms.length > 0 ? perms[0] : "");
            } else {
                listener.onGrant(toResult(perms, results), requestCode);
            }
        }
    }
}
