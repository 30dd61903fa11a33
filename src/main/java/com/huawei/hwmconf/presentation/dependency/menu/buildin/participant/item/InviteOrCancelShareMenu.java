/*
 * Describes a participant-list item for inviting an attendee to share, or cancelling that invite.
 * It is visible only when the conference supports invite-share, the user is host or co-host, and
 * the row is another in-conference attendee on a desktop, mobile or pad client. Checked state and
 * action type both come from the attendee's sharing and invite-share flags. A null attendee gives
 * hidden, unchecked and an empty type.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuWithState;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ClientDeviceType;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

@OpenSdkClass(name = "InviteOrCancelShareMenu")
public class InviteOrCancelShareMenu implements IConfMenuWithState {
    public int getId() {
        return R.id.hwmconf_participant_item_invite_screen_share;
    }

    public int getImage() {
        return R.drawable.hwmconf_participant_popup_inviteshare;
    }

    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_participant_invite_to_share;
    }

    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_participant_stop_sharing;
    }

    public int getCheckedText() {
        // The checked text is the invite string, which pairs with isChecked being true when
        // neither the sharing flag nor the invite-share flag is set.
        return com.huawei.cloudlink.permission.R.string.hwmconf_participant_invite_to_share;
    }

    @Override
    public boolean isVisible(AttendeeInfo attendee) {
        if (attendee == null) {
            return false;
        }
        ConfRole selfConfRole = NativeSDK.getConfStateApi().getSelfRole();
        boolean isHostOrCoHost = selfConfRole == ConfRole.ROLE_COHOST || selfConfRole == ConfRole.ROLE_HOST;
        // Example: a host viewing an in-conference mobile attendee while invite-share is supported
        // gives shown. The same attendee on any client type other than desktop, mobile or pad
        // gives hidden.
        return NativeSDK.getConfStateApi().getConfSupportInviteShare() && isHostOrCoHost &&
                !attendee.getIsSelf() &&
                attendee.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF &&
                (attendee.getClientDeviceType() == ClientDeviceType.CLIENT_DEVICE_DESKTOP
                        || attendee.getClientDeviceType() == ClientDeviceType.CLIENT_DEVICE_MOBILE
                        || attendee.getClientDeviceType() == ClientDeviceType.CLIENT_DEVICE_PAD);
    }

    @Override
    public boolean isChecked(AttendeeInfo attendee) {
        if (attendee == null) {
            return false;
        }
        // Example: an attendee who is already sharing gives false here, and getItemType then gives
        // the cancel action.
        return !attendee.getIsSharing() && !attendee.getIsInviteShare();
    }

    @Override
    public String getItemType(AttendeeInfo attendee) {
        if (attendee == null) {
            return "";
        }
        // Uses the same condition as isChecked, so the action type and the checked state always
        // agree.
        return (!attendee.getIsSharing() && !attendee.getIsInviteShare())
                ? "CONF_CONTROL_INVITE_SHARE" : "CONF_CONTROL_CANCLE_INVITE_SHARE";
    }
}
