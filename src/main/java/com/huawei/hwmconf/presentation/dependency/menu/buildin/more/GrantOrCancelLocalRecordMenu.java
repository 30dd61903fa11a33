/*
 * Builds a conference menu item that lets the local user grant or revoke another attendee's local
 * recording permission. Visibility combines the local user's role and the conference's
 * client-record support, both read from the native conference state, with the target attendee's
 * role, device, presence and identity. Checked state and action code both come from the attendee's
 * current permission flag, and a null attendee yields the neutral result everywhere.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuWithState;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ClientDeviceType;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

@OpenSdkClass(name = "GrantOrCancelLocalRecordMenu")
public class GrantOrCancelLocalRecordMenu implements IConfMenuWithState {
    @Override
    public int getId() {
        return R.id.hwmconf_participant_item_local_record;
    }

    @Override
    public int getImage() {
        return R.drawable.hwmconf_record_grant_permission;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_record_grant_permission;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_record_grant_permission;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_record_cancel_permission;
    }

    /**
     * Every condition below must hold, so any single failure hides the item.
     */
    @Override
    public boolean isVisible(AttendeeInfo attendeeInfo) {
        if (attendeeInfo == null) {
            return false;
        }
        // Only a host or co-host viewer may see the item; any other self role makes isHostOrCoHost
        // false.
        ConfRole confRole = NativeSDK.getConfStateApi().getSelfRole();
        boolean isHostOrCoHost = confRole == ConfRole.ROLE_COHOST || confRole == ConfRole.ROLE_HOST;

        // Stays false when the conference has no local-record info, and the null check prevents
        // the second getConfLocalRecord call from being dereferenced on null.
        boolean isSupportLocalRecord = false;
        if (NativeSDK.getConfStateApi().getConfLocalRecord() != null) {
            isSupportLocalRecord = NativeSDK.getConfStateApi().getConfLocalRecord().getIsSupportClientRecord();
        }
        // Example: a co-host viewing an ordinary desktop attendee who is in the conference, with
        // client recording supported, sees the item; the same attendee on a non-desktop device, or
        // one who is host, co-host or self, hides it.
        return isHostOrCoHost && attendeeInfo.getRole() != ConfRole.ROLE_HOST
                && attendeeInfo.getRole() != ConfRole.ROLE_COHOST
                && isSupportLocalRecord
                && attendeeInfo.getClientDeviceType() == ClientDeviceType.CLIENT_DEVICE_DESKTOP
                && attendeeInfo.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF && !attendeeInfo.getIsSelf();
    }

    /**
     * Checked means the attendee already holds local recording permission; null reads as
     * unchecked.
     */
    @Override
    public boolean isChecked(AttendeeInfo attendeeInfo) {
        if (attendeeInfo != null) {
            return attendeeInfo.getHasLocalRecordPermission();
        }
        return false;
    }

    /**
     * An attendee with permission yields the cancel code and one without yields the grant code, so
     * the code always names the change to apply; null yields an empty string.
     */
    @Override
    public String getItemType(AttendeeInfo attendeeInfo) {
        if (attendeeInfo != null) {
            return attendeeInfo.getHasLocalRecordPermission() ? "CONF_CONTROL_LOCAL_RECORD_CANCEL" : "CONF_CONTROL_LOCAL_RECORD_GRANT";
        }
        return "";
    }
}
