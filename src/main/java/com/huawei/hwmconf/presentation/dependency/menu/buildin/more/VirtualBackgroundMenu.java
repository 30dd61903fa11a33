/*
 * Supplies fixed resource ids for a virtual-background entry in the more menu, with its own icon.
 * All three text getters return the same string, so the label is the same in every checked state.
 * No state or visibility logic is defined here.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

@OpenSdkClass(name = "VirtualBackgroundMenu")
public class VirtualBackgroundMenu implements IConfMenu {
    @Override
    public int getId() {
        return R.id.hwmconf_inmeeting_virtual_bg;
    }

    @Override
    public int getImage() {
        return R.drawable.hwmconf_virtual_bg;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_virtual_background;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_virtual_background;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_virtual_background;
    }
}
