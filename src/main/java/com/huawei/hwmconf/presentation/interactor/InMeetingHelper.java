/*
 * Single access point to the helper objects that handle each concern during a meeting.
 */
package com.huawei.hwmconf.presentation.interactor;

public interface InMeetingHelper {
    DataConfHelper getDataConfHelper();

    ConfHelper getConfHelper();

    CallHelper getCallHelper();

    ShareHelper getShareHelper();

    DeviceHelper getDeviceHelper();

    CommonHelper getCommonHelper();

    ChatHelper getChatHelper();
}
