/*
 * Participant entry with a fixed view id, icon and label. DefaultConfMenuHandle puts it in the
 * meeting toolbar list in place of InviteMenu when inConf is true, at the same position.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

/**
 * 参会人
 *
 */
@OpenSdkClass(name = "ParticipantMenu")
public class ParticipantMenu implements IConfMenu {
    @Override
    public int getId() {
        return R.id.hwmconf_inmeeting_participants_btn;
    }

    @Override
    public int getImage() {
        return R.drawable.hwmconf_toolbar_btn_participant;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_participant_str;
    }

    /**
     * Both state texts repeat getTextRes, so the label never changes with the checked state.
     */
    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_participant_str;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_participant_str;
    }
}
