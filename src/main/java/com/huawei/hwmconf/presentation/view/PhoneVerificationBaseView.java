package com.huawei.hwmconf.presentation.view;

import com.huawei.hwmcommonui.ui.view.verifycode.SliderCaptcha;
import com.huawei.hwmsdk.model.result.GetSliderResultInfo;

/**
 * phone verification Base view interface
 */
public interface PhoneVerificationBaseView extends ConfBaseView {
    /**
     * 跳转anonymous join conf activity
     */
    void goRouteAnonymousJoinConfActivity(String conferenceId);

    /**
     * 返回
     */
    void justFinish();

    /**
     * 显示进度页面
     */
    @Override
    void showLoadingDialog();

    /**
     * 隐藏进度页面
     */
    @Override
    void hideLoadingDialog();

    /**
     * 设置图形验证码校验结果
     * @param result 校验结果
     */
    void setSliderCheckResult(boolean result);

    /**
     * 显示图形验证码弹框
     *
     * @param getSliderResultInfo getSliderResultInfo
     * @param listener listener
     */
    void showSliderDialog(GetSliderResultInfo getSliderResultInfo,
                          SliderCaptcha.Listener listener);

    /**
     * 隐藏图形验证码弹框
     */
    void dismissSliderDialog();

    /**
     * 图形验证码弹框是否显示
     * @return 是否显示
     */
    boolean isSliderDialogShowing();
}
