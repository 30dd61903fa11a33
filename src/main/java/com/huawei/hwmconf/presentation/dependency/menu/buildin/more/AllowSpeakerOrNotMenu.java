/*
 * Builds a conference menu item whose visibility, checked state and action code come from one
 * attendee's role and speaking permission. The three state methods share the same guard: a null
 * attendee or one whose role is not audience gets the neutral result. Visibility also reads the
 * live paused flag from the native conference state on each call.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuWithState;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

@OpenSdkClass(name = "AllowSpeakerOrNotMenu")
public class AllowSpeakerOrNotMenu implements IConfMenuWithState {
    @Override
    public int getId() {
        return R.id.hwmconf_menu_allow_speak_or_not;
    }

    @Override
    public int getImage() {
        return R.drawable.hwmconf_webinar_allow_speak;
    }

    /**
     * The default text is the same block-speak string that getCheckedText returns, not the
     * allow-speak string.
     */
    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_webinar_block_speak;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_webinar_allow_speak;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_webinar_block_speak;
    }

    /**
     * Shown only for a non-null audience attendee while the conference is not paused; for example,
     * an audience member during a paused conference gets false.
     */
    @Override
    public boolean isVisible(AttendeeInfo attendeeBaseInfo) {
        if (attendeeBaseInfo == null || attendeeBaseInfo.getRole() != ConfRole.ROLE_AUDIENCE) {
            return false;
        }
        boolean isPaused = NativeSDK.getConfStateApi().getConfIsPaused();
        return !isPaused;
    }

    /**
     * Non-audience attendees always read as unchecked; for audience members the checked flag
     * mirrors the speaking permission.
     */
    @Override
    public boolean isChecked(AttendeeInfo attendeeBaseInfo) {
        if (attendeeBaseInfo == null || attendeeBaseInfo.getRole() != ConfRole.ROLE_AUDIENCE) {
            return false;
        }
        return attendeeBaseInfo.getAllowSpeaking();
    }

    /**
     * The returned code names the opposite of the current state: an audience member already
     * allowed to speak yields CONF_CONTROL_NO_SPEAK, one not allowed yields
     * CONF_CONTROL_ALLOW_SPEAK, and anyone else yields an empty string.
     */
    @Override
    public String getItemType(AttendeeInfo attendeeBaseInfo) {
        if (attendeeBaseInfo == null || attendeeBaseInfo.getRole() != ConfRole.ROLE_AUDIENCE) {
            return "";
        }
        return attendeeBaseInfo.getAllowSpeaking() ? "CONF_CONTROL_NO_SPEAK" : "CONF_CONTROL_ALLOW_SPEAK";
    }
}
