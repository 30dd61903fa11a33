/*
 * Stand-in for the engine's AddAttendeeList (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

import java.util.List;

public class AddAttendeeList {
    private int attendeeSize;
    private List<AttendeeBaseInfo> attendees;

    public int getAttendeeSize() {
        return attendeeSize;
    }

    public AddAttendeeList setAttendeeSize(int attendeeSize) {
        this.attendeeSize = attendeeSize;
        return this;
    }

    public List<AttendeeBaseInfo> getAttendees() {
        return attendees;
    }

    public AddAttendeeList setAttendees(List<AttendeeBaseInfo> attendees) {
        this.attendees = attendees;
        return this;
    }
}
