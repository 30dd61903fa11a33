/*
 * Describes a participant-list item whose visibility depends on the local user's role, the
 * meeting's media type, and the row attendee's media type and state. Its checked state and action
 * type both follow the attendee's broadcast flag. A null attendee gives hidden, unchecked and an
 * empty action type. The unchecked text reads broadcast; the checked and default texts read stop
 * broadcast.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuWithState;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;

@OpenSdkClass(name = "BroastAndCacelMenu")
public class BroastAndCacelMenu implements IConfMenuWithState {
    public int getId() {
        return R.id.hwmconf_participant_item_broadcast;
    }

    public int getImage() {
        return R.drawable.hwmconf_participant_popup_broadcast;
    }

    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_stop_broadcast;
    }

    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_broadcast;
    }

    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_stop_broadcast;
    }

    @Override
    public boolean isVisible(AttendeeInfo attendee) {
        // This null guard lets the method return false instead of dereferencing a missing
        // attendee; the other two state methods have the same guard.
        if (attendee != null) {
            ConfRole selfConfRole = NativeSDK.getConfStateApi().getSelfRole();
            boolean isHostOrCoHost = selfConfRole == ConfRole.ROLE_COHOST || selfConfRole == ConfRole.ROLE_HOST;
            boolean isVideoAttendee = attendee.getConfMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
            // Starts as true, so when getMeetingInfo returns null the meeting counts as video and
            // only the other checks decide.
            boolean isVideoMeeting = true;
            MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
            if (meetingInfo != null) {
                isVideoMeeting = meetingInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
            }
            // Needs host or co-host, a video meeting and a video attendee, and the attendee must
            // be self or in the conference. Example: a co-host viewing another video attendee
            // whose state is not IN_CONF gives hidden; once that attendee is IN_CONF it gives
            // shown.
            return isHostOrCoHost && isVideoMeeting && isVideoAttendee &&
                    (attendee.getIsSelf() || attendee.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF);
        }
        return false;
    }

    @Override
    public boolean isChecked(AttendeeInfo attendee) {
        if (attendee != null) {
            return attendee.getIsBroadcasted();
        }
        return false;
    }

    @Override
    public String getItemType(AttendeeInfo attendee) {
        if (attendee != null) {
            // A broadcasted attendee maps to the cancel action, which agrees with isChecked
            // returning true; otherwise the broadcast action.
            return attendee.getIsBroadcasted() ? "CONF_CONTROL_CANCEL_BROADCAST" : "CONF_CONTROL_BROADCAST";
        }
        // A null attendee gives an empty action type.
        return "";
    }
}
