/*
 * Adds a second string resource id for the right-hand text, fixed at construction beside the
 * inherited id and label.
 */
package com.huawei.hwmconf.presentation.dependency.menu.v2.type;

/**
 * 会议设置中右侧带文字的菜单
 */
public class TextMenu extends SettingMenu {
    private final int rightTextRes;

    public TextMenu(int id, int textRes, int rightTextRes) {
        super(id, textRes);
        this.rightTextRes = rightTextRes;
    }

    public int getRightTextRes() {
        return rightTextRes;
    }
}
