/*
 * Requests Android runtime permissions by type name through CLEasyPermission and reports the
 * outcome to a CLPPermissionGrentListener. requestPermission resolves the permission list and
 * request code, then passes the library's grant callback through handlePermissionGranted. There
 * the request code picks a branch, and the branch re-checks the permission with hasPermission
 * instead of reading the result map. On denial, handlePermissionReject uses the result map to pick
 * one denied permission and may show a go-to-settings dialog, which posts PermissionCancel events
 * on EventBus. checkAndRequestPermission skips the request when the permission is already held,
 * adding a front-camera state check on Vivo ROMs.
 */
package com.huawei.hwmconf.presentation.util;

import static android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.huawei.cloudlink.permission.R;
import com.huawei.clpermission.CLEasyPermission;
import com.huawei.clpermission.CLGrantResult;
import com.huawei.clpermission.CLPPermissionGrentListener;
import com.huawei.clpermission.CLPermissionHelper;
import com.huawei.clpermission.CLPermissionRequestListener;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.eventbus.PermissionCancel;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.rom.RomUtils;
import com.huawei.hwmfoundation.utils.rom.VivoUtils;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.annotations.NonNull;

import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PermissionUtil {
    private static final String TAG = PermissionUtil.class.getSimpleName();

    public static void requestPermission(Activity activity, String type, int requestCode,
                                         CLPPermissionGrentListener clpPermissionGrentListener) {
        // Delegates with showDialog true, so the audio+camera, audio+phone-state and camera
        // branches keep every denied entry when choosing which permission the dialog is about.
        requestPermission(activity, type, requestCode, true, clpPermissionGrentListener);
    }

    public static void requestPermission(Activity activity, String type, int requestCode, boolean showDialog,
                                         CLPPermissionGrentListener clpPermissionGrentListener) {
        HCLog.i(TAG,"call requestPermissions. type: " + type);
        try {
            // A null activity or listener returns early, and the listener then receives neither
            // onGrant nor onDeny.
            if (activity == null || clpPermissionGrentListener == null) {
                HCLog.e(TAG, " requestPermission activity or clpPermissionGrentListener is null ");
                return;
            }
            // A request code of 0 means the library's default code for the type is used. Routing
            // later goes by code, so a nonzero code that does not match the type is handled by the
            // code's branch, not the type's.
            if (requestCode == 0) {
                requestCode = CLPermissionHelper.getDefaultRequestCodeFromType(type);
            }
            // The parameter was reassigned above, so it is not effectively final and cannot be
            // captured by the anonymous listener; this final copy is what onCancel uses.
            final int mRequestCode = requestCode;
            String[] permissions = CLPermissionHelper.convertPermissionType2Perm(type);
            CLEasyPermission.with(activity)
                    .addPermissions(permissions)
                    .setRequestCode(requestCode)
                    .request(new CLPermissionRequestListener() {
                        @Override
                        public void onGrant(Map<String, CLGrantResult> result, int requestCode) {
                            HCLog.i(TAG, "request permission on grant:"+ result.toString());
                            HCLog.i(TAG, "on grant requestCode" + requestCode);
                            // The requestCode here is the one the library passes back, and it
                            // alone selects the handling branch.
                            handlePermissionGranted(activity, showDialog, result, requestCode, clpPermissionGrentListener);
                        }

                        @Override
                        public void onCancel(String stopPermission) {
                            HCLog.w(TAG, "requestPermission onCancel");
                            // Cancellation posts PermissionCancel with true and the code before
                            // the listener is told to deny.
                            EventBus.getDefault().post(new PermissionCancel(true, mRequestCode));
                            clpPermissionGrentListener.onDeny();
                        }
                    });
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException raised while building or starting the request is only
            // logged; the listener gets no callback in that case.
            HCLog.e(TAG, e.toString());
        }
    }

    private static void handlePermissionGranted(@NonNull Activity activity, boolean showDialog, @NonNull Map<String,
            CLGrantResult> result, int requestCode, @NonNull CLPPermissionGrentListener clpPermissionGrentListener) {
        // Part one returns true when it handled the code (102, 101, 105 or 112); any other code
        // falls to part two, which also denies unknown codes.
        if (handlePermissionPartOne(activity, showDialog, result, requestCode, clpPermissionGrentListener)) {
            return;
        }
        handlePermissionPartTwo(activity, showDialog, result, requestCode, clpPermissionGrentListener);
    }

    public static boolean hasPermission(String type) {
       // Checks against the application context from Utils.getApp, not the requesting activity.
       return CLPermissionHelper.hasPermissionWithType(Utils.getApp(), type);
    }

    private static boolean handlePermissionPartOne(@NonNull Activity activity, boolean showDialog,
        @NonNull Map<String, CLGrantResult> result, int requestCode,
        @NonNull CLPPermissionGrentListener clpPermissionGrentListener) {
        // Grant or deny is decided by hasPermission on the whole type, while the result map only
        // decides which dialog, if any, appears.
        if (requestCode == 102) {
            handlePermission(activity, result, requestCode, clpPermissionGrentListener,
                "AUDIO_PERMISSION");
            return true;
        }
        if (requestCode == 101) {
            if (!hasPermission("CAMERA_PERMISSION")) {
                // For camera-only requests the reject dialog appears only when showDialog is true;
                // the listener is denied either way.
                if (showDialog) {
                    handlePermissionReject(activity, result, requestCode, false);
                }
                clpPermissionGrentListener.onDeny();
            } else {
                clpPermissionGrentListener.onGrant();
            }
            return true;
        }
        if (requestCode == 105) {
            if (!hasPermission("AUDIO_AND_CAMERA_PERMISSION")) {
                if (!showDialog) {
                    // With showDialog false the camera entry is dropped, so the dialog can only
                    // concern another denied entry such as audio. For example, if both were
                    // denied, only audio remains and the prompt is about audio. This mutates the
                    // map passed in by the library.
                    result.remove(Manifest.permission.CAMERA);
                }
                handlePermissionReject(activity, result, requestCode, false);
                clpPermissionGrentListener.onDeny();
            } else {
                clpPermissionGrentListener.onGrant();
            }
            return true;
        }
        if (requestCode == 112) {
            if (!hasPermission("AUDIO_PHONE_STATE_PERMISSION")) {
                if (!showDialog) {
                    // Same pattern for phone state: with showDialog false, only a remaining denied
                    // permission such as audio can trigger a dialog.
                    result.remove(Manifest.permission.READ_PHONE_STATE);
                }
                handlePermissionReject(activity, result, requestCode, false);
                clpPermissionGrentListener.onDeny();
            } else {
                clpPermissionGrentListener.onGrant();
            }
            return true;
        }
        return false;
    }

    private static void handlePermissionPartTwo(@NonNull Activity activity, boolean showDialog,
        @NonNull Map<String, CLGrantResult> result, int requestCode,
        @NonNull CLPPermissionGrentListener clpPermissionGrentListener) {
        if (requestCode == 113) {
            if (!hasPermission("AUDIO_CAMERA_PHONE_STATE_PERMISSION")) {
                if (!showDialog) {
                    // Both camera and phone state are dropped when showDialog is false, leaving
                    // only the remaining entries, such as audio, eligible for the dialog.
                    result.remove(Manifest.permission.CAMERA);
                    result.remove(Manifest.permission.READ_PHONE_STATE);
                }
                handlePermissionReject(activity, result, requestCode, false);
                clpPermissionGrentListener.onDeny();
            } else {
                clpPermissionGrentListener.onGrant();
            }
        } else if (requestCode == 104) {
            // Storage, picture-taking and HiCar codes share the single-type path, which shows a
            // dialog on denial regardless of showDialog.
            handlePermission(activity, result, requestCode, clpPermissionGrentListener,
                "STORAGE_PERMISSION");
        } else if (requestCode == 114) {
            handlePermission(activity, result, requestCode, clpPermissionGrentListener,
                "TAKE_PICTURE_PERMISSION");
        } else if (requestCode == 115) {
            handlePermission(activity, result, requestCode, clpPermissionGrentListener,
                "HICAR_ACCESS_PERMISSION");
        } else {
            // Codes outside the handled set deny without any dialog.
            HCLog.i(TAG, "unknown request code");
            clpPermissionGrentListener.onDeny();
        }
    }

    private static void handlePermission(@NonNull Activity activity, @NonNull Map<String, CLGrantResult> result,
        int requestCode, @NonNull CLPPermissionGrentListener clpPermissionGrentListener, String permissionType) {
        // The type is re-checked as a whole; if any of its permissions is missing, the first
        // denied map entry gets a dialog.
        if (!hasPermission(permissionType)) {
            handlePermissionReject(activity, result, requestCode, false);
            clpPermissionGrentListener.onDeny();
        } else {
            clpPermissionGrentListener.onGrant();
        }
    }

    private static void handlePermissionReject(Activity activity,
                                               Map<String, CLGrantResult> result, int requestCode, boolean showRationalDialog) {
    	// Every call in this class passes false for showRationalDialog, so a denied entry goes to
    	// showPermissionSettingDialog.
    	if (activity == null) {
    	    return;
    	}
        // Entries are scanned in the map's iteration order. Entries with a null result are
        // skipped, and the break after the first DENIED entry means at most one dialog per result.
        for (String perm : result.keySet()) {
            CLGrantResult pResult = result.get(perm);
            if (pResult == null) {
                continue;
            }
            // Results are compared by their numeric value rather than by identity.
            if (pResult.getValue() == CLGrantResult.DENIED.getValue()) {
                if (CLEasyPermission.shouldShowRationalDialog(activity, perm) && showRationalDialog) {
                    // 显示权限说明
                    showPermissionRationaleDialog(activity, perm, requestCode);
                } else {
                    // 提示去设置打开权限
                    showPermissionSettingDialog(activity, perm, requestCode);
                }
                break;
            }
        }
    }

    private static void showPermissionRationaleDialog(Activity activity, String perm, int requestCode) {
        if (activity == null) {
            return;
        }
        // The rationale is a format template filled with the permission's display name.
        String rationale = Utils.getResContext().getString(R.string.hwmconf_permission_rationale);
        String permName;
        switch (perm) {
            case Manifest.permission.RECORD_AUDIO:
                permName = Utils.getResContext().getString(R.string.hwmconf_permission_audio);
                rationale = String.format(Locale.getDefault(), rationale, permName);
                break;

            case Manifest.permission.CAMERA:
                permName = Utils.getResContext().getString(R.string.hwmconf_permission_camera);
                rationale = String.format(Locale.getDefault(), rationale, permName);
                break;

            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                permName = Utils.getResContext().getString(R.string.hwmconf_launcher_permission_storage);
                rationale = String.format(Locale.getDefault(), rationale, permName);
                break;

            // Permissions other than audio, camera and storage return without showing a rationale.
            default:
                return;
        }

        CLPermissionHelper.showRequestPermissionRationale(activity,
                rationale,
                Utils.getResContext().getString(R.string.hwmconf_permission_dialog_confirm_string),
                Utils.getResContext().getString(R.string.hwmconf_permission_dialog_cancel_string),
                com.huawei.hwmmobileconfui.R.style.hwmconf_PermissionTheme,
                requestCode,
                new String[]{perm});
    }

    private static void showPermissionSettingDialog(Activity activity, String perm, int requestCode) {
        HCLog.i(TAG, "showPermissionSettingDialog ENTER");
        if (activity == null) {
    	    return;
    	}

    	// When the library reports that a rationale should still be shown for this permission, the
    	// settings prompt is skipped entirely.
    	if (CLEasyPermission.shouldShowRationalDialog(activity, perm)) {
            HCLog.i(TAG, "not should setting alert");
    		return;
    	}

        String rationale = Utils.getResContext().getString(R.string.hwmconf_permission_go_setting);
        String permName;
        // Audio fills the hwmconf_permission_go_setting template, while camera, storage and phone
        // state use the go_setting3 template.
        if (Manifest.permission.RECORD_AUDIO.equals(perm)) {
            permName = Utils.getResContext().getString(R.string.hwmconf_permission_audio);
            rationale = String.format(Locale.getDefault(), rationale, permName);
        } else if (Manifest.permission.CAMERA.equals(perm)) {
            permName = Utils.getResContext().getString(R.string.hwmconf_permission_camera);
            rationale = String.format(Locale.getDefault(),
                    Utils.getResContext().getString(R.string.hwmconf_permission_go_setting3), permName);
        } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(perm)
                || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(perm)) {
            permName = Utils.getResContext().getString(R.string.hwmconf_launcher_permission_storage);
            rationale = String.format(Locale.getDefault(),
                    Utils.getResContext().getString(R.string.hwmconf_permission_go_setting3), permName);
        } else if (Manifest.permission.READ_PHONE_STATE.equals(perm)) {
            permName = Utils.getResContext().getString(R.string.hwmconf_launcher_permission_phone);
            rationale = String.format(Locale.getDefault(),
                    Utils.getResContext().getString(R.string.hwmconf_permission_go_setting3), permName);
        } else {
            // Any other permission is logged and no dialog appears.
            HCLog.e(TAG,"perm error");
            return;
        }

        showGoSettingDialog(activity, requestCode, rationale);
    }
    
    private static void showGoSettingDialog(@NonNull Activity activity, final  int requestCode, String rationale) {
        // Opens a two-button dialog with no title. Cancel posts PermissionCancel(true, code).
        // Confirm opens this app's details page in system settings with startActivityForResult,
        // using the same code, then posts PermissionCancel(false, code). Subscribers can therefore
        // tell a dismissal from a trip to settings.
        ConfUI.getInstance().getiBaseDailogHandle().twoButtonAlertDialog(
                null, rationale, Utils.getResContext().getString(R.string.hwmconf_cancel_text),
                (dialog, button, index) -> {
                    dialog.dismiss();
                    EventBus.getDefault().post(new PermissionCancel(true, requestCode));
                },
                Utils.getResContext().getString(R.string.hwmconf_confirm),
                (dialog, button, index) -> {
                    Intent intent = new Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
                            .setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivityForResult(intent, requestCode);
                    EventBus.getDefault().post(new PermissionCancel(false, requestCode));
                    dialog.dismiss();
                }, activity);
    }

    public static void checkAndRequestPermission(Activity activity, String type,
                                                 CLPPermissionGrentListener listener) {
        checkAndRequestPermission(activity, type, true, listener);
    }

    public static void checkAndRequestPermission(Activity activity, String type, boolean showDialog, CLPPermissionGrentListener listener) {
        // When the type is already held, the listener is granted at once. The exception is a
        // camera-including type on a Vivo ROM, where the front-camera state decides.
        if (hasPermission(type)) {
            if (("CAMERA_PERMISSION".equals(type)
                    || "AUDIO_AND_CAMERA_PERMISSION".equals(type)
                    || "AUDIO_CAMERA_PHONE_STATE_PERMISSION".equals(type))
                    && RomUtils.checkIsVivoRom()) {
                int frontCamState = VivoUtils.getFrontCamState(activity);
                // Front-camera states 0 and 1 count as usable. Any other value denies first, then
                // optionally shows the camera settings dialog with request code 0, so a confirm
                // launches settings for result with code 0.
                if ((frontCamState != 0) && (frontCamState != 1)) {
                    listener.onDeny();
                    HCLog.i(TAG, "checkAndRequestPermission vivo front cam:" + frontCamState);
                    if (showDialog) {
                        showPermissionSettingDialog(activity, Manifest.permission.CAMERA, 0);
                    }
                } else {
                    HCLog.i(TAG, "checkAndRequestPermission vivo front cam:" + frontCamState);
                    listener.onGrant();
                }
            } else {
                listener.onGrant();
            }
        } else {
            // Not yet held, so the request goes through with code 0 and the type's default code is
            // used.
            requestPermission(activity, type, 0, showDialog, listener);
        }
    }

    public static boolean hasCamPermission() {
        boolean hasPermission = hasPermission("CAMERA_PERMISSION");
        if (hasPermission && RomUtils.checkIsVivoRom()) {
            // Stricter than checkAndRequestPermission: here only front-camera state 0 counts as
            // usable, whereas state 1 also grants there.
            return VivoUtils.getFrontCamState(Utils.getApp()) == 0;
        } else {
            return hasPermission;
        }
    }

	/**
	 * 申请手机权限
	 * @param activity	activity
	 * @param bundle   参数
	 * @param listener 	手机状态权限监听
	 */
	public static void requestPhoneStatePermission(Activity activity, Bundle bundle, CLPPermissionGrentListener listener) {
		// A null bundle returns without calling the listener.
		if (bundle == null) {
			HCLog.e(TAG, "[requestPhoneStatePermission] empty bundle.");
			return;
		}
		boolean fromNewIntent = bundle.getBoolean("from_new_intent");
		// A true "from_new_intent" flag grants without checking or requesting; a missing key reads
		// as false.
		if (fromNewIntent || hasPermission("PHONE_PERMISSION")) {
			listener.onGrant();
		} else {
			// Uses the four-argument overload, so showDialog is true. The wrapper forwards each
			// outcome unchanged to the caller's listener.
			requestPermission(activity, "PHONE_PERMISSION", 0, new CLPPermissionGrentListener() {
				@Override
				public void onGrant() {
					listener.onGrant();
				}

				@Override
				public void onDeny() {
					listener.onDeny();
				}
			});
		}
	}
}
