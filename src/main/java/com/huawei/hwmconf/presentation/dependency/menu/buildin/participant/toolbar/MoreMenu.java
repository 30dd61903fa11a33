/*
 * Describes the fixed "more" button of the participant toolbar. It is a separate class from the
 * MoreMenu used by the conference toolbar builders, and every getter returns a constant resource
 * id.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.toolbar;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

@OpenSdkClass(name = "MoreMenu")
public class MoreMenu implements IConfMenu {

    @Override
    public int getId() {
        return R.id.hwmconf_participant_more_btn;
    }

    @Override
    public int getImage() {
        // 0 names no drawable, since Android never assigns 0 as a resource id.
        return 0;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_more;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_more;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_more;
    }
}
