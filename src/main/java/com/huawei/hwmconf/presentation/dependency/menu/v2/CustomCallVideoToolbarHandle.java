/*
 * Builds three menu lists for a video call toolbar: the main bar, the overflow "more" list and a
 * two-level settings tree. Each method creates new menu objects and a new list on every call, so
 * one caller's changes to a result never reach another. Only the main bar depends on runtime
 * state: the screen-share config flag and the logged-in conference server type. Items appear in
 * the order they are added.
 */
package com.huawei.hwmconf.presentation.dependency.menu.v2;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.CameraMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.InviteMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.MicMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.MoreMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.ShareMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.SpeakerMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.call.CallAudioToVideoMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.call.CallVideoToAudioMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.ConfSettingMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.InviteMoreMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.SwitchCameraMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.MenuContainer;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.RouterMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.SwitchMenu;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.LoginConfServerType;
import com.huawei.hwmsdk.model.result.LoginStateInfo;

import java.util.ArrayList;
import java.util.List;

public class CustomCallVideoToolbarHandle implements IToolbarMenuStrategy {
    @Override
    public List<IConfMenu> buildMenuItems() {
        // Fixed entries come first and MoreMenu is always last, so the bar has four to six items.
        // For example, with screen share enabled and an RTC server the result is Mic, Speaker,
        // Camera, Share, More; with share disabled and a non-RTC server it is Mic, Speaker,
        // Camera, Invite, More.
        List<IConfMenu> confMenus = new ArrayList<>();
        confMenus.add(new MicMenu());
        confMenus.add(new SpeakerMenu());
        confMenus.add(new CameraMenu());
        if (TupConfig.isNeedScreenShare()) {
            confMenus.add(new ShareMenu());
        }
        // Read from the native login API on each build; the returned state must not be null, since
        // getConfServerType is called on it directly.
        LoginStateInfo loginStateInfo = NativeSDK.getLoginApi().getLoginStateInfo();
        // Invite is dropped only for the RTC server type; every other server type keeps it.
        if (loginStateInfo.getConfServerType() != LoginConfServerType.LOGIN_CONF_SERVER_TYPE_RTC) {
            confMenus.add(new InviteMenu());
        }
        confMenus.add(new MoreMenu());
        return confMenus;
    }

    @Override
    public List<IConfMenu> buildMoreMenuItems() {
        List<IConfMenu> confMenus = new ArrayList<>();
        // Five fixed entries with no conditions. Both the video-to-audio and audio-to-video
        // switches are added, and this method applies no filter between them.
        confMenus.add(new InviteMoreMenu());
        confMenus.add(new SwitchCameraMenu());
        confMenus.add(new CallVideoToAudioMenu());
        confMenus.add(new CallAudioToVideoMenu());
        confMenus.add(new ConfSettingMenu());
        return confMenus;
    }

    @Override
    public List<IConfMenu> buildSettingMenuItems() {
        List<IConfMenu> menus = new ArrayList<>();
        List<IConfMenu> audioVideomenuChildren = new ArrayList<>();
        // Both switches here are built with the same true flag, and they share the audio/video
        // group with the camera direction router.
        SwitchMenu beautyMenu = new SwitchMenu(R.id.hwmconf_confsetting_beauty,
                com.huawei.cloudlink.permission.R.string.hwmconf_setting_beauty, true);
        SwitchMenu hideSelfMenu = new SwitchMenu(R.id.hwmconf_confsetting_hide_self,
                com.huawei.cloudlink.permission.R.string.hwmconf_setting_pip, true);
        // The label comes from this module's R.string rather than the permission module's, unlike
        // most labels here; the third argument is the route string the entry carries.
        RouterMenu cameraDirectionMenu = new RouterMenu(R.id.hwmconf_confsetting_camera_direction,
                R.string.hwmconf_auto, "cloudlink://hwmeeting/cameradirection");
        audioVideomenuChildren.add(beautyMenu);
        audioVideomenuChildren.add(hideSelfMenu);
        audioVideomenuChildren.add(cameraDirectionMenu);
        MenuContainer audioVideoMenuContainer = new MenuContainer(R.id.hwmconf_setting_menu_audio_video,
                com.huawei.cloudlink.permission.R.string.hwmconf_setting_audio_video, audioVideomenuChildren);
        List<IConfMenu> commonMenuChildren = new ArrayList<>();
        // The network check router is the only child of the common group.
        commonMenuChildren.add(new RouterMenu(R.id.hwmconf_confsetting_network_detect,
                com.huawei.cloudlink.permission.R.string.hwmconf_network_check,
                "cloudlink://hwmeeting/networkdetection"));
        MenuContainer commonMenuContainer = new MenuContainer(R.id.hwmconf_setting_menu_common,
                com.huawei.cloudlink.permission.R.string.hwmconf_setting_common, commonMenuChildren);

        // The result is exactly two containers, with audio/video before common.
        menus.add(audioVideoMenuContainer);
        menus.add(commonMenuContainer);
        return menus;
    }
}
