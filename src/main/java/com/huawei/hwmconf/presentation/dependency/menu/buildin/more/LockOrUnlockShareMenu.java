/*
 * Describes the lock or unlock sharing item as constant resource ids with no icon. The checked
 * text switches to the share-unlock string, while the default and unchecked texts use share-lock.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

@OpenSdkClass(name = "LockOrUnlockShareMenu")
public class LockOrUnlockShareMenu implements IConfMenu {

    @Override
    public int getId() {
        return R.id.hwmconf_more_menu_lock_or_unlock_share;
    }

    /**
     * Android never assigns 0 as a resource id, so this item carries no icon drawable.
     */
    @Override
    public int getImage() {
        return 0;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_share_lock;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_share_lock;
    }

    /**
     * This getter alone differs from getTextRes, supplying the share-unlock label.
     */
    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_share_unlock;
    }
}
