/*
 * Describes the lock or unlock conference item as constant resource ids with no icon. The checked
 * text switches to the unlock string; every other text getter returns the lock string.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

@OpenSdkClass(name = "LockOrUnlockConfMenu")
public class LockOrUnlockConfMenu implements IConfMenu {

    @Override
    public int getId() {
        return R.id.hwmconf_participant_lock_meeting;
    }

    /**
     * Android never assigns 0 as a resource id, so no icon drawable is supplied.
     */
    @Override
    public int getImage() {
        return 0;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_lock;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_lock;
    }

    /**
     * The only getter that differs from getTextRes, giving the item an unlock label.
     */
    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_unlock;
    }
}
