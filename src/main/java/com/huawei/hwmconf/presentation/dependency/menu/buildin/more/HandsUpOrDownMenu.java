/*
 * Builds the raise-hand or lower-hand menu item, choosing its icon from a caller-set flag and its
 * visibility from both the local user's role and the target attendee. The native conference state
 * supplies the self role and paused flag on each visibility check. The state methods read
 * attendeeInfo without a null check, so callers must pass a non-null attendee.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuWithState;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

@OpenSdkClass(name = "HandsUpOrDownMenu")
public class HandsUpOrDownMenu implements IConfMenuWithState {
    /**
     * Set only through setDarkIcon; the default false selects the more-item hand-up drawable.
     */
    private boolean isDarkIcon;

    @Override
    public int getId() {
        return R.id.hwmconf_inmeeting_hands_up_toast;
    }

    @Override
    public int getImage() {
        return isDarkIcon ? R.drawable.hwmconf_participant_popup_handup : R.drawable.hwmconf_more_item_handup;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_handup;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_handup;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_put_hands_down;
    }

    /**
     * Visible in two cases: a viewer who is not host or co-host looking at their own entry, or a
     * host or co-host looking at another in-conference attendee whose hand is raised.
     */
    @Override
    public boolean isVisible(AttendeeInfo attendeeInfo) {
        ConfRole confRole = NativeSDK.getConfStateApi().getSelfRole();
        boolean isHostOrCoHost = confRole == ConfRole.ROLE_COHOST || confRole == ConfRole.ROLE_HOST;
        boolean isPaused = NativeSDK.getConfStateApi().getConfIsPaused();
        // Example: a host viewing their own entry fails both clauses, because the first needs a
        // non-host and the second needs someone else, so result is false.
        boolean result = (attendeeInfo.getIsSelf() && !isHostOrCoHost)
                || (attendeeInfo.getIsHandup() && isHostOrCoHost
                && !attendeeInfo.getIsSelf() && attendeeInfo.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF);
        // An audience attendee is hidden while the conference is paused, even when result was
        // true.
        if (attendeeInfo.getRole() == ConfRole.ROLE_AUDIENCE && isPaused) {
            return false;
        }
        return result;
    }

    /**
     * Checked mirrors the attendee's raised-hand flag.
     */
    @Override
    public boolean isChecked(AttendeeInfo attendeeInfo) {
        return attendeeInfo.getIsHandup();
    }

    /**
     * A raised hand yields the put-down code and a lowered one the raise code, so the code names
     * the next action.
     */
    @Override
    public String getItemType(AttendeeInfo attendeeInfo) {
        return attendeeInfo.getIsHandup() ? "CONF_CONTROL_PUT_DOWN_HANDS" : "CONF_CONTROL_RAISE_HANDS";
    }

    /**
     * Returns this so the flag can be set in the same expression that builds the item.
     */
    public HandsUpOrDownMenu setDarkIcon(boolean darkIcon) {
        isDarkIcon = darkIcon;
        return this;
    }
}
