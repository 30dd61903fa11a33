package com.huawei.hwmconf.presentation.model;

/**
 * 来电的接听方式
 */
public enum HWMIncomingAnswerType {
    // 正常振铃，由用户接听
    HWM_IMCOMING_NORMAL,
    // 自动接听
    HWM_INCOMING_AUTO_ANSWER,
    // 自动拒接
    HWM_IMCOMING_AUTO_DECLINE
}
