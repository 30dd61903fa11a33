/*
 * Stand-in for the SDK's ConfShareUtHelper (com.huawei.hwmconf.sdk, not served): reports share outcomes
 * to the foundation's tracking handle, with the current meeting's id.
 */
package com.huawei.hwmconf.sdk.model.dataconf;

import com.huawei.hwmconf.sdk.constant.DataConfConstant.DataConfStateType;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.model.result.MeetingInfo;

public class ConfShareUtHelper {
    private static String confId() {
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        return meetingInfo != null ? meetingInfo.getConfId() : "";
    }

    public static void addRecvShareDataSuccessTrack() {
        Foundation.getUTHandle().addUTDataConfState(confId(),
                DataConfStateType.HWM_RECEIVE_SCREEN_SHARE.getTypeCode(), 0, 0);
    }

    public static void addStartShareScreenFailedTrack(int errorCode) {
        Foundation.getUTHandle().addUTDataConfState(confId(),
                DataConfStateType.HWM_START_SCREEN_SHARE.getTypeCode(), 1, errorCode);
    }
}
