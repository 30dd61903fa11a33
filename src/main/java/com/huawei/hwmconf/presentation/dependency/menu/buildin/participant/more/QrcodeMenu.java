/*
 * Describes a fixed participant "more" entry for the QR code, returning constant resource ids for
 * its id and for its label in every state.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.more;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

@OpenSdkClass(name = "QrcodeMenu")
public class QrcodeMenu implements IConfMenu {
    @Override
    public int getId() {
        return R.id.hwmconf_menu_qrcode;
    }

    @Override
    public int getImage() {
        // Android never assigns 0 as a resource id, so this entry names no icon and relies on its
        // text label alone.
        return 0;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_QR_code;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_QR_code;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_QR_code;
    }

}
