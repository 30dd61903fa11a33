/*
 * Header types implement this to supply a title resource and three control-visibility flags.
 */
package com.huawei.hwmconf.presentation.model;

/**
 * 会中状态和等候室状态headerView相关数据获取接口
 */
public interface IAttendeeHeaderModel {
    int getTitleStringResourceId();
    boolean isShowArrowImage();
    boolean isShowAdmitButton();
    boolean isShowMoreButton();
}
