/*
 * Lets each hosting app choose where the meeting screen goes after a conference or call ends, when
 * returning to video, and when screen sharing starts.
 */
package com.huawei.hwmconf.presentation.dependency;

import com.huawei.hwmconf.presentation.view.InMeetingView;

/**
 * 不同应用路由差异处理
 */
public interface IConfRouteDifferenceHandle {
    void goRouteAfterConfEndedOrLeaveConf(InMeetingView inMeetingView, int result, String errorMsg);
    void goRouteAfterCallEnded(InMeetingView inMeetingView, int callId);

    void doBackToVideo();

    void startScreenShareReturnMainView(InMeetingView inMeetingView);

}
