/*
 * Offers a redial action for participants who have left, and only to host or co-host viewers.
 * isVisible combines the viewer's role from NativeSDK with the target's left state, then calls
 * existMultiTerminal. That method scans the SDK's video attendee list for an entry with the same
 * number, and a match hides the item. The action has no toggle, so every label getter returns the
 * same recall string and isChecked is always false.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuWithState;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import java.util.List;

/**
 * 参会人员列表重拨
 */
@OpenSdkClass(name = "RecallMenu")
public class RecallMenu implements IConfMenuWithState {
    public int getId() {
        return R.id.hwmconf_participant_item_redial;
    }

    public int getImage() {
        return R.drawable.hwmconf_participant_popup_callother;
    }

    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_recall;
    }

    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_recall;
    }

    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_recall;
    }

    @Override
    public boolean isVisible(AttendeeInfo attendeeInfo) {
        ConfRole selfConfRole = NativeSDK.getConfStateApi().getSelfRole();
        // Despite its name, isHost is true for both host and co-host viewers.
        boolean isHost = selfConfRole == ConfRole.ROLE_COHOST || selfConfRole == ConfRole.ROLE_HOST;
        boolean isOffMc = attendeeInfo.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_LEAVED;
        // Example: a host viewing another participant who has left gets true when that
        // participant's number matches no entry in the video attendee list, and false when the
        // number is still listed.
        boolean isVisible = isHost && !attendeeInfo.getIsSelf() && isOffMc && !existMultiTerminal(attendeeInfo);
        return isVisible;
    }

    @Override
    public boolean isChecked(AttendeeInfo attendeeInfo) {
        return false;
    }

    @Override
    public String getItemType(AttendeeInfo attendeeInfo) {
        return "CONF_CONTROL_RECALL";
    }

    private boolean existMultiTerminal(AttendeeInfo attendeeInfo) {
        // The list is fetched from the SDK on each call; a null or empty list means no match, so
        // recall stays available.
        List<AttendeeInfo> attendeeInfoList = NativeSDK.getConfStateApi().getVideoAttendeeList();
        if (attendeeInfoList == null || attendeeInfoList.isEmpty()) {
            return false;
        }
        boolean isExistMultiMtList = false;
        for (int i = 0; i < attendeeInfoList.size(); i++) {
            AttendeeInfo attendeeInfoTemp = attendeeInfoList.get(i);
            // Null entries are skipped rather than compared.
            if (attendeeInfoTemp == null) {
                continue;
            }
            // Entries are matched on number only, and the first equal number ends the scan because
            // one hit decides the result.
            if (attendeeInfoTemp.getNumber().equals(attendeeInfo.getNumber())) {
                isExistMultiMtList = true;
                break;
            }
        }

        return isExistMultiMtList;
    }
}
