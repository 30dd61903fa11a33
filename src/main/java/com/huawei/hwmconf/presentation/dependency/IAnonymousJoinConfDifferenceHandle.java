/*
 * Host hook deciding whether anonymous joining requires phone verification.
 */
package com.huawei.hwmconf.presentation.dependency;

public interface IAnonymousJoinConfDifferenceHandle {
    /**
     * 匿名入会是否需要手机验证
     */
    boolean isNeedPhoneVerfication();
}
