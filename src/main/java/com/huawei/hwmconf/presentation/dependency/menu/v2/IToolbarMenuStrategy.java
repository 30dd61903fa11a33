/*
 * Strategy returning three separate IConfMenu lists: the toolbar, its "more" menu and the meeting
 * settings menu.
 */
package com.huawei.hwmconf.presentation.dependency.menu.v2;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;

import java.util.List;

/**
 * 会中工具栏、更多菜单及会议设置菜单的构建策略
 */
public interface IToolbarMenuStrategy {
    List<IConfMenu> buildMenuItems();

    List<IConfMenu> buildMoreMenuItems();

    List<IConfMenu> buildSettingMenuItems();
}
