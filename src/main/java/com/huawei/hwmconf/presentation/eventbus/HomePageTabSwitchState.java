/*
 * Holds a tab value fixed at construction, with no setter.
 */
package com.huawei.hwmconf.presentation.eventbus;

/**
 * 通知主页面底部页签切换
 */
public class HomePageTabSwitchState {
    private TabName tabName;

    public HomePageTabSwitchState(TabName tabName) {
        this.tabName = tabName;
    }

    /**
     * Compares by identity with CONTACT, so a null tab gives false instead of throwing.
     */
    public boolean isContactTab() {
        return tabName == TabName.CONTACT;
    }

    public TabName getTabName() {
        return tabName;
    }

    /**
     * Each constant pairs a stored code from 0 to 2 with a display label; the code is kept
     * separately rather than read from ordinal, though the two match here.
     */
    public enum TabName {
        CONF(0, "会议"),
        CONTACT(1, "联系人"),
        MINE(2, "我的");

        private int code;
        private String name;

        TabName(int code, String name) {
            this.code = code;
            this.name = name;
        }

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
