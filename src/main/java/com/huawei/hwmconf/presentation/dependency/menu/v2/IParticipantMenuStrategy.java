package com.huawei.hwmconf.presentation.dependency.menu.v2;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;

import java.util.List;

/**
 * 与会者界面菜单的构建策略
 */
public interface IParticipantMenuStrategy {
    /**
     * 与会者列表底部工具栏
     */
    List<IConfMenu> buildParticipantToolbarMenuItems();

    /**
     * 底部工具栏中"更多"弹出的菜单
     */
    List<IConfMenu> buildParticipantToolbarMoreMenuItems();

    /**
     * 与会者界面标题栏菜单
     */
    List<IConfMenu> buildParticipantMoreMenuItems();

    /**
     * 点击与会者弹出的菜单
     */
    List<IConfMenu> buildParticipantItemMenuItems();
}
