/*
 * Toggles a participant between co-host and attendee. isVisible requires a host viewer and a
 * supported target: a desktop, mobile or pad client, in a conference that supports co-hosts, with
 * the role attendee or co-host, in any state except left. isChecked reads the target's role, so a
 * co-host gets the cancel label and an attendee the set label, while getItemType returns the same
 * key either way.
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

/**
 * 参会人员列表设为联席主持人或取消联席主持人
 */
@OpenSdkClass(name = "SetOrCancelCoHostMenu")
public class SetOrCancelCoHostMenu implements IConfMenuWithState {
    public int getId() {
        return R.id.hwmconf_participant_item_set_cohost;
    }

    public int getImage() {
        return R.drawable.hwmconf_participant_popup_setcohost;
    }

    public int getTextRes() {
        // The default text is the cancel label, the same resource that getCheckedText returns.
        return com.huawei.cloudlink.permission.R.string.hwmconf_rescinded_co_host;
    }

    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_set_co_host;
    }

    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_rescinded_co_host;
    }

    @Override
    public boolean isVisible(AttendeeInfo attendeeInfo) {
        // A null participant returns false before any SDK query is made.
        if (attendeeInfo == null) {
            return false;
        }
        boolean isHost = NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST;
        // Device types outside these three, such as board or OTHER, are not eligible.
        boolean isVisiblePlatform = attendeeInfo.getClientDeviceType() == ClientDeviceType.CLIENT_DEVICE_DESKTOP
                || attendeeInfo.getClientDeviceType() == ClientDeviceType.CLIENT_DEVICE_MOBILE
                || attendeeInfo.getClientDeviceType() == ClientDeviceType.CLIENT_DEVICE_PAD;

        // Example: a host viewer, an in-conference mobile attendee and a conference that supports
        // co-hosts give true; the same target with the role host or audience gives false.
        boolean isSupport = isVisiblePlatform && NativeSDK.getConfStateApi().getConfSupportCohost()
                && (attendeeInfo.getRole() == ConfRole.ROLE_ATTENDEE || attendeeInfo.getRole() == ConfRole.ROLE_COHOST)
                && attendeeInfo.getState() != ConfAttendeeState.CONF_ATTENDEE_STATE_LEAVED;
        boolean isVisible = isHost && isSupport;

        return isVisible;
    }

    @Override
    public boolean isChecked(AttendeeInfo attendeeInfo) {
        return attendeeInfo.getRole() == ConfRole.ROLE_COHOST;
    }

    @Override
    public String getItemType(AttendeeInfo attendeeInfo) {
        // One key covers both directions; the checked state tells setting apart from cancelling.
        return "CONF_CONTROL_SET_OR_CANCLE_COHOST";
    }
}
