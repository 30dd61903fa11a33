package com.huawei.hwmconf.presentation.view;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.view.verifycode.VerifyCodeView;

/**
 * VerifyInput View Interface
 */
public interface PhoneVerifyInputView extends PhoneVerificationBaseView {
    /**
     * 跳转PhoneVerification页面
     */
    void goRoutePhoneVerificationActivity();

    /**
     * 设置VerifyCodeView输入监听回调
     *
     * @param inputCompleteListener:input回调
     */
    void setInputCompleteListener(VerifyCodeView.InputCompleteListener inputCompleteListener);

    /**
     * 获取输入框验证码
     *
     */
    String getInputCode();

    /**
     * 清理输入框验证码缓存
     *
     */
    void clearVerifyCode();

    /**
     * 动态设置Send verify code提示文字
     *
     * @param countryCode:国家码, phoneNumber:电话号码
     */
    void setVerifySendPhoneText(String countryCode, String phoneNumber);

    /**
     * 设置Resend按钮是否可用
     *
     * @param isEnable:按钮是否可用
     */
    void setTextClickable(boolean isEnable);

    /**
     * 设置Resend按钮字体颜色
     *
     * @param color:设置字体颜色
     */
    void setSendVerifyTextColor(int color);

    /**
     * 设置Resend按钮文字
     *
     * @param tips:提示文字
     */
    void setSendVerifyText(String tips);

    /**
     * 显示提示框
     *
     * @param message:提示信息, buttonText：按钮文字, gravity：文字位置, rightClickedListener：按钮回调
     */
    void showAlertDialog(String message, String buttonText, int gravity,
                         ButtonParams.OnDialogButtonClick rightClickedListener);

}
