/*
 * Setting menu entry whose only added state is the route string, fixed at construction and
 * returned unchanged by getRoute.
 */
package com.huawei.hwmconf.presentation.dependency.menu.v2.type;

/**
 * 会议设置中点击后跳转到其他界面的菜单，route为跳转地址
 */
public class RouterMenu extends SettingMenu {
    private final String route;

    public RouterMenu(int id, int textRes, String route) {
        super(id, textRes);
        this.route = route;
    }

    public String getRoute() {
        return route;
    }
}
