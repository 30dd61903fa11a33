/*
 * Describes a participant-list item for an attendee profile entry, implementing only
 * IConfMenuWithState. It gives fixed resource ids, no icon and one label for every state. The
 * state methods never read the attendee, so the entry is shown on every row, never checked, and
 * always reports the same action type.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuWithState;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

@OpenSdkClass(name = "AttendeeProfileMenu")
public class AttendeeProfileMenu implements IConfMenuWithState {
    public int getId() {
        return R.id.hwmconf_menu_attendee_profile;
    }

    public int getImage() {
        // Returns 0 instead of a drawable id, so no icon resource is given.
        return 0;
    }

    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_attendee_profile;
    }

    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_attendee_profile;
    }

    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_attendee_profile;
    }

    @Override
    public boolean isVisible(AttendeeInfo attendee) {
        // The argument is never read, so this returns true even for a null attendee.
        return true;
    }

    @Override
    public boolean isChecked(AttendeeInfo attendee) {
        return false;
    }

    @Override
    public String getItemType(AttendeeInfo attendee) {
        // The same constant action type is returned whatever attendee is passed, including null.
        return "CONF_CONTROL_ATTENDEE_PROFILE";
    }
}
