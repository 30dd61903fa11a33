/*
 * Describes a more-menu entry whose unchecked text is the open-beauty string and whose checked
 * text is the close-beauty string. Each getter returns a fixed resource id and the class keeps no
 * state, so the caller decides which text applies.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

@OpenSdkClass(name = "OpenOrCloseBeautyMenu")
public class OpenOrCloseBeautyMenu implements IConfMenu {
    @Override
    public int getId() {
        return R.id.hwmconf_more_menu_open_or_close_beauty;
    }

    @Override
    public int getImage() {
        // Returns 0 rather than a drawable id, so this entry supplies no icon resource.
        return 0;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_close_beauty_fixed;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_open_beauty_fixed;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_close_beauty_fixed;
    }
}
