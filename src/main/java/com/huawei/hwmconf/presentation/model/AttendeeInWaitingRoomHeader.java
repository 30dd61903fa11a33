/*
 * Header settings for the waiting-room attendee section: it supplies the waiting-room title string
 * and shows the arrow, admit and more controls.
 */
package com.huawei.hwmconf.presentation.model;

import com.huawei.hwmmobileconfui.R;

public class AttendeeInWaitingRoomHeader implements IAttendeeHeaderModel {

    @Override
    public int getTitleStringResourceId() {
        return R.string.hwmconf_waiting_room_in_waiting_room;
    }

    @Override
    public boolean isShowArrowImage() {
        return true;
    }

    @Override
    public boolean isShowAdmitButton() {
        return true;
    }

    @Override
    public boolean isShowMoreButton() {
        return true;
    }
}
