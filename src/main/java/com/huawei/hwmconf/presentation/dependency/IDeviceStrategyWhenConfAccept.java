/*
 * Host hook deciding whether the camera and microphone start on when accepting a meeting.
 */
package com.huawei.hwmconf.presentation.dependency;

public interface IDeviceStrategyWhenConfAccept {
    /**
     * 接听会议时是否打开摄像头
     */
    boolean isTurnOnCameraWhenConfAccept();

    /**
     * 接听会议时是否打开麦克风
     */
    boolean isTurnOnMicWhenConfAccept();
}
