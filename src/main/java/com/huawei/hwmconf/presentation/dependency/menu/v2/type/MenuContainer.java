/*
 * Setting menu entry that groups other IConfMenu entries under one id and label.
 */
package com.huawei.hwmconf.presentation.dependency.menu.v2.type;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;

import java.util.List;

/**
 * 会议设置中的菜单分组
 */
public class MenuContainer extends SettingMenu {
    /**
     * Keeps the caller's list reference, so later changes to that list show through getChildMenus.
     */
    private final List<IConfMenu> childMenus;

    public MenuContainer(int id, int textRes, List<IConfMenu> childMenus) {
        super(id, textRes);
        this.childMenus = childMenus;
    }

    public List<IConfMenu> getChildMenus() {
        return childMenus;
    }
}
