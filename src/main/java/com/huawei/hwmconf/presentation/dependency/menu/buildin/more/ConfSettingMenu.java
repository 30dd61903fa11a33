/*
 * Describes the built-in conference settings entry as constant resource ids for its id, drawable
 * and label. No getter reads state, so the item looks identical in every conference and checked
 * state.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

@OpenSdkClass(name = "ConfSettingMenu")
public class ConfSettingMenu implements IConfMenu {

    @Override
    public int getId() {
        return R.id.hwmconf_inmeeting_conf_setting;
    }

    @Override
    public int getImage() {
        return R.drawable.hwmconf_more_item_setting;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_set_fixed;
    }

    /**
     * Unchecked and checked texts both repeat getTextRes, so the label never changes.
     */
    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_set_fixed;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_set_fixed;
    }
}
