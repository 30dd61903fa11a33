/*
 * Drives the screen where a user types an SMS verification code to join a conference anonymously.
 * The constructor registers on EventBus and hooks code-entry completion to joinConfByVerifyCode.
 * Success routes into the conference; failure maps the SDK error to a dialog, toast,
 * re-verification or a new slider check. A 60-second TimeCount greys out the resend text while it
 * runs and is started from the intent setup, slider-check success and verify-code-request success.
 * onDestroy cancels the timer and nulls the view, so SDK callbacks that arrive later find a null
 * view and skip all UI work.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;

import com.huawei.hwmbiz.eventbus.AnonymousJoinConfInfoState;
import com.huawei.hwmbiz.eventbus.CallState;
import com.huawei.hwmbiz.login.api.impl.UpgradeImpl;
import com.huawei.hwmcommonui.ui.view.verifycode.VerifyCodeView;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.view.PhoneVerifyInputView;
import com.huawei.hwmconf.sdk.dao.impl.ConfSysDaoImpl;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.common.SdkCallbackWithErrorData;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.GetSliderResultInfo;
import com.huawei.hwmsdk.model.result.JoinConfFailedInfo;
import com.huawei.hwmsdk.model.result.JoinConfResultInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhoneVerifyInputPresenter extends BasePhoneVerificationPresenter implements Presenter {
    private static final String TAG = PhoneVerifyInputPresenter.class.getSimpleName();

    /**
     * Set to null in onDestroy; every callback and handler checks it before touching the UI,
     * except handleErrorMsg, whose caller does the check.
     */
    private PhoneVerifyInputView mPhoneVerifyInputView;
    /**
     * Created lazily. Null means no countdown has been created since construction or since
     * onDestroy.
     */
    private TimeCount vertifyTime;

    public PhoneVerifyInputPresenter(PhoneVerifyInputView view) {
        super(view);
        mPhoneVerifyInputView = view;
        // Registering here lets the sticky AnonymousJoinConfInfoState be delivered at once if it
        // was already posted; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        mPhoneVerifyInputView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // The view can report input completion after onDestroy has nulled the field.
                if (mPhoneVerifyInputView == null) {
                    HCLog.e(TAG, " inputComplete mPhoneVerifyInputView is null ");
                    return;
                }
                final String verifyCode = mPhoneVerifyInputView.getInputCode();

                // The loading dialog is hidden by whichever handler gets the asynchronous result,
                // but only while the view is still set.
                mPhoneVerifyInputView.showLoadingDialog();
                Foundation.getUTHandle().addUTUiUserClick("AnonymousJoinConf",
                        "verify_code_input", null);
                NativeSDK.getConfMgrApi().joinConfByVerifyCode(verifyCode,
                        new SdkCallbackWithErrorData<JoinConfResultInfo, JoinConfFailedInfo>() {

                    @Override
                    public void onFailed(SDKERR retCode, JoinConfFailedInfo errorData) {
                        HCLog.i(TAG, "joinAnonymousConfByVerifyCode onFailed");
                        handleAnonymousJoinConfFailNotify(retCode, errorData);
                    }

                    @Override
                    public void onSuccess(JoinConfResultInfo joinConfReturnParam) {
                        HCLog.i(TAG, "joinAnonymousConfByVerifyCode onSuccess");
                        handleAnonymousJoinConfSuccessNotify(joinConfReturnParam);
                    }
                });
            }
        });
    }

    public void initDataWithIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // The values go into fields inherited from the base presenter, which its slider and
        // code-request logic can read.
        mConfId = intent.getStringExtra("confId");
        mCountryCode = intent.getStringExtra("countryCode");
        mPhoneNumber = intent.getStringExtra("phoneNumber");
        // Only the exact string "1" turns the camera or microphone on; any other value means off.
        mIsCameraOn = intent.getStringExtra("isOpenCamera").equals("1");
        mIsMicOn = intent.getStringExtra("isOpenMic").equals("1");
        mPhoneVerifyInputView.setVerifySendPhoneText(mCountryCode, mPhoneNumber);
        // The null check keeps an already running countdown from being replaced. The countdown
        // starts as soon as this screen gets its data.
        if (vertifyTime == null) {
            vertifyTime = new TimeCount(60000L, 1000L);
            vertifyTime.start();
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep updating
        // the view.
        if (vertifyTime != null) {
            vertifyTime.cancel();
        }

        finishSliderImageAutoRefresh();
        mPhoneVerifyInputView = null;
        // With the timer nulled, any later start path creates a new one.
        vertifyTime = null;
        EventBus.getDefault().unregister(this);
    }

    public void onBackPressed() {
        HCLog.i(TAG, " onBackPressed ");
        if (mPhoneVerifyInputView != null) {
            // Back navigation goes to the phone verification screen instead of simply closing this
            // one.
            mPhoneVerifyInputView.goRoutePhoneVerificationActivity();
        }
    }

    public void onClickSendVerification() {
        HCLog.i(TAG, " userClick send phone verification: " + StringUtil.formatString(mPhoneNumber));
        // Both saves are fire-and-forget: a result or error is only logged and never blocks the
        // resend.
        ConfSysDaoImpl.getInstance(Utils.getApp()).savePhoneNumber(mPhoneNumber).subscribe((result) -> {
            HCLog.i(TAG, "savePhoneNumber result: " + result);
        }, (throwable) -> {
            HCLog.e(TAG, throwable.toString());
        });
        ConfSysDaoImpl.getInstance(Utils.getApp()).saveCountryCode(mCountryCode).subscribe((result) -> {
            HCLog.i(TAG, "saveCountryCode result: " + result);
        }, (throwable) -> {
            HCLog.e(TAG, throwable.toString());
        });
        if (mPhoneVerifyInputView != null) {
            mPhoneVerifyInputView.showLoadingDialog();
        }
        // The loading dialog stays up until the slider check result arrives, for example in
        // handleCheckNeedSliderSuccess.
        checkNeedSliderAuth();
    }

    /**
     * Counts 60 seconds in 1-second ticks, keeping resend disabled until onFinish.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mPhoneVerifyInputView != null) {
                mPhoneVerifyInputView.setTextClickable(false);
                // Integer division truncates the remaining time, so 45300 ms left shows 45
                // seconds.
                mPhoneVerifyInputView.setSendVerifyText(String.format(Utils.getResContext()
                        .getString(com.huawei.cloudlink.permission.R.string.hwmconf_resend_code_count_down),
                        (millisUntilFinished / 1000)));
                mPhoneVerifyInputView.setSendVerifyTextColor(Utils.getApp()
                        .getResources().getColor(R.color.hwmconf_textThirdly));
            }
        }

        @Override
        public void onFinish() {
            if (mPhoneVerifyInputView != null) {
                // When the countdown ends, resend becomes clickable again and its text turns blue.
                mPhoneVerifyInputView.setTextClickable(true);
                mPhoneVerifyInputView.setSendVerifyText(Utils.getResContext()
                        .getString(com.huawei.cloudlink.permission.R.string.hwmconf_resend_code));
                mPhoneVerifyInputView.setSendVerifyTextColor(Utils.getApp()
                        .getResources().getColor(R.color.hwmconf_color_blue));
            }
        }
    }

    private void handleAnonymousJoinConfSuccessNotify(JoinConfResultInfo joinConfReturnParam) {
        HCLog.i(TAG, "handleAnonymousJoinConfSuccessNotify ");
        if (mPhoneVerifyInputView != null) {
            mPhoneVerifyInputView.hideLoadingDialog();
            // The screen is finished before routing into the conference, so this screen is not
            // left behind the conference.
            mPhoneVerifyInputView.justFinish();
        }
        ConfRouter.actionAnonymousJoinConf(joinConfReturnParam);
    }

    private void handleAnonymousJoinConfFailNotify(SDKERR result, JoinConfFailedInfo errorData) {
        HCLog.i(TAG, " handleAnonymousJoinConfFailNotify result: " + result);
        if (mPhoneVerifyInputView == null) {
            HCLog.e(TAG, " handleAnonymousJoinConfFailNotify mPhoneVerifyInputView is null ");
            return;
        }
        mPhoneVerifyInputView.hideLoadingDialog();

        // These two auth errors have their own flows and return before the CallState post and the
        // generic message handling.
        if (result == SDKERR.CMS_AUTH_INVALID_RANDOM) {
            handleRandomInvalid();
            return;
        } else if (result == SDKERR.CMS_AUTH_VERIFY_CODE_FAIL_CNT_EXCEED) {
            handleSendSmsTooMuch();
            return;
        }

        // Posted sticky, so subscribers that register later still receive it. This applies only to
        // failures other than the two above.
        EventBus.getDefault().postSticky(new CallState(true));

        String tips = ErrorMessageFactory.create(result);
        // A locked login replaces the generic text with one built from the unlock time when error
        // data exists. The port-detect failure below also overrides it.
        if (result == SDKERR.CMS_CONF_ANONYMOUS_LOGIN_LOCKED && errorData != null) {
            tips = ErrorMessageFactory.createPwdLockMsg(errorData.getUnLockTime());
        }
        if (result == SDKERR.SDK_SVN_DETECT_FAILED) {
            tips = Utils.getResContext().getString(R.string.hwmconf_create_join_detect_port_fail);
        }
        // If no text is known for the code, the numeric error value is reported as a UT event and
        // the network-abnormal text is shown.
        if (TextUtils.isEmpty(tips)) {
            ErrorMessageFactory.addCommonErrorUTAction("ut_event_join_conf_fail_common_prompt", result.getValue());
            tips = Utils.getResContext().getString(
                    com.huawei.cloudlink.permission.R.string.hwmconf_network_abnormal);
        }
        handleErrorMsg(result, tips, errorData);
    }

    private void handleErrorMsg(SDKERR result, String tips, JoinConfFailedInfo errorData) {
        HCLog.i(TAG, " handleErrorMsg err: " + tips);
        // A conference conflict goes to JoinConfHelper, access restrictions get an acknowledge
        // dialog, an unsupported client gets the upgrade dialog, and anything else gets a 3-second
        // toast.
        if (result == SDKERR.CMS_ONLINE_CONF_IN_COMMUNAL) {
            JoinConfHelper.joinConfConflict(errorData);
        } else if (result == SDKERR.CMS_CONF_NOT_ALLOW_ANONYMOUS ||
                result == SDKERR.CMS_CONF_ONLY_ALLOW_USER_IN_ORG ||
                result == SDKERR.CMS_CONF_ONLY_ALLOW_USER_INVITED ||
                result == SDKERR.CMS_WAITING_USER_LIMIT) {
            mPhoneVerifyInputView.showAlertDialog(tips,
                    Utils.getResContext().getString(R.string.hwmconf_conflict_i_know),
                    Gravity.LEFT, null);
        } else if (result == SDKERR.CMS_CLIENT_NOT_SUPPORT) {
            showVersionTooEarlyDialog();
        } else {
            mPhoneVerifyInputView.showToast(tips, 3000, Gravity.CENTER);
        }
        // Runs in every branch so the user must type the code again. Precondition: the view is
        // non-null, which the only caller checks.
        mPhoneVerifyInputView.clearVerifyCode();
    }

    private void showVersionTooEarlyDialog() {
        if (mPhoneVerifyInputView != null) {
            // The negative button closes the screen. The positive button dismisses the dialog and
            // starts an upgrade check whose outcome is only logged.
            mPhoneVerifyInputView.showBaseDialog(
                    Utils.getResContext().getString(
                            com.huawei.cloudlink.permission.R.string.hwmconf_waiting_room_the_version_is_too_early),
                    Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_waiting_room_no),
                    (dialog, button, index) -> mPhoneVerifyInputView.justFinish(),
                    Utils.getResContext().getString(
                            com.huawei.cloudlink.permission.R.string.hwmconf_waiting_room_version_dialog_yes),
                    (dialog, button, index) -> {
                        dialog.dismiss();
                        UpgradeImpl.getInstance(Utils.getApp()).checkUpgrade().subscribe((res) -> {
                            HCLog.i(TAG, "checkUpgrade");
                        },(throwable) -> {
                            HCLog.e(TAG, throwable.toString());
                        });
                    });
        }
    }

    private void handleSendSmsTooMuch() {
        if (mPhoneVerifyInputView == null) {
            HCLog.e(TAG, " handleSendSmsTooMuch mPhoneVerifyInputView is null ");
            return;
        }
        String tips = ErrorMessageFactory.create(SDKERR.CMS_AUTH_VERIFY_CODE_FAIL_CNT_EXCEED);
        // After a 2-second toast, a new slider check starts, so a fresh code can be requested.
        mPhoneVerifyInputView.showToast(tips , 2000, Gravity.CENTER);

        checkNeedSliderAuth();
    }

    @Override
    public void handleCheckNeedSliderSuccess(GetSliderResultInfo getSliderResultInfo) {
        HCLog.i(TAG, " checkNeedSliderAuth success");
        if (mPhoneVerifyInputView != null) {
            mPhoneVerifyInputView.hideLoadingDialog();
        }

        if (getSliderResultInfo != null && !TextUtils.isEmpty(getSliderResultInfo.getShadowImageName())
                && !TextUtils.isEmpty(getSliderResultInfo.getSliderImageName())) {
            showSliderDialog(getSliderResultInfo);
        } else {
            // An existing timer is left as it is here, unlike in handleRequestVerifyCodeSuccess.
            if (vertifyTime == null) {
                vertifyTime = new TimeCount(60000L, 1000L);
                vertifyTime.start();
            }
        }
    }

    private void handleRandomInvalid() {
        HCLog.e(TAG, " enter handleRandomInvalid ");

        if (mPhoneVerifyInputView == null) {
            HCLog.e(TAG, " handleRandomInvalid mPhoneVerifyInputView is null ");
            return;
        }
        String tips = ErrorMessageFactory.create(SDKERR.CMS_AUTH_INVALID_RANDOM);
        // Dismissing the alert routes back to the anonymous join screen with the current
        // conference id.
        mPhoneVerifyInputView.showAlertDialog(tips,
                (dialog, button, index) -> {
                    dialog.dismiss();
                    if (mPhoneVerifyInputView != null) {
                        mPhoneVerifyInputView.goRouteAnonymousJoinConfActivity(mConfId);
                    }
                });
    }

    /**
     * Sticky on the main thread: an event posted before registration is still delivered. Whichever
     * of this method and initDataWithIntent runs last sets the conference id and camera/mic flags.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void subscribeAnonymousJoinConfInfoState(AnonymousJoinConfInfoState joinConfInfoState) {
        HCLog.i(TAG, " get AnonymousJoinConfInfo");
        mConfId = joinConfInfoState.getConfId();
        mIsCameraOn = joinConfInfoState.isOpenCam();
        mIsMicOn = joinConfInfoState.isOpenMic();
    }

    @Override
    public void handleRequestVerifyCodeSuccess() {
        // The timer is created if missing and started in either case. Then the slider result is
        // marked true, the slider dialog is dismissed and any old code is cleared.
        if (vertifyTime == null) {
            vertifyTime = new TimeCount(60000L, 1000L);
        }
        vertifyTime.start();
        if (mPhoneVerifyInputView != null) {
            mPhoneVerifyInputView.hideLoadingDialog();
            mPhoneVerifyInputView.setSliderCheckResult(true);
            mPhoneVerifyInputView.dismissSliderDialog();

            mPhoneVerifyInputView.clearVerifyCode();
        }
    }
}
