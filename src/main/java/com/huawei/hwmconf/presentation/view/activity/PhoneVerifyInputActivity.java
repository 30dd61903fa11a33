/*
 * Screen where the user types a verification code sent to a phone number, acting as the passive
 * view for PhoneVerifyInputPresenter. The activity finds its widgets, then forwards lifecycle
 * events, back presses and resend clicks to the presenter. The presenter drives the screen back
 * through the view methods: it sets the masked phone text, the resend label's text, colour and
 * clickability, clears the code and shows dialogs. Clicks on the resend label pass through the
 * UiHook aspect before handleClick asks the presenter to send a new code.
 */
package com.huawei.hwmconf.presentation.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.cloudlink.annotation.CloudlinkRouter;
import com.huawei.hwmchat.util.SoftInputUtil;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.navigation.NavigationBar;
import com.huawei.hwmcommonui.ui.view.verifycode.VerifyCodeView;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.presenter.PhoneVerifyInputPresenter;
import com.huawei.hwmconf.presentation.view.PhoneVerifyInputView;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.route.Router;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Registered under this route URL so the Router can open it by address; the previous step is
 * reached through the sibling phoneverification URL.
 */
@CloudlinkRouter("cloudlink://hwmeeting/conf?action=phoneverifyinput")
public class PhoneVerifyInputActivity extends BasePhoneVerificationActivity implements PhoneVerifyInputView,
        View.OnClickListener {
    private static final String TAG = PhoneVerifyInputActivity.class.getSimpleName();

    /**
     * Resend label that also shows the code's remaining validity time; it is the only view given
     * this activity as its click listener.
     */
    TextView mVertificationTime;

    private PhoneVerifyInputPresenter mPhoneVerifyInputPresenter;

    private VerifyCodeView verifyCodeView;

    private EditText mCodeInput;

    private TextView sendTextView;

    /**
     * Static description of onClick, built once in the static initializer and reused for every
     * click's join point.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        initJoinPoints();
    }

    @Override
    public void initView() {
        HCLog.i(TAG, " enter initView ");
        verifyCodeView = (VerifyCodeView) findViewById(R.id.conf_phone_verify_code); //验证码
        sendTextView = (TextView) findViewById(R.id.conf_include_phone_vertify_info);
        mVertificationTime = (TextView) findViewById(R.id.conf_get_verification_time); //验证码有效时间
        mCodeInput = (EditText) findViewById(R.id.verify_code_input); // 验证码编辑框
        mVertificationTime.setOnClickListener(this);
        // Focus goes to the hidden code field so the soft keyboard opened next types into it.
        mCodeInput.requestFocus();
        // 自动弹出软键盘
        SoftInputUtil.showSoftBoard(getWindow(), mCodeInput);
    }

    @Override
    public void setPresenter() {
        // Created with this activity as its view, so presenter callbacks land on the methods
        // below.
        mPhoneVerifyInputPresenter = new PhoneVerifyInputPresenter(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.hwmconf_activity_vertify_code_layout;
    }

    @Override
    public void initNavigation() {
        NavigationBar navigationBar =  initNavigationBar("", null);
        ConfUI.getInstance().getiThmeHandle().setThemeFont(navigationBar.getBackTextView());
    }

    @Override
    public void initData() {
        // The null guards here and in the lifecycle methods make each call a no-op if setPresenter
        // has not yet run.
        if (mPhoneVerifyInputPresenter != null) {
            mPhoneVerifyInputPresenter.initDataWithIntent(getIntent());
        }
    }

    @Override
    protected void onResume() {
        HCLog.i(TAG, " start onResume  task no: " + getTaskId());
        super.onResume();
        if (mPhoneVerifyInputPresenter != null) {
            mPhoneVerifyInputPresenter.onResume();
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
        if (mPhoneVerifyInputPresenter != null) {
            mPhoneVerifyInputPresenter.onStop();
        }
    }

    @Override
    public void destroy() {
        HCLog.i(TAG, " start onDestroy  task no: " + getTaskId());
        // Only the presenter is released here; widget references stay until the activity is
        // collected.
        if (mPhoneVerifyInputPresenter != null) {
            mPhoneVerifyInputPresenter.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        // Back press is handed entirely to the presenter; the default finish is not invoked here.
        if (mPhoneVerifyInputPresenter != null) {
            mPhoneVerifyInputPresenter.onBackPressed();
        }
    }

    @Override
    public void goRoutePhoneVerificationActivity() {
        HCLog.i(TAG, " goRoutePhoneVerificationActivity ");
        // Posted to the UI thread so the presenter may call this from any thread.
        runOnUiThread(() -> {
            finish();
            Router.openUrl("cloudlink://hwmeeting/conf?action=phoneverification");
            // Called right after the new screen is opened so the custom enter and exit animations
            // replace the default transition.
            overridePendingTransition(R.anim.hwmconf_enter_anim, R.anim.hwmconf_exit_anim);
        });
    }

    @Override
    public void setInputCompleteListener(VerifyCodeView.InputCompleteListener inputCompleteListener) {
        // Without a bound code view the listener is dropped, so input completion would never be
        // reported.
        if (verifyCodeView != null) {
            verifyCodeView.setInputCompleteListener(inputCompleteListener);
        }
    }

    @Override
    public String getInputCode() {
        if (verifyCodeView != null) {
            return verifyCodeView.getEditContent();
        }
        // Falls back to an empty string when initView has not yet bound the code view.
        return "";
    }

    @Override
    public void clearVerifyCode() {
        // Clearing and refocusing touch views, so this is posted to the UI thread like the
        // navigation above.
        runOnUiThread(() -> {
            if (verifyCodeView != null) {
                verifyCodeView.clearCode();
            }
            mCodeInput.requestFocus();
            SoftInputUtil.showSoftBoard(getWindow(), mCodeInput);
        });

    }

    @Override
    public void setVerifySendPhoneText(String countryCode, String phoneNumber) {
        if (sendTextView != null) {
            StringBuilder builder = new StringBuilder();
            // Numbers for the Chinese country code are split 3-4-rest; an eleven-digit number
            // becomes a space, the country code, then groups of three, four and four digits
            // separated by spaces.
            if (StringUtil.isChineseCountryCode(countryCode)) {
                String subMobile1 = phoneNumber.substring(0, 3);
                String subMobile2 = phoneNumber.substring(3, 7);
                String subMobile3 = phoneNumber.substring(7);
                builder.append(" ").append(countryCode).append(" ").append(subMobile1).append(" ").append(subMobile2)
                        .append(" ")
                        .append(subMobile3);
            } else {
                builder.append(" ").append(countryCode).append(" ").append(phoneNumber);
            }
            // The localized prefix is loaded through the shared resource context and followed by
            // the formatted number.
            sendTextView.setText(Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_verify_code_sent_to) + builder);
        }
    }

    @Override
    public void setTextClickable(boolean clickable) {
        // The presenter turns clickability off while a resend is not allowed, so clicks during
        // that time never reach onClick.
        if (mVertificationTime != null) {
            mVertificationTime.setClickable(clickable);
        }
    }

    @Override
    public void setSendVerifyTextColor(int color) {
        if (mVertificationTime != null) {
            mVertificationTime.setTextColor(color);
        }
    }

    @Override
    public void setSendVerifyText(String sendText) {
        if (mVertificationTime != null) {
            mVertificationTime.setText(sendText);
        }
    }

    @Override
    public void showAlertDialog(String message, String buttonText, int gravity,
                                ButtonParams.OnDialogButtonClick sureListener) {
        confirmAlertDialog(message, buttonText, gravity, sureListener);
    }

    @Override
    public void onClick(View view) {
        // Route the click through the UI hook aspect, which then runs handleClick
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        // The closure carries the activity, the view and the join point so the aspect's around
        // advice can run handleClick with the same arguments.
        UiHook.aspectOf().aroundJoinClickPoint(
                new OnClickClosure(new Object[] {this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    static final void handleClick(PhoneVerifyInputActivity target, View view, JoinPoint joinPoint) {
        int id = view.getId();
        // Only the resend label is checked; any other view id is ignored.
        if (id == R.id.conf_get_verification_time) {
            target.mPhoneVerifyInputPresenter.onClickSendVerification();
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PhoneVerifyInputActivity.java", PhoneVerifyInputActivity.class);
        // Describes the public void onClick(View view) method of this class, which the aspect
        // receives with every click.
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.huawei.hwmconf.presentation.view.activity.PhoneVerifyInputActivity", "android.view.View", "view",
                "", "void"), 198);
    }

}
