package com.huawei.hwmconf.presentation.dependency.menu.v2.type;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;

/**
 * 会议设置中的开关菜单
 */
public class SwitchMenu implements IConfMenu {
    private final int id;
    private final int textRes;
    private final boolean checked;

    public SwitchMenu(int id, int textRes, boolean checked) {
        this.id = id;
        this.textRes = textRes;
        this.checked = checked;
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

    public boolean isChecked() {
        return checked;
    }
}
