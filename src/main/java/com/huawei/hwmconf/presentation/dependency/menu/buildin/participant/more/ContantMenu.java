/*
 * Describes a fixed participant "more" entry that pairs the add-participant id and icon with the
 * contacts label. It has no visibility or checked logic of its own, so every getter returns a
 * constant resource id and the text is identical in the default, unchecked and checked states.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.more;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

@OpenSdkClass(name = "ContantMenu")
public class ContantMenu implements IConfMenu {
    @Override
    public int getId() {
        return R.id.hwmconf_participant_participants_add;
    }

    @Override
    public int getImage() {
        return R.drawable.hwmconf_add_participant;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_contacts;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_contacts;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_contacts;
    }
}
