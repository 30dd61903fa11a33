/*
 * Builds the default lists of built-in menu entries for each slot of IConfMenuHandle, creating a
 * fresh ArrayList on every call so callers can reorder or trim a list without affecting later
 * calls. Entries keep the order in which they are added. A few entries are added only when a
 * global switch is on at build time: screen-sharing support, the sharing-lock setting, or the
 * China-site configuration. Custom menu clicks are accepted but lead to no action.
 */
package com.huawei.hwmconf.presentation.dependency.menu;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.CameraMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.InviteMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.MicMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.MoreMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.ParticipantMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.ShareMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.SpeakerMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.TransVideoMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.call.CallAudioToVideoMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.call.CallVideoToAudioMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.GrantOrCancelLocalRecordMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.HandsUpOrDownMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.InviteMoreMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.LockOrUnlockConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.LockOrUnlockShareMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.NetworkCheckMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.OpenOrCloseBeautyMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.OpenOrCloseHowlDetectMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.OpenOrClosePipMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.OpenOrCloseRecordMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.ReleaseOrRequestChairManMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.SwitchCameraMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.AttendeeProfileMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.BroastAndCacelMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.CallOtherNumberMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.HangupMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.MuteOrUnmuteMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.RecallMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.RemoveMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.RenameMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.SelectWatchOrCacnelMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.SetChairmanMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.more.ContantMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.more.ParticipantShareMenu;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认菜单
 *
 */
@Deprecated
public class DefaultConfMenuHandle implements IConfMenuHandle {

    /**
     * Audio-call list of MicMenu, SpeakerMenu, an optional ShareMenu, InviteMenu and
     * TransVideoMenu. It has 4 entries, or 5 when TupConfig.isNeedScreenShare() returns true.
     */
    @Override
    public List<IConfMenu> buildAudioCallMenuItems() {
        List<IConfMenu> confMenus = new ArrayList<>();
        confMenus.add(new MicMenu());
        confMenus.add(new SpeakerMenu());
        // When present, the share entry sits between speaker and invite, so the positions of the
        // entries after it shift by one depending on this flag.
        if (TupConfig.isNeedScreenShare()) {
            confMenus.add(new ShareMenu());
        }
        confMenus.add(new InviteMenu());
        confMenus.add(new TransVideoMenu());

        return confMenus;
    }

    /**
     * Unlike the audio-call list, this one includes CameraMenu and ends with MoreMenu. It holds 5
     * entries, or 6 with screen sharing.
     */
    @Override
    public List<IConfMenu> buildAudioConfAndVideoMenuItems(boolean inConf) {
        List<IConfMenu> confMenus = new ArrayList<>();
        confMenus.add(new MicMenu());
        confMenus.add(new SpeakerMenu());
        confMenus.add(new CameraMenu());
        if (TupConfig.isNeedScreenShare()) {
            confMenus.add(new ShareMenu());
        }
        // This one slot depends on inConf: true gives ParticipantMenu and false gives InviteMenu,
        // so the list length is the same either way.
        confMenus.add(inConf ? new ParticipantMenu() : new InviteMenu());
        confMenus.add(new MoreMenu());
        return confMenus;
    }

    /**
     * Fixed six-entry list with no conditions; both CallVideoToAudioMenu and CallAudioToVideoMenu
     * are always included, side by side.
     */
    @Override
    public List<IConfMenu> buildVideoCallMoreMenuItems() {
        List<IConfMenu> confMenus = new ArrayList<>();
        confMenus.add(new SwitchCameraMenu());
        confMenus.add(new CallVideoToAudioMenu());
        confMenus.add(new CallAudioToVideoMenu());
        confMenus.add(new OpenOrClosePipMenu());
        confMenus.add(new OpenOrCloseBeautyMenu());
        confMenus.add(new NetworkCheckMenu());
        return confMenus;
    }

    /**
     * Meeting "more" list with 10 entries, or 11 when the sharing lock is enabled.
     * ReleaseOrRequestChairManMenu and HandsUpOrDownMenu are the same classes that are reused in
     * the participant item list below.
     */
    @Override
    public List<IConfMenu> buildConfMoreMenuItems() {
        List<IConfMenu> confMenus = new ArrayList<>();
        confMenus.add(new ReleaseOrRequestChairManMenu());
        confMenus.add(new LockOrUnlockConfMenu());
        // The setting is read from the ConfUIConfig singleton while the list is being built, so a
        // later change to it only appears in lists built after that change.
        if (ConfUIConfig.getInstance().isSharingLockEnable()) {
        confMenus.add(new LockOrUnlockShareMenu());
        }
        confMenus.add(new HandsUpOrDownMenu());
        confMenus.add(new SwitchCameraMenu());
        confMenus.add(new OpenOrClosePipMenu());
        confMenus.add(new OpenOrCloseBeautyMenu());
        confMenus.add(new OpenOrCloseRecordMenu());
        confMenus.add(new OpenOrCloseHowlDetectMenu());
        confMenus.add(new InviteMoreMenu());
        confMenus.add(new NetworkCheckMenu());
        return confMenus;
    }

    /**
     * Two fixed entries with no conditions.
     */
    @Override
    public List<IConfMenu> buildParticipantMoreMenuItems() {
        List<IConfMenu> confMenus = new ArrayList<>();
        confMenus.add(new ParticipantShareMenu());
        confMenus.add(new ContantMenu());
        return confMenus;
    }

    /**
     * Per-participant list with 13 entries, or 14 on a China site. No attendee is passed in, so
     * the list is the same for everyone; CameraMenu's isVisible, for example, returns true only
     * for the local attendee in a video meeting.
     */
    @Override
    public List<IConfMenu> buildParticipantItemMenuItems() {
        List<IConfMenu> confMenus = new ArrayList<>();
        confMenus.add(new AttendeeProfileMenu());
        confMenus.add(new MuteOrUnmuteMenu());
        confMenus.add(new CameraMenu());
        confMenus.add(new HandsUpOrDownMenu());
        confMenus.add(new SelectWatchOrCacnelMenu());
        confMenus.add(new BroastAndCacelMenu());
        confMenus.add(new RenameMenu());
        confMenus.add(new GrantOrCancelLocalRecordMenu());
        confMenus.add(new ReleaseOrRequestChairManMenu());
        confMenus.add(new SetChairmanMenu());
        confMenus.add(new RecallMenu());
        // The China-site check is made through HWMBizSdk's public config on each call. When it is
        // true, CallOtherNumberMenu goes just before HangupMenu and RemoveMenu.
        if (HWMBizSdk.getPublicConfigApi().isChinaSite()) {
        confMenus.add(new CallOtherNumberMenu());
        }
        confMenus.add(new HangupMenu());
        confMenus.add(new RemoveMenu());
        return confMenus;
    }

    /**
     * Takes no action for any menuId or confInfo.
     */
    @Override
    public void onClickCustomMenu(int menuId, ConfInfo confInfo) {
    }
}
