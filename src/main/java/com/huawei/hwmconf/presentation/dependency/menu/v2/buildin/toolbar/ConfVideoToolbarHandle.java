/*
 * Supplies the menus for a video conference: the main toolbar, the list shown behind its More
 * entry, and a two-level settings tree. Each call creates new menu objects, so callers get a fresh
 * list every time. The settings tree is four MenuContainer groups, each wrapping its own list of
 * switch, text and router entries built from pairs of view ids and string resources. Only the main
 * toolbar depends on configuration; the more and settings lists are fixed.
 */
package com.huawei.hwmconf.presentation.dependency.menu.v2.buildin.toolbar;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.CameraMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.MicMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.MoreMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.ParticipantMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.ShareMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.ChatMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.ConfSettingMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.HandsUpOrDownMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.InterpretMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.InviteMoreMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.OpenOrCloseRecordMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.SwitchCameraMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.IToolbarMenuStrategy;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.MenuContainer;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.RouterMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.SwitchMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.TextMenu;
import com.huawei.hwmmobileconfui.R;

import java.util.ArrayList;
import java.util.List;

public class ConfVideoToolbarHandle implements IToolbarMenuStrategy {

    @Override
    public List<IConfMenu> buildMenuItems() {
        // Yields four items, or five when screen sharing is enabled, with MoreMenu always last,
        // after participants.
        List<IConfMenu> confMenus = new ArrayList<>();
        // 麦克风
        confMenus.add(new MicMenu());
        // 相机
        confMenus.add(new CameraMenu());
        // 共享
        if (TupConfig.isNeedScreenShare()) {
            confMenus.add(new ShareMenu());
        }
        // 与会人
        confMenus.add(new ParticipantMenu());
        // 更多
        confMenus.add(new MoreMenu());

        return confMenus;
    }

    @Override
    public List<IConfMenu> buildMoreMenuItems() {
        // Seven entries in fixed order with no configuration check, unlike the screen-share test
        // on the main toolbar.
        List<IConfMenu> confMenus = new ArrayList<>();
        confMenus.add(new ChatMenu());
        confMenus.add(new InterpretMenu());
        confMenus.add(new HandsUpOrDownMenu());
        confMenus.add(new InviteMoreMenu());
        confMenus.add(new OpenOrCloseRecordMenu());
        confMenus.add(new SwitchCameraMenu());
        confMenus.add(new ConfSettingMenu());
        return confMenus;
    }

    @Override
    public List<IConfMenu> buildSettingMenuItems() {

        // Each SwitchMenu takes a view id, a string resource and a boolean; the three audio/video
        // switches pass true, while the control and permission switches below pass false.
        List<IConfMenu> audioVideomenuChildren = new ArrayList<>();
        SwitchMenu whistleDetectionMenu = new SwitchMenu(R.id.hwmconf_confsetting_whistle_detection, R.string.hwmconf_setting_howling_detect, true);
        SwitchMenu beautyMenu = new SwitchMenu(R.id.hwmconf_confsetting_beauty, R.string.hwmconf_setting_beauty, true);
        SwitchMenu hideSelfMenu = new SwitchMenu(R.id.hwmconf_confsetting_hide_self, R.string.hwmconf_setting_pip, true);
        audioVideomenuChildren.add(whistleDetectionMenu);
        audioVideomenuChildren.add(beautyMenu);
        audioVideomenuChildren.add(hideSelfMenu);

        List<IConfMenu> securityMenuChildren = new ArrayList<>();
        securityMenuChildren.add(new SwitchMenu(R.id.hwmconf_confsetting_lock_meeting, R.string.hwmconf_lock, false));
        // TextMenu takes a second string resource in place of the boolean, here the everyone
        // label.
        securityMenuChildren.add(new TextMenu(R.id.hwmconf_confsetting_allow_join_conf, R.string.hwmconf_allow_incoming_call, R.string.hwmconf_everyone));

        List<IConfMenu> attendeePermissionMenuChildren = new ArrayList<>();
        SwitchMenu unmuteMenu = new SwitchMenu(R.id.hwmconf_confsetting_allow_unmute, R.string.hwmconf_allow_ummute_self, false);
        SwitchMenu sharingMenu = new SwitchMenu(R.id.hwmconf_confsetting_allow_sharing, R.string.hwmconf_allow_sharing, false);
        SwitchMenu chatMenu = new SwitchMenu(R.id.hwmconf_confsetting_allow_chat, R.string.hwmconf_menu_allow_chat, false);
        // RouterMenu takes a route string as its third argument; the network-check entry below is
        // the only one given a cloudlink URI.
        RouterMenu recordPermissionMenu = new RouterMenu(R.id.hwmconf_confsetting_local_record_permission, R.string.hwmconf_allow_record, "");
        attendeePermissionMenuChildren.add(unmuteMenu);
        attendeePermissionMenuChildren.add(sharingMenu);
        attendeePermissionMenuChildren.add(chatMenu);
        attendeePermissionMenuChildren.add(recordPermissionMenu);
        // This container is built before the common and security ones, but the return list below
        // puts it third.
        MenuContainer attendeePermissionMenuContainer = new MenuContainer(R.id.hwmconf_setting_menu_paticipant_permission, R.string.hwmconf_setting_participant_permission, attendeePermissionMenuChildren);

        List<IConfMenu> commonMenuChildren = new ArrayList<>();
        commonMenuChildren.add(new TextMenu(R.id.hwmconf_confsetting_chat_message_remind, R.string.hwmconf_message_notify_mode, R.string.hwmconf_bubble_message_mode));
        commonMenuChildren.add(new RouterMenu(R.id.hwmconf_confsetting_network_detect, R.string.hwmconf_network_check, "cloudlink://hwmeeting/networkdetection"));
        MenuContainer commonMenuContainer = new MenuContainer(R.id.hwmconf_setting_menu_common, R.string.hwmconf_setting_common, commonMenuChildren);

        // The security and audio/video containers are built last, after all four child lists
        // exist.
        MenuContainer securityMenuContainer = new MenuContainer(R.id.hwmconf_setting_menu_security, R.string.hwmconf_setting_conf_in_control, securityMenuChildren);
        MenuContainer audioVideoMenuContainer = new MenuContainer(R.id.hwmconf_setting_menu_audio_video, R.string.hwmconf_setting_audio_video, audioVideomenuChildren);

        // Insertion order fixes the returned order: audio/video, in-meeting control, participant
        // permission, then common.
        List<IConfMenu> menus = new ArrayList<>();

        menus.add(audioVideoMenuContainer);
        menus.add(securityMenuContainer);
        menus.add(attendeePermissionMenuContainer);
        menus.add(commonMenuContainer);

        return menus;
    }
}
