package com.huawei.hwmconf.presentation.view;

/**
 * PhoneVerification View Interface
 */
public interface PhoneVerificationView extends PhoneVerificationBaseView {
    /**
     * 设置电话号码下划线颜色
     *
     * @param foucus:判断是否为焦点
     */
    void setPhoneNumberUnderlineBackground(boolean foucus);

    /**
     * 设置Next按钮,是否可用
     *
     * @param enable:按钮Next是否可用
     */
    void setNextBtnEnable(boolean enable);

    /**
     * 设置国家区号选择界面是否可见
     *
     * @param visibility:否可见
     */
    void setCountryCodePageVisibility(int visibility);

    /**
     * 设置电话号码页面是否可见
     *
     * @param visibility:否可见
     */
    void setPhoneVerificationPageVisibility(int visibility);

    /**
     * 调用获取国家列表接口,刷新国家列表
     */
    void getCountryList();

    /**
     * 获取选择国家后的国家区号
     *
     */
    String getCountryCode();

    /**
     * 设置国家区号
     *
     * @param countryCode:国家区号
     */
    void setCountryCode(String countryCode);

    /**
     * 获取电话号码
     *
     */
    String getPhoneNumber();

    /**
     * 设置电话号码
     *
     * @param phoneNumber:输入的电话号码
     */
    void setPhoneNumber(String phoneNumber);

    /**
     * 隐藏软键盘
     */
    void hideSoftInput();

    /**
     * 跳转PhoneVerifyInput页面
     *
     * @param confId:记录输入的ConferenceId
     */
    void goRoutePhoneVerifyInputActivity(String confId, String countryCode, String phoneNumber,
                                         boolean isOpenCamera, boolean isOpenMic);
}
