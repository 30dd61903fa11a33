package com.huawei.hwmconf.presentation.view;

/**
 * 网络检测页面接口
 */
public interface NetworkDetectionView extends InMeetingBaseView {
}
