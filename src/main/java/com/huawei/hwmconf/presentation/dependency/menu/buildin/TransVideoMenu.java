/*
 * Supplies constant resource ids for a built-in conference menu item tied to the trans-video
 * drawable and string. The class holds no state, and all three text getters return one string id.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

@OpenSdkClass(name = "TransVideoMenu")
public class TransVideoMenu implements IConfMenu {

    @Override
    public int getId() {
        return R.id.hwmconf_menu_trans_video;
    }

    @Override
    public int getImage() {
        return R.drawable.hwmconf_toolbar_btn_trans_video;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_trans_video;
    }

    /**
     * Unchecked and checked texts match getTextRes, so toggling this item never changes its label.
     */
    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_trans_video;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_trans_video;
    }
}
