/*
 * Drives the slider-captcha step that comes before a phone verification code is sent. It fetches a
 * slider puzzle from the native SDK, shows it through the view, and sends the user's drag position
 * and time back to the SDK to request the code. Results go to two abstract hooks that subclasses
 * implement. Each time a puzzle is shown, a one-shot timer waits 60 s and then starts a shared
 * countdown that re-fetches the puzzle while the dialog is open, for at most ten minutes.
 * finishSliderImageAutoRefresh stops both timers together, and every successful refresh and every
 * failed code request calls it.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.text.TextUtils;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmcommonui.ui.view.verifycode.SliderCaptcha;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.presentation.util.TimerUtil;
import com.huawei.hwmconf.presentation.view.PhoneVerificationBaseView;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.TimeCountDownUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.GetSliderResultInfo;

import java.util.TimerTask;

/**
 * Passes itself to the shared TimeCountDownUtil instance, which calls back through countDownTick
 * and countDownFinish.
 */
public abstract class BasePhoneVerificationPresenter implements TimeCountDownUtil.TimeCountDownAction {

    private static final String TAG = BasePhoneVerificationPresenter.class.getSimpleName();

    private PhoneVerificationBaseView mPhoneVerificationBaseView;

    // 倒计时定时器
    private volatile TimerUtil mAutoRefreshTimer = null;

    // 手机号
    protected String mPhoneNumber = "";

    /**
     * Joined to the front of mPhoneNumber, with no separator, when the SDK is asked whether slider
     * auth is needed.
     */
    protected String mCountryCode = "";
    // 会议号
    protected String mConfId = "";

    //相机和麦克风是否开启
    protected boolean mIsCameraOn = false;
    protected boolean mIsMicOn = false;

    /**
     * The view may be null, so every method that touches it checks for null first and then returns
     * or skips the UI step.
     */
    BasePhoneVerificationPresenter(PhoneVerificationBaseView phoneVerificationBaseView) {
        mPhoneVerificationBaseView = phoneVerificationBaseView;
    }

    protected void refreshSliderImage() {
        if (mPhoneVerificationBaseView == null) {
            HCLog.e(TAG, " refreshSliderImage phoneVerificationBaseView is null ");
            return;
        }
        // The loading dialog stays up until showSliderDialog or the failure branch hides it.
        mPhoneVerificationBaseView.showLoadingDialog();

        Foundation.getUTHandle().addUTUiUserClick("AnonymousJoinConf", "verify_picture_renew", null);
        NativeSDK.getConfMgrApi().refreshSlider(new SdkCallback<GetSliderResultInfo>() {
            @Override
            public void onSuccess(GetSliderResultInfo getSliderResultInfo) {
                HCLog.i(TAG, " refreshSlider success ");
                // Stops the pending 60 s timer and the running countdown before the new puzzle is
                // shown; showSliderDialog then starts a fresh 60 s timer, so each refresh restarts
                // the whole cycle instead of stacking timers.
                finishSliderImageAutoRefresh();
                // Both image names must be non-empty; otherwise no dialog is shown and no new
                // timer starts.
                if (getSliderResultInfo != null && !TextUtils.isEmpty(getSliderResultInfo.getShadowImageName())
                        && !TextUtils.isEmpty(getSliderResultInfo.getSliderImageName())) {
                    showSliderDialog(getSliderResultInfo);
                }
            }

            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.i(TAG, " refreshSlider fail retCode: " + retCode);
                if (mPhoneVerificationBaseView != null) {
                    mPhoneVerificationBaseView.hideLoadingDialog();
                    // The message is always built from CMS_AUTH_INVALID_RANDOM, whatever retCode
                    // was, and the alert's button sends the view back to the anonymous join screen
                    // for mConfId.
                    String tips = ErrorMessageFactory.create(SDKERR.CMS_AUTH_INVALID_RANDOM);
                    mPhoneVerificationBaseView.dismissSliderDialog();
                    mPhoneVerificationBaseView.showAlertDialog(tips,
                            (dialog, button, index) -> {
                            dialog.dismiss();
                            if (mPhoneVerificationBaseView != null) {
                                mPhoneVerificationBaseView.goRouteAnonymousJoinConfActivity(mConfId);
                            }
                        });
                }
            }
        });
    }

    /**
     * 展示滑动验证图片
     *
     * @param getSliderResultInfo 滑动图片信息
     */
    protected void showSliderDialog(GetSliderResultInfo getSliderResultInfo) {
        HCLog.i(TAG, " enter showSliderDialog ");
        if (mPhoneVerificationBaseView != null) {
            mPhoneVerificationBaseView.hideLoadingDialog();

            // The captcha listener sends the refresh button back into refreshSliderImage and the
            // finished drag into checkSliderImage.
            mPhoneVerificationBaseView.showSliderDialog(getSliderResultInfo,
                new SliderCaptcha.Listener() {
                    @Override
                    public void onClickRefreshImage() {
                        refreshSliderImage();
                    }

                    @Override
                    public void onCheckSliderImage(int pointX, int slideTime) {
                        checkSliderImage(pointX, slideTime);
                    }
                });

            // 开启60s刷新滑块
            startAutoRefreshTimer(60);
        }
    }

    /**
     * Sends the drag x position and its duration to the SDK in one code request; success goes to
     * the subclass hook and failure to handleRequestVerifyCodeFailed.
     */
    private void checkSliderImage(int pointX, int slideTime) {
        Foundation.getUTHandle().addUTUiUserClick("AnonymousJoinConf", "verify_picture_drag", null);
        HCLog.i(TAG, "onCheckSliderImage: pointX: " + pointX + " slideTime: " + slideTime);
        NativeSDK.getConfMgrApi().requestVerifycode(pointX, slideTime,
            new SdkCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    HCLog.i(TAG, " request verify code success");
                    handleRequestVerifyCodeSuccess();
                    Foundation.getUTHandle().addUTUiUserClick("AnonymousJoinConf", "verify_code_send", null);
                }

                @Override
                public void onFailed(SDKERR retCode) {
                    handleRequestVerifyCodeFailed(retCode);
                }
            });
    }

    /**
     * Subclasses supply the next step once the SDK accepts the slide and the code request.
     */
    public abstract void handleRequestVerifyCodeSuccess();

    private void handleRequestVerifyCodeFailed(SDKERR retCode) {
        HCLog.i(TAG, " handleRequestVerifyCodeFailed retCode: " + retCode);
        if (mPhoneVerificationBaseView == null) {
            HCLog.e(TAG, " dealSendFailed mPhoneVerifyInputView is null ");
            return;
        }
        mPhoneVerificationBaseView.hideLoadingDialog();
        // Ends the auto-refresh cycle before the failure is reported.
        finishSliderImageAutoRefresh();
        String tips = ErrorMessageFactory.create(retCode);
        // A send failure gets an alert, using local fallback text when the factory returns an
        // empty message; any other code is treated as a failed slide and shown on the slider view.
        if (retCode == SDKERR.CMS_SEND_VERIFY_CODE_FAIL) {
            if (TextUtils.isEmpty(tips)) {
                tips = Utils.getResContext().getString(R.string.hwmconf_send_verification_code_failed);
            }
            mPhoneVerificationBaseView.showAlertDialog(tips,
                    (dialog, button, index) -> dialog.dismiss());
        } else {
            mPhoneVerificationBaseView.setSliderCheckResult(false);
        }
        // Runs after both branches and asks the SDK again whether a slider is required; the answer
        // arrives through handleCheckNeedSliderSuccess or handleCheckNeedSliderFailed.
        checkNeedSliderAuth();
    }

    protected void checkNeedSliderAuth() {
        HCLog.i(TAG, "phoneNumber: " + StringUtil.formatPhoneNum(mPhoneNumber));
        // The first argument joins country code and number with no separator, so "+1" and
        // "5550100" give "+15550100"; the log above prints only the formatted number.
        NativeSDK.getConfMgrApi().checkNeedSliderAuth(
            mCountryCode + mPhoneNumber, mCountryCode, new SdkCallback<GetSliderResultInfo>() {
                @Override
                public void onSuccess(GetSliderResultInfo getSliderResultInfo) {
                    handleCheckNeedSliderSuccess(getSliderResultInfo);
                }

                @Override
                public void onFailed(SDKERR retCode) {
                    handleCheckNeedSliderFailed(retCode);
                }
            });
    }

    private void handleCheckNeedSliderFailed(SDKERR retCode) {
        HCLog.i(TAG, " handleCheckNeedSliderFailed retCode: " + retCode);
        if (mPhoneVerificationBaseView == null) {
            HCLog.e(TAG, " handleCheckNeedSliderFailed mPhoneVerificationBaseView is null ");
            return;
        }
        mPhoneVerificationBaseView.hideLoadingDialog();

        // For an invalid-random error, the alert's button routes back to the anonymous join screen
        // for mConfId; any other error shows an alert that only dismisses, with network-error text
        // as the fallback when the factory message is empty.
        if (retCode == SDKERR.CMS_AUTH_INVALID_RANDOM) {
            String tips = ErrorMessageFactory.create(retCode);
            mPhoneVerificationBaseView.showAlertDialog(tips,
                    (dialog, button, index) -> {
                        dialog.dismiss();
                        if (mPhoneVerificationBaseView != null) {
                            mPhoneVerificationBaseView.goRouteAnonymousJoinConfActivity(mConfId);
                        }
                    });
        } else {
            String tips = ErrorMessageFactory.create(retCode);
            if (TextUtils.isEmpty(tips)) {
                tips = Utils.getResContext().getString(R.string.hwmconf_network_abnormal);
            }
            mPhoneVerificationBaseView.showAlertDialog(tips,
                    (dialog, button, index) -> dialog.dismiss());
        }
    }

    /**
     * Receives the SDK's answer on whether a slider is needed, in the same GetSliderResultInfo
     * type that refreshSliderImage passes to showSliderDialog.
     */
    public abstract void handleCheckNeedSliderSuccess(GetSliderResultInfo getSliderResultInfo);

    // 滑块60s刷新开始时间到结束时间，需刷新滑块
    @Override
    public void countDownTick(long millisUntilFinished) {
        HCLog.i(TAG, " countDownTick millisUntilFinished: " + millisUntilFinished);
        // A tick refreshes the puzzle only while its dialog is still open; once the dialog is
        // closed, the next tick ends both timers instead.
        if (mPhoneVerificationBaseView != null && mPhoneVerificationBaseView.isSliderDialogShowing()) {
            refreshSliderImage();
        } else {
            finishSliderImageAutoRefresh();
        }
    }

    @Override
    public void countDownFinish() {
        HCLog.i(TAG, " countDownFinish ");
        finishSliderImageAutoRefresh();
    }

    // 总倒计时结束后，清除滑块刷新
    public void finishSliderImageAutoRefresh() {
        HCLog.i(TAG, "auto refresh slider image finish");
        stopAutoRefreshTimer();
        // The timer is stopped on the calling thread, while the countdown is finished on the main
        // thread, the same thread where it is started.
        HwmContext.getInstance().runOnMainThread(() -> {
            TimeCountDownUtil.getInstance().finishCountDown();
        });
    }

    // 滑块刷新定时启动
    private void startSliderImageAutoRefresh() {
        HCLog.i(TAG, "auto refresh slider image start");
        // The total is 600 * 1000 = 600000 ms with a tick every 60 * 1000 = 60000 ms. A successful
        // refresh on a tick finishes this countdown and starts the 60 s delay again.
        TimeCountDownUtil.getInstance().startCountDown(this, 600 * 1000L, 60 * 1000L);
    }

    private synchronized void stopAutoRefreshTimer() {
        HCLog.i(TAG, " enter stopAutoRefreshTimer ");
        if (mAutoRefreshTimer != null) {
            // Purges the timer's task queue and cancels it; nulling the field records that no
            // timer is pending, so a second stop does nothing.
            mAutoRefreshTimer.purge();
            mAutoRefreshTimer.cancel();
            mAutoRefreshTimer = null;
        }
    }

    /**
     * Synchronized with stopAutoRefreshTimer so that a start and a stop on different threads
     * cannot interleave on the field; any earlier timer is stopped first, so at most one is ever
     * pending.
     */
    private synchronized void startAutoRefreshTimer(int sec) {
        HCLog.i(TAG, " startAutoRefreshTimer ");
        stopAutoRefreshTimer();
        mAutoRefreshTimer = new TimerUtil("start_auto_refresh_timer");
        // 延时启动倒计时更新滑块图片，滑块刷新开始时间
        mAutoRefreshTimer.schedule(new TimerTask(){
            @Override
            public void run() {
                // The task runs on the timer's thread, so starting the countdown is posted to the
                // main thread. With sec 60 the delay is 60 * 1000 = 60000 ms.
                HwmContext.getInstance().runOnMainThread(() -> {
                    HCLog.i(TAG, " Refresh delayed ");
                    startSliderImageAutoRefresh();
                });
            }
        }, sec * 1000);
    }
}
