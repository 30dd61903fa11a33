/*
 * Stand-in for the engine's point-to-point call API (com.huawei.hwmsdk, not served): one call at a time;
 * accept, end, switch audio/video, answer the peer's video request, turn the call into a meeting.
 */
package com.huawei.hwmsdk;

import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.callback.simple.ConfCallNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.CallType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.CreateConfParam;
import com.huawei.hwmsdk.model.result.AcceptCallInfo;
import com.huawei.hwmsdk.model.result.AcceptCallResultInfo;
import com.huawei.hwmsdk.model.result.AcceptTransferVideoInfo;
import com.huawei.hwmsdk.model.result.AcceptTransferVideoResultInfo;
import com.huawei.hwmsdk.model.result.AttendeeBaseInfo;
import com.huawei.hwmsdk.model.result.CallRecordInfo;
import com.huawei.hwmsdk.model.result.CreateConfResult;
import com.huawei.hwmsdk.model.result.SwitchCallTypeParamInfo;
import com.huawei.hwmsdk.model.result.SwitchCallTypeResultInfo;

public class CallApi {
    private static final String TAG = CallApi.class.getSimpleName();

    private Engine.Call last;
    boolean videoRequested;

    public void addCallNotifyCallback(ConfCallNotifyCallback callback) {
        Engine.register(Engine.CALL, callback);
    }

    public void removeCallNotifyCallback(ConfCallNotifyCallback callback) {
        Engine.CALL.remove(callback);
    }

    public boolean isInCall() {
        return Engine.call != null;
    }

    public boolean isCallConnected() {
        return Engine.call != null && Engine.call.connected;
    }

    public boolean isVideoCall() {
        return Engine.call != null && Engine.call.type == CallType.IP_VIDEO;
    }

    public boolean isCTDCall() {
        return Engine.call != null && Engine.call.ctd;
    }

    /** The current call, or the last one once it ended. */
    public CallRecordInfo getCallInfo() {
        Engine.Call c = Engine.call != null ? Engine.call : last;
        return c == null ? null : Engine.record(c);
    }

    public AttendeeBaseInfo getPeerInfo() {
        Engine.Call c = Engine.call != null ? Engine.call : last;
        return c == null ? null : new AttendeeBaseInfo().setName(c.peerName).setNumber(c.peerNumber);
    }

    /** Start entry (the project's start calls it before ConfRouter.actionStartCall): the peer answers a moment later. */
    public void startCall(String number, String name, boolean isVideo, boolean isCtd, SdkCallback<Void> callback) {
        if (Engine.call != null || Engine.conf != null) {
            Engine.fail(callback, SDKERR.SDK_CALL_REASON_CODE_486_BUSYHERE);
            return;
        }
        Engine.Call c = newCall(name, number, isVideo);
        c.out = true;
        c.ctd = isCtd;
        Engine.micOn = true;
        Engine.cameraOn = isVideo;
        Engine.ok(callback, null);
        Engine.later(() -> {
            if (Engine.call == c && !c.connected) {
                connect(c);
            }
        });
    }

    static Engine.Call newCall(String name, String number, boolean isVideo) {
        Engine.Call c = new Engine.Call();
        c.peerName = name;
        c.peerNumber = number;
        c.type = isVideo ? CallType.IP_VIDEO : CallType.IP_AUDIO;
        Engine.call = c;
        return c;
    }

    private static void connect(Engine.Call c) {
        c.connected = true;
        c.startTime = System.currentTimeMillis() / 1000;
        CallRecordInfo record = Engine.record(c);
        Engine.fire(Engine.CALL, cb -> {
            cb.onStopCallRingingNotify();
            cb.onCallConnectedNotify(record);
        });
    }

    public void acceptCall(AcceptCallInfo info, SdkCallback<AcceptCallResultInfo> callback) {
        Engine.Call c = Engine.call;
        if (c == null || c.connected || c.out) {
            Engine.fail(callback, SDKERR.SDK_CONFCTRL_REQUEST_FAILED);
            return;
        }
        if (!info.getIsVideo()) {
            c.type = CallType.IP_AUDIO;
        }
        Engine.micOn = info.getIsMicOn();
        Engine.cameraOn = info.getIsCamOn() && c.type == CallType.IP_VIDEO;
        Engine.ok(callback, new AcceptCallResultInfo().setIsCamOn(Engine.cameraOn));
        connect(c);
    }

    public void endCall(SdkCallback<Void> callback) {
        Engine.Call c = Engine.call;
        if (c == null) {
            Engine.fail(callback, SDKERR.SDK_CONFCTRL_REQUEST_FAILED);
            return;
        }
        end(c);
        Engine.ok(callback, null);
    }

    void end(Engine.Call c) {
        c.endTime = System.currentTimeMillis() / 1000;
        last = c;
        Engine.call = null;
        videoRequested = false;
        CallRecordInfo record = Engine.record(c);
        Engine.fire(Engine.CALL, cb -> cb.onEndCallNotify(record));
        HCLog.i(TAG, "call ended");
    }

    /** Audio to video asks the peer, who agrees a moment later; video to audio takes effect at once. */
    public void switchCallType(SwitchCallTypeParamInfo param, SdkCallback<SwitchCallTypeResultInfo> callback) {
        Engine.Call c = Engine.call;
        if (c == null || !c.connected) {
            Engine.fail(callback, SDKERR.SDK_CONFCTRL_REQUEST_FAILED);
            return;
        }
        if (c.type == CallType.IP_VIDEO) {
            setType(c, CallType.IP_AUDIO, false);
            Engine.ok(callback, new SwitchCallTypeResultInfo().setCallType(CallType.IP_AUDIO));
            return;
        }
        Engine.later(() -> {
            if (Engine.call == c) {
                setType(c, CallType.IP_VIDEO, param.getIsCamOn());
                Engine.ok(callback, new SwitchCallTypeResultInfo().setCallType(CallType.IP_VIDEO));
            }
        });
    }

    private static void setType(Engine.Call c, CallType type, boolean camera) {
        c.type = type;
        Engine.cameraOn = camera;
        Engine.fire(Engine.CALL, cb -> cb.onCallSessionModifyNotify(type));
    }

    public void acceptTransferVideo(AcceptTransferVideoInfo info, SdkCallback<AcceptTransferVideoResultInfo> callback) {
        Engine.Call c = Engine.call;
        if (c == null || !videoRequested) {
            Engine.fail(callback, SDKERR.SDK_CONFCTRL_REQUEST_FAILED);
            return;
        }
        videoRequested = false;
        if (info.getIsAccept()) {
            setType(c, CallType.IP_VIDEO, info.getIsCamOn());
        }
        Engine.ok(callback, new AcceptTransferVideoResultInfo().setIsAccept(info.getIsAccept()));
    }

    /** Turns the call into a meeting hosted by this device, with the peer in it and the others invited. */
    public void callTransferToConf(CreateConfParam param, SdkCallback<CreateConfResult> callback) {
        Engine.Call c = Engine.call;
        if (c == null || !c.connected || Engine.conf != null) {
            Engine.fail(callback, SDKERR.SDK_CONFCTRL_REQUEST_FAILED);
            return;
        }
        last = c;
        Engine.call = null;
        Conference conf = ConfMgrApi.host(param, new AttendeeBaseInfo().setName(c.peerName).setNumber(c.peerNumber));
        Engine.ok(callback, new CreateConfResult().setConfId(conf.info.getConfId()));
        Engine.connectSoon(conf, true);
    }
}
