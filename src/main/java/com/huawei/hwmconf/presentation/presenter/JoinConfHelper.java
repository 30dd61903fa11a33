/*
 * Handles a join that the SDK reports as conflicting with another conference. The two public entry
 * points rebuild the join parameters from either failure info or conference-end info. They pass
 * these, with the conflict details, to a private method that shows a dialog on the current
 * activity. If the user owns the conflicting conference, confirming retries the join directly with
 * the stop-conflict flag set. Cancelling, or acknowledging the notice shown to non-owners, clears
 * conference UI resources and posts a JoinConfFailedState on the EventBus. The retry then either
 * routes into the conference or reports the mapped error.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.text.TextUtils;
import android.view.Gravity;

import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialogBuilder;
import com.huawei.hwmcommonui.ui.popup.dialog.vmrdialog.VmrConflictDialogBuilder;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.presentation.eventbus.JoinConfFailedState;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.common.SdkCallbackWithErrorData;
import com.huawei.hwmsdk.enums.ConfInviteMode;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.JoinConfParam;
import com.huawei.hwmsdk.model.result.ConfConflictInfo;
import com.huawei.hwmsdk.model.result.ConfEndInfo;
import com.huawei.hwmsdk.model.result.JoinConfFailedInfo;
import com.huawei.hwmsdk.model.result.JoinConfResultInfo;

import org.greenrobot.eventbus.EventBus;

public class JoinConfHelper {
    private static final String TAG = JoinConfHelper.class.getSimpleName();

    /**
     * Entry point for a failed join. A null info or missing conflict details only logs an error,
     * and no dialog appears.
     */
    public static void joinConfConflict(JoinConfFailedInfo param) {
        if (param == null || param.getConflictInfo() == null) {
            HCLog.e(TAG, " joinConfConflict param or conflictInfo is null");
            return;
        }

        // Copies the original join settings but forces normal invite mode and sets the
        // stop-conflict flag; that flag is what sets the retry apart from the first attempt.
        JoinConfParam joinConfParam = new JoinConfParam()
                .setConfAccessNum(param.getAccessNumber())
                .setConfId(param.getConfId())
                .setConfPassword(param.getConfPwd())
                .setIsVideoConf(param.getIsVideoConf())
                .setIsMicOn(param.getIsMicOn())
                .setIsCamOn(param.getIsCamOn())
                .setInviteMode(ConfInviteMode.CONF_INVITE_NORMAL)
                .setConfServerType(param.getConfServerType())
                .setIsStopConflictConf(true);
        ConfConflictInfo confConflictInfo = param.getConflictInfo();

        joinConfConflict(joinConfParam, confConflictInfo);
    }

    /**
     * Same steps as the overload above, but reads the fields from a conference-end notice. Both
     * builders must be kept in step if JoinConfParam gains fields.
     */
    public static void joinConfConflict(ConfEndInfo param) {
        if (param == null || param.getConflictInfo() == null) {
            HCLog.e(TAG, " joinConfConflict param or conflictInfo is null");
            return;
        }
        JoinConfParam joinConfParam = new JoinConfParam()
                .setConfAccessNum(param.getAccessNumber())
                .setConfId(param.getConfId())
                .setConfPassword(param.getConfPwd())
                .setIsVideoConf(param.getIsVideoConf())
                .setIsMicOn(param.getIsMicOn())
                .setIsCamOn(param.getIsCamOn())
                .setInviteMode(ConfInviteMode.CONF_INVITE_NORMAL)
                .setConfServerType(param.getConfServerType())
                .setIsStopConflictConf(true);
        ConfConflictInfo confConflictInfo = param.getConflictInfo();

        joinConfConflict(joinConfParam, confConflictInfo);
    }

    /**
     * Both callers have already checked confConflictInfo for null. Each dialog attaches to
     * whatever activity HCActivityManager reports as current.
     */
    private static void joinConfConflict(JoinConfParam joinConfParam, ConfConflictInfo confConflictInfo) {
        // Records a usage counter tagged with the conflicting conference owner's name before any
        // dialog is shown.
        Foundation.getUTHandle().addUTActionCounter("ut_event_vmr_conf_conflict", null, new String[]{confConflictInfo.getConflictConfOwnerName()});
        // Only the owner of the conflicting conference may proceed. Everyone else gets a single
        // acknowledge button.
        if (confConflictInfo.getIsConflictConfOwner()) {
            new VmrConflictDialogBuilder(HCActivityManager.getInstance().getCurActivity())
                    .setConfTheme(confConflictInfo.getConflictConfSubject())
                    .setConfId(StringUtil.formatConfId(joinConfParam.getConfId()))
                    .setCanceledOnTouchOutside(false)
                    .setCancelButtonParams((dialog, button, which) -> {
                        // Cancelling counts as a join failure. UI resources are cleared, and
                        // subscribers receive CMS_ONLINE_CONF_IN_COMMUNAL with an empty
                        // description.
                        ConfUIConfig.getInstance().clearConfUIResource();
                        EventBus.getDefault().post(new JoinConfFailedState(SDKERR.CMS_ONLINE_CONF_IN_COMMUNAL, ""));
                        dialog.dismiss();
                    })
                    .setConfirmButtonParams((dialog, button, which) -> {
                        // Starts the retry, then dismisses the dialog. The outcome arrives later
                        // through the SDK callback.
                        joinConfWithForceEndConflictConf(joinConfParam);
                        dialog.dismiss();
                    })
                    .show();
        } else {
            // The dialog cannot be cancelled, so the acknowledge action is the only way out. That
            // action reports the same failure as cancel does in the owner dialog.
            new BaseDialogBuilder(HCActivityManager.getInstance().getCurActivity())
                    .setMessage(String.format(Utils.getResContext().getString(R.string.hwmconf_vmr_meeting_is_progress), confConflictInfo.getConflictConfOwnerName()))
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setMessagePosition(Gravity.CENTER)
                    .addAction(Utils.getResContext().getString(R.string.hwmconf_conflict_i_know), (dialog, button, which) -> {
                        ConfUIConfig.getInstance().clearConfUIResource();
                        EventBus.getDefault().post(new JoinConfFailedState(SDKERR.CMS_ONLINE_CONF_IN_COMMUNAL, ""));
                        dialog.dismiss();
                    })
                    .show();
        }
    }

    private static void joinConfWithForceEndConflictConf(JoinConfParam joinConfParam) {
        HCLog.i(TAG, "joinConfWithEndConflictConf ");
        // Joins directly with the stop-conflict parameters built earlier. On failure only the
        // error code is used, and errorData is ignored.
        NativeSDK.getConfMgrApi().joinConfDirect(joinConfParam,
                new SdkCallbackWithErrorData<JoinConfResultInfo, JoinConfFailedInfo>() {
                    @Override
                    public void onFailed(SDKERR sdkerr, JoinConfFailedInfo errorData) {
                        HCLog.i(TAG, " joinConfWithEndConflictConf failed");
                        handleJoinConfWithForceEndConflictConfFailed(sdkerr);
                    }

                    @Override
                    public void onSuccess(JoinConfResultInfo joinConfResultInfo) {
                        HCLog.i(TAG, " joinConfWithEndConflictConf success ");
                        handleJoinConfWithForceEndConflictConfSuccess(joinConfResultInfo);
                    }
                });
    }

    private static void handleJoinConfWithForceEndConflictConfSuccess(JoinConfResultInfo joinConfResultInfo) {
        // Routes the result of a successful retry into the conference screens.
        ConfRouter.actionJoinConfOneKey(joinConfResultInfo);
    }

    private static void handleJoinConfWithForceEndConflictConfFailed(SDKERR result) {
        // Maps the error code to a message. An empty mapping falls back to the generic
        // join-failure text.
        String err = ErrorMessageFactory.create(result);
        if (TextUtils.isEmpty(err)) {
            err = Utils.getResContext().getString(R.string.hwmconf_join_fail_tip);
        }
        // An SVN detection failure gets a dismissable dialog with a confirm button. Every other
        // error code falls through to a toast.
        if (result == SDKERR.SDK_SVN_DETECT_FAILED) {
            new BaseDialogBuilder(HCActivityManager.getInstance().getCurActivity())
                    .setMessage(err)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .addAction(Utils.getResContext().getString(R.string.hwmconf_foundation_permission_dialog_confirm_string),
                            (dialog, button, which) -> dialog.dismiss()).show();
        } else {
            // Shows the message as a 2000 ms toast built on the application context, so it does
            // not depend on the current activity.
            ToastBuilder.getInstance().setmContextReference(Utils.getApp()).setmText(err).setmDuration(2000).showToast();
        }
    }
}
