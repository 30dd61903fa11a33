/*
 * Describes one per-attendee menu entry, with a fixed id, icon and label, that is shown only for
 * audience members while the conference is not paused. It never reports a checked state, and its
 * three text getters return the same string, so the label never changes.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuWithState;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

@OpenSdkClass(name = "SetPaneListMenu")
public class SetPaneListMenu implements IConfMenuWithState {
    public int getId() {
        return R.id.hwmconf_menu_set_panelist;
    }

    public int getImage() {
        return R.drawable.hwmconf_participant_popup_panelist;
    }

    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_webinar_set_as_panelist;
    }

    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_webinar_set_as_panelist;
    }

    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_webinar_set_as_panelist;
    }

    @Override
    public boolean isVisible(AttendeeInfo attendeeInfo) {
        // Asked of the native conference state on every call, so visibility follows a pause or
        // resume the next time the menu is evaluated.
        boolean isConfPaused = NativeSDK.getConfStateApi().getConfIsPaused();
        // attendeeInfo must not be null because getRole is called on it directly. For example, an
        // audience member in a running conference gives true, while any other role, or any
        // attendee while paused, gives false.
        return attendeeInfo.getRole() == ConfRole.ROLE_AUDIENCE && !isConfPaused;
    }

    @Override
    public boolean isChecked(AttendeeInfo attendeeInfo) {
        // Always false, so a caller that picks text by state gets the unchecked label, which
        // matches the other two anyway.
        return false;
    }

    @Override
    public String getItemType(AttendeeInfo attendeeInfo) {
        // Same type string for every attendee; the argument is not read.
        return "CONF_CONTROL_SET_PANELIST";
    }
}
