/*
 * Stand-in for the engine's meeting control API (com.huawei.hwmsdk, not served): each control changes the
 * Engine's meeting, answers its callback and fires the matching notifications; a control that the meeting
 * refuses (a host-only one by an attendee, an unknown user id) fails with an SDKERR.
 */
package com.huawei.hwmsdk;

import com.huawei.hwmconf.sdk.model.conf.entity.GeneralWatchItemParamEx;
import com.huawei.hwmsdk.callback.simple.ConfCtrlNotifyCallback;
import com.huawei.hwmsdk.callback.simple.VideoInfoNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.ClientRecordMode;
import com.huawei.hwmsdk.enums.CloudRecordState;
import com.huawei.hwmsdk.enums.CloudRecordType;
import com.huawei.hwmsdk.enums.ConfAllowJoinUserType;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.GeneralWatchResolutionLevel;
import com.huawei.hwmsdk.enums.GeneralWatchType;
import com.huawei.hwmsdk.enums.ParticipantCameraState;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.SetLanguageChannelType;
import com.huawei.hwmsdk.model.param.LanguageChannelParam;
import com.huawei.hwmsdk.model.result.AddAttendeeList;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AudioStatsInfo;
import com.huawei.hwmsdk.model.result.BroadcastInfo;
import com.huawei.hwmsdk.model.result.CloudRecordInfo;
import com.huawei.hwmsdk.model.result.ConfSpeaker;
import com.huawei.hwmsdk.model.result.GrantAttendRecordResult;
import com.huawei.hwmsdk.model.result.InterpreInfo;
import com.huawei.hwmsdk.model.result.LocalRecordInfo;
import com.huawei.hwmsdk.model.result.NameInfo;
import com.huawei.hwmsdk.model.result.SetCohostResult;
import com.huawei.hwmsdk.model.result.SetShareResult;
import com.huawei.hwmsdk.model.result.ShowAudienceSizeInfo;
import com.huawei.hwmsdk.model.result.SwitchRoleResult;
import com.huawei.hwmsdk.model.result.VideoStatsInfo;

import java.util.ArrayList;
import java.util.List;

public class ConfCtrlApi {
    private static final int AUDIO_KBPS = 48;

    private GeneralWatchResolutionLevel watchLevel = GeneralWatchResolutionLevel.WATCH_RESOLUTION_STANDARD;

    public void addConfCtrlNotifyCallback(ConfCtrlNotifyCallback callback) {
        Engine.register(Engine.CTRL, callback);
    }

    public void removeConfCtrlNotifyCallback(ConfCtrlNotifyCallback callback) {
        Engine.CTRL.remove(callback);
    }

    public void addLocalVideoInfoNotifyCallback(VideoInfoNotifyCallback callback) {
        Engine.register(Engine.LOCAL_VIDEO, callback);
    }

    public void removeLocalVideoInfoNotifyCallback(VideoInfoNotifyCallback callback) {
        Engine.LOCAL_VIDEO.remove(callback);
    }

    /** Video notifications of every attendee (gallery views). */
    public void addVideoInfoNotifyCallback(VideoInfoNotifyCallback callback) {
        Engine.register(Engine.VIDEO, callback);
    }

    public void removeVideoInfoNotifyCallback(VideoInfoNotifyCallback callback) {
        Engine.VIDEO.remove(callback);
    }

    public void addSpecialVideoInfoNotifyCallback(VideoInfoNotifyCallback callback) {
        Engine.register(Engine.SPECIAL_VIDEO, callback);
    }

    public void removeSpecialVideoInfoNotifyCallback(VideoInfoNotifyCallback callback) {
        Engine.SPECIAL_VIDEO.remove(callback);
    }

    private static Conference connected(SdkCallback<?> callback) {
        Conference c = Engine.conf;
        if (c == null || !c.connected) {
            Engine.fail(callback, SDKERR.SDK_CONFCTRL_REQUEST_FAILED);
            return null;
        }
        return c;
    }

    private static Conference manager(SdkCallback<?> callback) {
        Conference c = connected(callback);
        if (c != null && !c.selfIsManager()) {
            Engine.fail(callback, SDKERR.SDK_CONFCTRL_AUTH_FAILED);
            return null;
        }
        return c;
    }

    private static Conference host(SdkCallback<?> callback) {
        Conference c = connected(callback);
        if (c != null && c.self.getRole() != ConfRole.ROLE_HOST) {
            Engine.fail(callback, SDKERR.SDK_CONFCTRL_AUTH_FAILED);
            return null;
        }
        return c;
    }

    /** The attendee with this id, or null after failing the callback. */
    private static AttendeeInfo target(Conference c, int userId, boolean otherOnly, SdkCallback<?> callback) {
        AttendeeInfo a = c == null ? null : c.find(userId);
        if (c != null && (a == null || otherOnly && a == c.self)) {
            Engine.fail(callback, a == null ? SDKERR.CMS_CONF_DATA_NOT_FOUND : SDKERR.CMS_CONF_BAD_REQUEST);
            return null;
        }
        return a;
    }

    private static <T> void done(SdkCallback<T> callback, T result) {
        Engine.ok(callback, result);
        Engine.refresh();
    }

    public void muteAttendee(int userId, boolean isMute, SdkCallback<Integer> callback) {
        Conference c = connected(callback);
        AttendeeInfo a = target(c, userId, false, callback);
        if (a == null) {
            return;
        }
        boolean self = a == c.self;
        boolean selfBlocked = !isMute && (!a.getAllowSpeaking() || !c.allowUnmute && !c.selfIsManager());
        if (self ? selfBlocked : !c.selfIsManager()) {
            Engine.fail(callback, SDKERR.SDK_CONFCTRL_AUTH_FAILED);
            return;
        }
        mute(c, a, isMute);
        done(callback, userId);
    }

    /** Mutes or unmutes an attendee; this device's mic follows its own. */
    static void mute(Conference c, AttendeeInfo a, boolean isMute) {
        a.setIsMute(isMute);
        if (a == c.self) {
            DeviceMgrApi.setMic(!isMute);
        }
    }

    public void muteAllAttendee(boolean isMute, boolean allowUnmute, SdkCallback<Integer> callback) {
        Conference c = manager(callback);
        if (c != null) {
            done(callback, muteAll(c, isMute, allowUnmute));
        }
    }

    /**
     * The server mutes all attendees but the hosts (or unmutes those allowed to speak), this device's mic following;
     * returns how many changed.
     */
    static int muteAll(Conference c, boolean isMute, boolean allowUnmute) {
        int count = 0;
        for (AttendeeInfo a : Conference.present(c.attendees)) {
            boolean isManager = a.getRole() == ConfRole.ROLE_HOST || a.getRole() == ConfRole.ROLE_COHOST;
            // unmuting lifts the mute of those allowed to speak
            if (!isManager && a.getIsMute() != isMute && (isMute || a.getAllowSpeaking())) {
                mute(c, a, isMute);
                count++;
            }
        }
        c.allMuted = isMute;
        c.allowUnmute = allowUnmute;
        Engine.fire(Engine.STATE, cb -> cb.onConfIsAllMutedChanged(isMute));
        return count;
    }

    public void allowAttendeeUnMute(boolean isAllow, SdkCallback<Boolean> callback) {
        Conference c = manager(callback);
        if (c != null) {
            c.allowUnmute = isAllow;
            done(callback, isAllow);
        }
    }

    public void attendeeHandsup(int userId, boolean isHandsup, SdkCallback<Boolean> callback) {
        Conference c = connected(callback);
        AttendeeInfo a = target(c, userId, false, callback);
        if (a == null) {
            return;
        }
        if (a != c.self && (isHandsup || !c.selfIsManager())) {
            Engine.fail(callback, SDKERR.SDK_CONFCTRL_AUTH_FAILED);
            return;
        }
        a.setIsHandup(isHandsup);
        done(callback, isHandsup);
    }

    public void rename(int userId, String name, SdkCallback<Void> callback) {
        Conference c = connected(callback);
        AttendeeInfo a = target(c, userId, false, callback);
        if (a == null) {
            return;
        }
        if (a != c.self && !c.selfIsManager() || name == null || name.trim().isEmpty()) {
            Engine.fail(callback, name == null || name.trim().isEmpty() ? SDKERR.CMS_CONF_BAD_REQUEST
                    : SDKERR.SDK_CONFCTRL_AUTH_FAILED);
            return;
        }
        a.setName(name.trim()).setPinyin(Engine.pinyin(name.trim()));
        done(callback, null);
    }

    public void removeAttendee(int userId, SdkCallback<Void> callback) {
        Conference c = manager(callback);
        AttendeeInfo a = target(c, userId, true, callback);
        if (a != null) {
            c.listOf(a).remove(a);
            if (c.sharingUserId == userId) {
                IConfShareImpl.setSharer(c, 0);
            }
            done(callback, null);
        }
    }

    public void hangupAttendee(int userId, SdkCallback<Void> callback) {
        Conference c = manager(callback);
        AttendeeInfo a = target(c, userId, true, callback);
        if (a != null) {
            a.setState(ConfAttendeeState.CONF_ATTENDEE_STATE_LEAVED).setIsHandup(false);
            if (c.sharingUserId == userId) {
                IConfShareImpl.setSharer(c, 0);
            }
            done(callback, null);
        }
    }

    public void grantHostRole(int userId, SdkCallback<Void> callback) {
        Conference c = host(callback);
        AttendeeInfo a = target(c, userId, true, callback);
        if (a != null) {
            if (!handHost(c.self, a)) {
                Engine.fail(callback, SDKERR.CMS_CONF_BAD_REQUEST);
                return;
            }
            done(callback, null);
        }
    }

    /** The host hands its role to an attendee in the meeting and becomes an attendee; false when it may not. */
    static boolean handHost(AttendeeInfo host, AttendeeInfo a) {
        if (!Engine.inConf(a) || a.getRole() == ConfRole.ROLE_AUDIENCE) {
            return false;
        }
        a.setRole(ConfRole.ROLE_HOST);
        host.setRole(ConfRole.ROLE_ATTENDEE);
        return true;
    }

    public void releaseHostRole(SdkCallback<Void> callback) {
        Conference c = host(callback);
        if (c != null) {
            c.self.setRole(ConfRole.ROLE_ATTENDEE);
            done(callback, null);
        }
    }

    public void requestHostRole(String password, SdkCallback<Void> callback) {
        Conference c = connected(callback);
        if (c == null) {
            return;
        }
        if (Engine.hasHost(c)) {
            Engine.fail(callback, SDKERR.CMS_GUEST_NO_PERMISSION_OPERATION);
        } else if (c.hostPassword.isEmpty() || !c.hostPassword.equals(password)) {
            Engine.fail(callback, SDKERR.SDK_CONFCTRL_AUTH_FAILED);
        } else {
            if (c.self.getRole() == ConfRole.ROLE_AUDIENCE) {
                c.audience.remove(c.self);
                c.attendees.add(c.self);
                c.self.setAllowSpeaking(true);
            }
            c.self.setRole(ConfRole.ROLE_HOST);
            done(callback, null);
        }
    }

    public void setCohostRight(int userId, boolean isCohost, SdkCallback<SetCohostResult> callback) {
        Conference c = host(callback);
        AttendeeInfo a = target(c, userId, true, callback);
        if (a != null) {
            if (!setCohost(c, a, isCohost)) {
                Engine.fail(callback, SDKERR.CMS_PARTICIPANT_NOT_SUPPORT_COHOST);
                return;
            }
            done(callback, new SetCohostResult().setIsSetCoHost(isCohost));
        }
    }

    /** Makes an attendee co-host or takes it back; false when it may not be one (not RTC, a host, not an attendee). */
    static boolean setCohost(Conference c, AttendeeInfo a, boolean isCohost) {
        if (!NativeSDK.getConfStateApi().getConfSupportCohost() || !c.attendees.contains(a)
                || a.getRole() == ConfRole.ROLE_HOST) {
            return false;
        }
        a.setRole(isCohost ? ConfRole.ROLE_COHOST : ConfRole.ROLE_ATTENDEE);
        return true;
    }

    public void broadcastAttendee(int userId, boolean isBroadcast, SdkCallback<Boolean> callback) {
        Conference c = manager(callback);
        AttendeeInfo a = target(c, userId, false, callback);
        if (a == null) {
            return;
        }
        if (!broadcast(c, a, isBroadcast)) {
            Engine.fail(callback, SDKERR.CMS_CONF_BAD_REQUEST);
            return;
        }
        done(callback, isBroadcast);
    }

    /** Broadcasts an attendee to everyone (or stops it); false when it is not in the meeting. */
    static boolean broadcast(Conference c, AttendeeInfo a, boolean isBroadcast) {
        if (isBroadcast && !Engine.inConf(a)) {
            return false;
        }
        if (isBroadcast || c.broadcastUserId == a.getUserId()) {
            AttendeeInfo old = c.find(c.broadcastUserId);
            if (old != null) {
                old.setIsBroadcasted(false);
            }
            c.broadcastUserId = isBroadcast ? a.getUserId() : 0;
            a.setIsBroadcasted(isBroadcast);
        }
        BroadcastInfo info = NativeSDK.getConfStateApi().getConfBroadcastInfo();
        Engine.fire(Engine.STATE, cb -> cb.onConfBroadcastInfoChanged(info));
        return true;
    }

    /** Watches the views asked for: a selected user goes to the big view, an empty list stops watching. */
    public void generalWatch(List<GeneralWatchItemParamEx> items) {
        Conference c = Engine.conf;
        if (c == null) {
            return;
        }
        c.watchUserId = 0;
        for (GeneralWatchItemParamEx item : items) {
            if (item.getWatchType() == GeneralWatchType.SPECIFIED_SELECTION) {
                c.watchUserId = item.getUserId();
            }
            if (item.getResolutionLevel() != null) {
                watchLevel = item.getResolutionLevel();
            }
        }
        Engine.refresh();
    }

    public void lockConf(boolean isLock, SdkCallback<Void> callback) {
        Conference c = manager(callback);
        if (c != null) {
            lock(c, isLock);
            done(callback, null);
        }
    }

    /** Locks the meeting (or unlocks it). */
    static void lock(Conference c, boolean isLock) {
        c.locked = isLock;
        Engine.fire(Engine.STATE, cb -> cb.onConfIsLockedChanged(isLock));
    }

    public void lockShare(boolean isLock, SdkCallback<Boolean> callback) {
        Conference c = manager(callback);
        if (c != null) {
            c.shareLocked = isLock;
            Engine.fire(Engine.STATE, cb -> cb.onConfIsShareLockedChanged(isLock));
            done(callback, isLock);
        }
    }

    public void muteChat(boolean isMute, SdkCallback<Integer> callback) {
        Conference c = manager(callback);
        if (c != null) {
            c.chatForbidden = isMute;
            Engine.fire(Engine.STATE, cb -> cb.onConfIsForbiddenChatChanged(isMute));
            done(callback, isMute ? 1 : 0);
        }
    }

    public void pauseConf(boolean isPause, SdkCallback<Integer> callback) {
        Conference c = manager(callback);
        if (c != null) {
            pause(c, isPause);
            done(callback, isPause ? 1 : 0);
        }
    }

    /** Pauses the webinar (or resumes it): no one speaks while it is paused. */
    static void pause(Conference c, boolean isPause) {
        c.paused = isPause;
        Engine.fire(Engine.STATE, cb -> cb.onConfIsPausedChanged(isPause));
    }

    public void openWaitingRoom(boolean isOpen, SdkCallback<Boolean> callback) {
        Conference c = manager(callback);
        if (c != null) {
            if (!NativeSDK.getConfStateApi().getConfSupportWaitingRoom()) {
                Engine.fail(callback, SDKERR.CMS_CLIENT_NOT_SUPPORT);
                return;
            }
            c.waitingRoomOpen = isOpen;
            Engine.fire(Engine.STATE, cb -> cb.onConfIsOpenWaitingRoomChanged(isOpen));
            done(callback, isOpen);
        }
    }

    /** Lets one waiting attendee in, or all of them for userId -1. */
    public void allowWaitingAttendeeEnter(int userId, SdkCallback<Void> callback) {
        Conference c = manager(callback);
        if (c == null) {
            return;
        }
        List<AttendeeInfo> admitted = new ArrayList<>();
        for (AttendeeInfo a : c.waiting) {
            if (userId == -1 || a.getUserId() == userId) {
                admitted.add(a);
            }
        }
        if (admitted.isEmpty()) {
            Engine.fail(callback, SDKERR.CMS_CONF_DATA_NOT_FOUND);
            return;
        }
        for (AttendeeInfo a : admitted) {
            c.waiting.remove(a);
            c.attendees.add(a.setRole(ConfRole.ROLE_ATTENDEE).setState(ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF));
        }
        done(callback, null);
    }

    public void removeWaitingAttendee(int userId, SdkCallback<Void> callback) {
        Conference c = manager(callback);
        AttendeeInfo a = target(c, userId, true, callback);
        if (a != null) {
            if (!c.waiting.remove(a)) {
                Engine.fail(callback, SDKERR.CMS_CONF_DATA_NOT_FOUND);
                return;
            }
            done(callback, null);
        }
    }

    public void removeAllWaitingAttendee(SdkCallback<Void> callback) {
        Conference c = manager(callback);
        if (c != null) {
            c.waiting.clear();
            done(callback, null);
        }
    }

    public void moveToWaitingRoom(int userId, SdkCallback<Void> callback) {
        Conference c = manager(callback);
        AttendeeInfo a = target(c, userId, true, callback);
        if (a != null) {
            if (!c.attendees.contains(a) || a.getRole() == ConfRole.ROLE_HOST || !c.waitingRoomOpen) {
                Engine.fail(callback, SDKERR.CMS_WAITING_ROOM_ADD_MEMBER_FAILED);
                return;
            }
            c.attendees.remove(a);
            c.waiting.add(a.setRole(ConfRole.ROLE_WAITING).setIsHandup(false));
            done(callback, null);
        }
    }

    public void allowAudienceJoin(boolean isAllow, SdkCallback<Boolean> callback) {
        Conference c = manager(callback);
        if (c != null) {
            allowAudience(c, isAllow);
            done(callback, isAllow);
        }
    }

    /** Lets the webinar's audience watch (or stops it). */
    static void allowAudience(Conference c, boolean isAllow) {
        c.allowAudienceJoin = isAllow;
        Engine.fire(Engine.STATE, cb -> cb.onConfIsAllowAudienceJoinChanged(isAllow));
    }

    public void allowAudienceSpeak(int userId, boolean isAllow, SdkCallback<Boolean> callback) {
        Conference c = manager(callback);
        AttendeeInfo a = target(c, userId, true, callback);
        if (a != null) {
            if (!c.audience.contains(a)) {
                Engine.fail(callback, SDKERR.CMS_CONF_BAD_REQUEST);
                return;
            }
            a.setAllowSpeaking(isAllow).setIsMute(!isAllow);
            done(callback, isAllow);
        }
    }

    public void switchRoleByHost(int userId, ConfRole role, SdkCallback<SwitchRoleResult> callback) {
        Conference c = manager(callback);
        AttendeeInfo a = target(c, userId, true, callback);
        if (a == null) {
            return;
        }
        boolean toAudience = role == ConfRole.ROLE_AUDIENCE;
        if (!c.info.getIsWebinar() || (toAudience ? !c.attendees.contains(a) : !c.audience.contains(a))) {
            Engine.fail(callback, SDKERR.CMS_DISABLE_ROLE_SWITCH_OVER);
            return;
        }
        switchRole(c, a, role);
        done(callback, new SwitchRoleResult().setDestRole(role));
    }

    /** Moves a webinar attendee to the panelists (ROLE_ATTENDEE) or to the audience, which is muted. */
    static void switchRole(Conference c, AttendeeInfo a, ConfRole role) {
        boolean toAudience = role == ConfRole.ROLE_AUDIENCE;
        (toAudience ? c.attendees : c.audience).remove(a);
        (toAudience ? c.audience : c.attendees).add(a.setRole(role).setAllowSpeaking(!toAudience)
                .setIsMute(toAudience || a.getIsMute()).setIsHandup(false));
    }

    public void operateCloudRecord(CloudRecordType type, SdkCallback<Boolean> callback) {
        Conference c = manager(callback);
        if (c == null) {
            return;
        }
        if (!LoginApi.CORP.getHasRecordPerm()) {
            Engine.fail(callback, SDKERR.SDK_CONFCTRL_AUTH_FAILED);
            return;
        }
        if (!recordCloud(c, type)) {
            Engine.fail(callback, SDKERR.CMS_CONF_BAD_REQUEST);
            return;
        }
        done(callback, true);
    }

    /** Starts, pauses, continues or stops the cloud recording; false when the recording is not in a state for it. */
    static boolean recordCloud(Conference c, CloudRecordType type) {
        CloudRecordState from = c.cloudRecord;
        boolean stopped = from == CloudRecordState.CLOUD_RECORD_STOPPED;
        CloudRecordState to = type == CloudRecordType.CLOUD_RECORD_START && stopped ? CloudRecordState.CLOUD_RECORD_RUNNING
                : type == CloudRecordType.CLOUD_RECORD_STOP && !stopped ? CloudRecordState.CLOUD_RECORD_STOPPED
                : type == CloudRecordType.CLOUD_RECORD_PAUSE && from == CloudRecordState.CLOUD_RECORD_RUNNING
                ? CloudRecordState.CLOUD_RECORD_SUSPEND
                : type == CloudRecordType.CLOUD_RECORD_CONTINUE && from == CloudRecordState.CLOUD_RECORD_SUSPEND
                ? CloudRecordState.CLOUD_RECORD_RUNNING : null;
        if (to == null) {
            return false;
        }
        c.cloudRecord = to;
        CloudRecordInfo info = NativeSDK.getConfStateApi().getConfCloudRecord();
        Engine.fire(Engine.STATE, cb -> cb.onConfCloudRecordChanged(info));
        return true;
    }

    public void localRecordSetMode(ClientRecordMode mode, SdkCallback<ClientRecordMode> callback) {
        Conference c = manager(callback);
        if (c == null) {
            return;
        }
        c.localRecordMode = mode;
        if (mode != ClientRecordMode.ALLOW_PART_ATTENDEE) {
            for (AttendeeInfo a : c.attendees) {
                a.setHasLocalRecordPermission(mode == ClientRecordMode.ALLOW_ALL_ATTENDEE
                        || a.getRole() == ConfRole.ROLE_HOST || a.getRole() == ConfRole.ROLE_COHOST);
            }
        }
        LocalRecordInfo info = NativeSDK.getConfStateApi().getConfLocalRecord();
        Engine.fire(Engine.STATE, cb -> cb.onConfLocalRecordChanged(info));
        done(callback, mode);
    }

    public void localRecordGrantAttendee(int userId, boolean isGrant, SdkCallback<GrantAttendRecordResult> callback) {
        Conference c = manager(callback);
        AttendeeInfo a = target(c, userId, true, callback);
        if (a != null) {
            a.setHasLocalRecordPermission(isGrant);
            done(callback, new GrantAttendRecordResult().setUserId(userId).setIsGrant(isGrant));
        }
    }

    public void setLanguageChannel(LanguageChannelParam param, SdkCallback<SetLanguageChannelType> callback) {
        Conference c = connected(callback);
        if (c == null) {
            return;
        }
        if (!c.interpretOpened) {
            Engine.fail(callback, SDKERR.CMS_CONF_BAD_REQUEST);
            return;
        }
        c.self.getInterpreInfo().setListenChannel(param.getListenChannel()).setIsInterpreter(param.getIsInterpreter())
                .setHasConfirm(param.getIsInterpreter())
                .setSpeakChannel(param.getIsInterpreter() ? param.getSpeakChannel() : null);
        InterpreInfo info = c.self.getInterpreInfo();
        Engine.fire(Engine.STATE, cb -> cb.onSelfInterpreChanged(info));
        done(callback, param.getIsInterpreter() ? SetLanguageChannelType.SET_LANGUAGE_CHANNEL_SPEAK
                : SetLanguageChannelType.SET_LANGUAGE_CHANNEL_LISTEN);
    }

    public void updateAllowJoinUserType(ConfAllowJoinUserType type, SdkCallback<ConfAllowJoinUserType> callback) {
        Conference c = manager(callback);
        if (c != null) {
            c.allowJoinType = type;
            Engine.fire(Engine.STATE, cb -> cb.onConfAllowJoinTypeChanged(type));
            done(callback, type);
        }
    }

    /** Invites (or stops inviting) an attendee to share; a remote one answers a moment later. */
    public void inviteShare(int userId, boolean isInvite, SdkCallback<SetShareResult> callback) {
        Conference c = manager(callback);
        AttendeeInfo a = target(c, userId, false, callback);
        if (a == null) {
            return;
        }
        if (!NativeSDK.getConfStateApi().getConfSupportInviteShare() || !Engine.inConf(a)) {
            Engine.fail(callback, SDKERR.CMS_PARTICIPANT_NOT_SUPPORT_INVITE_SHARE);
            return;
        }
        a.setIsInviteShare(isInvite);
        done(callback, new SetShareResult().setUserId(userId).setIsInviteShare(isInvite));
        if (a == c.self) {
            Engine.fire(Engine.CTRL, cb -> cb.onInviteShareNotify(isInvite));
        } else if (isInvite) {
            Engine.later(() -> Engine.fire(Engine.CTRL, cb -> cb.onAnswerShareNotify(userId, SDKERR.SDKERR_SUCCESS)));
        }
    }

    public void answerInviteShare(boolean isAccept, int reason, SdkCallback<SetShareResult> callback) {
        Conference c = connected(callback);
        if (c == null) {
            return;
        }
        if (!c.self.getIsInviteShare()) {
            Engine.fail(callback, SDKERR.CMS_CONF_BAD_REQUEST);
            return;
        }
        c.self.setIsInviteShare(isAccept);
        done(callback, new SetShareResult().setUserId(c.self.getUserId()).setIsInviteShare(isAccept));
    }

    public void addAttendee(AddAttendeeList list, SdkCallback<Void> callback) {
        Conference c = manager(callback);
        if (c != null) {
            ConfMgrApi.invite(c, list.getAttendees() == null ? new ArrayList<>() : list.getAttendees());
            Engine.ok(callback, null);
        }
    }

    public void leaveConf(SdkCallback<Void> callback) {
        if (Engine.conf == null) {
            Engine.fail(callback, SDKERR.SDK_CONFCTRL_REQUEST_FAILED);
            return;
        }
        Engine.leave(null, null);
        Engine.ok(callback, null);
    }

    public void endConf(SdkCallback<Void> callback) {
        Conference c = host(callback);
        if (c != null) {
            for (List<AttendeeInfo> list : c.lists()) {
                for (AttendeeInfo a : list) {
                    a.setState(ConfAttendeeState.CONF_ATTENDEE_STATE_LEAVED);
                }
            }
            Engine.leave(null, null);
            Engine.end(c);
            Engine.ok(callback, null);
        }
    }

    public int getSpecialVideoUserId() {
        return Engine.bigVideoUserId(Engine.conf);
    }

    public boolean getLocalVideoIsCoverImage() {
        return !Engine.cameraOn;
    }

    public boolean getLocalVideoIsProcessCircle() {
        return Engine.cameraOn && Engine.conf != null && !Engine.conf.connected;
    }

    public boolean getVideoIsCoverImageByUserId(int userId, boolean isBigView) {
        return Engine.conf == null || Engine.coverImage(Engine.conf, Engine.conf.find(userId));
    }

    public boolean getVideoIsProcessCircleByUserId(int userId, boolean isBigView) {
        AttendeeInfo a = Engine.conf == null ? null : Engine.conf.find(userId);
        return a != null && a.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_CALLING;
    }

    public boolean getVideoIsHandupByUserId(int userId, boolean isBigView) {
        AttendeeInfo a = Engine.conf == null ? null : Engine.conf.find(userId);
        return a != null && a.getIsHandup();
    }

    public boolean getVideoIsMuteByUserId(int userId, boolean isBigView) {
        AttendeeInfo a = Engine.conf == null ? null : Engine.conf.find(userId);
        return a == null || a.getIsMute();
    }

    public boolean getVideoIsHighLightByUserId(int userId) {
        for (ConfSpeaker s : Engine.speakers(Engine.conf)) {
            if (s.getUserId() == userId) {
                return true;
            }
        }
        return false;
    }

    public NameInfo getVideoNameByUserId(int userId, boolean isBigView) {
        return Engine.nameOf(Engine.conf == null ? null : Engine.conf.find(userId));
    }

    public ShowAudienceSizeInfo getAudienceSizeInfo() {
        return Engine.audienceSize(Engine.conf);
    }

    /** Audio streams: what this device sends and the mix it receives (48 kbit/s per other speaker). */
    public List<AudioStatsInfo> getAudioQOSInfo() {
        // In this stub the audio statistics are computed, not measured: the local stream is 48
        // kbit/s while the microphone is on and this device is not muted, and the received stream
        // is 48 kbit/s for each speaker other than this device, plus one for a connected call,
        // with the codec name always "OPUS". The library reports statistics of the actual audio
        // streams instead. For example, two other speakers in a connected meeting give a received
        // bit rate of 96.
        List<AudioStatsInfo> list = new ArrayList<>();
        Conference c = Engine.conf;
        boolean call = Engine.call != null && Engine.call.connected;
        if (!call && (c == null || !c.connected)) {
            return list;
        }
        int others = call ? 1 : 0;
        for (ConfSpeaker s : Engine.speakers(c)) {
            others += s.getUserId() == c.self.getUserId() ? 0 : 1;
        }
        boolean sending = Engine.micOn && (c == null || !c.self.getIsMute());
        list.add(new AudioStatsInfo().setIsLocalData(true).setCodecName("OPUS").setBitRate(sending ? AUDIO_KBPS : 0));
        list.add(new AudioStatsInfo().setIsLocalData(false).setCodecName("OPUS").setBitRate(others * AUDIO_KBPS));
        return list;
    }

    /** Video streams: the camera this device sends and the big view it watches, sized by the watch level. */
    public List<VideoStatsInfo> getVideoQOSInfo() {
        // In this stub the video statistics are computed, not measured. They cover at most two
        // streams: this device's camera, always sized at the high watch level, and one received
        // stream for the peer of a connected IP video call or for the big-view user. With no
        // connected call and no connected video meeting, the list is empty. The library reports
        // the actual streams instead.
        List<VideoStatsInfo> list = new ArrayList<>();
        Conference c = Engine.conf;
        boolean call = Engine.call != null && Engine.call.connected && Engine.call.type == com.huawei.hwmsdk.enums.CallType.IP_VIDEO;
        if (!call && (c == null || !c.connected || !c.isVideo())) {
            return list;
        }
        list.add(stream(c == null ? Engine.selfName : c.self.getName(), true, Engine.cameraOn,
                GeneralWatchResolutionLevel.WATCH_RESOLUTION_HIGH));
        AttendeeInfo big = c == null ? null : c.find(Engine.bigVideoUserId(c));
        if (call || big != null) {
            boolean open = call || big.getCameraState() == ParticipantCameraState.PARTICIPANT_CAMERA_STATE_OPEN;
            list.add(stream(call ? Engine.call.peerName : big.getName(), false, open, watchLevel));
        }
        return list;
    }

    private static VideoStatsInfo stream(String name, boolean local, boolean open, GeneralWatchResolutionLevel level) {
        // The enum constant's position in its declaration sets the size, so reordering
        // GeneralWatchResolutionLevel changes every result. For position 1 with the video open,
        // the width is 640 + 320 = 960 and the height is 960 * 9 / 16 = 540. The frame rate is 15
        // + 5 = 20, and the bit rate is 960 * 960 * 9 / 16 * 20 / 10000 = 1036 after integer
        // division. A closed video gives "0x0" with zero frames and zero bit rate.
        int step = level.ordinal();
        int width = open ? 640 + 320 * step : 0;
        int fps = open ? 15 + 5 * step : 0;
        return new VideoStatsInfo().setName(name).setIsLocalData(local).setCodecName("H264")
                .setResolution(width + "x" + width * 9 / 16).setFrameRate(fps).setBitRate(width * width * 9 / 16 * fps / 10000);
    }
}
