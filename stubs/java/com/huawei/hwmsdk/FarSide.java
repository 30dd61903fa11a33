/*
 * Part of the engine stand-in (com.huawei.hwmsdk, not served): what the far side does (the server, a caller,
 * a remote host, other attendees, the room and the user at the mic), for runs and tests; the project's own code
 * never calls it.
 */
package com.huawei.hwmsdk;

import com.huawei.hwmsdk.callback.simple.ConfCallNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfDeviceNotifyCallback;
import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.CallType;
import com.huawei.hwmsdk.enums.CameraPosition;
import com.huawei.hwmsdk.enums.ClientDeviceType;
import com.huawei.hwmsdk.enums.CloudRecordType;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.enums.ConfSupportLanguageType;
import com.huawei.hwmsdk.enums.HowlStatus;
import com.huawei.hwmsdk.enums.LeaveConfMode;
import com.huawei.hwmsdk.enums.LowNetWorkType;
import com.huawei.hwmsdk.enums.ParticipantCameraState;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.ShareReceivingStatus;
import com.huawei.hwmsdk.enums.SwitchRoleStatusType;
import com.huawei.hwmsdk.enums.TMMBRMsgType;
import com.huawei.hwmsdk.jni.callback.IHwmConfShareNotifyCallback;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.CallInComingInfo;
import com.huawei.hwmsdk.model.result.ConfIncommingInfo;
import com.huawei.hwmsdk.model.result.ConfLanguageChannelInfo;
import com.huawei.hwmsdk.model.result.InterpreInfo;
import com.huawei.hwmsdk.model.result.RollCallInfo;
import com.huawei.hwmsdk.model.result.SimuInterpretInfo;
import com.huawei.hwmsdk.model.result.SwitchRoleInfo;
import com.huawei.imsdk.HwMCommonUtils;
import com.huawei.imsdk.msg.data.ChatInfo;

import java.util.Locale;
import java.util.UUID;

public final class FarSide {
    private FarSide() {
    }

    /** Someone else schedules a meeting on the server; returns its id (join it by id with a password). */
    public static String scheduleConf(String subject, String hostName, String password, String hostPassword,
            boolean isWebinar, boolean watermark) {
        Conference c = Engine.newConference(subject, ConfMediaType.CONF_MEDIA_VIDEO, isWebinar);
        c.password = password == null ? "" : password;
        c.hostPassword = hostPassword == null ? "" : hostPassword;
        c.watermark = watermark;
        c.info.setScheduserName(hostName).setGuestPwd(c.password).setAudiencePwd(isWebinar ? c.password : "");
        c.attendees.add(Engine.newAttendee(c, hostName, "", ConfRole.ROLE_HOST, ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF)
                .setIsMute(false));
        return c.info.getConfId();
    }

    /** The far host opens (or closes) the waiting room of its meeting confId: who joins it then waits there. */
    public static void hostOpensWaitingRoom(String confId, boolean isOpen) {
        Conference c = Engine.SERVER.get(confId);
        if (c != null) {
            c.waitingRoomOpen = isOpen;
            if (c == Engine.conf && c.connected) {
                Engine.fire(Engine.STATE, cb -> cb.onConfIsOpenWaitingRoomChanged(isOpen));
            }
        }
    }

    /** The far host admits this device from the waiting room into the meeting (hostEndsConf(true) removes it). */
    public static void hostAdmitsSelf() {
        Conference c = Engine.conf;
        if (c != null && c.waiting.remove(c.self)) {
            c.attendees.add(c.self.setRole(ConfRole.ROLE_ATTENDEE));
            Engine.fire(Engine.MGR, cb -> cb.onIsEnterWaitingRoomNotify(false));
            Engine.connect(c, false);
        }
    }

    /** The conference server runs RTC meetings from now on (or MCU, its default); the signed-in state says so too. */
    public static void useRtcServer(boolean isRtc) {
        Engine.serverType = isRtc ? ConfServerType.RTC : ConfServerType.MCU;
    }

    /** The company withdraws the signed-in user's right to record (or grants it again). */
    public static void companyAllowsRecording(boolean isAllow) {
        LoginApi.CORP.setHasRecordPerm(isAllow);
    }

    /** A host invites this device into a meeting: the engine rings (onConfIncommingNotify). */
    public static boolean inviteToConf(String subject, String hostName, boolean isVideo) {
        if (Engine.conf != null || Engine.call != null) {
            Engine.fire(Engine.MGR, cb -> cb.onConfIncommingErrorNotify(SDKERR.SDK_CALL_REASON_CODE_486_BUSYHERE, "busy"));
            return false;
        }
        String id = scheduleConf(subject, hostName, "", "", false, false);
        Conference c = Engine.SERVER.get(id);
        c.info.setMediaType(isVideo ? ConfMediaType.CONF_MEDIA_VIDEO : ConfMediaType.CONF_MEDIA_AUDIO);
        Engine.enter(c, Engine.selfName, ConfRole.ROLE_ATTENDEE, false, false);
        c.self.setState(ConfAttendeeState.CONF_ATTENDEE_STATE_CALLING);
        ConfIncommingInfo info = new ConfIncommingInfo().setConfHandle(c.handle).setSubject(subject)
                .setConfMediaType(c.info.getMediaType()).setConfServerType(c.info.getConfServerType());
        Engine.fire(Engine.MGR, cb -> cb.onConfIncommingNotify(info));
        return true;
    }

    /** Someone calls this device. */
    public static boolean incomingCall(String name, String number, boolean isVideo) {
        if (Engine.conf != null || Engine.call != null) {
            return false;
        }
        CallApi.newCall(name, number, isVideo);
        CallInComingInfo info = new CallInComingInfo().setDisplayName(name).setTelephoneNum(number)
                .setCallType(isVideo ? CallType.IP_VIDEO : CallType.IP_AUDIO);
        Engine.fire(Engine.CALL, cb -> cb.onCallIncomingNotify(info));
        return true;
    }

    /** The peer of the current call hangs up. */
    public static void peerHangsUp() {
        if (Engine.call != null) {
            NativeSDK.getCallApi().end(Engine.call);
        }
    }

    /** The peer of the connected audio call asks to switch it to video (or, isAsk false, drops its request). */
    public static void peerAsksForVideo(boolean isAsk) {
        Engine.Call c = Engine.call;
        CallApi api = NativeSDK.getCallApi();
        if (c == null || !c.connected || c.type != CallType.IP_AUDIO || api.videoRequested == isAsk) {
            return;
        }
        api.videoRequested = isAsk;
        if (isAsk) {
            Engine.fire(Engine.CALL, cb -> cb.onAddVideoNotify(0, ""));
        } else {
            Engine.fire(Engine.CALL, ConfCallNotifyCallback::onDelVideoNotify);
        }
    }

    /**
     * This device's network gets better or worse: the engine reports its quality, 0 (very poor) to 4 (excellent),
     * and tells a meeting when it falls to poor.
     */
    public static void networkQualityChanges(int quality) {
        boolean fallsToPoor = quality <= Engine.NET_QUALITY_POOR && Engine.netQuality > Engine.NET_QUALITY_POOR;
        Engine.netQuality = quality;
        if (fallsToPoor && Engine.conf != null && Engine.conf.connected) {
            Engine.fire(Engine.DEVICE, cb -> cb.onLowNetQualiteNotify(LowNetWorkType.LOW_NETWORK_POOR));
        }
        Engine.refresh();
    }

    /** The bandwidth falls below what the camera's video needs (or returns): the engine tells the device. */
    public static void videoBandwidthLow(boolean isLow) {
        if (Engine.videoBandwidthLow != isLow && (Engine.conf != null || Engine.call != null)) {
            Engine.videoBandwidthLow = isLow;
            TMMBRMsgType type = isLow ? TMMBRMsgType.TMMBR_MSG_CAMERA_OFF : TMMBRMsgType.TMMBR_MSG_CAMERA_ON;
            Engine.fire(Engine.DEVICE, cb -> cb.onNetJitterTMMBRMsgNotify(type));
        }
    }

    /** No media has come for this many seconds: the engine tells the meeting. */
    public static void mediaStops(int seconds) {
        Conference c = Engine.conf;
        if (c != null && c.connected) {
            Engine.fire(Engine.MGR, cb -> cb.onConfNoStreamNotify(seconds));
        }
    }

    /** The meeting's connection drops (mode: lost, or no media for too long): the engine rejoins it. */
    public static void connectionDrops(LeaveConfMode mode) {
        Conference c = Engine.conf;
        if (c != null && c.connected) {
            Engine.rejoin(c, mode);
        }
    }

    /** The share channel of the meeting drops. */
    public static void shareChannelDrops() {
        Conference c = Engine.conf;
        if (c != null && c.connected && !c.shareChannelDown) {
            c.shareChannelDown = true;
            Engine.fire(Engine.SHARE, IHwmConfShareNotifyCallback::onDisconnectNotify);
        }
    }

    /**
     * The dropped share channel comes back (isInTime), or the engine gives up waiting for it: it stops this
     * device's share and rejoins the meeting, which brings the channel back.
     */
    public static void shareChannelReturns(boolean isInTime) {
        Conference c = Engine.conf;
        if (c == null || !c.connected || !c.shareChannelDown) {
            return;
        }
        if (isInTime) {
            c.shareChannelDown = false;
            Engine.fire(Engine.SHARE, IHwmConfShareNotifyCallback::onReconnectNotify);
        } else {
            Engine.fire(Engine.SHARE, IHwmConfShareNotifyCallback::onReconnectTimeout);
            Engine.rejoin(c, LeaveConfMode.MODE_NORMAL);
        }
    }

    /** Someone joins the current meeting (to the waiting room when it is open; audience wait while not let watch). */
    public static int attendeeJoins(String name, String number, boolean asAudience) {
        Conference c = Engine.conf;
        if (c == null || asAudience && !c.info.getIsWebinar()) {
            return 0;
        }
        boolean waits = !asAudience && c.waitingRoomOpen;
        ConfRole role = asAudience ? ConfRole.ROLE_AUDIENCE : waits ? ConfRole.ROLE_WAITING : ConfRole.ROLE_ATTENDEE;
        AttendeeInfo a = Engine.newAttendee(c, name, number, role, ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF);
        (asAudience ? c.audience : waits ? c.waiting : c.attendees).add(a.setIsMute(a.getIsMute() || asAudience));
        Engine.refresh();
        return a.getUserId();
    }

    /** A remote attendee leaves (hangs up). */
    public static void attendeeLeaves(int userId) {
        AttendeeInfo a = remote(userId);
        if (a != null) {
            a.setState(ConfAttendeeState.CONF_ATTENDEE_STATE_LEAVED).setIsHandup(false);
            if (!Engine.conf.attendees.contains(a)) {
                Engine.conf.listOf(a).remove(a); // only attendees stay listed as left; audience and waiting go
            }
            if (Engine.conf.sharingUserId == userId) {
                IConfShareImpl.setSharer(Engine.conf, 0);
            }
            Engine.refresh();
        }
    }

    /** A remote attendee mutes or unmutes itself (an unmuted one speaks). */
    public static void attendeeMutes(int userId, boolean isMute) {
        AttendeeInfo a = remote(userId);
        if (a != null && (isMute || a.getAllowSpeaking())) {
            a.setIsMute(isMute);
            Engine.refresh();
        }
    }

    /**
     * The remote host mutes all attendees but the hosts (or unmutes those allowed to speak, this device included)
     * and allows or forbids unmuting oneself.
     */
    public static void hostMutesAll(boolean isMute, boolean allowUnmute) {
        Conference c = Engine.conf;
        if (c == null || !c.connected) {
            return;
        }
        ConfCtrlApi.muteAll(c, isMute, allowUnmute);
        Engine.refresh();
    }

    /** A remote attendee raises or lowers its hand. */
    public static void attendeeRaisesHand(int userId, boolean isHandup) {
        AttendeeInfo a = remote(userId);
        if (a != null) {
            a.setIsHandup(isHandup);
            Engine.refresh();
        }
    }

    /** A remote attendee sends a chat message to the meeting. */
    public static void chat(int userId, String text) {
        AttendeeInfo a = remote(userId);
        if (a != null) {
            ChatInfo info = new ChatInfo();
            info.content = HwMCommonUtils.transNormalStringToChatInfoContent(text);
            info.clientSendTime = System.currentTimeMillis();
            info.senderName = a.getName();
            info.senderNativeName = a.getName();
            info.userAccount = a.getAccountId();
            info.senderDeviceType = a.getClientDeviceType() == ClientDeviceType.CLIENT_DEVICE_DESKTOP ? 0 : 1;
            ConfChatApi.deliver(Long.parseLong(Engine.conf.info.getImGroupId()), UUID.randomUUID().toString(), info, null);
        }
    }

    /** The remote host forbids the chat to all but the hosts (or allows it again). */
    public static void hostForbidsChat(boolean isForbidden) {
        Conference c = Engine.conf;
        if (c != null && c.connected) {
            c.chatForbidden = isForbidden;
            Engine.fire(Engine.STATE, cb -> cb.onConfIsForbiddenChatChanged(isForbidden));
        }
    }

    /** A remote attendee starts or stops sharing its screen. */
    public static void share(int userId, boolean isStart) {
        AttendeeInfo a = remote(userId);
        if (a != null && (isStart || Engine.conf.sharingUserId == userId)) {
            IConfShareImpl.setSharer(Engine.conf, isStart ? userId : 0);
        }
    }

    /** The remote host invites this device to share its screen (or takes it back). */
    public static void hostInvitesToShare(boolean isInvite) {
        Conference c = Engine.conf;
        if (c != null && c.connected) {
            c.self.setIsInviteShare(isInvite);
            Engine.fire(Engine.CTRL, cb -> cb.onInviteShareNotify(isInvite));
            if (!isInvite && !c.selfIsManager() && c.sharingUserId == c.self.getUserId()) {
                IConfShareImpl.stopOwnShare(c); // the server stops the share it allowed
            }
            Engine.refresh();
        }
    }

    /** The remote host locks sharing to the hosts (or opens it again). */
    public static void hostLocksShare(boolean isLock) {
        Conference c = Engine.conf;
        if (c != null && c.connected) {
            c.shareLocked = isLock;
            Engine.fire(Engine.STATE, cb -> cb.onConfIsShareLockedChanged(isLock));
            AttendeeInfo sharer = c.find(c.sharingUserId);
            if (isLock && sharer != null && sharer.getRole() == ConfRole.ROLE_ATTENDEE && !sharer.getIsInviteShare()) {
                IConfShareImpl.setSharer(c, 0); // the server stops an attendee's share
            }
        }
    }

    /**
     * The remote host of the webinar moves this device to the panelists (ROLE_ATTENDEE) or to the audience:
     * the switch starts, and a moment later the device has its new role.
     */
    public static void hostSwitchesSelfRole(ConfRole role) {
        Conference c = Engine.conf;
        if (c == null || !c.connected || !c.info.getIsWebinar() || c.self.getRole() == role
                || role != ConfRole.ROLE_ATTENDEE && role != ConfRole.ROLE_AUDIENCE) {
            return;
        }
        Engine.fire(Engine.CTRL, cb -> cb.onSwitchRoleNotify(new SwitchRoleInfo()
                .setStatus(SwitchRoleStatusType.SWITCH_ROLE_START).setDestRole(role)));
        Engine.later(() -> {
            if (Engine.conf == c) {
                ConfCtrlApi.switchRole(c, c.self, role);
                if (c.self.getIsMute() && Engine.micOn) {
                    DeviceMgrApi.setMic(false);
                }
                Engine.fire(Engine.CTRL, cb -> cb.onSwitchRoleNotify(new SwitchRoleInfo()
                        .setStatus(SwitchRoleStatusType.SWITCH_ROLE_END).setDestRole(role)));
                Engine.refresh();
            }
        });
    }

    /**
     * The remote host opens simultaneous interpretation with these language channels (or changes them): a device
     * listening to a channel that is dropped hears the original again.
     */
    public static void hostOpensInterpretation(ConfSupportLanguageType... languages) {
        Conference c = Engine.conf;
        if (c == null) {
            return;
        }
        c.interpretOpened = true;
        c.channels.clear();
        InterpreInfo self = c.self.getInterpreInfo();
        boolean kept = self.getListenChannel() == ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_ORIGIN;
        for (ConfSupportLanguageType type : languages) {
            String code = type.name().substring(type.name().lastIndexOf('_') + 1);
            c.channels.add(new ConfLanguageChannelInfo().setLanguageCode(type).setAbbreviation(code)
                    .setLanguageName(new Locale("CN".equals(code) ? "zh" : code.toLowerCase(Locale.ROOT)).getDisplayLanguage()));
            kept = kept || type == self.getListenChannel();
        }
        Engine.fire(Engine.STATE, cb -> {
            cb.onConfIsSimuInterpretOpenedChanged(true);
            cb.onConfSimuInterpretChanged(new SimuInterpretInfo().setIsOpened(true));
        });
        if (!kept) {
            self.setListenChannel(ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_ORIGIN);
            Engine.fire(Engine.STATE, cb -> cb.onSelfInterpreChanged(self));
        }
    }

    /** The remote host closes simultaneous interpretation: the channels go, everyone hears the original. */
    public static void hostClosesInterpretation() {
        Conference c = Engine.conf;
        if (c == null || !c.interpretOpened) {
            return;
        }
        c.interpretOpened = false;
        c.channels.clear();
        c.self.getInterpreInfo().setListenChannel(ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_ORIGIN);
        for (AttendeeInfo a : c.attendees) {
            a.getInterpreInfo().setIsInterpreter(false).setHasConfirm(false).setSpeakChannel(null);
        }
        Engine.fire(Engine.STATE, cb -> {
            cb.onConfIsSimuInterpretOpenedChanged(false);
            cb.onConfSimuInterpretChanged(new SimuInterpretInfo().setIsOpened(false));
        });
        Engine.refresh();
    }

    /** The remote host ends the meeting, or (isRemoveSelf) hangs this device up. */
    public static void hostEndsConf(boolean isRemoveSelf) {
        Conference c = Engine.conf;
        if (c != null) {
            Engine.leave(isRemoveSelf ? SDKERR.SDK_CONFCTRL_CONF_END_CHAIR_HANGUP : SDKERR.SDK_CONFCTRL_CONF_END_STOP_CONF,
                    isRemoveSelf ? null : c.info.getScheduserName());
        }
    }

    /** The far host makes this device co-host (or takes it back); a meeting has co-hosts on the RTC server only. */
    public static void hostSetsSelfCohost(boolean isCohost) {
        Conference c = Engine.conf;
        if (c != null && c.connected && ConfCtrlApi.setCohost(c, c.self, isCohost)) {
            Engine.refresh();
        }
    }

    /** The far host hands the host role to this device and becomes an attendee. */
    public static void hostHandsHostToSelf() {
        Conference c = Engine.conf;
        if (c == null || !c.connected) {
            return;
        }
        for (AttendeeInfo a : Conference.present(c.attendees)) {
            if (a.getRole() == ConfRole.ROLE_HOST && a != c.self && ConfCtrlApi.handHost(a, c.self)) {
                Engine.refresh();
                return;
            }
        }
    }

    /** The far host locks the meeting (or unlocks it). */
    public static void hostLocksConf(boolean isLock) {
        Conference c = Engine.conf;
        if (c != null && c.connected) {
            ConfCtrlApi.lock(c, isLock);
        }
    }

    /** The far host starts, pauses, continues or stops the cloud recording. */
    public static void hostRecordsCloud(CloudRecordType type) {
        Conference c = Engine.conf;
        if (c != null && c.connected) {
            ConfCtrlApi.recordCloud(c, type);
        }
    }

    /** The far host broadcasts an attendee, or this device, to everyone (or stops it). */
    public static void hostBroadcasts(int userId, boolean isBroadcast) {
        Conference c = Engine.conf;
        AttendeeInfo a = c == null || !c.connected ? null : c.find(userId);
        if (a != null && ConfCtrlApi.broadcast(c, a, isBroadcast)) {
            Engine.refresh();
        }
    }

    /** The far host mutes this device. */
    public static void hostMutesSelf() {
        Conference c = Engine.conf;
        if (c != null && c.connected) {
            ConfCtrlApi.mute(c, c.self, true);
            Engine.refresh();
        }
    }

    /** The far host lowers this device's raised hand. */
    public static void hostLowersSelfHand() {
        Conference c = Engine.conf;
        if (c != null && c.connected) {
            c.self.setIsHandup(false);
            Engine.refresh();
        }
    }

    /** The far host of the webinar lets its audience watch (or stops them watching). */
    public static void hostAllowsAudience(boolean isAllow) {
        Conference c = Engine.conf;
        if (c != null && c.connected && c.info.getIsWebinar()) {
            ConfCtrlApi.allowAudience(c, isAllow);
        }
    }

    /** The far host pauses the webinar (or resumes it). */
    public static void hostPausesConf(boolean isPause) {
        Conference c = Engine.conf;
        if (c != null && c.connected && c.info.getIsWebinar()) {
            ConfCtrlApi.pause(c, isPause);
            Engine.refresh();
        }
    }

    /** A remote attendee of a video meeting turns its camera off (or on again). */
    public static void attendeeSwitchesCamera(int userId, boolean isOn) {
        AttendeeInfo a = remote(userId);
        if (a != null && Engine.conf.isVideo()) {
            a.setCameraState(isOn ? ParticipantCameraState.PARTICIPANT_CAMERA_STATE_OPEN
                    : ParticipantCameraState.PARTICIPANT_CAMERA_STATE_CLOSE);
            Engine.refresh();
        }
    }

    /**
     * The user speaks at this level, 0 (silence) to 10, in a meeting or call: the engine reports the level while
     * the mic is on, and that the user speaks while it is muted.
     */
    public static void userSpeaks(int level) {
        if (Engine.conf == null && Engine.call == null) {
            return;
        }
        if (Engine.micOn) {
            Engine.fire(Engine.DEVICE, cb -> cb.onMicInputLevelChangeNotify(level));
        } else if (level > 0) {
            Engine.fire(Engine.DEVICE, ConfDeviceNotifyCallback::onVoiceDetectNotify);
        }
    }

    /** The room howls (the loudspeaker feeds back into the open mic): the engine reports it while it detects howling. */
    public static void roomHowls() {
        if ((Engine.conf != null || Engine.call != null) && Engine.micOn && NativeSDK.getDeviceMgrApi().howlingDetection) {
            Engine.fire(Engine.DEVICE, cb -> cb.onDevicesHowlStatusNotify(HowlStatus.IN_CALL_DETECT_HOWLS));
        }
    }

    /** The remote host roll-calls an attendee or this device (or cancels the roll call of that one). */
    public static void hostRollCalls(int userId, boolean isStart) {
        Conference c = Engine.conf;
        AttendeeInfo a = c == null || !c.connected ? null : c.find(userId);
        if (a == null || (isStart ? !Engine.inConf(a) || !c.attendees.contains(a) : c.rollCallUserId != userId)) {
            return;
        }
        AttendeeInfo old = c.find(c.rollCallUserId);
        if (old != null) {
            old.setIsRollCall(false);
        }
        c.rollCallUserId = isStart ? userId : 0;
        a.setIsRollCall(isStart);
        RollCallInfo info = NativeSDK.getConfStateApi().getConfRollCallInfo();
        Engine.fire(Engine.STATE, cb -> cb.onConfRollCallInfoChanged(info));
        Engine.refresh();
    }

    /** The remote host names an attendee or this device interpreter for a language channel of the open interpretation. */
    public static void hostNamesInterpreter(int userId, ConfSupportLanguageType language) {
        Conference c = Engine.conf;
        AttendeeInfo a = c == null || !c.interpretOpened ? null : c.find(userId);
        if (a == null || !c.attendees.contains(a) || language == ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_ORIGIN) {
            return;
        }
        boolean offered = false;
        for (ConfLanguageChannelInfo channel : c.channels) {
            offered = offered || channel.getLanguageCode() == language;
        }
        if (!offered) {
            return;
        }
        InterpreInfo info = a.getInterpreInfo().setIsInterpreter(true).setHasConfirm(true).setSpeakChannel(language);
        if (a == c.self) {
            Engine.fire(Engine.STATE, cb -> cb.onSelfInterpreChanged(info));
        }
        Engine.refresh();
    }

    /**
     * For tests: the server forgets meetings and codes sent and is MCU again, the company lets record again;
     * the device leaves its meeting or call, unannounced.
     */
    public static void reset() {
        Engine.MAIN.removeCallbacksAndMessages(null);
        Engine.SERVER.clear();
        Engine.ENDED.clear();
        Engine.serverType = ConfServerType.MCU;
        LoginApi.CORP.setHasRecordPerm(true);
        Engine.conf = null;
        Engine.call = null;
        Engine.micOn = false;
        Engine.cameraOn = false;
        Engine.cameraPosition = CameraPosition.CAMERA_POSITION_FRONT;
        Engine.audioRoute = AudioRouteType.AUDIO_ROUTE_SPEAK;
        Engine.netQuality = Engine.NET_QUALITY_EXCELLENT;
        Engine.videoBandwidthLow = false;
        IConfShareImpl.receiving = ShareReceivingStatus.SHARE_RECEIVING_STATUS_STOP;
        NativeSDK.getConfMgrApi().verifyCode = null;
        NativeSDK.getConfMgrApi().codeRequests = 0;
    }

    /** The verification code the server texted to the phone (what the user reads off the SMS). */
    public static String smsCode() {
        return NativeSDK.getConfMgrApi().verifyCode;
    }

    private static AttendeeInfo remote(int userId) {
        AttendeeInfo a = Engine.conf == null ? null : Engine.conf.find(userId);
        return a == null || a.getIsSelf() ? null : a;
    }
}
