/*
 * Stand-in for the SDK's ConfInfo (com.huawei.hwmconf.sdk, not served): the meeting's sharing details, taken
 * from the engine's MeetingInfo.
 */
package com.huawei.hwmconf.sdk.model.conf.entity;

import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.model.result.MeetingInfo;

public class ConfInfo {
    private String confId;
    private String vmrConferenceId;
    private String confSubject;
    private String confPwd;
    private String confGuestUri;
    private String audienceJoinUri;
    private String audienceJoinPwd;
    private String confStartTime;
    private String confEndTime;
    private ConfType confType = ConfType.NORMAL;
    private MediaServerType mediaServerType = MediaServerType.AV_TYPE_MCU;

    public static ConfInfo newInstance(MeetingInfo meetingInfo) {
        if (meetingInfo == null) {
            return null;
        }
        ConfInfo confInfo = new ConfInfo();
        confInfo.confId = meetingInfo.getConfId();
        confInfo.vmrConferenceId = meetingInfo.getVmrConferenceId();
        confInfo.confSubject = meetingInfo.getConfSubject();
        confInfo.confPwd = meetingInfo.getGuestPwd();
        confInfo.confGuestUri = meetingInfo.getGuestJoinUri();
        confInfo.audienceJoinUri = meetingInfo.getAudienceJoinUri();
        confInfo.audienceJoinPwd = meetingInfo.getAudiencePwd();
        confInfo.confType = meetingInfo.getIsWebinar() ? ConfType.WEBINAR : ConfType.NORMAL;
        confInfo.mediaServerType = meetingInfo.getConfServerType() == ConfServerType.RTC
                ? MediaServerType.AV_TYPE_RTC : MediaServerType.AV_TYPE_MCU;
        return confInfo;
    }

    public String getConfId() {
        return confId;
    }

    public String getVmrConferenceId() {
        return vmrConferenceId;
    }

    public String getConfSubject() {
        return confSubject;
    }

    public String getConfPwd() {
        return confPwd;
    }

    public void setConfPwd(String confPwd) {
        this.confPwd = confPwd;
    }

    public String getConfGuestUri() {
        return confGuestUri;
    }

    public void setConfGuestUri(String confGuestUri) {
        this.confGuestUri = confGuestUri;
    }

    public String getAudienceJoinUri() {
        return audienceJoinUri;
    }

    public void setAudienceJoinUri(String audienceJoinUri) {
        this.audienceJoinUri = audienceJoinUri;
    }

    public String getAudienceJoinPwd() {
        return audienceJoinPwd;
    }

    public void setAudienceJoinPwd(String audienceJoinPwd) {
        this.audienceJoinPwd = audienceJoinPwd;
    }

    public String getConfStartTime() {
        return confStartTime;
    }

    public String getConfEndTime() {
        return confEndTime;
    }

    public ConfType getConfType() {
        return confType;
    }

    public MediaServerType getMediaServerType() {
        return mediaServerType;
    }
}
