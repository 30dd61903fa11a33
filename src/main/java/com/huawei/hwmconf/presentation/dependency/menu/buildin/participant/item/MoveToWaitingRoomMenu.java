/*
 * Decides whether the participant-list action that moves someone into the waiting room is offered,
 * and supplies its fixed id, icon and label resources. isVisible runs a chain of early-return
 * checks, and each check logs its reason through HCLog under TAG before it returns false. Only a
 * participant that passes every check gets true. The item has no on/off state, so isChecked is
 * always false and the text, unchecked and checked getters share one label resource.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuWithState;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ClientDeviceType;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

/**
 * 参会人员列表移动会议中的成员到等候室
 */
@OpenSdkClass(name = "MoveToWaitingRoomMenu")
public class MoveToWaitingRoomMenu implements IConfMenuWithState {
    /**
     * Log tag, the simple class name, used by every isVisible log line.
     */
    private static final String TAG = MoveToWaitingRoomMenu.class.getSimpleName();

    public int getId() {
        return R.id.hwmconf_participant_item_move_to_waiting_room;
    }

    public int getImage() {
        return R.drawable.hwmconf_participant_popup_move_to_waitingroom;
    }

    public int getTextRes() {
        return R.string.hwmconf_waiting_room_move_to_waiting_room;
    }

    public int getUnCheckedText() {
        return R.string.hwmconf_waiting_room_move_to_waiting_room;
    }

    public int getCheckedText() {
        return R.string.hwmconf_waiting_room_move_to_waiting_room;
    }

    @Override
    public boolean isVisible(AttendeeInfo participantModel) {
        if (null == participantModel) {
            HCLog.i(TAG, "isVisible participantModel is null!");
            return false;
        }
        // The target's role is checked before the viewer's role, so a host or co-host row is
        // hidden even when the viewer is the host.
        if (participantModel.getRole() == ConfRole.ROLE_HOST || participantModel.getRole() == ConfRole.ROLE_COHOST) {
            HCLog.i(TAG, "isVisible getRole is ROLE_HOST or ROLE_COHOST.");
            return false;
        }
        // The viewer's own role, read from NativeSDK's conference state; only host or co-host
        // viewers get past this check.
        ConfRole selfRole = NativeSDK.getConfStateApi().getSelfRole();
        if (selfRole != ConfRole.ROLE_HOST && selfRole != ConfRole.ROLE_COHOST) {
            HCLog.i(TAG, "isVisible selfConfRole is not ROLE_HOST and ROLE_COHOST.");
            return false;
        }
        // Hidden whenever the current conference reports no waiting-room support.
        if (!NativeSDK.getConfStateApi().getConfSupportWaitingRoom()) {
            HCLog.i(TAG, "isVisible getConfSupportWaitingRoom is false.");
            return false;
        }
        if (participantModel.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_LEAVED) {
            HCLog.i(TAG, "isVisible participant is leave.");
            return false;
        }
        // Board devices and devices of type OTHER are excluded; the log line calls these board or
        // pstn and records the actual device type.
        if (participantModel.getClientDeviceType() == ClientDeviceType.CLIENT_DEVICE_BOARD
                || participantModel.getClientDeviceType() == ClientDeviceType.CLIENT_DEVICE_OTHER) {
            HCLog.i(TAG, "isVisible participant is board or pstn, clientDeviceType: "
                    + participantModel.getClientDeviceType());
            return false;
        }
        return true;
    }

    @Override
    public boolean isChecked(AttendeeInfo participantModel) {
        // This is a single action with no toggle state, so it never shows as checked.
        return false;
    }

    @Override
    public String getItemType(AttendeeInfo participantModel) {
        // The same action key is returned for every participant, whatever the argument.
        return "CONF_CONTROL_MOVE_TO_WAITING_ROOM";
    }
}
