/*
 * Describes a participant-list item for a hang-up action. Texts and icon are fixed, it is never
 * checked, and it always reports the hang-up action type, so isVisible holds all the logic.
 * Visibility reads the local role from the conference state API and checks the row attendee's
 * role, identity and state.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuWithState;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

@OpenSdkClass(name = "HangupMenu")
public class HangupMenu implements IConfMenuWithState {
    public int getId() {
        return R.id.hwmconf_participant_item_hang_up;
    }

    public int getImage() {
        return R.drawable.hwmconf_participant_popup_hangup;
    }

    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_hang_up;
    }

    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_hang_up;
    }

    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_hang_up;
    }

    @Override
    public boolean isVisible(AttendeeInfo attendee) {
        ConfRole selfConfRole = NativeSDK.getConfStateApi().getSelfRole();
        boolean isCoHost = selfConfRole == ConfRole.ROLE_COHOST;
        boolean isHost = selfConfRole == ConfRole.ROLE_HOST;
        // A host may act on any other attendee; a co-host only on attendees who are neither host
        // nor co-host. The target must not be the user and must be in the conference or calling.
        // Example: a co-host on another co-host's row gives hidden. A host on an in-conference
        // co-host gives shown. A host on their own row gives hidden.
        return (isHost ||
                        (isCoHost &&
                                attendee.getRole() != ConfRole.ROLE_HOST &&
                                attendee.getRole() != ConfRole.ROLE_COHOST)) &&
                !attendee.getIsSelf() &&
                (attendee.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF ||
                        attendee.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_CALLING);
    }

    @Override
    public boolean isChecked(AttendeeInfo attendee) {
        return false;
    }

    @Override
    public String getItemType(AttendeeInfo attendee) {
        return "CONF_CONTROL_HANG_UP";
    }
}
