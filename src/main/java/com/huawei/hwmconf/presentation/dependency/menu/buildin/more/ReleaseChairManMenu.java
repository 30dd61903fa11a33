/*
 * Supplies fixed resource ids for a menu entry with a single label. All three text getters return
 * the same release-chairman string, so the label never changes with the checked state. It
 * implements only IConfMenu, with no visibility or state logic.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

@OpenSdkClass(name = "ReleaseChairManMenu")
public class ReleaseChairManMenu implements IConfMenu {
    @Override
    public int getId() {
        return R.id.hwmconf_participant_release_chairman;
    }

    @Override
    public int getImage() {
        // Returns 0 rather than a drawable id, so no icon resource is given.
        return 0;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_release_chairman;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_release_chairman;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_release_chairman;
    }
}
