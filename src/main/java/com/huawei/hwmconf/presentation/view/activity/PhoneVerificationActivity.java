/*
 * Shows the phone verification screen, which holds a phone-entry page and a country-code page in
 * one layout and switches between them by visibility. The activity acts as a passive view: it
 * builds PhoneVerificationPresenter, makes it the listener of both pages, and forwards lifecycle
 * calls and back presses to it. It also exposes getters and setters through which the presenter
 * reads and changes the entered number, the country code and the button state. When the presenter
 * picks the next step, the activity finishes itself and opens a cloudlink route, either to
 * anonymous join or to the code-input screen with the entered values.
 */
package com.huawei.hwmconf.presentation.view.activity;

import android.view.View;

import com.huawei.cloudlink.annotation.CloudlinkRouter;
import com.huawei.hwmcommonui.ui.popup.navigation.NavigationBar;
import com.huawei.hwmcommonui.ui.view.ComponentUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.presenter.PhoneVerificationPresenter;
import com.huawei.hwmconf.presentation.view.PhoneVerificationView;
import com.huawei.hwmconf.presentation.view.component.CountryCode;
import com.huawei.hwmconf.presentation.view.component.PhoneVerification;
import com.huawei.hwmfoundation.utils.route.Router;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;

/**
 * description： 手机验证页面
 */
@CloudlinkRouter("cloudlink://hwmeeting/conf?action=phoneverification")
public class PhoneVerificationActivity extends BasePhoneVerificationActivity implements PhoneVerificationView {
    private static final String TAG = PhoneVerificationActivity.class.getSimpleName();

    /**
     * Created in setPresenter; every forwarding method checks it for null, so calls made before
     * setPresenter do nothing.
     */
    private PhoneVerificationPresenter mPhoneVerificationPresenter;

    private PhoneVerification mPhoneVerificationPage;

    private CountryCode mCountryCodePage;

    @Override
    public void initView() {
        HCLog.i(TAG, " enter initView ");
        // Both pages come from the layout returned by bindLayout; they stay null until this runs,
        // and the null-checked methods then skip them.
        mPhoneVerificationPage = (PhoneVerification) findViewById(R.id.conf_vertify_phone_page);
        mCountryCodePage = (CountryCode) findViewById(R.id.conf_country_code_page);
    }

    @Override
    public int bindLayout() {
        return R.layout.hwmconf_activity_vertify_phone_layout;
    }

    @Override
    public void setPresenter() {
        // The pages are wired only if initView has already found them; otherwise they get no
        // listener.
        mPhoneVerificationPresenter = new PhoneVerificationPresenter(this);
        if (mPhoneVerificationPage != null) {
            mPhoneVerificationPage.setListener(mPhoneVerificationPresenter);
        }
        if (mCountryCodePage != null) {
            mCountryCodePage.setListener(mPhoneVerificationPresenter);
        }
    }

    @Override
    public void initNavigation() {
        // Without the phone page, the navigation bar is not built at all.
        if (mPhoneVerificationPage == null) {
            return;
        }
        //初始化CommonNavigationBar
        NavigationBar navigationBar = initNavigationBar("", null);
        ConfUI.getInstance().getiThmeHandle().setThemeFont(navigationBar.getBackTextView());
        // Makes the phone-entry page visible at start; the country-code page keeps whatever
        // visibility the layout gives it.
        ComponentUtil.setComponentVisibility(this, mPhoneVerificationPage.getComponentHelper(), View.VISIBLE);
    }

    @Override
    public void initData() {
        if (mPhoneVerificationPresenter != null) {
            // The presenter takes its starting data from the launching intent, so this needs
            // setPresenter to have run first.
            mPhoneVerificationPresenter.initDataWithIntent(getIntent());
        }
    }

    @Override
    protected void onResume() {
        HCLog.i(TAG, " start onResume  task no: " + getTaskId());
        super.onResume();
        if (mPhoneVerificationPresenter != null) {
            mPhoneVerificationPresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        HCLog.i(TAG, " start onPause  task no: " + getTaskId());
        super.onPause();
    }

    @Override
    protected void onStop() {
        HCLog.i(TAG, " start onStop  task no: " + getTaskId());
        super.onStop();
        if (mPhoneVerificationPresenter != null) {
            mPhoneVerificationPresenter.onStop();
        }
    }

    @Override
    public void destroy() {
        HCLog.i(TAG, " start onDestroy  task no: " + getTaskId());
        if (mPhoneVerificationPresenter != null) {
            mPhoneVerificationPresenter.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        // Back handling is left wholly to the presenter; super.onBackPressed is not called, so the
        // activity does not close on back by itself.
        if (mPhoneVerificationPresenter != null) {
            mPhoneVerificationPresenter.onBackPressed();
        }
    }

    @Override
    public void setPhoneNumberUnderlineBackground(boolean hasFocus) {
        if (mPhoneVerificationPage != null) {
            mPhoneVerificationPage.setPhoneNumberUnderlineBackground(hasFocus);
        }
    }

    @Override
    public void setNextBtnEnable(boolean isEnable) {
        if (mPhoneVerificationPage != null) {
            mPhoneVerificationPage.setNextBtnEnable(isEnable);
        }
    }

    @Override
    public void setCountryCodePageVisibility(int visibility) {
        // Together with setPhoneVerificationPageVisibility, this lets the caller show one page and
        // hide the other.
        ComponentUtil.setComponentVisibility(this, mCountryCodePage.getComponentHelper(), visibility);
    }

    @Override
    public void setPhoneVerificationPageVisibility(int visibility) {
        ComponentUtil.setComponentVisibility(this, mPhoneVerificationPage.getComponentHelper(), visibility);
    }

    @Override
    public void goRouteAnonymousJoinConfActivity(String confId) {
        HCLog.i(TAG, " goRouteAnonymousJoinConfActivity ");
        // Posted to the UI thread so it can be called from any thread; finish runs before the new
        // route opens.
        runOnUiThread(() -> {
            finish();
            Router.openUrl("cloudlink://hwmeeting/conf?action=anonymousjoinconf&confId=" + confId);
        });
    }

    @Override
    public void getCountryList() {
        if (mCountryCodePage != null) {
            mCountryCodePage.getCountryList();
        }
    }

    @Override
    public String getCountryCode() {
        // Returns "" rather than null when the page is missing, so callers need no null test.
        if (mPhoneVerificationPage != null) {
            return mPhoneVerificationPage.getCountryCode();
        }
        return "";
    }

    @Override
    public void setCountryCode(String countryCode) {
        if (mPhoneVerificationPage != null) {
            mPhoneVerificationPage.setCountryCode(countryCode);
        }
    }

    @Override
    public String getPhoneNumber() {
        if (mPhoneVerificationPage != null) {
            return mPhoneVerificationPage.getPhoneNumber();
        }
        return "";
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        if (mPhoneVerificationPage != null) {
            mPhoneVerificationPage.setPhoneNumber(phoneNumber);
        }
    }

    @Override
    public void goRoutePhoneVerifyInputActivity(String confId, String countryCode, String phoneNumber,
        boolean isOpenCamera, boolean isOpenMic) {
        HCLog.i(TAG, " goRoutePhoneVerifyInputActivity ");
        // Runs on the UI thread; the activity finishes before the input screen is opened.
        runOnUiThread(() -> {
            finish();
            // The booleans go into the URL as "1" or "0".
            String cameraStr = isOpenCamera ? "1" : "0";
            String micStr = isOpenMic ? "1" : "0";
            // Example: confId 123, country code 86, phone number N, camera on and mic off give
            // "&confId=123&countryCode=86&phoneNumber=N&isOpenCamera=1&isOpenMic=0", which is
            // appended to the phoneverifyinput route.
            String routerParamStr = "&confId=" + confId + "&countryCode=" + countryCode + "&phoneNumber="
                + phoneNumber + "&isOpenCamera=" + cameraStr + "&isOpenMic=" + micStr;
            Router.openUrl("cloudlink://hwmeeting/conf?action=phoneverifyinput" + routerParamStr);
            // The enter and exit animations replace the default transition for this switch of
            // screens.
            overridePendingTransition(R.anim.hwmconf_enter_anim, R.anim.hwmconf_exit_anim);
        });
    }
}
