package com.huawei.hwmconf.presentation.view;

/**
 * 虚拟背景view
 */
public interface VirtualBackgroundView extends InMeetingBaseView {
}
