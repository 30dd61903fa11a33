/*
 * Strategy for what to show when leaving, given the meeting view and helper.
 */
package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmconf.presentation.view.InMeetingView;

public interface ConfHelperStrategy {
    void showWhenLeaveConf(InMeetingView inMeetingView, ConfHelperImpl confHelperImpl);
}
