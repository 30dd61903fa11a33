/*
 * Base for settings menu entries: it fixes the IConfMenu id and label at construction and answers
 * the image and checked-text queries with constants.
 */
package com.huawei.hwmconf.presentation.dependency.menu.v2.type;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;

/**
 * 会议设置中菜单的公共部分：id和文字，没有图标
 */
public abstract class SettingMenu implements IConfMenu {
    private final int id;
    private final int textRes;

    protected SettingMenu(int id, int textRes) {
        this.id = id;
        this.textRes = textRes;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getImage() {
        return 0;
    }

    @Override
    public int getTextRes() {
        return textRes;
    }

    /**
     * Checked and unchecked text both return textRes, so the label does not change with switch
     * state.
     */
    @Override
    public int getUnCheckedText() {
        return textRes;
    }

    @Override
    public int getCheckedText() {
        return textRes;
    }
}
