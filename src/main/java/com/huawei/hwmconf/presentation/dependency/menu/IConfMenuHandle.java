/*
 * Host hook that builds each set of menu items: audio calls, audio and video meetings, the
 * video-call and meeting "more" menus, and the participant menus. It also receives clicks on
 * custom items, by menu id, with the meeting info.
 */
package com.huawei.hwmconf.presentation.dependency.menu;

import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;

import java.util.List;

public interface IConfMenuHandle {
    List<IConfMenu> buildAudioCallMenuItems();

    List<IConfMenu> buildAudioConfAndVideoMenuItems(boolean inConf);

    List<IConfMenu> buildVideoCallMoreMenuItems();

    List<IConfMenu> buildConfMoreMenuItems();

    List<IConfMenu> buildParticipantMoreMenuItems();

    List<IConfMenu> buildParticipantItemMenuItems();

    void onClickCustomMenu(int menuId, ConfInfo confInfo);
}
