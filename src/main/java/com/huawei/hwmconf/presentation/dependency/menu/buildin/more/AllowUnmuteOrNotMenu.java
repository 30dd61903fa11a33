/*
 * Describes a conference menu item with the allow-unmute-self id and no icon. The getters are
 * constants; unlike getTextRes, the checked text switches to the not-allow-unmute string.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

@OpenSdkClass(name = "AllowUnmuteOrNotMenu")
public class AllowUnmuteOrNotMenu implements IConfMenu {

    @Override
    public int getId() {
        return R.id.hwmconf_participant_allow_unmute_self;
    }

    /**
     * Android never assigns 0 as a resource id, so this item has no icon drawable.
     */
    @Override
    public int getImage() {
        return 0;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_allow_unmute_fixed;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_allow_unmute_fixed;
    }

    /**
     * This is the only getter whose string differs from getTextRes, giving the item two labels.
     */
    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_not_allow_unmute;
    }
}
