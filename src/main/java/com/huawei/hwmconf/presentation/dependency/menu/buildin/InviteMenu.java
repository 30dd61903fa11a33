/*
 * Invite entry that returns a fixed view id, icon and label. DefaultConfMenuHandle adds it to the
 * audio-call list, and to the meeting toolbar list when inConf is false.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

/**
 * 邀请
 *
 */
@OpenSdkClass(name = "InviteMenu")
public class InviteMenu implements IConfMenu {
    @Override
    public int getId() {
        return R.id.hwmconf_menu_invite;
    }

    @Override
    public int getImage() {
        return R.drawable.hwmconf_participant_add;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_invite_str;
    }

    /**
     * The checked and unchecked texts repeat getTextRes, so the label is identical in every state.
     */
    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_invite_str;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_invite_str;
    }
}
