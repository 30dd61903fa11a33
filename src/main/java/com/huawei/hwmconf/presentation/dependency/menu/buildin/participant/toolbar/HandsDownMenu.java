/*
 * Describes a fixed participant toolbar entry for putting hands down. Its id and label are
 * constant resource ids, and the same string serves as the default, unchecked and checked text.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.toolbar;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

@OpenSdkClass(name = "HandsDownMenu")
public class HandsDownMenu implements IConfMenu {
    @Override
    public int getId() {
        return R.id.hwmconf_participant_bottom_hands_down;
    }

    @Override
    public int getImage() {
        // 0 is never a valid Android resource id, so this entry supplies no icon drawable.
        return 0;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_put_hands_down;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_put_hands_down;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_put_hands_down;
    }
}
