/*
 * Supplies the fixed resource ids for a built-in conference menu item that uses the earpiece
 * drawable and string. Every getter returns a constant, so the item holds no state and its label
 * never depends on the checked flag.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

@OpenSdkClass(name = "SpeakerMenu")
public class SpeakerMenu implements IConfMenu {

    @Override
    public int getId() {
        return R.id.hwmconf_inmeeting_speaker_btn;
    }

    @Override
    public int getImage() {
        return R.drawable.hwmconf_topbar_btn_earpiece;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_earpiece;
    }

    /**
     * The unchecked and checked texts both return the same string as getTextRes, so a caller that
     * switches text on state sees no change.
     */
    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_earpiece;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_earpiece;
    }
}
