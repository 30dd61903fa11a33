/*
 * Decides whether the mute/unmute action appears on a participant row, and flips its label and
 * action key according to the participant's current mute flag. Visibility combines the viewer's
 * role from NativeSDK with the target's role and state and with the audience speaking permission.
 * isChecked and getItemType both read getIsMute, so the two always agree.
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
 * 参会人员列表静音或解除静音
 */
@OpenSdkClass(name = "MuteOrUnmuteMenu")
public class MuteOrUnmuteMenu implements IConfMenuWithState {
    public int getId() {
        return R.id.hwmconf_participant_item_mute_unmute;
    }

    public int getImage() {
        return R.drawable.hwmconf_participant_popup_mute;
    }

    public int getTextRes() {
        // The default text is the unmute label, the same resource that getCheckedText returns.
        return com.huawei.cloudlink.permission.R.string.hwmconf_unmute;
    }

    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_mic_str;
    }

    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_unmute;
    }

    @Override
    public boolean isVisible(AttendeeInfo attendeeInfo) {
        ConfRole selfConfRole = NativeSDK.getConfStateApi().getSelfRole();
        boolean isCoHost = selfConfRole == ConfRole.ROLE_COHOST;
        boolean isHost = selfConfRole == ConfRole.ROLE_HOST;

        // Because && binds tighter than ||, the participant's own row is visible in any state,
        // while other rows need both a qualifying viewer role and the IN_CONF state. For example,
        // a co-host viewer looking at an in-conference host gets false, but at an in-conference
        // attendee gets true.
        boolean isVisible = attendeeInfo.getIsSelf() ||
                (isHost || (isCoHost && attendeeInfo.getRole() != ConfRole.ROLE_HOST && attendeeInfo.getRole() != ConfRole.ROLE_COHOST))
                        && attendeeInfo.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF;

        // 未被允许发言的观众不显示此菜单
        if (attendeeInfo.getRole() == ConfRole.ROLE_AUDIENCE && !attendeeInfo.getAllowSpeaking()) {
            // This runs after the role check and overrides it, even for the own row, so an
            // audience member who is not allowed to speak never sees the item.
            isVisible = false;
        }
        return isVisible;
    }

    @Override
    public boolean isChecked(AttendeeInfo attendeeInfo) {
        return attendeeInfo.getIsMute();
    }

    @Override
    public String getItemType(AttendeeInfo attendeeInfo) {
        // A muted participant yields the unmute key and an unmuted one the mute key, matching the
        // checked and unchecked labels.
        return attendeeInfo.getIsMute() ? "CONF_CONTROL_UNMUTE" :
                "CONF_CONTROL_MUTE";
    }
}
