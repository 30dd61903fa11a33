/*
 * Describes the invite-participant entry as constant resource ids for its id, drawable and label.
 * No getter reads conference state, and the label stays the same whether or not the item is
 * checked.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

@OpenSdkClass(name = "InviteMoreMenu")
public class InviteMoreMenu implements IConfMenu {

    @Override
    public int getId() {
        return R.id.hwmconf_inmeeting_invite_btn;
    }

    @Override
    public int getImage() {
        return R.drawable.hwmconf_more_item_invite;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_invite_participant;
    }

    /**
     * Unchecked and checked texts both repeat getTextRes, so the label never varies.
     */
    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_invite_participant;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_invite_participant;
    }
}
