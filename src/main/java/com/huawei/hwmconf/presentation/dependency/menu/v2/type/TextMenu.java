package com.huawei.hwmconf.presentation.dependency.menu.v2.type;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;

/**
 * 会议设置中右侧带文字的菜单
 */
public class TextMenu implements IConfMenu {
    private final int id;
    private final int textRes;
    private final int rightTextRes;

    public TextMenu(int id, int textRes, int rightTextRes) {
        this.id = id;
        this.textRes = textRes;
        this.rightTextRes = rightTextRes;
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

    @Override
    public int getUnCheckedText() {
        return textRes;
    }

    @Override
    public int getCheckedText() {
        return textRes;
    }

    public int getRightTextRes() {
        return rightTextRes;
    }
}
