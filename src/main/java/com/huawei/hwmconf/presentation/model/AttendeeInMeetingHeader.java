/*
 * Header settings for the in-meeting attendee section: it supplies the in-meeting title string and
 * hides the arrow, admit and more controls.
 */
package com.huawei.hwmconf.presentation.model;

import com.huawei.hwmmobileconfui.R;

public class AttendeeInMeetingHeader implements IAttendeeHeaderModel {

    @Override
    public int getTitleStringResourceId() {
        return R.string.hwmconf_waiting_room_in_meeting;
    }

    @Override
    public boolean isShowArrowImage() {
        return false;
    }

    @Override
    public boolean isShowAdmitButton() {
        return false;
    }

    @Override
    public boolean isShowMoreButton() {
        return false;
    }
}
