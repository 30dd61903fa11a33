/*
 * Builds the toolbar menu list for an audio call and supplies no more-menu or settings lists. The
 * main list always holds the mic, speaker and video-transfer entries, and adds screen share and
 * invite only when their conditions hold, so it has three to five items.
 */
package com.huawei.hwmconf.presentation.dependency.menu.v2.buildin.toolbar;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.InviteMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.MicMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.ShareMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.SpeakerMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.TransVideoMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.IToolbarMenuStrategy;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.LoginConfServerType;
import com.huawei.hwmsdk.model.result.LoginStateInfo;

import java.util.ArrayList;
import java.util.List;

public class CallAudioToolbarHandle implements IToolbarMenuStrategy {

    @Override
    public List<IConfMenu> buildMenuItems() {
        List<IConfMenu> confMenus = new ArrayList<>();
        confMenus.add(new MicMenu());
        confMenus.add(new SpeakerMenu());
        if (TupConfig.isNeedScreenShare()) {
            confMenus.add(new ShareMenu());
        }

        LoginStateInfo loginStateInfo = NativeSDK.getLoginApi().getLoginStateInfo();
        // Invite is left out only when logged in to an RTC conference server; every other server
        // type gets it, placed just before the video-transfer entry.
        if (loginStateInfo.getConfServerType() != LoginConfServerType.LOGIN_CONF_SERVER_TYPE_RTC) {
            confMenus.add(new InviteMenu());
        }
        confMenus.add(new TransVideoMenu());

        return confMenus;
    }

    @Override
    public List<IConfMenu> buildMoreMenuItems() {
        // Returns null rather than an empty list, and buildSettingMenuItems does the same, so
        // callers must check both results for null.
        return null;
    }

    @Override
    public List<IConfMenu> buildSettingMenuItems() {
        return null;
    }
}
