/*
 * Supplies fixed resource ids for a more-menu entry with the cloud recording icon. The unchecked
 * text is the start-recording string and the checked text is the pause-recording string. There is
 * no state here, so a caller picks which text to show.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

@OpenSdkClass(name = "OpenOrCloseRecordMenu")
public class OpenOrCloseRecordMenu implements IConfMenu {
    @Override
    public int getId() {
        return R.id.hwmconf_inmeeting_recording_start;
    }

    @Override
    public int getImage() {
        return R.drawable.hwmconf_cloud_recording;
    }

    @Override
    public int getTextRes() {
        // This is the same id that getCheckedText returns, so the default label matches the
        // checked label.
        return com.huawei.cloudlink.permission.R.string.hwmconf_pause_recording;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_start_recording;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_pause_recording;
    }
}
