/*
 * Passes participant-list checks on to the add-attendees handler held by ConfUI, but only when it
 * is an AddOtherServerAttendeesHandle. With any other handler, both methods do nothing.
 */
package com.huawei.hwmconf.presentation.util;

import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.dependency.AddOtherServerAttendeesHandle;
import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;

public class ParticipantCheck {

    /**
     * 有人刷新与会人列表后，判断是否有无效人员，有则提示
     */
    public static void checkInvalidParticipant() {
        // instanceof is false for null, so a missing handler is skipped without an exception.
        if (ConfUI.getAddAttendees() instanceof AddOtherServerAttendeesHandle) {
            AddOtherServerAttendeesHandle addOtherServerAttendeesHandle = (AddOtherServerAttendeesHandle) ConfUI.getAddAttendees();
            addOtherServerAttendeesHandle.checkAttendees();
        }
    }

    /**
     * 判断删除与会人后，是否存在无效人员
     * @param removedAttendeeModel 删除的人员信息
     */
    public static void checkRemove(AttendeeModel removedAttendeeModel) {
        if (ConfUI.getAddAttendees() instanceof AddOtherServerAttendeesHandle) {
            AddOtherServerAttendeesHandle addOtherServerAttendeesHandle = (AddOtherServerAttendeesHandle)ConfUI.getAddAttendees();
            addOtherServerAttendeesHandle.checkRemoveAttendees(removedAttendeeModel);
        }
    }
}
