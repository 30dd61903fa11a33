/*
 * Declares two operations, one taking no input and one receiving an AttendeeList of waiting
 * attendees.
 */
package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmsdk.model.result.AttendeeList;

/**
 * 等候室操作控制器
 */
public interface WaitingRoomHelper {
    void updateWaitingCountView();

    void handleWaitingListChanged(AttendeeList waitingInfoSet);
}
