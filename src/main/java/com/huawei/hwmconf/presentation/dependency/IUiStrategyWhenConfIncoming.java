/*
 * Host hook returning an AnswerBtnShowType for incoming video meetings.
 */
package com.huawei.hwmconf.presentation.dependency;

import com.huawei.hwmchat.model.AnswerBtnShowType;

public interface IUiStrategyWhenConfIncoming {
    /**
     * 视频会议来电时接听按钮的显示方式
     */
    AnswerBtnShowType getVideoConfIncomingAnswerBtnShowType();
}
