/*
 * Stand-in for the engine's JoinConfResultInfo (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfRole;

public class JoinConfResultInfo {
    private String confId;
    private String confSubject;
    private boolean isCamOn;
    private boolean isMicOn;
    private boolean isWebinar;
    private ConfMediaType mediaType;
    private ConfRole selfConfRole;
    private String vmrConferenceId;

    public String getConfId() {
        return confId;
    }

    public JoinConfResultInfo setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    public String getConfSubject() {
        return confSubject;
    }

    public JoinConfResultInfo setConfSubject(String confSubject) {
        this.confSubject = confSubject;
        return this;
    }

    public boolean getIsCamOn() {
        return isCamOn;
    }

    public JoinConfResultInfo setIsCamOn(boolean isCamOn) {
        this.isCamOn = isCamOn;
        return this;
    }

    public boolean getIsMicOn() {
        return isMicOn;
    }

    public JoinConfResultInfo setIsMicOn(boolean isMicOn) {
        this.isMicOn = isMicOn;
        return this;
    }

    public boolean getIsWebinar() {
        return isWebinar;
    }

    public JoinConfResultInfo setIsWebinar(boolean isWebinar) {
        this.isWebinar = isWebinar;
        return this;
    }

    public ConfMediaType getMediaType() {
        return mediaType;
    }

    public JoinConfResultInfo setMediaType(ConfMediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public ConfRole getSelfConfRole() {
        return selfConfRole;
    }

    public JoinConfResultInfo setSelfConfRole(ConfRole selfConfRole) {
        this.selfConfRole = selfConfRole;
        return this;
    }

    public String getVmrConferenceId() {
        return vmrConferenceId;
    }

    public JoinConfResultInfo setVmrConferenceId(String vmrConferenceId) {
        this.vmrConferenceId = vmrConferenceId;
        return this;
    }
}
