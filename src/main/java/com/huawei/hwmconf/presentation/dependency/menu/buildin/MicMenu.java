/*
 * Microphone entry with a fixed view id, icon and label; DefaultConfMenuHandle places it first in
 * both of its toolbar lists.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

/**
 * 话筒 状态
 */
@OpenSdkClass(name = "MicMenu")
public class MicMenu implements IConfMenu {

    @Override
    public int getId() {
        return R.id.hwmconf_inmeeting_mic_btn;
    }

    @Override
    public int getImage() {
        return R.drawable.hwmconf_toolbar_btn_mic;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_mic_str;
    }

    /**
     * All three text getters return the same string. Unlike CameraMenu, this class defines no
     * isVisible or isChecked of its own.
     */
    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_mic_str;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_mic_str;
    }
}
