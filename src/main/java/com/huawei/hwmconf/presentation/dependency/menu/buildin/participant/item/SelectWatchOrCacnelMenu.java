/*
 * Controls the item that locks the video view onto one participant or releases that lock.
 * isVisible requires a participant with video media who is either the viewer or in the conference,
 * plus isAddWatchItem, which asks NativeSDK for the meeting media type and attendee counts. The
 * checked state and the action key both compare the participant's user id with the watch-lock user
 * id held in ConfUIConfig. So the locked participant gets the cancel label and key, and everyone
 * else gets the select ones.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item;

import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuWithState;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AttendeeSizeInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;

/**
 * 指定视频查看菜单
 */
@OpenSdkClass(name = "SelectWatchOrCacnelMenu")
public class SelectWatchOrCacnelMenu implements IConfMenuWithState {
    public int getId() {
        return R.id.hwmconf_participant_item_watch;
    }

    public int getImage() {
        return R.drawable.hwmconf_participant_popup_requestwatch;
    }

    public int getTextRes() {
        // The default text is the cancel label, the same resource that getCheckedText returns.
        return com.huawei.cloudlink.permission.R.string.hwmconf_cancel_select_watch;
    }

    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_select_watch;
    }

    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_cancel_select_watch;
    }

    @Override
    public boolean isVisible(AttendeeInfo attendeeInfo) {
        // A null participant yields false rather than a failure.
        if(attendeeInfo != null) {
            boolean isVideoConf = attendeeInfo.getConfMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
            // The own row skips the IN_CONF state check.
            boolean isVisible = isAddWatchItem() && isVideoConf
                    && (attendeeInfo.getIsSelf() || attendeeInfo.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF);

            return isVisible;
        }
        return false;
    }

    @Override
    public boolean isChecked(AttendeeInfo attendeeInfo) {
        // Checked means this participant is the one whose video is currently locked for watching.
        return ConfUIConfig.getInstance().getWatchLockUserId() == attendeeInfo.getUserId();
    }

    @Override
    public String getItemType(AttendeeInfo attendeeInfo) {
        boolean isCancel = ConfUIConfig.getInstance().getWatchLockUserId() == attendeeInfo.getUserId();
        return isCancel ? "CONF_CONTROL_CANCEL_WATCH" : "CONF_CONTROL_WATCH";
    }

    private boolean isAddWatchItem() {
        // This defaults to true, so missing meeting info does not by itself hide the item.
        boolean isVideoConf = true;
        MeetingInfo info = NativeSDK.getConfStateApi().getMeetingInfo();
        if (info != null) {
            isVideoConf = info.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
        }

        // The size stays zero when size info is missing, which fails the size > 2 test and hides
        // the item.
        int size = 0;
        AttendeeSizeInfo attendeeSizeInfo = NativeSDK.getConfStateApi().getConfAttendeeSize();
        if (attendeeSizeInfo != null) {
            size = attendeeSizeInfo.getVideoAttendeeSize() + attendeeSizeInfo.getAudioAttendeeSize();
        }

        // The item needs more than two attendees across video and audio combined: 2 video + 1
        // audio = 3 shows it, while 1 + 1 = 2 hides it.
        return size > 2 && isVideoConf;
    }
}
