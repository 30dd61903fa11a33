/*
 * A strategy holding one boolean query, so each implementation can turn the quick feedback prompt
 * on or off.
 */
package com.huawei.hwmconf.presentation.dependency;

public interface IQuickFeedbackDialogStrategy {
    /**
     * 退会是否要弹出快速质量上报dialog
     */
    boolean isShowQuickFeedbackDialog();
}
