package com.huawei.hwmconf.presentation.view;

/**
 * 等候室页面接口
 */
public interface WaitingRoomView {
    /**
     * 加载等候室界面
     */
    void loadWaitingRoomPage(String waitingRoomWebUrl);

    /**
     * 设置等候室可见性
     * @param visibility 可见性
     */
    void setWaitingRoomPageVisibility(int visibility);

    /**
     * 设置waitingRoom中半场时间可见性
     * @param visibility 可见性
     */
    void setHalfTimePageVisibility(int visibility);
}
