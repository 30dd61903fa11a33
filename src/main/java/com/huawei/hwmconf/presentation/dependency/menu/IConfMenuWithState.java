/*
 * Menu item whose visibility, checked state and control-action type are each computed for one
 * attendee from its AttendeeInfo.
 */
package com.huawei.hwmconf.presentation.dependency.menu;

import com.huawei.hwmsdk.model.result.AttendeeInfo;

/**
 * 随与会者状态变化的菜单项
 */
public interface IConfMenuWithState extends IConfMenu {
    boolean isVisible(AttendeeInfo attendeeInfo);

    boolean isChecked(AttendeeInfo attendeeInfo);

    /**
     * 菜单项对应的会控操作类型
     */
    String getItemType(AttendeeInfo attendeeInfo);
}
