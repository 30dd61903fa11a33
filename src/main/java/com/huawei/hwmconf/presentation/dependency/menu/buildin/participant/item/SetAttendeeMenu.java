/*
 * Decides whether a host or co-host viewer may set another participant as an attendee, gated on
 * the participant's getCanBeSetAsAudience flag and on the conference not being paused. The item
 * has no toggle, so all label getters share one string and isChecked is always false.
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
 * 参会人员列表设为普通与会者
 */
@OpenSdkClass(name = "SetAttendeeMenu")
public class SetAttendeeMenu implements IConfMenuWithState {

    public int getId() {
        return R.id.hwmconf_menu_set_attendee;
    }

    public int getImage() {
        return R.drawable.hwmconf_webinar_set_as_attendee;
    }

    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_webinar_set_as_attendee;
    }

    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_webinar_set_as_attendee;
    }

    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_webinar_set_as_attendee;
    }

    @Override
    public boolean isVisible(AttendeeInfo attendeeInfo) {
        // A null participant gives false before any SDK lookup is made.
        if(attendeeInfo != null) {
            ConfRole selfConfRole = NativeSDK.getConfStateApi().getSelfRole();
            // Despite its name, isHost also covers co-host viewers.
            boolean isHost = selfConfRole == ConfRole.ROLE_COHOST || selfConfRole == ConfRole.ROLE_HOST;
            // A paused conference hides the item for every participant.
            boolean isConfPaused = NativeSDK.getConfStateApi().getConfIsPaused();
            // All five conditions must hold. Example: a co-host viewer in a running conference,
            // looking at another in-conference participant flagged as settable, gets true; the
            // same case while the conference is paused gets false.
            boolean isVisible = isHost && !isConfPaused && !attendeeInfo.getIsSelf() && attendeeInfo.getCanBeSetAsAudience()
                    && attendeeInfo.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF;
            return isVisible;
        }
        return false;
    }

    @Override
    public boolean isChecked(AttendeeInfo attendeeInfo) {
        return false;
    }

    @Override
    public String getItemType(AttendeeInfo attendeeInfo) {
        return "CONF_CONTROL_SET_ATTENDEE";
    }
}
