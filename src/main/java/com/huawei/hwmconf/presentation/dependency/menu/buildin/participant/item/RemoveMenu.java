/*
 * Controls whether the action that removes a participant from the conference is shown; the
 * viewer's role from NativeSDK and the target's role decide it. There is no toggle state, so all
 * label getters share one string and isChecked is always false.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuWithState;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

/**
 * 参会人员列表移出与会者菜单
 */
@OpenSdkClass(name = "RemoveMenu")
public class RemoveMenu implements IConfMenuWithState {
    public int getId() {
        return R.id.hwmconf_participant_item_remove;
    }

    public int getImage() {
        return R.drawable.hwmconf_participant_popup_remove;
    }

    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_remove_participant;
    }

    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_remove_participant;
    }

    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_remove_participant;
    }

    @Override
    public boolean isVisible(AttendeeInfo attendeeInfo) {
        ConfRole selfConfRole = NativeSDK.getConfStateApi().getSelfRole();
        boolean isCoHost = selfConfRole == ConfRole.ROLE_COHOST;
        boolean isHost = selfConfRole == ConfRole.ROLE_HOST;

        // Because && binds tighter than ||, a host sees the item for everyone else, and a co-host
        // only for targets that are neither host nor co-host; the own row is always excluded.
        // Example: a co-host viewer gets false on a co-host target and true on an attendee.
        boolean isVisible = (isHost || isCoHost && (attendeeInfo.getRole() != ConfRole.ROLE_HOST && attendeeInfo.getRole() != ConfRole.ROLE_COHOST))
                && !attendeeInfo.getIsSelf();
        return isVisible;
    }

    @Override
    public boolean isChecked(AttendeeInfo attendeeInfo) {
        return false;
    }

    @Override
    public String getItemType(AttendeeInfo attendeeInfo) {
        // The same action key is returned for every participant.
        return "CONF_CONTROL_REMOVE_PARTICIPANT";
    }
}
