/*
 * Describes a participant-list item whose visibility needs a caller-set flag, the local role, the
 * join type and the corporate PSTN setting from the login API. The flag is set through the
 * chainable setShowCallOtherItem. Texts and icon are fixed, the entry is never checked, and it
 * reports one constant action type. The flag defaults to false, so the entry stays hidden until
 * the setter is called with true.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuWithState;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

@OpenSdkClass(name = "CallOtherNumberMenu")
public class CallOtherNumberMenu implements IConfMenuWithState {

    /**
     * Package-private and false by default. isVisible ANDs it in, so it hides the entry whatever
     * the role.
     */
    boolean showCallOtherItem;

    public int getId() {
        return R.id.hwmconf_participant_item_call_other_numbers;
    }

    public int getImage() {
        return R.drawable.hwmconf_participant_popup_callother;
    }

    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_call_another_number_fixed;
    }

    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_call_another_number_fixed;
    }

    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_call_another_number_fixed;
    }

    @Override
    public boolean isVisible(AttendeeInfo attendee) {
        ConfRole selfConfRole = NativeSDK.getConfStateApi().getSelfRole();
        boolean isHostOrCoHost = selfConfRole == ConfRole.ROLE_COHOST || selfConfRole == ConfRole.ROLE_HOST;
        // PSTN counts as disabled when the corporate config info is null.
        boolean isEnablePstn = false;
        if (NativeSDK.getLoginApi().getCorpConfigInfo() != null) {
            isEnablePstn = NativeSDK.getLoginApi().getCorpConfigInfo().getEnablePstn();
        }
        // Shown on the user's own row, or to a host or co-host on the row of an attendee who is
        // not host. On top of that, the flag must be set, the join type must not be anonymous, and
        // PSTN must be enabled. Example: a co-host on the host's row gives hidden; a co-host on an
        // ordinary attendee's row, with the flag true, PSTN on and a normal join, gives shown.
        return (attendee.getIsSelf() ||
                (isHostOrCoHost && attendee.getRole() != ConfRole.ROLE_HOST)) &&
                showCallOtherItem &&
                !ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_ANONYMOUS_JOIN_CONF) &&
                isEnablePstn;
    }

    @Override
    public boolean isChecked(AttendeeInfo attendee) {
        return false;
    }

    @Override
    public String getItemType(AttendeeInfo attendee) {
        return "CONF_CONTROL_CALL_OTHER_NUMBER";
    }

    /**
     * Returns this so the setter can be chained after construction, as in new
     * CallOtherNumberMenu().setShowCallOtherItem(true).
     */
    public CallOtherNumberMenu setShowCallOtherItem(boolean showCallOtherItem) {
        this.showCallOtherItem = showCallOtherItem;
        return this;
    }
}
