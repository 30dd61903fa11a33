/*
 * Stand-in for the engine's MeetingInfo (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfServerType;

public class MeetingInfo {
    private String confId;
    private String confSubject;
    private String vmrConferenceId;
    private ConfServerType confServerType;
    private ConfMediaType mediaType;
    private boolean isWebinar;
    private boolean isCreator;
    private boolean isSvc;
    private String orgId;
    private String scheduserName;
    private String hostPwd;
    private String guestPwd;
    private String audiencePwd;
    private String guestJoinUri;
    private String audienceJoinUri;
    private String imGroupId;

    public String getConfId() {
        return confId;
    }

    public MeetingInfo setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    public String getConfSubject() {
        return confSubject;
    }

    public MeetingInfo setConfSubject(String confSubject) {
        this.confSubject = confSubject;
        return this;
    }

    public String getVmrConferenceId() {
        return vmrConferenceId;
    }

    public MeetingInfo setVmrConferenceId(String vmrConferenceId) {
        this.vmrConferenceId = vmrConferenceId;
        return this;
    }

    public ConfServerType getConfServerType() {
        return confServerType;
    }

    public MeetingInfo setConfServerType(ConfServerType confServerType) {
        this.confServerType = confServerType;
        return this;
    }

    public ConfMediaType getMediaType() {
        return mediaType;
    }

    public MeetingInfo setMediaType(ConfMediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public boolean getIsWebinar() {
        return isWebinar;
    }

    public MeetingInfo setIsWebinar(boolean isWebinar) {
        this.isWebinar = isWebinar;
        return this;
    }

    public boolean getIsCreator() {
        return isCreator;
    }

    public MeetingInfo setIsCreator(boolean isCreator) {
        this.isCreator = isCreator;
        return this;
    }

    public boolean getIsSvc() {
        return isSvc;
    }

    public MeetingInfo setIsSvc(boolean isSvc) {
        this.isSvc = isSvc;
        return this;
    }

    public String getOrgId() {
        return orgId;
    }

    public MeetingInfo setOrgId(String orgId) {
        this.orgId = orgId;
        return this;
    }

    public String getScheduserName() {
        return scheduserName;
    }

    public MeetingInfo setScheduserName(String scheduserName) {
        this.scheduserName = scheduserName;
        return this;
    }

    public String getHostPwd() {
        return hostPwd;
    }

    public MeetingInfo setHostPwd(String hostPwd) {
        this.hostPwd = hostPwd;
        return this;
    }

    public String getGuestPwd() {
        return guestPwd;
    }

    public MeetingInfo setGuestPwd(String guestPwd) {
        this.guestPwd = guestPwd;
        return this;
    }

    public String getAudiencePwd() {
        return audiencePwd;
    }

    public MeetingInfo setAudiencePwd(String audiencePwd) {
        this.audiencePwd = audiencePwd;
        return this;
    }

    public String getGuestJoinUri() {
        return guestJoinUri;
    }

    public MeetingInfo setGuestJoinUri(String guestJoinUri) {
        this.guestJoinUri = guestJoinUri;
        return this;
    }

    public String getAudienceJoinUri() {
        return audienceJoinUri;
    }

    public MeetingInfo setAudienceJoinUri(String audienceJoinUri) {
        this.audienceJoinUri = audienceJoinUri;
        return this;
    }

    public String getImGroupId() {
        return imGroupId;
    }

    public MeetingInfo setImGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
        return this;
    }
}
