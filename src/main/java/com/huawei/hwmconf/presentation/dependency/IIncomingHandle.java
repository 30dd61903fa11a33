/*
 * Host hook giving separate HWMIncomingAnswerType values for incoming calls and incoming meetings.
 */
package com.huawei.hwmconf.presentation.dependency;

import com.huawei.hwmconf.presentation.model.HWMIncomingAnswerType;

public interface IIncomingHandle {
    /**
     * 来电（呼叫）时的接听方式
     */
    HWMIncomingAnswerType answerTypeOnCallIncoming();

    /**
     * 会议来电时的接听方式
     */
    HWMIncomingAnswerType answerTypeOnConfIncoming();
}
