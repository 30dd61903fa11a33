/*
 * Drives joining a meeting by its numeric ID and keeps the recent-meeting history list for a join
 * screen. A join runs as a chain. startJoinconfById checks the network, then preCheck asks for
 * audio, phone-state and optionally camera permissions, then checkModelDynamicDownload hands over
 * to checkSip. Only when checkSip succeeds is the native joinConfById call made, using the stored
 * mic and camera switches. The result reaches handleJoinConfSuccess, which routes into the
 * meeting, or handleJoinConfFailed, which opens a password dialog whose confirm re-issues the
 * join, or shows an error. mConfId, mNickName and both switches are shared state read at each
 * step, and history is merged from two stored lists and pushed to the view.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.huawei.cloudlink.permission.R;
import com.huawei.clpermission.CLPPermissionGrentListener;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.eventbus.CallState;
import com.huawei.hwmbiz.eventbus.FeedbackType;
import com.huawei.hwmbiz.eventbus.QuickFeedbackState;
import com.huawei.hwmbiz.login.api.impl.UpgradeImpl;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.dialog.edit.EditDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.edit.EditDialogBuilder;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.PermissionUtil;
import com.huawei.hwmconf.presentation.util.PreMeetingCheck;
import com.huawei.hwmconf.presentation.view.BaseJoinConfView;
import com.huawei.hwmconf.sdk.dao.impl.ConfSysDaoImpl;
import com.huawei.hwmconf.sdk.dao.impl.ConfUserDaoImpl;
import com.huawei.hwmconf.sdk.dao.model.ConfInfoDaoModel;
import com.huawei.hwmconf.sdk.dao.model.ConfListDaoModel;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.network.NetworkType;
import com.huawei.hwmfoundation.utils.network.NetworkUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.common.SdkCallbackWithErrorData;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.JoinConfByIdParam;
import com.huawei.hwmsdk.model.result.JoinConfFailedInfo;
import com.huawei.hwmsdk.model.result.JoinConfResultInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Abstract base holding the join state; subclasses reach the history list through
 * mConfInfoDaoModels and the protected clearConfId and clearConfHistory helpers.
 */
public abstract class BaseJoinConfPresenter implements Presenter {
    private static final String TAG = BaseJoinConfPresenter.class.getSimpleName();
    /**
     * View that receives loading, button-enable, dialog and history updates; it is set once in the
     * constructor and never reassigned in this class.
     */
    private BaseJoinConfView baseJoinConfView;
    /**
     * Whether to join with the camera on. It starts false and is loaded from stored settings by
     * initDataWithIntent. checkSip narrows it to false when camera permission is missing, and
     * preCheck uses it to decide whether camera permission is requested at all.
     */
    boolean mCameraSwitch = false;
    /**
     * Whether to join with the microphone on; it stays true until initDataWithIntent loads the
     * stored setting.
     */
    boolean mMicSwitch = true;
    /**
     * Meeting ID of the current attempt, set only by startJoinconfById after the digits-only
     * check. The password retry reuses it, and updateHistoryConfList shows the history button only
     * while it is still empty.
     */
    String mConfId = "";
    /**
     * Optional nickname; it is copied into the join parameters only when non-empty, on both the
     * first attempt and the retry.
     */
    String mNickName = "";
    /**
     * History handed to the view; updateHistoryConfList and clearConfHistory clear and refill this
     * same list instance rather than replacing it.
     */
    protected List<ConfInfoDaoModel> mConfInfoDaoModels;
    /**
     * Single dialog slot shared by the password and alert dialogs; each show dismisses and drops
     * whatever it holds first, so only the newest dialog is tracked.
     */
    private Dialog mDialog;


    public BaseJoinConfPresenter(BaseJoinConfView view) {
        baseJoinConfView = view;
        mConfInfoDaoModels = new ArrayList<>();
    }

    /**
     * Common last step of the first attempt and the password retry: the param goes to the native
     * conference API and the outcome is routed to handleJoinConfSuccess or handleJoinConfFailed.
     */
    private void doJoinConfById(JoinConfByIdParam joinConfByIdParam) {
        HCLog.i(TAG, " doJoinConfById confId: " + joinConfByIdParam.getConfId());
        NativeSDK.getConfMgrApi().joinConfById(joinConfByIdParam,
                new SdkCallbackWithErrorData<JoinConfResultInfo, JoinConfFailedInfo>() {
                    @Override
                    public void onFailed(SDKERR retCode, JoinConfFailedInfo errorData) {
                        handleJoinConfFailed(retCode, errorData);
                    }

                    @Override
                    public void onSuccess(JoinConfResultInfo joinConfResultInfo) {
                        handleJoinConfSuccess(joinConfResultInfo);
                    }
                });
    }

    /**
     * Builds the first-attempt param with an empty password. If the answer is
     * CMS_CONF_AUTHEN_NEED_PASSWORD, handleJoinConfFailed opens the password dialog and the retry
     * carries the typed password through onClickConfirm.
     */
    private void enterConfById(String confId, boolean turnOnMic, boolean turnOnCamera) {
        HCLog.i(TAG, "enter joinConfById ");
        JoinConfByIdParam joinConfByIdParam = new JoinConfByIdParam()
                .setConfId(confId)
                .setConfPassword("").setIsMicOn(turnOnMic)
                .setIsCamOn(turnOnCamera);
        if (!TextUtils.isEmpty(mNickName)) {
            joinConfByIdParam.setNickname(mNickName);
        }
        doJoinConfById(joinConfByIdParam);
    }

    /**
     * Loading is shown and the join button disabled before the SIP check, so the button stays
     * disabled until a failure path or a password-dialog cancel re-enables it.
     */
    private void checkSip() {
        if (baseJoinConfView != null) {
            baseJoinConfView.showLoadingDialog();
            baseJoinConfView.setJoinConfBtnEnable(false);
        }
        PreMeetingCheck.getInstance().checkSip(HWMBizSdk.getApplication(),
                ConfServerType.MCU, new HwmCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer result) {
                        //当用户摄像头开关打开且允许获取摄像头权限时才可以打开摄像头
                        mCameraSwitch = mCameraSwitch && PermissionUtil.hasCamPermission();
                        // The fields are read when this callback runs, not when the chain started,
                        // so a switch loaded by initDataWithIntent in the meantime is what gets
                        // sent.
                        enterConfById(mConfId, mMicSwitch, mCameraSwitch);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorDesc) {
                        // On this failure the join never reaches the SDK; the button and loading
                        // state are restored before the timeout notice is shown through the shared
                        // dialog slot.
                        if (baseJoinConfView != null) {
                            baseJoinConfView.setJoinConfBtnEnable(true);
                            baseJoinConfView.hideLoadingDialog();
                            showAlertDialog(
                                    Utils.getResContext()
                                            .getString(R.string.hwmconf_poor_network_join_conf_timeout),
                                    Utils.getResContext()
                                            .getString(R.string.hwmconf_conflict_i_know),
                                    Gravity.CENTER, null);
                        }
                        // The failure statistic is recorded even when the view is null.
                        Foundation.getUTHandle().addUTCommonJoinConf(mConfId, 0, "", "检查sip注册失败");
                    }
                });
    }

    /**
     * Picks the permission group: audio plus phone state by default, with camera added when
     * mCameraSwitch is on. For example, camera on with camera permission missing leads to a
     * request for the wider camera group.
     */
    private void preCheck() {
        String permission = "AUDIO_PHONE_STATE_PERMISSION";
        if (mCameraSwitch) {
            permission = "AUDIO_CAMERA_PHONE_STATE_PERMISSION";
        }
        boolean result = PermissionUtil.hasPermission(permission);
        if (!result) {
            // Effectively-final copy, since permission is reassigned above and the anonymous
            // listener captures it for the deny log.
            String finalPermission = permission;
            PermissionUtil.requestPermission(baseJoinConfView.getActivity(), permission, 0, false, new CLPPermissionGrentListener() {
                @Override
                public void onGrant() {
                    checkModelDynamicDownload();
                }


                @Override
                public void onDeny() {
                    HCLog.w(TAG, "deny permission: " + finalPermission);
                    // A denied group still lets the join go on if audio alone is granted; checkSip
                    // then turns the camera off when camera permission is missing. Without audio
                    // the chain stops here with only a statistic.
                    if (PermissionUtil.hasPermission("AUDIO_PERMISSION")) {
                        checkModelDynamicDownload();
                    } else {
                        Foundation.getUTHandle().addUTCommonJoinConf(mConfId, 0, "", "权限被用户拒绝");
                    }

                }
            });
        } else {
            checkModelDynamicDownload();
        }
    }

    private void checkModelDynamicDownload() {
        // checkSip runs from the callback passed here, so the join chain continues only when that
        // callback is invoked; the view's activity is read directly.
        PreMeetingCheck.getInstance().checkModelDynamicDownload(baseJoinConfView.getActivity(), v -> checkSip());
    }

    /**
     * Sorts failures into three outcomes: a plain password prompt, a password prompt with the
     * not-found alert, or a message resolved from the code and handed to handleErrorMsg.
     */
    private void handleJoinConfFailed(SDKERR retCode, JoinConfFailedInfo errorData) {
        HCLog.i(TAG, " handleJoinConfFailed retCode: " + retCode);
        // errorData may be null, in which case the statistic gets an empty meeting ID; retCode is
        // dereferenced unconditionally.
        Foundation.getUTHandle().addUTCommonJoinConf(errorData != null ? errorData.getConfId() : "", 0, String.valueOf(retCode.getValue()), retCode.getDescription());
        if (retCode == SDKERR.CMS_CONF_AUTHEN_NEED_PASSWORD) {
            handleJoinConfNeedPwdNotify();
        } else if (retCode == SDKERR.CMS_CONF_DATA_NOT_FOUND
                || retCode == SDKERR.CMS_CONF_NOT_FOUND_OR_AUTH_FAILED) {
            handleJoinConfPwdErrorNotify();
        } else {
            // Sticky CallState(true) is posted here only for the general branch; of the password
            // prompts, only cancelling the need-password one posts it.
            EventBus.getDefault().postSticky(new CallState(true));
            String errMsg = ErrorMessageFactory.create(retCode);
            // The locked message needs errorData for the unlock time; with null errorData the
            // factory message for the code is kept. SDK_ACCESS_ERROR always gets the
            // SIP-disconnect text instead.
            if (retCode == SDKERR.CMS_CONF_LINK_LOGIN_LOCKED && errorData != null) {
                errMsg = ErrorMessageFactory.createPwdLockMsg(errorData.getUnLockTime());
            } else if (retCode == SDKERR.SDK_ACCESS_ERROR) {
                errMsg = Utils.getResContext().getString(R.string.hwmconf_sip_disconnect_join_error);
            }
            // When no specific text exists for the code, a generic failure action is counted and
            // the generic join-failed text is used as the message.
            if (TextUtils.isEmpty(errMsg)) {
                ErrorMessageFactory.addCommonErrorUTAction("ut_event_join_conf_fail_common_prompt", retCode.getValue());
                // 加入会议通用失败场景：快反需要回复用户为加入会议失败
                errMsg = Utils.getResContext().getString(R.string.hwmconf_join_fail_tip);
                EventBus.getDefault().postSticky(new QuickFeedbackState(errMsg, FeedbackType.QUICK_FEEDBACK_JOIN_CONF_FAIL, errMsg));
            }
            handleErrorMsg(retCode, errMsg, errorData);
        }
    }

    /**
     * Chooses how to present a failure by code: CMS_ONLINE_CONF_IN_COMMUNAL goes to
     * JoinConfHelper.joinConfConflict with the raw error data, admission-restriction codes get a
     * left-aligned alert, CMS_CLIENT_NOT_SUPPORT offers an upgrade, and every other code becomes a
     * toast with duration 3000.
     */
    private void handleErrorMsg(SDKERR retCode, String err, JoinConfFailedInfo errorData) {
        HCLog.i(TAG, " handleErrorMsg err: " + err);
        if (baseJoinConfView != null) {
            if (retCode == SDKERR.CMS_ONLINE_CONF_IN_COMMUNAL) {
                JoinConfHelper.joinConfConflict(errorData);
            } else if (retCode == SDKERR.CMS_CONF_NOT_ALLOW_ANONYMOUS
                    || retCode == SDKERR.CMS_CONF_ONLY_ALLOW_USER_IN_ORG
                    || retCode == SDKERR.CMS_CONF_ONLY_ALLOW_USER_INVITED
                    || retCode == SDKERR.CMS_WAITING_USER_LIMIT) {
                showAlertDialog(err, Utils.getResContext().getString(R.string.hwmconf_conflict_i_know),
                        Gravity.LEFT, null);
            } else if (retCode == SDKERR.CMS_CLIENT_NOT_SUPPORT) {
                showVersionTooEarlyDialog();
            } else {
                baseJoinConfView.showToast(err, 3000, Gravity.CENTER);
            }
            // Whatever the branch, loading is hidden and the button re-enabled so the user can try
            // again.
            baseJoinConfView.hideLoadingDialog();
            baseJoinConfView.setJoinConfBtnEnable(true);
        }
    }

    /**
     * Two-button dialog: the negative button only dismisses, while the positive one dismisses and
     * starts an upgrade check whose result and error are only logged.
     */
    private void showVersionTooEarlyDialog() {
        if (baseJoinConfView != null) {
            baseJoinConfView.showBaseDialog(Utils.getResContext().getString(R.string.hwmconf_waiting_room_the_version_is_too_early),
                    Utils.getResContext().getString(R.string.hwmconf_waiting_room_no), (dialog, button, which) -> dialog.dismiss(),
                    Utils.getResContext().getString(R.string.hwmconf_waiting_room_version_dialog_yes),
                    (dialog, button, which) -> {
                        dialog.dismiss();
                        UpgradeImpl.getInstance(Utils.getApp()).checkUpgrade()
                                .subscribe(upgradeInfoModel -> HCLog.i(TAG, "checkUpgrade"),
                                        throwable -> HCLog.e(TAG, throwable.toString()));

                    });
        }
    }

    /**
     * Opens the password dialog with no alert line. Cancel re-enables the join button and posts
     * sticky CallState(true); confirm retries through onClickConfirm.
     */
    private void handleJoinConfNeedPwdNotify() {
        HCLog.i(TAG, " handleJoinConfNeedPwdNotify ");
        if (baseJoinConfView != null) {
            String title = Utils.getResContext().getString(R.string.hwmconf_join_input_pwd_title);
            String hint = Utils.getResContext().getString(R.string.hwmconf_join_input_pwd_hint);
            // Loading is hidden, but the join button stays disabled until the user cancels or the
            // retry fails.
            baseJoinConfView.hideLoadingDialog();
            showPwdEditDialog(title, hint, "",
                    (dialog, button, index) -> {
                        baseJoinConfView.setJoinConfBtnEnable(true);
                        EventBus.getDefault().postSticky(new CallState(true));
                        dialog.dismiss();
                    }, (dialog, button, index) -> {
                        onClickConfirm((EditDialog) dialog);
                    });
        }
    }

    /**
     * Same dialog with the not-found text as its alert; here cancel re-enables the button but
     * posts no CallState.
     */
    private void handleJoinConfPwdErrorNotify() {
        if (baseJoinConfView != null) {
            String title = Utils.getResContext().getString(R.string.hwmconf_join_input_pwd_title);
            String hint = Utils.getResContext().getString(R.string.hwmconf_join_input_pwd_hint);
            String alter = Utils.getResContext().getString(R.string.hwmconf_id_psd_not_exist);
            baseJoinConfView.hideLoadingDialog();
            showPwdEditDialog(title, hint, alter, (dialog, button, index) -> {
                baseJoinConfView.setJoinConfBtnEnable(true);
                dialog.dismiss();
            }, (dialog, button, index) -> {
                onClickConfirm((EditDialog) dialog);
            });
        }
    }

    /**
     * Retries the join with the typed password plus the stored ID, nickname and switches. With no
     * network it toasts and re-enables the button instead of retrying. In both cases the dialog is
     * dismissed at the end.
     */
    private void onClickConfirm(EditDialog dialog) {
        if (baseJoinConfView == null) {
            HCLog.e(TAG, "baseJoinConfView is null");
            return;
        }
        NetworkType networkType = NetworkUtils.getNetworkType(Utils.getApp());
        if (networkType == NetworkType.NETWORK_NO) {
            baseJoinConfView
                    .showToast(Utils.getResContext().getString(R.string.hwmconf_network_error), 3000, Gravity.CENTER);
            baseJoinConfView.setJoinConfBtnEnable(true);
        } else {
            baseJoinConfView.showLoadingDialog();
            // Starts the join statistic event before the retry request is sent.
            NativeSDK.getUtilsApi().startEvent("ut_index_common_join_conf");
            JoinConfByIdParam joinConfByIdParam = new JoinConfByIdParam()
                    .setConfId(mConfId)
                    .setConfPassword(dialog.getInput())
                    .setIsMicOn(mMicSwitch)
                    .setIsCamOn(mCameraSwitch);
            if (!TextUtils.isEmpty(mNickName)) {
                joinConfByIdParam.setNickname(mNickName);
            }
            doJoinConfById(joinConfByIdParam);
        }
        dialog.dismiss();
    }

    /**
     * Records success with the returned meeting ID, or an empty ID if the result is null, hides
     * loading and hands the result to ConfRouter; the join button is not re-enabled here.
     */
    private void handleJoinConfSuccess(JoinConfResultInfo joinConfResultInfo) {
        HCLog.i(TAG, " handleJoinConfSuccess ");
        Foundation.getUTHandle().addUTCommonJoinConf(joinConfResultInfo != null ? joinConfResultInfo.getConfId() : "", 0, "0", "");
        if (baseJoinConfView != null) {
            baseJoinConfView.hideLoadingDialog();
        }
        ConfRouter.actionJoinConfById(joinConfResultInfo);
    }

    /**
     * Public entry point. An ID with any non-digit is dropped with only a log, leaving earlier
     * state untouched. Otherwise the ID and nickname are stored before the asynchronous network
     * check, because later steps read the fields rather than these arguments.
     */
    public void startJoinconfById(String confId, String nickName) {
        HCLog.i(TAG, " userClick enter conf by id confId: " + StringUtil.formatString(confId));
        if (!StringUtil.onlyContainNum(confId)) {
            HCLog.i(TAG, "confId contain other character or activity is null");
            return;
        }
        mConfId = confId;
        mNickName = nickName;
        PreMeetingCheck.getInstance().checkNetworkTypeV1(baseJoinConfView.getActivity())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A null or false network result ends the attempt with a statistic; only true
                    // continues to preCheck on the main thread.
                    if (result == null || !result) {
                        Foundation.getUTHandle().addUTCommonJoinConf(confId, 0, "", "检查网络连接失败");
                    } else {
                        preCheck();
                    }
                }, throwable -> HCLog.e(TAG, "join conf failed: " + throwable.toString()));
    }

    /**
     * Loads the stored camera and mic preferences asynchronously into the switch fields on the
     * main thread. A join started before these emit uses the defaults, camera off and mic on.
     */
    public void initDataWithIntent(Intent intent) {
        HWMBizSdk.getConfSysDaoApi().isTurnOnCamera()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> this.mCameraSwitch = result,
                        throwable -> HCLog.e(TAG, "initDataWithIntent getCameraSwitch" + throwable.toString()));
        HWMBizSdk.getConfSysDaoApi().isTurnOnMic()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> this.mMicSwitch = result,
                        throwable -> HCLog.e(TAG, "initDataWithIntent getMicSwitch " + throwable.toString()));
    }

    /**
     * Builds a numeric password field accepting 4 to 16 characters with a show/hide toggle. The
     * alert row is hidden when alert is empty, which is the case for the need-password prompt and
     * not for the not-found prompt.
     */
    private void showPwdEditDialog(String title, String hint, @NonNull String alert,
                                   ButtonParams.OnDialogButtonClick cancelListener,
                                   ButtonParams.OnDialogButtonClick sureListener) {
        if (null != mDialog) {
            mDialog.dismiss();
            mDialog = null;
        }
        mDialog = new EditDialogBuilder(baseJoinConfView.getActivity())
                .setTitle(title)
                .setHint(hint)
                .setTitleColor(com.huawei.hwmmobileconfui.R.color.hwmconf_dialog_title_gray)
                .setTitleSize(com.huawei.hwmmobileconfui.R.dimen.hwmconf_sp_20)
                .setTitlePosition(1)
                .setTitleMargin(0, 0, 0, 0)
                .setAlter(alert)
                .setAlterSize(com.huawei.hwmmobileconfui.R.dimen.hwmconf_sp_12)
                .setMaxLength(16)
                .setMinLength(4)
                .setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)
                .addAction(Utils.getResContext().getString(R.string.hwmconf_dialog_cancle_btn_str),
                        com.huawei.hwmmobileconfui.R.style.hwmconf_ClBtnTransBgGrayTxt, cancelListener)
                .addAction(Utils.getResContext().getString(R.string.hwmconf_dialog_confirm_btn_str), sureListener)
                .setAlterRelativeLayoutVisibility(TextUtils.isEmpty(alert) ? View.GONE : View.VISIBLE)
                .supportShowAndHideToggle(true)
                .show();
    }

    /**
     * Public so other callers share the same single-dialog slot; the previous dialog is dismissed
     * before the new alert replaces it.
     */
    public void showAlertDialog(String message, String buttonString, int gravity,
                                ButtonParams.OnDialogButtonClick listener) {
        if (null != mDialog) {
            mDialog.dismiss();
            mDialog = null;
        }
        mDialog = ConfUI.getiBaseDailogHandle().confirmAlertDialog(message, buttonString, gravity, listener,
                baseJoinConfView.getActivity());
    }


    /**
     * Zips the user and system history queries into one list via getListDataModels, then on the
     * main thread refills mConfInfoDaoModels from it and pushes it to the view.
     */
    public void updateHistoryConfList() {
        Observable.zip(
                ConfUserDaoImpl.getInstance(Utils.getApp()).queryConfList(),
                ConfSysDaoImpl.getInstance(Utils.getApp()).queryConfList(),
                this::getListDataModels)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(confListDaoModel -> {
            if (confListDaoModel == null) {
                HCLog.e(TAG, "confListDaoModel is null");
                return;
            }
            mConfInfoDaoModels.clear();
            if (confListDaoModel.getConfInfoDaoModels() != null
                    && !confListDaoModel.getConfInfoDaoModels().isEmpty()) {
                mConfInfoDaoModels.addAll(confListDaoModel.getConfInfoDaoModels());
                // The history button is only made visible here; this method never hides it.
                if (TextUtils.isEmpty(mConfId) && baseJoinConfView != null) {
                    baseJoinConfView.setConfHistoryBtnVisibility(View.VISIBLE);
                }
            }
            // A non-empty list gets one extra entry with empty ID and name after the real ones, so
            // five merged meetings reach the view as six entries; an empty list stays empty.
            if (!mConfInfoDaoModels.isEmpty()) {
                mConfInfoDaoModels.add(new ConfInfoDaoModel("", ""));
            }
            if (baseJoinConfView != null) {
                baseJoinConfView.updateHistoryConfList(mConfInfoDaoModels);
            }
        }, throwable -> HCLog.e(TAG, "onResume Observable.zip " + throwable.toString()));
    }

    /**
     * Takes all user history first, then fills from system history up to five entries, skipping a
     * system entry whose ID and name both match one already added. Example: 3 user entries and
     * system entries A, B, C, D, where A duplicates a user entry, gives the 3 plus B and C, and
     * the loop stops at 5 before D. More than 5 user entries are cut to the first 5 with system
     * entries ignored; exactly 5 are kept unchanged.
     */
    private ConfListDaoModel getListDataModels(ConfListDaoModel confUserListDaoModel,
                                               ConfListDaoModel confSysListDaoModel) {
        ConfListDaoModel confListDaoModel = new ConfListDaoModel();
        confListDaoModel.setConfInfoDaoModels(new ArrayList<>());
        if (confUserListDaoModel.getConfInfoDaoModels() != null
                && confUserListDaoModel.getConfInfoDaoModels().size() > 0) {
            confListDaoModel.getConfInfoDaoModels()
                    .addAll(confUserListDaoModel.getConfInfoDaoModels());
        }
        if (confListDaoModel.getConfInfoDaoModels().size() < 5) {
            if (confSysListDaoModel.getConfInfoDaoModels() != null
                    && confSysListDaoModel.getConfInfoDaoModels().size() > 0) {
                for (int i = 0; i < confSysListDaoModel.getConfInfoDaoModels().size()
                        && confListDaoModel.getConfInfoDaoModels().size() < 5; i++) {
                    ConfInfoDaoModel confInfoDaoModelSys = confSysListDaoModel.getConfInfoDaoModels().get(i);
                    boolean isAdd = true;
                    for (ConfInfoDaoModel confInfoDaoModel : confListDaoModel
                            .getConfInfoDaoModels()) {
                        if (confInfoDaoModelSys.getConfId().equals(confInfoDaoModel.getConfId())
                                && confInfoDaoModelSys.getConfName()
                                .equals(confInfoDaoModel.getConfName())) {
                            isAdd = false;
                            break;
                        }
                    }
                    if (isAdd) {
                        confListDaoModel.getConfInfoDaoModels().add(confInfoDaoModelSys);
                    }
                }
            }
        } else if (confListDaoModel.getConfInfoDaoModels().size() > 5) {
            // subList gives a view of the first five backed by the new list, not a separate copy.
            confListDaoModel
                    .setConfInfoDaoModels(confListDaoModel.getConfInfoDaoModels().subList(0, 5));
        }
        return confListDaoModel;
    }

    /**
     * Resets the ID input: hides the clear button, empties the text, and re-shows the history
     * button when history exists. mConfId itself is left unchanged.
     */
    protected void clearConfId() {
        if (baseJoinConfView == null) {
            HCLog.e(TAG, "onClickClearConfId mJoinConfView empty");
            return;
        }
        if (mConfInfoDaoModels != null && mConfInfoDaoModels.size() > 0) {
            baseJoinConfView.setConfHistoryBtnVisibility(View.VISIBLE);
        }
        baseJoinConfView.setClearConfIdBtnVisibility(View.GONE);
        baseJoinConfView.clearConfIdText();
    }

    /**
     * Deletes both stored histories. The subscriber body runs for every item either source emits,
     * and clearing an already empty list and hiding the button again give the same result each
     * time.
     */
    protected void clearConfHistory() {
        Observable.merge(
                ConfUserDaoImpl.getInstance(Utils.getApp()).deleteConfList(),
                ConfSysDaoImpl.getInstance(Utils.getApp()).deleteConfList())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mConfInfoDaoModels != null) {
                        mConfInfoDaoModels.clear();
                    }
                    if (baseJoinConfView != null) {
                        baseJoinConfView.setConfHistoryBtnVisibility(View.GONE);
                        baseJoinConfView.updateHistoryConfList(mConfInfoDaoModels);
                    }
                }, throwable -> HCLog.e(TAG, "onClickClearConfHistory deleteConfList " + throwable.toString()));
    }
}
