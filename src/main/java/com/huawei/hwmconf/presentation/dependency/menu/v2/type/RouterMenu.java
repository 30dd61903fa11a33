package com.huawei.hwmconf.presentation.dependency.menu.v2.type;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;

/**
 * 会议设置中点击后跳转到其他界面的菜单，route为跳转地址
 */
public class RouterMenu implements IConfMenu {
    private final int id;
    private final int textRes;
    private final String route;

    public RouterMenu(int id, int textRes, String route) {
        this.id = id;
        this.textRes = textRes;
        this.route = route;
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

    public String getRoute() {
        return route;
    }
}
