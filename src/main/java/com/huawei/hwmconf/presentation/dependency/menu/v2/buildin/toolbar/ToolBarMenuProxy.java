/*
 * Picks one of four toolbar menu strategies from the live call and conference state that NativeSDK
 * reports, and forwards each menu-building request to it. Call state is checked first, so an
 * active call wins over a conference. The conference media type only matters when no call exists,
 * and with neither a call nor a conference the call-video handle is used. Each handle is created
 * lazily unless a replacement was injected through its setter, and the setters return this so they
 * can be chained. The strategy is resolved again on every build call, so the menus follow state
 * changes between calls.
 */
package com.huawei.hwmconf.presentation.dependency.menu.v2.buildin.toolbar;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.IToolbarMenuStrategy;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import java.util.ArrayList;
import java.util.List;

@OpenSdkClass(name = "ToolBarMenuProxy")
public class ToolBarMenuProxy implements IToolbarMenuStrategy {

    private IToolbarMenuStrategy callAudioToolbarHandle;

    private IToolbarMenuStrategy callVideoToolbarHandle;

    private IToolbarMenuStrategy confAudioToolbarHandle;

    private IToolbarMenuStrategy confVideoToolbarHandle;

    /**
     * Resolution order is call before conference, then video before audio within each. For
     * example, in a call where isVideoCall is false, the call-audio handle is chosen even if a
     * video conference is also reported.
     */
    private IToolbarMenuStrategy getToolBarStrategy() {
        boolean isCallExist = NativeSDK.getCallApi().isInCall();
        boolean isConfExist = NativeSDK.getConfMgrApi().isInConf();
        boolean isVideoCall = NativeSDK.getCallApi().isVideoCall();
        // Starts as true, so a conference with no MeetingInfo available (getMeetingInfo returns
        // null) is treated as a video conference.
        boolean isVideoConf = true;
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        if (meetingInfo != null) {
            isVideoConf = meetingInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
        }
        IToolbarMenuStrategy toolbarMenuStrategy = null;
        if (isCallExist) {
            if (isVideoCall) {
                toolbarMenuStrategy = getCallVideoToolbarHandle();
            } else {
                toolbarMenuStrategy = getCallAudioToolbarHandle();
            }
        } else if (isConfExist) {
            if (isVideoConf) {
                toolbarMenuStrategy = getConfVideoToolbarHandle();
            } else {
                toolbarMenuStrategy = getConfAudioToolbarHandle();
            }
        } else {
            // With neither a call nor a conference active, the call-video handle is returned
            // directly instead of falling through to the shared return.
            return getCallVideoToolbarHandle();
        }
        return toolbarMenuStrategy;
    }

    @Override
    public List<IConfMenu> buildMenuItems() {
        // Resolves the strategy from the current state and delegates to it; if none resolves, a
        // new empty ArrayList is returned instead of null so callers can always iterate.
        if (getToolBarStrategy() != null) {
            return getToolBarStrategy().buildMenuItems();
        }
        return new ArrayList<>();
    }

    @Override
    public List<IConfMenu> buildMoreMenuItems() {
        if (getToolBarStrategy() != null) {
            return getToolBarStrategy().buildMoreMenuItems();
        }
        return new ArrayList<>();
    }

    @Override
    public List<IConfMenu> buildSettingMenuItems() {
        if (getToolBarStrategy() != null) {
            return getToolBarStrategy().buildSettingMenuItems();
        }
        return new ArrayList<>();
    }

    /**
     * Creates the default CallAudioToolbarHandle on first access and reuses it afterwards; a
     * handle installed by the setter is returned instead, and setting null brings the default back
     * on the next access.
     */
    public IToolbarMenuStrategy getCallAudioToolbarHandle() {
        if (callAudioToolbarHandle == null) {
            callAudioToolbarHandle = new CallAudioToolbarHandle();
        }
        return callAudioToolbarHandle;
    }

    /**
     * Replaces the handle used when an audio-only call is active; returns this for chaining with
     * the other setters.
     */
    public ToolBarMenuProxy setCallAudioToolbarHandle(IToolbarMenuStrategy callAudioToolbarHandle) {
        this.callAudioToolbarHandle = callAudioToolbarHandle;
        return this;
    }

    /**
     * Same lazy default as the other getters; this handle is also the fallback when no call or
     * conference exists.
     */
    public IToolbarMenuStrategy getCallVideoToolbarHandle() {
        if (callVideoToolbarHandle == null) {
            callVideoToolbarHandle = new CallVideoToolbarHandle();
        }
        return callVideoToolbarHandle;
    }

    public ToolBarMenuProxy setCallVideoToolbarHandle(IToolbarMenuStrategy callVideoToolbarHandle) {
        this.callVideoToolbarHandle = callVideoToolbarHandle;
        return this;
    }

    public IToolbarMenuStrategy getConfAudioToolbarHandle() {
        if (confAudioToolbarHandle == null) {
            confAudioToolbarHandle = new ConfAudioToolbarHandle();
        }
        return confAudioToolbarHandle;
    }

    public ToolBarMenuProxy setConfAudioToolbarHandle(IToolbarMenuStrategy confAudioToolbarHandle) {
        this.confAudioToolbarHandle = confAudioToolbarHandle;
        return this;
    }

    /**
     * Used when no call is active and the conference is video or its MeetingInfo is null.
     */
    public IToolbarMenuStrategy getConfVideoToolbarHandle() {
        if (confVideoToolbarHandle == null) {
            confVideoToolbarHandle = new ConfVideoToolbarHandle();
        }
        return confVideoToolbarHandle;
    }

    public ToolBarMenuProxy setConfVideoToolbarHandle(IToolbarMenuStrategy confVideoToolbarHandle) {
        this.confVideoToolbarHandle = confVideoToolbarHandle;
        return this;
    }
}
