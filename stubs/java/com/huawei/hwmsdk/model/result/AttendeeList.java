/*
 * Stand-in for the engine's AttendeeList (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

import java.util.List;

public class AttendeeList {
    private int attendeeSize;
    private List<AttendeeInfo> attendeeInfos;

    public int getAttendeeSize() {
        return attendeeSize;
    }

    public AttendeeList setAttendeeSize(int attendeeSize) {
        this.attendeeSize = attendeeSize;
        return this;
    }

    public List<AttendeeInfo> getAttendeeInfos() {
        return attendeeInfos;
    }

    public AttendeeList setAttendeeInfos(List<AttendeeInfo> attendeeInfos) {
        this.attendeeInfos = attendeeInfos;
        return this;
    }
}
