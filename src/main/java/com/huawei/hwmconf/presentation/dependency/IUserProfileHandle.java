/*
 * Lets the host app open a profile screen for the given attendee.
 */
package com.huawei.hwmconf.presentation.dependency;

import com.huawei.hwmsdk.model.result.AttendeeInfo;

public interface IUserProfileHandle {
    void goRouteUserProfile(AttendeeInfo attendeeInfo);
}
