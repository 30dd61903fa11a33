/*
 * Device operations for a meeting: camera switching, mode, angle and on/off, beauty, microphone
 * mute, picture-in-picture, rotation handling, a more-menu red point and listener lifecycle.
 */
package com.huawei.hwmconf.presentation.interactor;

/**
 *  操作设备接口
 */
public interface DeviceHelper {
    void addListener();

    void removeListener();

    void checkRotation();

    void orientationChanged(int orientation);

    void switchCamera();

    void setCameraMode(boolean isCamera);

    void openCamera(boolean isChecked);

    void openBeauty(boolean isChecked);

    void setLocalMicMute(boolean isChecked);

    void openPip(boolean isChecked);

    void showMoreRedPoint();

    void destroy();

    void setCameraAngle(int angle);
}
