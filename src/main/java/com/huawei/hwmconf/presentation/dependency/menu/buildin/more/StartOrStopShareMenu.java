/*
 * Supplies fixed resource ids for a share entry in the more menu, using the toolbar share icon.
 * The unchecked and default texts are the share string, and the checked text is the stop-share
 * string. There is no state here; a caller decides which text applies.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

@OpenSdkClass(name = "StartOrStopShareMenu")
public class StartOrStopShareMenu implements IConfMenu {
    @Override
    public int getId() {
        return R.id.hwmconf_more_menu_start_or_stop_share;
    }

    @Override
    public int getImage() {
        // Reuses the toolbar's normal-state share drawable for this entry's icon.
        return R.drawable.hwmconf_toolbar_btn_share_normal;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_share_str;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_share_str;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_stop_share_str;
    }
}
