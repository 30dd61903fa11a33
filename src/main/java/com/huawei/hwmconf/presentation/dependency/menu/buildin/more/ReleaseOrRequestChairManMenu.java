/*
 * Describes a menu entry whose visibility, checked state and action type are all worked out from
 * the conference state API on every call. The deciding fact is whether the local user currently
 * has the host role. A host sees it checked with the release text and the release action; anyone
 * else gets the request text and the request action. It appears only on the local user's own row.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuWithState;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

@OpenSdkClass(name = "ReleaseOrRequestChairManMenu")
public class ReleaseOrRequestChairManMenu implements IConfMenu, IConfMenuWithState {
    @Override
    public int getId() {
        return R.id.hwmconf_participant_release_host;
    }

    @Override
    public int getImage() {
        return R.drawable.hwmconf_participant_popup_requestchair;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_request_chairman;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_request_chairman;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_release_chairman;
    }

    @Override
    public boolean isVisible(AttendeeInfo attendee) {
        // The role is read again from NativeSDK on each call rather than cached, so the result
        // follows role changes.
        boolean isHost = NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST;
        // Rows of other attendees are always hidden. On the user's own row it is hidden only when
        // the user is not host and the conference already has a host. Example: own row, not host,
        // no host yet gives shown (request). Own row as host gives shown (release). Own row, not
        // host, host exists gives hidden.
        boolean isHideReleaseOrRequestChairManMenu = !attendee.getIsSelf() ||
            (!isHost && NativeSDK.getConfStateApi().getConfHasHost());
        return !isHideReleaseOrRequestChairManMenu;
    }

    @Override
    public boolean isChecked(AttendeeInfo attendee) {
        return NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST;
    }

    @Override
    public String getItemType(AttendeeInfo attendee) {
        boolean isHost = NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST;
        // Host gives the release action, which agrees with isChecked returning true; everyone else
        // gets the request action.
        return isHost ? "CONF_CONTROL_RELEASE_CHAIRMAN" : "CONF_CONTROL_REQUEST_CHAIRMAN";
    }
}
