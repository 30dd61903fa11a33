/*
 * Controls the action that hands the host role to another participant, shown only to a viewer
 * whose role, as read from NativeSDK, is host. It has no toggle, so all label getters share one
 * string and isChecked is always false.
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
 * 参会人员列表设置主持人菜单
 */
@OpenSdkClass(name = "SetChairmanMenu")
public class SetChairmanMenu implements IConfMenuWithState {
    public int getId() {
        return R.id.hwmconf_participant_item_set_chair;
    }

    public int getImage() {
        return R.drawable.hwmconf_participant_popup_requestchair;
    }

    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_set_chairman;
    }

    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_set_chairman;
    }

    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_set_chairman;
    }

    @Override
    public boolean isVisible(AttendeeInfo attendeeInfo) {
        // Only ROLE_HOST counts here, so co-hosts never see this item.
        boolean isHost = NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST;
        // The target must be someone else, be in the conference, and not be of device type OTHER.
        // Example: a host viewing an in-conference desktop client gets true, but a participant who
        // has left gives false.
        boolean isVisible = isHost && !attendeeInfo.getIsSelf() &&
                attendeeInfo.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF
                && attendeeInfo.getClientDeviceType() != ClientDeviceType.CLIENT_DEVICE_OTHER;
        return isVisible;
    }

    @Override
    public boolean isChecked(AttendeeInfo attendeeInfo) {
        return false;
    }

    @Override
    public String getItemType(AttendeeInfo attendeeInfo) {
        // This chairman-transfer key is used for every participant.
        return "CONF_CONTROL_TRANSFER_CHAIRMAN";
    }
}
