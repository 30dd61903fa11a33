/*
 * Built-in menu entry that reports a fixed view id, a toolbar drawable and one label string that
 * is shared by all three text getters.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

@OpenSdkClass(name = "AudienceJoinMenu")
public class AudienceJoinMenu implements IConfMenu {
    @Override
    public int getId() {
        return R.id.hwmconf_menu_audience_join;
    }

    @Override
    public int getImage() {
        return R.drawable.hwmconf_toolbar_btn_not_allow_audience_join;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_webinar_allow_audience_join_btn;
    }

    /**
     * The unchecked and checked texts both equal getTextRes, so any change of checked state leaves
     * the displayed label unchanged.
     */
    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_webinar_allow_audience_join_btn;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_webinar_allow_audience_join_btn;
    }
}
