/*
 * Stand-in for the engine's meeting manager (com.huawei.hwmsdk, not served): create, join (by id, direct, by
 * verification code after a slider check, into the waiting room while it is open), accept or reject an incoming
 * meeting, against the Engine's server.
 */
package com.huawei.hwmsdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Base64;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.callback.simple.ConfMgrNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.common.SdkCallbackWithErrorData;
import com.huawei.hwmsdk.enums.CloudRecordState;
import com.huawei.hwmsdk.enums.ConfAllowJoinUserType;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.ParticipantCameraState;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.AcceptConfParam;
import com.huawei.hwmsdk.model.param.ConfCommonParam;
import com.huawei.hwmsdk.model.param.CreateConfParam;
import com.huawei.hwmsdk.model.param.JoinConfByIdParam;
import com.huawei.hwmsdk.model.param.JoinConfParam;
import com.huawei.hwmsdk.model.result.AcceptConfResultInfo;
import com.huawei.hwmsdk.model.result.AttendeeBaseInfo;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.ConfDeviceConfig;
import com.huawei.hwmsdk.model.result.CreateConfResult;
import com.huawei.hwmsdk.model.result.GetSliderResultInfo;
import com.huawei.hwmsdk.model.result.JoinConfFailedInfo;
import com.huawei.hwmsdk.model.result.JoinConfResultInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ConfMgrApi {
    private static final String TAG = ConfMgrApi.class.getSimpleName();
    private static final int SLIDER_SIZE = 50;
    private static final int SLIDER_TOLERANCE = 8;

    private String pendingConfId;
    private String pendingNickname;
    private boolean pendingMic;
    private boolean pendingCamera;
    private String verifyPhone;
    String verifyCode;
    private int sliderX = -1;
    int codeRequests;

    public void addConfMgrNotifyCallback(ConfMgrNotifyCallback callback) {
        Engine.register(Engine.MGR, callback);
    }

    public void removeConfMgrNotifyCallback(ConfMgrNotifyCallback callback) {
        Engine.MGR.remove(callback);
    }

    public boolean isInConf() {
        return Engine.conf != null;
    }

    /** Start entry (the project's start calls it before ConfRouter.actionStartConf): a meeting this device hosts. */
    public void createConf(CreateConfParam param, SdkCallback<CreateConfResult> callback) {
        if (Engine.conf != null || Engine.call != null) {
            Engine.fail(callback, SDKERR.SDK_CONFCTRL_REQUEST_FAILED);
            return;
        }
        Conference c = host(param, null);
        Engine.ok(callback, new CreateConfResult().setConfId(c.info.getConfId()));
        Engine.connectSoon(c, false);
    }

    /** Builds and enters a meeting hosted by this device; peer (from a call) is in it from the start. */
    static Conference host(CreateConfParam param, AttendeeBaseInfo peer) {
        ConfCommonParam common = param.getConfCommonParam() == null ? new ConfCommonParam() : param.getConfCommonParam();
        ConfDeviceConfig device = param.getDevice() == null ? new ConfDeviceConfig().setIsMicOn(true) : param.getDevice();
        ConfMediaType type = common.getConfMediaType() == null ? ConfMediaType.CONF_MEDIA_VIDEO : common.getConfMediaType();
        String subject = common.getSubject() == null || common.getSubject().isEmpty() ? Engine.selfName : common.getSubject();
        Conference c = Engine.newConference(subject, type, false);
        c.hostPassword = digits(6);
        c.password = common.getIsGuestJoinConfWithoutPwd() || param.getConfCommonParam() == null ? "" : digits(6);
        c.info.setIsCreator(true).setScheduserName(Engine.selfName).setHostPwd(c.hostPassword).setGuestPwd(c.password);
        if (common.getIsAutoRecord()) {
            c.cloudRecord = CloudRecordState.CLOUD_RECORD_RUNNING;
        }
        AttendeeBaseInfo selfEntry = null;
        List<AttendeeBaseInfo> invited = new ArrayList<>();
        for (AttendeeBaseInfo a : common.getAttendees() == null ? new ArrayList<AttendeeBaseInfo>() : common.getAttendees()) {
            boolean isPeer = peer != null && peer.getNumber() != null && peer.getNumber().equals(a.getNumber());
            if (selfEntry == null && (a.getIsSelf() || a.getRole() == ConfRole.ROLE_HOST)) {
                selfEntry = a;
            } else if (!isPeer && !isSelf(a)) {
                invited.add(a);
            }
        }
        String name = selfEntry == null || selfEntry.getName() == null ? Engine.selfName : selfEntry.getName();
        Engine.enter(c, name, ConfRole.ROLE_HOST, device.getIsMicOn(), device.getIsCamOn());
        if (peer != null) {
            c.attendees.add(Engine.newAttendee(c, peer.getName(), peer.getNumber(), ConfRole.ROLE_ATTENDEE,
                    ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF));
        }
        invite(c, invited);
        return c;
    }

    /** The device's own number or account: an entry for this device itself. */
    private static boolean isSelf(AttendeeBaseInfo b) {
        return !Engine.selfNumber.isEmpty() && Engine.selfNumber.equals(b.getNumber())
                || !Engine.selfAccount.isEmpty() && Engine.selfAccount.equals(b.getAccountId());
    }

    /** Calls each invitee once (by number or account; one with neither can't be called); the far side joins later. */
    static void invite(Conference c, List<AttendeeBaseInfo> invitees) {
        List<AttendeeInfo> calling = new ArrayList<>();
        for (AttendeeBaseInfo b : invitees) {
            String number = b.getNumber() == null ? "" : b.getNumber();
            String account = b.getAccountId() == null || b.getAccountId().isEmpty() ? number : b.getAccountId();
            if (account.isEmpty() || isSelf(b)) {
                HCLog.i(TAG, "not called: " + (account.isEmpty() ? "no number or account" : "self"));
                continue;
            }
            AttendeeInfo a = null;
            for (AttendeeInfo old : c.attendees) {
                if (!old.getIsSelf() && (!number.isEmpty() && number.equals(old.getNumber())
                        || account.equals(old.getAccountId()))) {
                    a = old;
                }
            }
            if (a == null) {
                a = Engine.newAttendee(c, b.getName(), number, ConfRole.ROLE_ATTENDEE,
                        ConfAttendeeState.CONF_ATTENDEE_STATE_CALLING).setAccountId(account);
                c.attendees.add(a);
            }
            a.setState(ConfAttendeeState.CONF_ATTENDEE_STATE_CALLING).setIsMute(b.getIsMute() || c.allMuted);
            calling.add(a);
        }
        Engine.refresh();
        Engine.later(() -> {
            for (AttendeeInfo a : calling) {
                if (a.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_CALLING) {
                    a.setState(ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF);
                }
            }
            if (Engine.conf == c) {
                Engine.refresh();
            }
        });
    }

    public void joinConfById(JoinConfByIdParam param,
            SdkCallbackWithErrorData<JoinConfResultInfo, JoinConfFailedInfo> callback) {
        join(param.getConfId(), param.getConfPassword(), param.getNickname(), param.getIsMicOn(), param.getIsCamOn(),
                false, callback);
    }

    public void joinConfDirect(JoinConfParam param,
            SdkCallbackWithErrorData<JoinConfResultInfo, JoinConfFailedInfo> callback) {
        if (param.getIsStopConflictConf() && Engine.conf != null) {
            Engine.leave(SDKERR.CMS_ONLINE_CONF_IN_COMMUNAL, null);
        }
        join(param.getConfId(), param.getConfPassword(), param.getNickname(), param.getIsMicOn(), param.getIsCamOn(),
                false, callback);
    }

    public void joinConfByVerifyCode(String code,
            SdkCallbackWithErrorData<JoinConfResultInfo, JoinConfFailedInfo> callback) {
        if (verifyCode == null || !verifyCode.equals(code)) {
            failJoin(callback, SDKERR.CMS_AUTH_VERIFY_CODE_FAIL, Engine.SERVER.get(pendingConfId), pendingConfId);
            return;
        }
        verifyCode = null;
        join(pendingConfId, null, pendingNickname, pendingMic, pendingCamera, true, callback);
    }

    private void join(String confId, String password, String nickname, boolean mic, boolean camera, boolean verified,
            SdkCallbackWithErrorData<JoinConfResultInfo, JoinConfFailedInfo> callback) {
        String id = confId == null ? "" : confId.replace(" ", "");
        pendingConfId = id;
        pendingNickname = nickname;
        pendingMic = mic;
        pendingCamera = camera;
        Conference c = Engine.SERVER.get(id);
        String pwd = password == null ? "" : password;
        boolean host = c != null && (!pwd.isEmpty() && pwd.equals(c.hostPassword) || c.info.getIsCreator() && !Engine.hasHost(c));
        SDKERR error = null;
        if (c == null) {
            error = Engine.ENDED.contains(id) ? SDKERR.CMS_PARTICIPANT_CONF_NOT_EXIST : SDKERR.CMS_CONF_NOT_FOUND_OR_AUTH_FAILED;
        } else if (Engine.conf != null || Engine.call != null) {
            error = SDKERR.SDK_CONFCTRL_REQUEST_FAILED;
        } else if (c.locked && !host) {
            error = SDKERR.CMS_PARTICIPANT_CONF_IS_LOCKED;
        } else if (!host && !verified && !c.password.isEmpty() && !pwd.equals(c.password)) {
            error = pwd.isEmpty() ? SDKERR.CMS_CONF_AUTHEN_NEED_PASSWORD : SDKERR.CMS_CONF_NOT_FOUND_OR_AUTH_FAILED;
        } else if (!host && Engine.selfAccount.isEmpty() && c.allowJoinType != ConfAllowJoinUserType.CONF_ALLOW_JOIN_ANYONE) {
            error = c.allowJoinType == ConfAllowJoinUserType.CONF_ALLOW_JOIN_IN_COMPANY_USER
                    ? SDKERR.CMS_CONF_ONLY_ALLOW_USER_IN_ORG : SDKERR.CMS_CONF_ONLY_ALLOW_USER_INVITED;
        }
        if (error != null) {
            failJoin(callback, error, c, id);
            return;
        }
        ConfRole role = host ? ConfRole.ROLE_HOST : c.info.getIsWebinar() ? ConfRole.ROLE_AUDIENCE
                : c.waitingRoomOpen ? ConfRole.ROLE_WAITING : ConfRole.ROLE_ATTENDEE;
        Engine.enter(c, nickname, role, mic && role != ConfRole.ROLE_AUDIENCE, camera);
        JoinConfResultInfo result = new JoinConfResultInfo().setConfId(id).setConfSubject(c.info.getConfSubject())
                .setVmrConferenceId(c.info.getVmrConferenceId()).setIsMicOn(Engine.micOn).setIsCamOn(Engine.cameraOn)
                .setIsWebinar(c.info.getIsWebinar()).setMediaType(c.info.getMediaType()).setSelfConfRole(role);
        Engine.MAIN.post(() -> callback.onSuccess(result));
        if (role == ConfRole.ROLE_WAITING) {
            Engine.waitSoon(c);
        } else {
            Engine.connectSoon(c, false);
        }
    }

    private static void failJoin(SdkCallbackWithErrorData<JoinConfResultInfo, JoinConfFailedInfo> callback, SDKERR error,
            Conference c, String confId) {
        HCLog.i(TAG, "join refused: " + error);
        JoinConfFailedInfo info = new JoinConfFailedInfo().setConfId(confId).setIsMicOn(Engine.micOn)
                .setIsCamOn(Engine.cameraOn).setIsVideoConf(c == null || c.isVideo()).setConfPwd("").setAccessNumber("")
                .setConfServerType(c == null ? null : c.info.getConfServerType());
        Engine.MAIN.post(() -> callback.onFailed(error, info));
    }

    public void acceptConf(AcceptConfParam param, SdkCallback<AcceptConfResultInfo> callback) {
        Conference c = Engine.conf;
        if (c == null || c.handle != param.getConfHandle() || c.connected) {
            Engine.fail(callback, SDKERR.CMS_PARTICIPANT_CONF_NOT_EXIST);
            return;
        }
        Engine.micOn = param.getIsMicOn();
        Engine.cameraOn = param.getIsCamOn() && param.getIsVideo() && c.isVideo();
        c.self.setState(ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF).setIsMute(!Engine.micOn)
                .setConfMediaType(param.getIsVideo() ? c.info.getMediaType() : ConfMediaType.CONF_MEDIA_AUDIO)
                .setCameraState(Engine.cameraOn ? ParticipantCameraState.PARTICIPANT_CAMERA_STATE_OPEN
                        : ParticipantCameraState.PARTICIPANT_CAMERA_STATE_CLOSE);
        Engine.ok(callback, new AcceptConfResultInfo().setConfId(c.info.getConfId()));
        Engine.connectSoon(c, false);
    }

    public void rejectConf(int confHandle, SdkCallback<Void> callback) {
        Conference c = Engine.conf;
        if (c == null || c.handle != confHandle || c.connected) {
            Engine.fail(callback, SDKERR.CMS_PARTICIPANT_CONF_NOT_EXIST);
            return;
        }
        Engine.leave(null, null);
        Engine.ok(callback, null);
    }

    public void checkNeedSliderAuth(String phone, String countryCode, SdkCallback<GetSliderResultInfo> callback) {
        if (phone == null || phone.length() <= (countryCode == null ? 0 : countryCode.length())) {
            Engine.fail(callback, SDKERR.CMS_CONF_SMS_ILLEGAL);
            return;
        }
        verifyPhone = phone;
        if (codeRequests > 0) {
            Engine.ok(callback, slider());
        } else {
            sendCode();
            Engine.ok(callback, new GetSliderResultInfo());
        }
    }

    public void refreshSlider(SdkCallback<GetSliderResultInfo> callback) {
        if (verifyPhone == null) {
            Engine.fail(callback, SDKERR.CMS_AUTH_INVALID_RANDOM);
            return;
        }
        Engine.ok(callback, slider());
    }

    public void requestVerifycode(int pointX, int slideTime, SdkCallback<Void> callback) {
        if (verifyPhone == null || sliderX < 0) {
            Engine.fail(callback, SDKERR.CMS_AUTH_INVALID_RANDOM);
        } else if (Math.abs(pointX - sliderX) > SLIDER_TOLERANCE || slideTime <= 0) {
            sliderX = -1;
            Engine.fail(callback, SDKERR.CMS_AUTH_VERIFY_CODE_FAIL);
        } else {
            sliderX = -1;
            sendCode();
            Engine.ok(callback, null);
        }
    }

    /**
     * The code is only stored and counted here, and no text message goes out, unlike the SDK,
     * where the meeting server sends the code to the phone.
     */
    private void sendCode() {
        verifyCode = digits(6);
        codeRequests++;
        HCLog.i(TAG, "verification code sent to the phone");
    }

    /** A slider puzzle: a striped picture with a dark gap, and the piece that fills it. */
    private GetSliderResultInfo slider() {
        int width = 300;
        int height = 150;
        sliderX = SLIDER_SIZE + Engine.RANDOM.nextInt(width - 2 * SLIDER_SIZE);
        int y = 10 + Engine.RANDOM.nextInt(height - SLIDER_SIZE - 20);
        Bitmap shadow = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shadow);
        Paint paint = new Paint();
        for (int x = 0; x < width; x += 20) {
            paint.setColor(Color.HSVToColor(new float[] {(x + y * 3) % 360, 0.5f, 0.9f}));
            canvas.drawRect(x, 0, x + 20, height, paint);
        }
        Bitmap piece = Bitmap.createBitmap(shadow, sliderX, y, SLIDER_SIZE, SLIDER_SIZE);
        paint.setColor(0x99000000);
        canvas.drawRect(sliderX, y, sliderX + SLIDER_SIZE, y + SLIDER_SIZE, paint);
        return new GetSliderResultInfo().setPointY(y).setShadowImageName(save("shadow", shadow))
                .setSliderImageName(save("slider", piece));
    }

    private static String save(String name, Bitmap bitmap) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        File file = new File(Utils.getApp().getCacheDir(), "hwm_slider_" + name + ".txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            HCLog.e(TAG, "save slider image failed: " + e.getMessage());
        }
        return file.getPath();
    }

    static String digits(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(Engine.RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}
