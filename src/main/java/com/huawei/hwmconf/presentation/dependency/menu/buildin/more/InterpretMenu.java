/*
 * Describes the interpretation menu item as constant resource ids. Unlike the other built-in
 * items, its label string comes from this module's R class rather than the permission module's.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

@OpenSdkClass(name = "InterpretMenu")
public class InterpretMenu implements IConfMenu {

    @Override
    public int getId() {
        return R.id.hwmconf_inmeeting_simul_interpret;
    }

    @Override
    public int getImage() {
        return R.drawable.hwmconf_interpretation;
    }

    @Override
    public int getTextRes() {
        return R.string.hwmconf_Interpret;
    }

    /**
     * All text getters return one string, so the label never changes with checked state.
     */
    @Override
    public int getUnCheckedText() {
        return R.string.hwmconf_Interpret;
    }

    @Override
    public int getCheckedText() {
        return R.string.hwmconf_Interpret;
    }
}
