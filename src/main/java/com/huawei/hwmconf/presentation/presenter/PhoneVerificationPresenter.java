/*
 * Runs the phone-number step of joining a meeting anonymously. It fills in the stored country code
 * and phone number, switches between the phone page and a country-code picker, and on Next saves
 * both entries and starts the base class's slider check. The conference id and the camera and mic
 * flags arrive through a sticky EventBus event. The shared fields are read when routing to the
 * code-input screen, either at once when no slider images come back or after the verify-code
 * request succeeds.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.huawei.hwmbiz.eventbus.AnonymousJoinConfInfoState;
import com.huawei.hwmconf.presentation.view.PhoneVerificationView;
import com.huawei.hwmconf.presentation.view.component.CountryCode;
import com.huawei.hwmconf.presentation.view.component.PhoneVerification;
import com.huawei.hwmconf.sdk.dao.impl.ConfSysDaoImpl;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.model.result.GetSliderResultInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhoneVerificationPresenter extends BasePhoneVerificationPresenter
        implements Presenter, PhoneVerification.Listener, CountryCode.Listener {
    private static final String TAG = PhoneVerificationPresenter.class.getSimpleName();
    private PhoneVerificationView mPhoneVerificationView;
    /**
     * Tracks which page is showing so back press knows whether to leave the screen or close the
     * picker; it only changes through setPhoneVerificationPageVisibility.
     */
    private boolean isPhoneVerificationPage = true;

    public PhoneVerificationPresenter(PhoneVerificationView phoneVerificationView) {
        super(phoneVerificationView);
        mPhoneVerificationView = phoneVerificationView;
        // Registering here delivers any AnonymousJoinConfInfoState already posted as sticky, so
        // the conference fields can be set before Next is pressed; onDestroy must unregister to
        // match.
        EventBus.getDefault().register(this);
    }

    public void initDataWithIntent(Intent intent) {
        // A null intent skips all setup; the intent's contents are never read. The two loads below
        // finish in no fixed order.
        if (intent == null) {
            return;
        }
        initCountryCode();
        initPhoneNumber();
        if (mPhoneVerificationView != null) {
            mPhoneVerificationView.getCountryList();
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
        // Refresh is stopped before the view is dropped; once the view is null, every later
        // callback and pending async result is ignored by the null checks.
        finishSliderImageAutoRefresh();
        mPhoneVerificationView = null;
        EventBus.getDefault().unregister(this);
    }

    public void onBackPressed() {
        HCLog.i(TAG, " onBackPressed ");
        if (mPhoneVerificationView != null) {
            // On the phone page, back leaves for the join screen with the current conference id;
            // on the picker it only closes the picker.
            if (isPhoneVerificationPage) {
                mPhoneVerificationView.goRouteAnonymousJoinConfActivity(mConfId);
            } else {
                mPhoneVerificationView.setCountryCodePageVisibility(View.GONE);
                setPhoneVerificationPageVisibility(View.VISIBLE);
            }
        }
    }

    private void setPhoneVerificationPageVisibility(int status) {
        if (mPhoneVerificationView != null) {
            mPhoneVerificationView.setPhoneVerificationPageVisibility(status);
            // VISIBLE sets the flag true and any other status sets it false, but only while the
            // view exists.
            isPhoneVerificationPage = (status == View.VISIBLE);
        }
    }

    @Override
    public void onPhoneNumberTextFocusChangeListener(EditText view, boolean hasFocus) {
        if (mPhoneVerificationView == null || view == null) {
            return;
        }

        mPhoneVerificationView.setPhoneNumberUnderlineBackground(hasFocus);
    }

    @Override
    public void onClickSelectCountryCode() {
        if (mPhoneVerificationView != null) {
            setPhoneVerificationPageVisibility(View.GONE);
            mPhoneVerificationView.hideSoftInput();
            mPhoneVerificationView.setCountryCodePageVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClickNextBtn() {
        HCLog.i(TAG, " userClick next btn");
        Foundation.getUTHandle().addUTUiUserClick("AnonymousJoinConf", "next_step", null);
        if (mPhoneVerificationView != null) {

            // Captured before the slider check because these fields are what get passed to the
            // code-input screen later. The two saves below run without blocking that check, and
            // their failures are only logged.
            mCountryCode = mPhoneVerificationView.getCountryCode();
            mPhoneNumber = mPhoneVerificationView.getPhoneNumber();

            checkNeedSliderAuth();
            // 保存手机号，用于下次匿名入会缺省使用
            ConfSysDaoImpl.getInstance(Utils.getApp())
                    .savePhoneNumber(mPhoneVerificationView.getPhoneNumber())
                    .subscribe(result -> HCLog.i(TAG, "savePhoneNumber result: " + result),
                            throwable -> HCLog.e(TAG, throwable.toString()));

            // 保存国家码，用于下次匿名入会缺省使用
            ConfSysDaoImpl.getInstance(Utils.getApp())
                    .saveCountryCode(mPhoneVerificationView.getCountryCode())
                    .subscribe(result -> HCLog.i(TAG, "saveCountryCode result: " + result),
                            throwable -> HCLog.e(TAG, throwable.toString()));
        }
    }

    @Override
    public void handleCheckNeedSliderSuccess(GetSliderResultInfo getSliderResultInfo) {
        HCLog.i(TAG, " checkNeedSliderAuth success");
        if (mPhoneVerificationView != null) {
            // A null result or an empty shadow or slider image name means no slider is shown, and
            // the flow routes straight to code input; otherwise the user must pass the slider
            // dialog first.
            if (getSliderResultInfo == null
                    || TextUtils.isEmpty(getSliderResultInfo.getShadowImageName())
                    || TextUtils.isEmpty(getSliderResultInfo.getSliderImageName())) {
                mPhoneVerificationView.goRoutePhoneVerifyInputActivity(mConfId, mCountryCode, mPhoneNumber,
                        mIsCameraOn, mIsMicOn);
            } else {
                showSliderDialog(getSliderResultInfo);
            }
        }
    }

    private void initPhoneNumber() {
        ConfSysDaoImpl.getInstance(Utils.getApp())
                .getPhoneNumber()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(phoneNumber -> {
                    if (mPhoneVerificationView != null) {
                        // A null or empty stored number is shown as empty, while mPhoneNumber
                        // keeps the raw value. Next is enabled only for a non-empty number, so a
                        // stored empty number leaves Next disabled.
                        if (TextUtils.isEmpty(phoneNumber)) {
                            mPhoneVerificationView.setPhoneNumber("");
                        } else {
                            mPhoneVerificationView.setPhoneNumber(phoneNumber);
                        }

                        mPhoneNumber = phoneNumber;
                        mPhoneVerificationView.setNextBtnEnable(!TextUtils.isEmpty(mPhoneNumber));
                    }
                }, throwable -> HCLog.e(TAG, throwable.toString()));
    }

    private void initCountryCode() {
        ConfSysDaoImpl.getInstance(Utils.getApp())
                .getCountryCode()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(countryCode -> {
                    if (mPhoneVerificationView != null) {
                        // With no stored code the view shows +86 but mCountryCode is left
                        // unchanged; onClickNextBtn reads the code from the view again, so the
                        // shown value is the one used.
                        if (TextUtils.isEmpty(countryCode)) {
                            mPhoneVerificationView.setCountryCode("+86");
                        } else {
                            mCountryCode = countryCode;
                            mPhoneVerificationView.setCountryCode(mCountryCode);
                        }
                    }
                }, throwable -> HCLog.e(TAG, throwable.toString()));
    }

    @Override
    public void onSelectCountryCode(String countryCode) {

        if (mPhoneVerificationView != null) {
            mPhoneVerificationView.setCountryCode(countryCode);

            mPhoneVerificationView.setCountryCodePageVisibility(View.GONE);

            // Next is enabled only when isChineseCountryCode returns false and the number field is
            // not empty. For example, a code for which it returns true disables Next even when a
            // number is filled in.
            if (!StringUtil.isChineseCountryCode(countryCode)) {
                if ("".equals(mPhoneVerificationView.getPhoneNumber())) {
                    mPhoneVerificationView.setNextBtnEnable(false);
                } else {
                    mPhoneVerificationView.setNextBtnEnable(true);
                }
            } else {
                mPhoneVerificationView.setNextBtnEnable(false);
            }

            setPhoneVerificationPageVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void subscribeAnonymousJoinConfInfoState(AnonymousJoinConfInfoState state) {
        HCLog.i(TAG, " get AnonymousJoinConfInfo");
        mConfId = state.getConfId();
        mIsCameraOn = state.isOpenCam();
        mIsMicOn = state.isOpenMic();
    }

    @Override
    public void handleRequestVerifyCodeSuccess() {
        // The loading dialog is closed, slider refresh is stopped and the slider is marked passed
        // before routing. justFinish then closes this screen, so back from code input does not
        // return here.
        if (mPhoneVerificationView != null) {
            mPhoneVerificationView.hideLoadingDialog();
            finishSliderImageAutoRefresh();
            mPhoneVerificationView.setSliderCheckResult(true);
            mPhoneVerificationView.dismissSliderDialog();
            mPhoneVerificationView.goRoutePhoneVerifyInputActivity(mConfId, mCountryCode, mPhoneNumber,
                    mIsCameraOn, mIsMicOn);
            mPhoneVerificationView.justFinish();
        }
    }
}
