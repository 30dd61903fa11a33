/*
 * Camera entry whose visibility and checked state come from live SDK state. isVisible combines the
 * meeting's media type from NativeSDK with the attendee's own media type. isChecked reads the
 * local device camera, and getItemType returns a fixed control key for every attendee.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuWithState;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;

/**
 * 相机
 *
 */
@OpenSdkClass(name = "CameraMenu")
public class CameraMenu implements IConfMenuWithState {

    @Override
    public int getId() {
        return R.id.hwmconf_inmeeting_video_btn;
    }

    @Override
    public int getImage() {
        return R.drawable.hwmconf_participant_state_camera_on;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_camera_str;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_participant_item_show_video;
    }

    @Override
    public int getCheckedText() {
        // When isChecked reports true, the hide-video label applies; otherwise the show-video
        // label applies.
        return com.huawei.cloudlink.permission.R.string.hwmconf_participant_item_hide_video;
    }

    @Override
    public boolean isVisible(AttendeeInfo attendeeInfo) {
        // A null attendee always yields false.
        if (attendeeInfo != null) {
            // This defaults to true, so when no meeting info is available, visibility depends only
            // on the attendee.
            boolean isVideoConf = true;
            MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
            if (meetingInfo != null) {
                isVideoConf = meetingInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
            }
            boolean isVideoParticipant = attendeeInfo.getConfMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
            // All three conditions must hold. For example, the local attendee with video media in
            // an audio-only meeting gets false.
            boolean visible = attendeeInfo.getIsSelf() && isVideoParticipant && isVideoConf;
            return visible;

        }
        return false;
    }

    @Override
    public boolean isChecked(AttendeeInfo attendeeInfo) {
        // The attendee is ignored and the local device camera is reported, which fits the attendee
        // only because isVisible limits this entry to self.
        return NativeSDK.getDeviceMgrApi().getCameraState();
    }

    @Override
    public String getItemType(AttendeeInfo attendeeInfo) {
        return "CONF_CONTROL_OPEN_CAMERA";
    }

}
