/*
 * Builds the menu lists for an audio conference toolbar: the main bar, the overflow list and a
 * settings tree of four groups. Like CustomCallVideoToolbarHandle, each call creates new objects
 * and lists, and list order is insertion order. The main bar has no camera entry and adds a
 * participant entry instead; its only runtime condition is the screen-share config flag. In the
 * settings tree, each group's children are assembled first and the containers are added to the
 * result last.
 */
package com.huawei.hwmconf.presentation.dependency.menu.v2;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.MicMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.MoreMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.ParticipantMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.ShareMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.SpeakerMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.ChatMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.ConfSettingMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.HandsUpOrDownMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.InterpretMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.InviteMoreMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.OpenOrCloseRecordMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.MenuContainer;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.RouterMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.SwitchMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.TextMenu;
import com.huawei.hwmmobileconfui.R;

import java.util.ArrayList;
import java.util.List;

public class CustomConfAudioToolbarHandle implements IToolbarMenuStrategy {
    @Override
    public List<IConfMenu> buildMenuItems() {
        // The bar has four or five entries: Mic, Speaker, an optional Share, Participant and More.
        // For example, with screen share disabled it is Mic, Speaker, Participant, More.
        List<IConfMenu> confMenus = new ArrayList<>();
        confMenus.add(new MicMenu());
        confMenus.add(new SpeakerMenu());
        if (TupConfig.isNeedScreenShare()) {
            confMenus.add(new ShareMenu());
        }
        confMenus.add(new ParticipantMenu());
        confMenus.add(new MoreMenu());
        return confMenus;
    }

    @Override
    public List<IConfMenu> buildMoreMenuItems() {
        // Six fixed entries with no conditions; raising and lowering hands share the single
        // HandsUpOrDownMenu entry here.
        List<IConfMenu> confMenus = new ArrayList<>();
        confMenus.add(new ChatMenu());
        confMenus.add(new InterpretMenu());
        confMenus.add(new HandsUpOrDownMenu());
        confMenus.add(new InviteMoreMenu());
        confMenus.add(new OpenOrCloseRecordMenu());
        confMenus.add(new ConfSettingMenu());
        return confMenus;
    }

    @Override
    public List<IConfMenu> buildSettingMenuItems() {
        List<IConfMenu> audioVideomenuChildren = new ArrayList<>();
        // The audio/video group holds only the howling-detection switch, built with the true flag.
        // The video call tree instead has the beauty and hide-self switches and a camera direction
        // router.
        audioVideomenuChildren.add(new SwitchMenu(R.id.hwmconf_confsetting_whistle_detection,
                com.huawei.cloudlink.permission.R.string.hwmconf_setting_howling_detect, true));
        MenuContainer audioVideoMenuContainer = new MenuContainer(R.id.hwmconf_setting_menu_audio_video,
                com.huawei.cloudlink.permission.R.string.hwmconf_setting_audio_video, audioVideomenuChildren);

        List<IConfMenu> securityMenuChildren = new ArrayList<>();
        // The lock switch is built with false, as are all three attendee permission switches
        // below; the howling switch above is the only switch here built with true.
        securityMenuChildren.add(new SwitchMenu(R.id.hwmconf_confsetting_lock_meeting,
                com.huawei.cloudlink.permission.R.string.hwmconf_lock, false));
        // TextMenu takes an id and two string resources from this module, here the
        // allow-incoming-call label and hwmconf_everyone.
        securityMenuChildren.add(new TextMenu(R.id.hwmconf_confsetting_allow_join_conf, R.string.hwmconf_allow_incoming_call, R.string.hwmconf_everyone));
        // AttendeePermissionMenuContainer start
        List<IConfMenu> attendeePermissionMenuChildren = new ArrayList<>();
        // The permission group gets four children in add order: the unmute, sharing and chat
        // switches, then the local record router.
        SwitchMenu unmuteMenu = new SwitchMenu(R.id.hwmconf_confsetting_allow_unmute,
                com.huawei.cloudlink.permission.R.string.hwmconf_allow_ummute_self, false);
        SwitchMenu sharingMenu = new SwitchMenu(R.id.hwmconf_confsetting_allow_sharing,
                com.huawei.cloudlink.permission.R.string.hwmconf_allow_sharing, false);
        SwitchMenu chatMenu = new SwitchMenu(R.id.hwmconf_confsetting_allow_chat,
                R.string.hwmconf_menu_allow_chat, false);
        RouterMenu localRecordMenu = new RouterMenu(R.id.hwmconf_confsetting_local_record_permission,
                R.string.hwmconf_allow_record, "");
        attendeePermissionMenuChildren.add(unmuteMenu);
        attendeePermissionMenuChildren.add(sharingMenu);
        attendeePermissionMenuChildren.add(chatMenu);
        attendeePermissionMenuChildren.add(localRecordMenu);
        // AttendeePermissionMenuContainer end

        // CommonMenuContainer start
        List<IConfMenu> commonMenuChildren = new ArrayList<>();
        // The common group's order is the message notify text row, the network check router, then
        // the feedback router.
        commonMenuChildren.add(new TextMenu(R.id.hwmconf_confsetting_chat_message_remind,
                R.string.hwmconf_message_notify_mode, R.string.hwmconf_bubble_message_mode));
        RouterMenu networkDetectMenu = new RouterMenu(R.id.hwmconf_confsetting_network_detect,
                com.huawei.cloudlink.permission.R.string.hwmconf_network_check,
                "cloudlink://hwmeeting/networkdetection");
        // The feedback route carries a query parameter selecting an action, unlike the network
        // check route.
        RouterMenu feedbackMenu = new RouterMenu(R.id.hwmconf_confsetting_feedback_btn,
                com.huawei.cloudlink.permission.R.string.hwmconf_feedback,
                "cloudlink://hwmeeting/login?action=feedback");
        commonMenuChildren.add(networkDetectMenu);
        commonMenuChildren.add(feedbackMenu);
        MenuContainer commonMenuContainer = new MenuContainer(R.id.hwmconf_setting_menu_common,
                com.huawei.cloudlink.permission.R.string.hwmconf_setting_common, commonMenuChildren);
        // CommonMenuContainer end

        MenuContainer attendeePermissionMenuContainer = new MenuContainer(R.id.hwmconf_setting_menu_paticipant_permission,
                com.huawei.cloudlink.permission.R.string.hwmconf_setting_participant_permission,
                attendeePermissionMenuChildren);
        // The containers are built in a different order from the one in which they are added, so
        // only the add calls below fix the result order.
        MenuContainer securityMenuContainer = new MenuContainer(R.id.hwmconf_setting_menu_security,
                com.huawei.cloudlink.permission.R.string.hwmconf_setting_conf_in_control, securityMenuChildren);

        // The final order is audio/video, security, attendee permission, common. For example,
        // index 2 is the attendee permission group with its four children.
        List<IConfMenu> menus = new ArrayList<>();
        menus.add(audioVideoMenuContainer);
        menus.add(securityMenuContainer);
        menus.add(attendeePermissionMenuContainer);
        menus.add(commonMenuContainer);
        return menus;
    }
}
