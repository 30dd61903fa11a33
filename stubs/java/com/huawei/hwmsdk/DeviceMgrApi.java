/*
 * Stand-in for the engine's device manager (com.huawei.hwmsdk, not served): mic, camera, audio route and the
 * video options are kept in the Engine and notified; the mic is the self attendee's mute in a meeting, the
 * audio route drives the device's speakerphone. Howling detection is on, as the user's setting is by default,
 * until Settings turns it off.
 */
package com.huawei.hwmsdk;

import android.content.Context;
import android.media.AudioManager;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmsdk.callback.simple.ConfDeviceNotifyCallback;
import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.CameraPosition;
import com.huawei.hwmsdk.enums.DeviceFoldedStateType;
import com.huawei.hwmsdk.enums.DeviceOrient;
import com.huawei.hwmsdk.enums.ParticipantCameraState;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.AICapability;
import com.huawei.hwmsdk.model.result.VirtualBackgroundInfo;

public class DeviceMgrApi {
    private static final int AI_MIN_CORES = 4;
    private static final int SUPER_RESOLUTION_MIN_CORES = 8;

    DeviceOrient orient = DeviceOrient.DEVICE_ORIENT_PORTRAIT;
    DeviceFoldedStateType foldedState = DeviceFoldedStateType.DEVICE_FOLDED_STATE_UNFOLDED;
    int frontMirror;
    boolean beauty;
    boolean howlingDetection = true;
    boolean virtualCamera;
    VirtualBackgroundInfo virtualBackground;

    public void addConfDeviceNotifyCallback(ConfDeviceNotifyCallback callback) {
        Engine.register(Engine.DEVICE, callback);
    }

    public void removeConfDeviceNotifyCallback(ConfDeviceNotifyCallback callback) {
        Engine.DEVICE.remove(callback);
    }

    static void setMic(boolean on) {
        Engine.micOn = on;
        Engine.fire(Engine.DEVICE, cb -> cb.onMicStateChanged(on));
    }

    public boolean getMicState() {
        return Engine.micOn;
    }

    public void muteMicrophone(boolean isMute) {
        Conference c = Engine.conf;
        if (c != null && !isMute && !c.self.getAllowSpeaking()) {
            return;
        }
        setMic(!isMute);
        if (c != null) {
            c.self.setIsMute(isMute);
            Engine.refresh();
        }
    }

    public boolean getCameraState() {
        return Engine.cameraOn;
    }

    public void openCamera(boolean isOpen) {
        Engine.cameraOn = isOpen;
        Engine.fire(Engine.DEVICE, cb -> cb.onCameraStateChanged(isOpen));
        if (Engine.conf != null) {
            Engine.conf.self.setCameraState(isOpen ? ParticipantCameraState.PARTICIPANT_CAMERA_STATE_OPEN
                    : ParticipantCameraState.PARTICIPANT_CAMERA_STATE_CLOSE);
            Engine.refresh();
        }
    }

    public void switchCamera() {
        Engine.cameraPosition = Engine.cameraPosition == CameraPosition.CAMERA_POSITION_FRONT
                ? CameraPosition.CAMERA_POSITION_BACK : CameraPosition.CAMERA_POSITION_FRONT;
    }

    public CameraPosition getUsingCameraPosition() {
        return Engine.cameraPosition;
    }

    public void modifyCameraOrient(DeviceOrient deviceOrient) {
        if (deviceOrient != null) {
            orient = deviceOrient;
        }
    }

    public void setCameraMirrorType(CameraPosition position, int mirrorType) {
        if (position == CameraPosition.CAMERA_POSITION_FRONT) {
            frontMirror = mirrorType;
        }
    }

    public void setDeviceFoldedState(DeviceFoldedStateType state) {
        foldedState = state;
    }

    public AudioRouteType getAudioRoute() {
        return Engine.audioRoute;
    }

    /** Loudspeaker, then the headset or earpiece the device has, then back. */
    public void changeAudioRouter() {
        AudioManager am = Utils.getApp() == null ? null : (AudioManager) Utils.getApp().getSystemService(Context.AUDIO_SERVICE);
        AudioRouteType next = AudioRouteType.AUDIO_ROUTE_SPEAK;
        if (Engine.audioRoute == AudioRouteType.AUDIO_ROUTE_SPEAK) {
            next = am != null && am.isBluetoothA2dpOn() ? AudioRouteType.AUDIO_ROUTE_BLUETOOTH
                    : am != null && am.isWiredHeadsetOn() ? AudioRouteType.AUDIO_ROUTE_HEADSET
                    : AudioRouteType.AUDIO_ROUTE_EARPIECE;
        }
        if (am != null) {
            am.setSpeakerphoneOn(next == AudioRouteType.AUDIO_ROUTE_SPEAK);
        }
        Engine.audioRoute = next;
        AudioRouteType route = next;
        Engine.fire(Engine.DEVICE, cb -> cb.onAudioRouteChanged(route));
    }

    /**
     * Only the flag is kept and success is always returned; no effect reaches the camera picture,
     * unlike the SDK, which applies beauty to the local video.
     */
    public SDKERR enableBeauty(boolean isEnable) {
        beauty = isEnable;
        return SDKERR.SDKERR_SUCCESS;
    }

    public SDKERR enableHowlingDetection(boolean isEnable) {
        howlingDetection = isEnable;
        return SDKERR.SDKERR_SUCCESS;
    }

    public void enableVirtualCamera(boolean isEnable) {
        virtualCamera = isEnable;
    }

    public void setVirtualBackground(VirtualBackgroundInfo info) {
        virtualBackground = info;
    }

    public AICapability getAICapability() {
        return new AICapability().setSupportBackgroundProcess(
                Runtime.getRuntime().availableProcessors() >= AI_MIN_CORES);
    }

    public boolean getIsEnableSuperResolution() {
        return Runtime.getRuntime().availableProcessors() >= SUPER_RESOLUTION_MIN_CORES;
    }
}
