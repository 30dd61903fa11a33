/*
 * Hands entry with a fixed view id, a toolbar drawable and two labels that differ by checked
 * state.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

@OpenSdkClass(name = "HandsMenu")
public class HandsMenu implements IConfMenu {
    @Override
    public int getId() {
        return R.id.hwmconf_menu_hands;
    }

    @Override
    public int getImage() {
        return R.drawable.hwmconf_toolbar_btn_hands_up;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_handup;
    }

    /**
     * The unchecked text is the hwmconf_put_hands_down string, while the checked text reuses
     * getTextRes, so only the unchecked state shows a different label.
     */
    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_put_hands_down;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_handup;
    }
}
