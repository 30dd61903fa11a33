/*
 * Switch entry whose checked state is final, so a toggled state needs a new SwitchMenu.
 */
package com.huawei.hwmconf.presentation.dependency.menu.v2.type;

/**
 * 会议设置中的开关菜单
 */
public class SwitchMenu extends SettingMenu {
    private final boolean checked;

    public SwitchMenu(int id, int textRes, boolean checked) {
        super(id, textRes);
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }
}
