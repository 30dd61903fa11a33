/*
 * Stand-in for the engine's meeting state API (com.huawei.hwmsdk, not served): answers from the Engine's
 * meeting (copies, so the caller never changes the engine's state); null, empty or the default (who may join:
 * anyone) when there is none.
 */
package com.huawei.hwmsdk;

import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.enums.ConfAllowJoinUserType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AttendeeSizeInfo;
import com.huawei.hwmsdk.model.result.BroadcastInfo;
import com.huawei.hwmsdk.model.result.CloudRecordInfo;
import com.huawei.hwmsdk.model.result.ConfHandupInfo;
import com.huawei.hwmsdk.model.result.ConfLanguageChannelInfo;
import com.huawei.hwmsdk.model.result.ConfSpeaker;
import com.huawei.hwmsdk.model.result.InterpreInfo;
import com.huawei.hwmsdk.model.result.LocalRecordInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.NameInfo;
import com.huawei.hwmsdk.model.result.RollCallInfo;
import com.huawei.hwmsdk.model.result.SelfConstantInfo;
import com.huawei.hwmsdk.model.result.WaitingRoomInfo;

import java.util.ArrayList;
import java.util.List;

public class ConfStateApi {
    public void addConfStateNotifyCallback(ConfStateNotifyCallback callback) {
        Engine.register(Engine.STATE, callback);
    }

    public void removeConfStateNotifyCallback(ConfStateNotifyCallback callback) {
        Engine.STATE.remove(callback);
    }

    public MeetingInfo getMeetingInfo() {
        return Engine.conf == null ? null : Engine.conf.info;
    }

    public boolean getConfIsConnected() {
        return Engine.conf != null && Engine.conf.connected;
    }

    public AttendeeInfo getAttendeeByUserId(int userId) {
        AttendeeInfo a = Engine.conf == null ? null : Engine.conf.find(userId);
        return a == null ? null : a.copy();
    }

    public List<AttendeeInfo> getAttendeeList() {
        return Engine.conf == null ? new ArrayList<>() : Engine.copies(Engine.conf.attendees);
    }

    public List<AttendeeInfo> getVideoAttendeeList() {
        return Engine.conf == null ? new ArrayList<>() : Engine.copies(Engine.videoAttendees(Engine.conf));
    }

    public List<AttendeeInfo> getAudienceList() {
        return Engine.conf == null ? new ArrayList<>() : Engine.copies(Engine.conf.audience);
    }

    public List<AttendeeInfo> getWaitingList() {
        return Engine.conf == null ? new ArrayList<>() : Engine.copies(Engine.conf.waiting);
    }

    public AttendeeSizeInfo getConfAttendeeSize() {
        return Engine.sizeInfo(Engine.conf);
    }

    public int getConfAudienceSize() {
        return Engine.audienceSize(Engine.conf).getActualAudienceSize();
    }

    public List<ConfSpeaker> getSpeakerList() {
        return Engine.speakers(Engine.conf);
    }

    public ConfHandupInfo getConfHandpupInfo() {
        return Engine.handupInfo(Engine.conf);
    }

    public boolean getConfHasHost() {
        return Engine.conf != null && Engine.hasHost(Engine.conf);
    }

    public BroadcastInfo getConfBroadcastInfo() {
        Conference c = Engine.conf;
        if (c == null) {
            return null;
        }
        AttendeeInfo a = c.find(c.broadcastUserId);
        return new BroadcastInfo().setIsBroadcasting(Engine.inConf(a)).setBroadcastedUserId(c.broadcastUserId)
                .setBroadcastedName(a == null ? "" : a.getName()).setWatchUserId(Engine.bigVideoUserId(c));
    }

    /** While the host roll-calls a present attendee, that attendee is the one to watch. */
    public RollCallInfo getConfRollCallInfo() {
        Conference c = Engine.conf;
        if (c == null) {
            return null;
        }
        AttendeeInfo a = c.find(c.rollCallUserId);
        boolean calling = Engine.inConf(a);
        return new RollCallInfo().setIsRollCalling(calling).setRollCalledUserId(c.rollCallUserId)
                .setRollCalledName(a == null ? "" : a.getName())
                .setWatchUserId(calling ? c.rollCallUserId : Engine.bigVideoUserId(c));
    }

    public CloudRecordInfo getConfCloudRecord() {
        return Engine.conf == null ? null : new CloudRecordInfo().setCloudRecordState(Engine.conf.cloudRecord);
    }

    public LocalRecordInfo getConfLocalRecord() {
        Conference c = Engine.conf;
        return c == null ? null : new LocalRecordInfo().setLocalRecordState(c.localRecord)
                .setClientRecMode(c.localRecordMode).setIsSupportClientRecord(isRtc());
    }

    public ConfAllowJoinUserType getConfAllowJoinUserType() {
        return Engine.conf == null ? ConfAllowJoinUserType.CONF_ALLOW_JOIN_ANYONE : Engine.conf.allowJoinType;
    }

    public boolean getConfIsAllowAudienceJoin() {
        return Engine.conf != null && Engine.conf.allowAudienceJoin;
    }

    public boolean getConfIsAllowUnmute() {
        return Engine.conf != null && Engine.conf.allowUnmute;
    }

    public boolean getConfIsEnterWaitingRoom() {
        return Engine.conf != null && Engine.conf.self.getRole() == ConfRole.ROLE_WAITING;
    }

    public boolean getConfIsForbiddenChat() {
        return Engine.conf != null && Engine.conf.chatForbidden;
    }

    public boolean getConfIsOpenWaitingRoom() {
        return Engine.conf != null && Engine.conf.waitingRoomOpen;
    }

    public boolean getConfIsPaused() {
        return Engine.conf != null && Engine.conf.paused;
    }

    public boolean getConfIsShareLocked() {
        return Engine.conf != null && Engine.conf.shareLocked;
    }

    public boolean getConfIsSimuInterpretOpened() {
        return Engine.conf != null && Engine.conf.interpretOpened;
    }

    public List<ConfLanguageChannelInfo> getConfSimuInterpret() {
        return Engine.conf == null ? null : new ArrayList<>(Engine.conf.channels);
    }

    public boolean getConfSupportCohost() {
        return isRtc();
    }

    public boolean getConfSupportInviteShare() {
        return isRtc();
    }

    public boolean getConfSupportWaitingRoom() {
        return isRtc() && !Engine.conf.info.getIsWebinar();
    }

    public boolean getConfSupportWatermark() {
        return Engine.conf != null && Engine.conf.watermark;
    }

    public WaitingRoomInfo getWaitingRoomInfo() {
        return Engine.conf == null ? null : new WaitingRoomInfo().setConfId(Engine.conf.info.getConfId())
                .setConfSubject(Engine.conf.info.getConfSubject());
    }

    public SelfConstantInfo getSelfConstantInfo() {
        return Engine.conf == null ? null : new SelfConstantInfo().setUserId(Engine.conf.self.getUserId())
                .setNumber(Engine.conf.self.getNumber());
    }

    public NameInfo getSelfName() {
        return Engine.nameOf(Engine.conf == null ? null : Engine.conf.self);
    }

    public ConfRole getSelfRole() {
        return Engine.conf == null ? ConfRole.ROLE_ATTENDEE : Engine.conf.self.getRole();
    }

    public boolean getSelfIsMuted() {
        return Engine.conf != null && Engine.conf.self.getIsMute();
    }

    public boolean getSelfHandup() {
        return Engine.conf != null && Engine.conf.self.getIsHandup();
    }

    public boolean getSelfAllowSpeak() {
        return Engine.conf != null && Engine.conf.self.getAllowSpeaking();
    }

    public boolean getSelfIsInviteShare() {
        return Engine.conf != null && Engine.conf.self.getIsInviteShare();
    }

    public boolean getSelfCanSwitchToAudience() {
        return Engine.conf != null && Engine.conf.info.getIsWebinar()
                && Engine.conf.self.getRole() == ConfRole.ROLE_ATTENDEE;
    }

    public boolean getSelfHasCloudRecordPermission() {
        return Engine.conf != null && Engine.conf.selfIsManager() && LoginApi.CORP.getHasRecordPerm();
    }

    public InterpreInfo getSelfInterpre() {
        return Engine.conf == null ? null : Engine.conf.self.getInterpreInfo();
    }

    private static boolean isRtc() {
        return Engine.conf != null && Engine.conf.info.getConfServerType() == ConfServerType.RTC;
    }
}
