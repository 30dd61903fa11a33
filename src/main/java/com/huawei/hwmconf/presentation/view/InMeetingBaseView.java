/*
 * Adds finishUi to the ConfBaseView contract for in-meeting screens; ConfSettingView builds on it.
 */
package com.huawei.hwmconf.presentation.view;

public interface InMeetingBaseView extends ConfBaseView {
    void finishUi();
}
