/*
 * Stand-in for the engine's screen share API (com.huawei.hwmsdk, not served): who shares in the Engine's
 * meeting, this device's own screen share, the received share's status and view, whether it may be annotated
 * (once it is received, until it ends), and the share stream QoS.
 */
package com.huawei.hwmsdk;

import android.content.Intent;
import android.util.DisplayMetrics;

import com.huawei.hwmconf.sdk.model.dataconf.ShareView;
import com.huawei.hwmconf.sdk.model.dataconf.entity.DataQosInfo;
import com.huawei.hwmconf.sdk.model.dataconf.entity.ScreenShareStoppedReason;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.ShareConnectStatus;
import com.huawei.hwmsdk.enums.ShareReceivingStatus;
import com.huawei.hwmsdk.jni.callback.IHwmConfShareNotifyCallback;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.ProactiveSharingInfo;

/**
 * Simulates screen sharing over the in-memory Engine conference. startShareScreen and stopShare
 * both go through setSharer, which moves the sharing flag between attendees and fires the share
 * callbacks. For a remote sharer, setSharer also moves the static receiving status from START to
 * RECV after Engine.CONNECT_DELAY_MS, and annotation becomes allowed at that point.
 */
public class IConfShareImpl {
    private static final int SHARE_FPS = 15;
    private static final int REMOTE_WIDTH = 1920;
    private static final int REMOTE_HEIGHT = 1080;

    static ShareReceivingStatus receiving = ShareReceivingStatus.SHARE_RECEIVING_STATUS_STOP;
    private ShareView shareView;

    public void addConfShareNotifyCallback(IHwmConfShareNotifyCallback callback) {
        Engine.register(Engine.SHARE, callback);
    }

    public void removeConfShareNotifyCallback(IHwmConfShareNotifyCallback callback) {
        Engine.SHARE.remove(callback);
    }

    private static boolean selfSharing() {
        Conference c = Engine.conf;
        return c != null && c.sharingUserId != 0 && c.sharingUserId == c.self.getUserId();
    }

    public ProactiveSharingInfo getProactiveSharingInfo() {
        return new ProactiveSharingInfo().setIsSharing(selfSharing());
    }

    /** The sharing attendee, or an empty one (user id 0) when nobody shares. */
    public AttendeeInfo getSharingUserInfo() {
        AttendeeInfo a = Engine.conf == null ? null : Engine.conf.find(Engine.conf.sharingUserId);
        return a == null ? new AttendeeInfo() : a.copy();
    }

    public ShareReceivingStatus getReceivingShareStatus() {
        return receiving;
    }

    public ShareConnectStatus getShareConnectStatus() {
        return Engine.conf != null && Engine.conf.connected && !Engine.conf.shareChannelDown ? ShareConnectStatus.SHARE_CONNECED_SUCCESS
                : ShareConnectStatus.SHARE_CONNECED_FAILED;
    }

    public ShareView getShareView() {
        if (shareView == null) {
            shareView = new ShareView(Utils.getApp());
        }
        return shareView;
    }

    public void startShareScreen(Intent data, SdkCallback<Void> callback) {
        Conference c = Engine.conf;
        if (c == null || !c.connected || data == null) {
            Engine.fail(callback, SDKERR.SDK_CONFCTRL_REQUEST_FAILED);
            return;
        }
        if (c.shareLocked && !c.selfIsManager() && !c.self.getIsInviteShare()) {
            Engine.fail(callback, SDKERR.SDK_CONFCTRL_AUTH_FAILED);
            return;
        }
        setSharer(c, c.self.getUserId());
        Engine.ok(callback, null);
        Engine.fire(Engine.SHARE, IHwmConfShareNotifyCallback::onScreenShareStarted);
    }

    public void stopShare() {
        if (selfSharing()) {
            stopOwnShare(Engine.conf);
        }
    }

    static void stopOwnShare(Conference c) {
        setSharer(c, 0);
    }

    /** Makes userId (0: nobody) the sharer and tells the share callbacks what changed. */
    static void setSharer(Conference c, int userId) {
        AttendeeInfo old = c.find(c.sharingUserId);
        boolean selfStopped = old != null && old == c.self && userId != old.getUserId();
        if (old != null) {
            old.setIsSharing(false);
        }
        c.sharingUserId = userId;
        AttendeeInfo sharer = c.find(userId);
        if (sharer != null) {
            sharer.setIsSharing(true);
        }
        AttendeeInfo info = sharer == null ? new AttendeeInfo() : sharer.copy();
        boolean remote = sharer != null && sharer != c.self;
        boolean annotationEnded = receiving == ShareReceivingStatus.SHARE_RECEIVING_STATUS_RECV;
        receiving = remote ? ShareReceivingStatus.SHARE_RECEIVING_STATUS_START : ShareReceivingStatus.SHARE_RECEIVING_STATUS_STOP;
        ShareReceivingStatus status = receiving;
        Engine.fire(Engine.SHARE, cb -> {
            if (annotationEnded) {
                cb.onCanDoAnnotationChanged(false);
            }
            if (selfStopped) {
                cb.onScreenShareStopped(ScreenShareStoppedReason.NORMAL);
            }
            cb.onSharingUserChanged(info);
            cb.onRecvShareStatusChanged(status);
        });
        if (remote) {
            Engine.MAIN.postDelayed(() -> {
                if (Engine.conf == c && c.sharingUserId == userId) {
                    receiving = ShareReceivingStatus.SHARE_RECEIVING_STATUS_RECV;
                    Engine.fire(Engine.SHARE, cb -> {
                        cb.onRecvShareStatusChanged(ShareReceivingStatus.SHARE_RECEIVING_STATUS_RECV);
                        cb.onCanDoAnnotationChanged(true);
                    });
                }
            }, Engine.CONNECT_DELAY_MS);
        }
        Engine.refresh();
    }

    /** The share stream: this device's screen when it shares, the remote screen when it receives, else none. */
    public void getDataQos(SdkCallback<DataQosInfo> callback) {
        Conference c = Engine.conf;
        if (c == null || c.sharingUserId == 0) {
            Engine.ok(callback, null);
            return;
        }
        int width = REMOTE_WIDTH;
        int height = REMOTE_HEIGHT;
        if (selfSharing() && Utils.getApp() != null) {
            DisplayMetrics metrics = Utils.getApp().getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        // Nothing is measured here: the rate comes from the pixel count at a fixed 15 fps, for
        // example 1920x1080 gives 1920*1080*15/100/8 = 38880. A remote share is always reported as
        // 1920x1080.
        int byteRate = width * height * SHARE_FPS / 100 / 8;
        Engine.ok(callback, new DataQosInfo("H264", byteRate, String.valueOf(SHARE_FPS), width + "x" + height));
    }
}
