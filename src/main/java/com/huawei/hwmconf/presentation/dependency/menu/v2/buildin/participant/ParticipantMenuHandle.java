/*
 * Default participant menus. Each method of IParticipantMenuStrategy returns a new ArrayList of
 * new built-in menu objects in a fixed order. Because nothing is cached or shared between calls, a
 * caller may reorder, filter or extend the returned list without affecting later calls. Some items
 * come from the general buildin and buildin.more packages rather than the participant ones.
 */
package com.huawei.hwmconf.presentation.dependency.menu.v2.buildin.participant;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.CameraMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.AllowUnmuteOrNotMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.GrantOrCancelLocalRecordMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.HandsUpOrDownMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.LockOrUnlockConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.ReleaseOrRequestChairManMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.AttendeeProfileMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.BroastAndCacelMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.CallOtherNumberMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.HangupMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.InviteOrCancelShareMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.MoveToWaitingRoomMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.MuteOrUnmuteMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.RecallMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.RemoveMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.RenameMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.SelectWatchOrCacnelMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.SetAttendeeMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.SetChairmanMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.SetOrCancelCoHostMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.more.ContantMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.more.ParticipantShareMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.toolbar.CancelAllMuteMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.toolbar.HandsDownMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.toolbar.HandsupMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.toolbar.MoreMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.toolbar.MuteAllMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.toolbar.RequestChairmanMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.IParticipantMenuStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * 与会者界面默认菜单
 */
public class ParticipantMenuHandle implements IParticipantMenuStrategy {

    @Override
    public List<IConfMenu> buildParticipantToolbarMenuItems() {
        List<IConfMenu> confMenus = new ArrayList<>();
        confMenus.add(new HandsupMenu());
        confMenus.add(new HandsDownMenu());
        confMenus.add(new RequestChairmanMenu());
        confMenus.add(new MuteAllMenu());
        confMenus.add(new CancelAllMuteMenu());
        confMenus.add(new MoreMenu());
        return confMenus;
    }

    @Override
    public List<IConfMenu> buildParticipantToolbarMoreMenuItems() {
        List<IConfMenu> confMenus = new ArrayList<>();
        confMenus.add(new AllowUnmuteOrNotMenu());
        confMenus.add(new LockOrUnlockConfMenu());
        confMenus.add(new ReleaseOrRequestChairManMenu());
        return confMenus;
    }

    @Override
    public List<IConfMenu> buildParticipantMoreMenuItems() {
        List<IConfMenu> confMenus = new ArrayList<>();
        confMenus.add(new ParticipantShareMenu());
        confMenus.add(new ContantMenu());
        return confMenus;
    }

    @Override
    public List<IConfMenu> buildParticipantItemMenuItems() {
        List<IConfMenu> confMenus = new ArrayList<>();
        confMenus.add(new AttendeeProfileMenu());
        confMenus.add(new MuteOrUnmuteMenu());
        confMenus.add(new CameraMenu());
        confMenus.add(new HandsUpOrDownMenu());
        confMenus.add(new SelectWatchOrCacnelMenu());
        confMenus.add(new BroastAndCacelMenu());
        confMenus.add(new InviteOrCancelShareMenu());
        confMenus.add(new RenameMenu());
        confMenus.add(new GrantOrCancelLocalRecordMenu());
        confMenus.add(new SetAttendeeMenu());
        // ReleaseOrRequestChairManMenu is also in the toolbar "more" list; each list gets its own
        // instance.
        confMenus.add(new ReleaseOrRequestChairManMenu());
        confMenus.add(new SetChairmanMenu());
        confMenus.add(new SetOrCancelCoHostMenu());
        confMenus.add(new RecallMenu());
        confMenus.add(new CallOtherNumberMenu());
        confMenus.add(new MoveToWaitingRoomMenu());
        confMenus.add(new HangupMenu());
        confMenus.add(new RemoveMenu());
        return confMenus;
    }
}
