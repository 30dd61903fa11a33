/*
 * Holds one static attendee list shared across the process. The setter ignores null, so the getter
 * never returns null. The getter returns the stored list reference itself.
 */
package com.huawei.hwmconf.presentation.view;

import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class AddAttendeeData {
    private static List<AttendeeModel> attendeeModels = new ArrayList<>();

    public static List<AttendeeModel> getAttendeeModels() {
        return attendeeModels;
    }

    public static void setAttendeeModels(@NonNull List<AttendeeModel> attendeeModels) {
        if (null != attendeeModels) {
            AddAttendeeData.attendeeModels = attendeeModels;
        }
    }
}
