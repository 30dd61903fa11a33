/*
 * Stand-in for the maker's HWAudioManager (com.huawei.hwrouter, not served): whether a Bluetooth or wired
 * headset is among Android's audio outputs.
 */
package com.huawei.hwrouter.audiorouter;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

import com.huawei.hwmconf.sdk.util.Utils;

public class HWAudioManager {
    private static final HWAudioManager INSTANCE = new HWAudioManager();

    public static HWAudioManager getInstance() {
        return INSTANCE;
    }

    private AudioManager audioManager() {
        return (AudioManager) Utils.getApp().getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean isBluetoothHeadSetConnected() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return audioManager().isBluetoothA2dpOn() || audioManager().isBluetoothScoOn();
        }
        return hasOutput(AudioDeviceInfo.TYPE_BLUETOOTH_SCO, AudioDeviceInfo.TYPE_BLUETOOTH_A2DP);
    }

    public boolean isWireHeadSetConnected() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return audioManager().isWiredHeadsetOn();
        }
        return hasOutput(AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
            AudioDeviceInfo.TYPE_USB_HEADSET);
    }

    private boolean hasOutput(int... types) {
        for (AudioDeviceInfo device : audioManager().getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            for (int type : types) {
                if (device.getType() == type) {
                    return true;
                }
            }
        }
        return false;
    }
}
