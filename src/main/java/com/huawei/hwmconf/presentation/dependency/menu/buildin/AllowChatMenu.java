/*
 * Built-in menu entry with a fixed view id and a single string resource. getImage returns 0, which
 * is the Android null resource id, so the entry supplies no icon.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

@OpenSdkClass(name = "AllowChatMenu")
public class AllowChatMenu implements IConfMenu {
    @Override
    public int getId() {
        return R.id.hwmconf_confmsg_allow_chat;
    }

    @Override
    public int getImage() {
        return 0;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_allow_chat;
    }

    /**
     * All three text getters return the same string, so the label stays the same whether the entry
     * is checked or unchecked.
     */
    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_allow_chat;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_allow_chat;
    }
}
