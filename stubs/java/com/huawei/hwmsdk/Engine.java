/*
 * Part of the engine stand-in (com.huawei.hwmsdk, not served): the in-memory engine and its servers. It holds
 * the registered notification callbacks, the meetings the server knows, the one meeting or call the device is in
 * and the device state; answers and notifications go out on the main thread, never inside the caller. A meeting
 * that ends while recording posts the conference logic's HwmConfOnRecordWhenEndConf event (EventBus).
 */
package com.huawei.hwmsdk;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.huawei.conflogic.HwmConfOnRecordWhenEndConf;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.callback.simple.ConfCallNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfCtrlNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfDeviceNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfMgrNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.callback.simple.VideoInfoNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.AudienceSizeShowMode;
import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.CallType;
import com.huawei.hwmsdk.enums.CameraPosition;
import com.huawei.hwmsdk.enums.ClientDeviceType;
import com.huawei.hwmsdk.enums.CloudRecordState;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.enums.ConfSupportLanguageType;
import com.huawei.hwmsdk.enums.LeaveConfMode;
import com.huawei.hwmsdk.enums.ParticipantCameraState;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.VerifyMode;
import com.huawei.hwmsdk.jni.callback.IHwmConfShareNotifyCallback;
import com.huawei.hwmsdk.model.param.VerifyParam;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AttendeeList;
import com.huawei.hwmsdk.model.result.AttendeeSizeInfo;
import com.huawei.hwmsdk.model.result.CallRecordInfo;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.ConfEndInfo;
import com.huawei.hwmsdk.model.result.ConfHandupInfo;
import com.huawei.hwmsdk.model.result.ConfSpeaker;
import com.huawei.hwmsdk.model.result.InterpreInfo;
import com.huawei.hwmsdk.model.result.NameInfo;
import com.huawei.hwmsdk.model.result.ShowAudienceSizeInfo;
import com.huawei.hwmsdk.model.result.SpeakerList;
import com.huawei.hwmsdk.model.result.WaitingRoomInfo;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

final class Engine {
    private static final String TAG = Engine.class.getSimpleName();
    static final int CONNECT_DELAY_MS = 300;
    static final int FAR_SIDE_DELAY_MS = 1500;
    static final int NET_QUALITY_EXCELLENT = 4;
    static final int NET_QUALITY_POOR = 1;
    static final int NET_QUALITY_REPORT_MS = 2000;
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final Random RANDOM = new Random();

    static final List<ConfMgrNotifyCallback> MGR = new CopyOnWriteArrayList<>();
    static final List<ConfStateNotifyCallback> STATE = new CopyOnWriteArrayList<>();
    static final List<ConfCtrlNotifyCallback> CTRL = new CopyOnWriteArrayList<>();
    static final List<ConfCallNotifyCallback> CALL = new CopyOnWriteArrayList<>();
    static final List<ConfDeviceNotifyCallback> DEVICE = new CopyOnWriteArrayList<>();
    static final List<IHwmConfShareNotifyCallback> SHARE = new CopyOnWriteArrayList<>();
    static final List<VideoInfoNotifyCallback> LOCAL_VIDEO = new CopyOnWriteArrayList<>();
    static final List<VideoInfoNotifyCallback> SPECIAL_VIDEO = new CopyOnWriteArrayList<>();
    static final List<VideoInfoNotifyCallback> VIDEO = new CopyOnWriteArrayList<>();

    /** The meetings the conference server knows, by id, and the ids of those that have ended. */
    static final Map<String, Conference> SERVER = new HashMap<>();
    static final Set<String> ENDED = new HashSet<>();
    static Conference conf;
    static Call call;

    static String selfName = Build.MODEL;
    static String selfNumber = "";
    static String selfAccount = "";
    static boolean micOn;
    static boolean cameraOn;
    static AudioRouteType audioRoute = AudioRouteType.AUDIO_ROUTE_SPEAK;
    static CameraPosition cameraPosition = CameraPosition.CAMERA_POSITION_FRONT;
    /** The quality of this device's network, from 0 (very poor) to NET_QUALITY_EXCELLENT. */
    static int netQuality = NET_QUALITY_EXCELLENT;
    /** The bandwidth is too low for the camera's video. */
    static boolean videoBandwidthLow;
    static final VerifyParam TLS = new VerifyParam();
    static String serverAddr = "localhost";
    /** The kind of conference server this device signs in to and its meetings run on. */
    static ConfServerType serverType = ConfServerType.MCU;

    private static int nextUserId = 1;
    private static int nextHandle = 1;

    /** While the meeting is connected, the engine reports this device's network quality every few seconds. */
    private static final Runnable NET_QUALITY_REPORT = new Runnable() {
        @Override
        public void run() {
            Conference c = conf;
            if (c != null && c.connected) {
                int selfId = c.self.getUserId();
                int quality = netQuality;
                fire(LOCAL_VIDEO, cb -> cb.onVideoNetQualityChanged(selfId, quality));
                MAIN.postDelayed(this, NET_QUALITY_REPORT_MS);
            }
        }
    };

    interface Each<T> {
        void on(T callback);
    }

    static final class Call {
        String peerName;
        String peerNumber;
        CallType type;
        boolean out;
        boolean ctd;
        boolean connected;
        boolean peerBusy;
        long startTime;
        long endTime;
    }

    private Engine() {
    }

    static <T> void fire(List<T> callbacks, Each<T> each) {
        MAIN.post(() -> {
            for (T callback : callbacks) {
                each.on(callback);
            }
        });
    }

    /** Adds a notification callback once. */
    static <T> void register(List<T> callbacks, T callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    static <T> void ok(SdkCallback<T> callback, T result) {
        if (callback != null) {
            MAIN.post(() -> callback.onSuccess(result));
        }
    }

    static void fail(SdkCallback<?> callback, SDKERR error) {
        HCLog.i(TAG, "refused: " + error);
        if (callback != null) {
            MAIN.post(() -> callback.onFailed(error));
        }
    }

    /** Runs what the far side (server, peer, other attendees) does a moment later. */
    static void later(Runnable action) {
        MAIN.postDelayed(action, FAR_SIDE_DELAY_MS);
    }

    static String newConfId() {
        String id;
        do {
            id = String.valueOf(900000000 + RANDOM.nextInt(99999999));
        } while (SERVER.containsKey(id));
        return id;
    }

    static Conference newConference(String subject, ConfMediaType mediaType, boolean webinar) {
        Conference c = new Conference();
        String id = newConfId();
        c.handle = nextHandle++;
        c.info.setConfId(id).setConfSubject(subject).setVmrConferenceId("").setMediaType(mediaType)
                .setConfServerType(serverType).setIsWebinar(webinar).setIsSvc(true)
                .setImGroupId(id).setOrgId("").setScheduserName("")
                .setGuestJoinUri("https://" + serverAddr + "/j/" + id)
                .setAudienceJoinUri(webinar ? "https://" + serverAddr + "/w/" + id : "");
        SERVER.put(id, c);
        return c;
    }

    static AttendeeInfo newAttendee(Conference c, String name, String number, ConfRole role, ConfAttendeeState state) {
        boolean video = c.isVideo();
        return new AttendeeInfo().setUserId(nextUserId++).setName(name).setNumber(number == null ? "" : number)
                .setAccountId(number == null ? "" : number).setThirdAccount("").setOrgId(c.info.getOrgId())
                .setPinyin(pinyin(name)).setRole(role).setState(state).setIsMute(c.allMuted)
                .setAllowSpeaking(role != ConfRole.ROLE_AUDIENCE).setCanBeSetAsAudience(c.info.getIsWebinar())
                .setCameraState(video ? ParticipantCameraState.PARTICIPANT_CAMERA_STATE_OPEN
                        : ParticipantCameraState.PARTICIPANT_CAMERA_STATE_CLOSE)
                .setClientDeviceType(ClientDeviceType.CLIENT_DEVICE_DESKTOP)
                .setConfMediaType(c.info.getMediaType()).setInterpreInfo(new InterpreInfo()
                        .setListenChannel(ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_ORIGIN));
    }

    /** Puts the device into c as its self attendee, with the mic and camera it joins with. */
    static void enter(Conference c, String name, ConfRole role, boolean mic, boolean camera) {
        conf = c;
        micOn = mic;
        cameraOn = camera && c.isVideo();
        AttendeeInfo self = newAttendee(c, name == null || name.isEmpty() ? selfName : name, selfNumber, role,
                ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF);
        self.setIsSelf(true).setAccountId(selfAccount).setIsMute(!mic).setIsAnonymous(selfAccount.isEmpty())
                .setClientDeviceType(ClientDeviceType.CLIENT_DEVICE_MOBILE)
                .setHasLocalRecordPermission(role == ConfRole.ROLE_HOST)
                .setCameraState(cameraOn ? ParticipantCameraState.PARTICIPANT_CAMERA_STATE_OPEN
                        : ParticipantCameraState.PARTICIPANT_CAMERA_STATE_CLOSE);
        c.self = self;
        (role == ConfRole.ROLE_AUDIENCE ? c.audience : role == ConfRole.ROLE_WAITING ? c.waiting : c.attendees).add(self);
        c.fired.clear();
        HCLog.i(TAG, "enter conf " + c.info.getConfId() + " as " + role);
    }

    static void connectSoon(Conference c, boolean fromCall) {
        MAIN.postDelayed(() -> {
            if (conf == c && !c.connected) {
                connect(c, fromCall);
            }
        }, CONNECT_DELAY_MS);
    }

    /** The device waits in c's waiting room, unconnected, until the host admits it (FarSide.hostAdmitsSelf). */
    static void waitSoon(Conference c) {
        MAIN.postDelayed(() -> {
            if (conf == c && c.self.getRole() == ConfRole.ROLE_WAITING) {
                WaitingRoomInfo info = NativeSDK.getConfStateApi().getWaitingRoomInfo();
                fire(MGR, cb -> {
                    cb.onIsEnterWaitingRoomNotify(true);
                    cb.onWaitingRoomInfoNotify(info);
                });
            }
        }, CONNECT_DELAY_MS);
    }

    static void connect(Conference c, boolean fromCall) {
        c.connected = true;
        ConfConnectedInfo info = new ConfConnectedInfo().setConfId(c.info.getConfId())
                .setConfSubject(c.info.getConfSubject()).setVmrConferenceId(c.info.getVmrConferenceId())
                .setIsCallTransConf(fromCall);
        fire(MGR, cb -> cb.onConfConnectedNotify(info));
        if (fromCall) {
            fire(CALL, cb -> cb.onCallTransToConfNotify(info));
        }
        fire(STATE, cb -> cb.onMeetingInfoChanged(c.info));
        fire(SHARE, cb -> cb.onShareAvailableChanged(true));
        refresh();
        MAIN.removeCallbacks(NET_QUALITY_REPORT);
        MAIN.postDelayed(NET_QUALITY_REPORT, NET_QUALITY_REPORT_MS);
    }

    /**
     * The meeting's connection dropped: the device is out of the share (its own share stops), the engine says it
     * rejoins, and a moment later it is connected again with the share channel back, reports the whole state anew
     * and receives a far attendee's share again.
     */
    static void rejoin(Conference c, LeaveConfMode mode) {
        int sharer = c.sharingUserId;
        c.connected = false;
        if (sharer != 0) {
            IConfShareImpl.setSharer(c, 0);
        }
        fire(MGR, cb -> cb.onStartReJoinConfNotify(mode));
        later(() -> {
            if (conf != c || c.connected) {
                return;
            }
            c.fired.clear();
            connect(c, false);
            if (c.shareChannelDown) {
                c.shareChannelDown = false;
                fire(SHARE, IHwmConfShareNotifyCallback::onReconnectNotify);
            }
            if (sharer != c.self.getUserId() && inConf(c.find(sharer))) {
                IConfShareImpl.setSharer(c, sharer);
            }
        });
    }

    /** The device leaves the meeting; reason null: it left itself, else the meeting ended it. */
    static void leave(SDKERR reason, String otherHost) {
        Conference c = conf;
        if (c == null) {
            return;
        }
        if (c.sharingUserId != 0) {
            IConfShareImpl.setSharer(c, 0);
        }
        List<AttendeeInfo> list = c.listOf(c.self);
        if (list != null) {
            list.remove(c.self);
        }
        conf = null;
        c.connected = false;
        if (Conference.present(c.attendees).isEmpty() || reason == SDKERR.SDK_CONFCTRL_CONF_END_STOP_CONF) {
            end(c);
        }
        if (reason != null) {
            ConfEndInfo info = new ConfEndInfo().setConfId(c.info.getConfId()).setConfPwd(c.password)
                    .setConfServerType(c.info.getConfServerType()).setIsVideoConf(c.isVideo()).setIsMicOn(micOn)
                    .setIsCamOn(cameraOn).setIsClosedByOtherHost(otherHost != null).setOtherHost(otherHost)
                    .setAccessNumber("");
            fire(MGR, cb -> cb.onConfEndedNotify(reason, reason.getDescription(), info));
        }
        HCLog.i(TAG, "left conf " + c.info.getConfId() + " reason " + reason);
    }

    /** The server closes the meeting: joining it is refused as ended; a cloud recording ends with it. */
    static void end(Conference c) {
        SERVER.remove(c.info.getConfId());
        ENDED.add(c.info.getConfId());
        if (c.cloudRecord != CloudRecordState.CLOUD_RECORD_STOPPED) {
            c.cloudRecord = CloudRecordState.CLOUD_RECORD_STOPPED;
            HCLog.i(TAG, "conf " + c.info.getConfId() + " ended while recording");
            // the conference logic tells the UI, which prompts once the meeting screen has gone
            HwmConfOnRecordWhenEndConf.Param param = new HwmConfOnRecordWhenEndConf.Param(c.info.getIsCreator() ? 1 : 0);
            MAIN.post(() -> EventBus.getDefault().post(param));
        }
    }

    static boolean inConf(AttendeeInfo a) {
        return a != null && a.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF;
    }

    static List<AttendeeInfo> copies(List<AttendeeInfo> list) {
        List<AttendeeInfo> result = new ArrayList<>();
        for (AttendeeInfo a : list) {
            result.add(a.copy());
        }
        return result;
    }

    static AttendeeList attendeeList(List<AttendeeInfo> list) {
        List<AttendeeInfo> items = copies(list);
        return new AttendeeList().setAttendeeInfos(items).setAttendeeSize(items.size());
    }

    static List<AttendeeInfo> videoAttendees(Conference c) {
        List<AttendeeInfo> result = new ArrayList<>();
        for (AttendeeInfo a : Conference.present(c.attendees)) {
            if (a.getConfMediaType() == ConfMediaType.CONF_MEDIA_VIDEO) {
                result.add(a.getIsSelf() ? 0 : result.size(), a); // the video list starts with self
            }
        }
        return result;
    }

    static AttendeeSizeInfo sizeInfo(Conference c) {
        int video = c == null ? 0 : videoAttendees(c).size();
        int all = c == null ? 0 : Conference.present(c.attendees).size();
        return new AttendeeSizeInfo().setVideoAttendeeSize(video).setAudioAttendeeSize(all - video);
    }

    static ShowAudienceSizeInfo audienceSize(Conference c) {
        int size = c == null ? 0 : Conference.present(c.audience).size();
        return new ShowAudienceSizeInfo().setActualAudienceSize(size).setShowAudienceSize(size)
                .setAudienceSizeShowMode(AudienceSizeShowMode.AUDIENCE_REAL_MODE);
    }

    static List<ConfSpeaker> speakers(Conference c) {
        List<ConfSpeaker> result = new ArrayList<>();
        if (c != null) {
            for (List<AttendeeInfo> list : c.lists()) {
                for (AttendeeInfo a : Conference.present(list)) {
                    if (!a.getIsMute() && a.getAllowSpeaking() && !c.paused) {
                        result.add(new ConfSpeaker().setUserId(a.getUserId()).setName(a.getName()).setNumber(a.getNumber()));
                    }
                }
            }
        }
        return result;
    }

    static ConfHandupInfo handupInfo(Conference c) {
        int count = 0;
        String name = "";
        if (c != null) {
            for (List<AttendeeInfo> list : c.lists()) {
                for (AttendeeInfo a : Conference.present(list)) {
                    if (a.getIsHandup()) {
                        count++;
                        name = a.getName();
                    }
                }
            }
        }
        return new ConfHandupInfo().setHandupCount(count).setHandupName(name);
    }

    static boolean hasHost(Conference c) {
        for (AttendeeInfo a : Conference.present(c.attendees)) {
            if (a.getRole() == ConfRole.ROLE_HOST) {
                return true;
            }
        }
        return false;
    }

    /** The user shown in the big view: broadcast, else the one watched, else the loudest other speaker. */
    static int bigVideoUserId(Conference c) {
        if (c == null) {
            return 0;
        }
        if (inConf(c.find(c.broadcastUserId))) {
            return c.broadcastUserId;
        }
        if (inConf(c.find(c.watchUserId))) {
            return c.watchUserId;
        }
        for (ConfSpeaker s : speakers(c)) {
            if (s.getUserId() != c.self.getUserId()) {
                return s.getUserId();
            }
        }
        for (AttendeeInfo a : Conference.present(c.attendees)) {
            if (!a.getIsSelf()) {
                return a.getUserId();
            }
        }
        return 0;
    }

    static boolean coverImage(Conference c, AttendeeInfo a) {
        return a == null || !c.isVideo() || a.getCameraState() != ParticipantCameraState.PARTICIPANT_CAMERA_STATE_OPEN;
    }

    /** Fires the notifications for every derived value that changed since it was last fired. */
    static void refresh() {
        Conference c = conf;
        if (c == null || !c.connected) {
            return;
        }
        if (c.changed("attendees", signature(c.attendees))) {
            AttendeeList all = attendeeList(c.attendees);
            AttendeeList video = attendeeList(videoAttendees(c));
            fire(STATE, cb -> {
                cb.onAttendeeListChanged(all);
                cb.onVideoAttendeeListChanged(video);
            });
        }
        AttendeeSizeInfo size = sizeInfo(c);
        if (c.changed("size", size.getVideoAttendeeSize() + "/" + size.getAudioAttendeeSize())) {
            fire(STATE, cb -> cb.onConfAttendeeSizeChanged(size));
        }
        if (c.changed("audience", signature(c.audience))) {
            AttendeeList audience = attendeeList(c.audience);
            ShowAudienceSizeInfo audienceSize = audienceSize(c);
            fire(STATE, cb -> {
                cb.onAudienceListChanged(audience);
                cb.onConfAudienceSizeChanged(audienceSize.getActualAudienceSize());
            });
            fire(CTRL, cb -> cb.onAudienceInfoSizeChanged(audienceSize));
        }
        if (c.changed("waiting", signature(c.waiting))) {
            AttendeeList waiting = attendeeList(c.waiting);
            fire(STATE, cb -> cb.onWaitingListChanged(waiting));
        }
        List<ConfSpeaker> speakers = speakers(c);
        StringBuilder ids = new StringBuilder();
        for (ConfSpeaker s : speakers) {
            ids.append(s.getUserId()).append(',');
        }
        if (c.changed("speakers", ids.toString())) {
            SpeakerList list = new SpeakerList().setSpeakers(speakers).setSpeakerNum(speakers.size());
            fire(STATE, cb -> cb.onSpeakerListChanged(list));
        }
        ConfHandupInfo handup = handupInfo(c);
        if (c.changed("handup", handup.getHandupCount() + handup.getHandupName())) {
            fire(STATE, cb -> cb.onConfHandpupInfoChanged(handup));
        }
        boolean host = hasHost(c);
        if (c.changed("hasHost", host)) {
            fire(STATE, cb -> cb.onConfHasHostChanged(host));
        }
        refreshSelf(c, c.self);
        int big = bigVideoUserId(c);
        if (c.changed("big", big)) {
            fire(CTRL, cb -> cb.onBigVideoUserIdChanged(big));
        }
        refreshVideo(c, "local", c.self, LOCAL_VIDEO);
        int quality = netQuality;
        if (c.changed("netQuality", quality)) {
            int selfId = c.self.getUserId();
            fire(LOCAL_VIDEO, cb -> cb.onVideoNetQualityChanged(selfId, quality));
        }
        refreshVideo(c, "special", c.find(big), SPECIAL_VIDEO);
        for (AttendeeInfo a : videoAttendees(c)) {
            refreshVideo(c, "user" + a.getUserId(), a, VIDEO);
        }
    }

    private static void refreshSelf(Conference c, AttendeeInfo self) {
        ConfRole role = self.getRole();
        if (c.changed("role", role)) {
            fire(STATE, cb -> cb.onSelfRoleChanged(role));
        }
        boolean muted = self.getIsMute();
        if (c.changed("muted", muted)) {
            fire(STATE, cb -> cb.onSelfIsMutedChanged(muted));
        }
        boolean handup = self.getIsHandup();
        if (c.changed("selfHandup", handup)) {
            fire(STATE, cb -> cb.onSelfHandupChanged(handup));
        }
        boolean speak = self.getAllowSpeaking();
        if (c.changed("allowSpeak", speak)) {
            fire(STATE, cb -> cb.onSelfAllowSpeakChanged(speak));
        }
        boolean invited = self.getIsInviteShare();
        if (c.changed("inviteShare", invited)) {
            fire(STATE, cb -> cb.onSelfIsInviteShareChanged(invited));
        }
    }

    private static void refreshVideo(Conference c, String key, AttendeeInfo a, List<VideoInfoNotifyCallback> to) {
        if (a == null) {
            return;
        }
        int id = a.getUserId();
        String name = a.getName();
        boolean mute = a.getIsMute();
        boolean handup = a.getIsHandup();
        boolean cover = coverImage(c, a);
        if (c.changed(key + "Name", id + name)) {
            fire(to, cb -> cb.onVideoNameChanged(id, name));
        }
        if (c.changed(key + "Mute", id + ":" + mute)) {
            fire(to, cb -> cb.onVideoIsMuteChanged(id, mute));
        }
        if (c.changed(key + "Handup", id + ":" + handup)) {
            fire(to, cb -> cb.onVideoIsHandupChanged(id, handup));
        }
        if (c.changed(key + "Cover", id + ":" + cover)) {
            fire(to, cb -> cb.onVideoIsCoverImageChanged(id, cover));
        }
        if (c.changed(key + "Speak", id + ":" + mute) && !mute) {
            fire(to, cb -> cb.onVideoIsHighLightChanged(id));
        }
    }

    private static String signature(List<AttendeeInfo> list) {
        StringBuilder sb = new StringBuilder();
        for (AttendeeInfo a : list) {
            sb.append(a.getUserId()).append(a.getName()).append(a.getState()).append(a.getRole()).append(a.getIsMute())
                    .append(a.getIsHandup()).append(a.getCameraState()).append(a.getAllowSpeaking())
                    .append(a.getIsSharing()).append(a.getIsInviteShare()).append(a.getIsBroadcasted())
                    .append(a.getHasLocalRecordPermission()).append(a.getIsRollCall())
                    .append(a.getInterpreInfo().getHasConfirm()).append(a.getInterpreInfo().getSpeakChannel()).append(';');
        }
        return sb.toString();
    }

    static NameInfo nameOf(AttendeeInfo a) {
        return new NameInfo().setName(a == null ? "" : a.getName());
    }

    static CallRecordInfo record(Call c) {
        return new CallRecordInfo().setCallType(c.type).setStartTime(c.startTime).setEndTime(c.endTime)
                .setIsCallEstablished(c.connected).setIsCallOut(c.out).setIsPeerEndBusy(c.peerBusy)
                .setIsEncrypted(TLS.getVerifyMode() == VerifyMode.VERIFY_MODE_SERVER).setErrorCode(0);
    }

    static String pinyin(String name) {
        StringBuilder sb = new StringBuilder();
        for (char ch : (name == null ? "" : name).toCharArray()) {
            String[] spelled = PinyinHelper.toHanyuPinyinStringArray(ch);
            sb.append(spelled != null && spelled.length > 0 ? spelled[0].replaceAll("[0-9]", "") : String.valueOf(ch));
        }
        return sb.toString().toLowerCase(Locale.ROOT);
    }
}
