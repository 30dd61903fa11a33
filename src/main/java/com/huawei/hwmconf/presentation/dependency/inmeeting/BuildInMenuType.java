/*
 * Pairs each built-in meeting-title menu with the view resource id it is bound to and a
 * descriptive label string. The constructor stores both values, and the getters return them
 * exactly as stored.
 */
package com.huawei.hwmconf.presentation.dependency.inmeeting;

import com.huawei.hwmmobileconfui.R;

public enum BuildInMenuType {
    CONF_TITLE_SUBJECT_LAYOUT(R.id.conf_subject_layout, "会议主题菜单"),
    CONF_TITLE_ID_LAYOUT(R.id.conf_id_layout, "会议ID菜单"),
    CONF_TITLE_PWD_LAYOUT(R.id.conf_pwd_layout, "会议密码菜单"),
    CONF_TITLE_CHAIRMAN_PWD_LAYOUT(R.id.conf_chairman_pwd_layout, "主持人密码菜单"),
    CONF_TITLE_LOCK_LAYOUT(R.id.conf_lock_layout, "会议被锁定菜单"),
    CONF_TITLE_SIGNAL_LAYOUT(R.id.hwmconf_inmeeting_check_network, "查看音视频质量菜单"),
    ;

    int id;
    String desc;

    BuildInMenuType(int id, String desc) {
        this.id = id;
        this.desc = desc;
    }

    public int getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }
}
