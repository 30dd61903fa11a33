/*
 * Decides whether the nickname-change action appears on a participant row, using the viewer's role
 * from NativeSDK and the target's role and state. The item has no toggle, so every label getter
 * returns the same string and isChecked is always false.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuWithState;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

/**
 * 参会人员列表重命名菜单
 */
@OpenSdkClass(name = "RenameMenu")
public class RenameMenu implements IConfMenuWithState {
    public int getId() {
        return R.id.hwmconf_menu_rename;
    }

    public int getImage() {
        return R.drawable.hwmconf_participant_popup_rename;
    }

    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_change_nick_name;
    }

    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_change_nick_name;
    }

    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_change_nick_name;
    }

    @Override
    public boolean isVisible(AttendeeInfo attendeeInfo) {
        ConfRole selfConfRole = NativeSDK.getConfStateApi().getSelfRole();
        boolean isCoHost = selfConfRole == ConfRole.ROLE_COHOST;
        boolean isHost = selfConfRole == ConfRole.ROLE_HOST;

        // With && binding tighter than ||, the viewer's own row is always renamable whatever its
        // state. Any other row needs a host viewer, or a co-host viewer with a target that is
        // neither host nor co-host, and the target must also be IN_CONF. Example: a host viewing
        // an attendee who has left gets false.
        boolean isVisible = attendeeInfo.getIsSelf()
                || (isHost || (isCoHost && attendeeInfo.getRole() != ConfRole.ROLE_HOST && attendeeInfo.getRole() !=
                ConfRole.ROLE_COHOST))
                && attendeeInfo.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF;

        return isVisible;
    }

    @Override
    public boolean isChecked(AttendeeInfo attendeeInfo) {
        return false;
    }

    @Override
    public String getItemType(AttendeeInfo attendeeInfo) {
        // The action key is fixed, whatever the participant.
        return "CONF_CONTROL_CHANGE_NICK_NAME";
    }
}
