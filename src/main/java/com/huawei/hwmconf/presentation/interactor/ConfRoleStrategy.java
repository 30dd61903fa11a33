package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmsdk.enums.AudienceLayoutType;
import com.huawei.hwmsdk.model.result.AttendeeList;
import com.huawei.hwmsdk.model.result.ShowAudienceSizeInfo;

/**
 * Role-specific reactions to meeting events. DataConfHelperImpl fetches the current strategy from
 * ConfRoleStrategyFactory on every share start or stop rather than holding one. It passes its view
 * field unchecked, so implementations may receive a null view once that helper is destroyed.
 */
public interface ConfRoleStrategy {
    /***
     * 观众视图下 开启辅流 是否要切换视频画面
     * @param inMeetingView
     * */
    void startData(InMeetingView inMeetingView);

    /***
     * 观众视图下 停止辅流 是否要切换视频画面
     * @param inMeetingView
     * */
    void stopData(InMeetingView inMeetingView);

    /**
     * 广播模式改变时，刷新视图
     * @param inMeetingView
     * @param isBroadCast
     * */
    void handleBroadcastChanged(InMeetingView inMeetingView, boolean isBroadCast);

    /**
     * 点名状态改变 是否需要刷新视图
     * @param inMeetingView
     * @param isRollCall
     * */
    void handleRollCallChanged(InMeetingView inMeetingView, boolean isRollCall);

    /**
     * 在线人员改变，是否需要刷新视图
     * @param inMeetingView
     * @param attendeeList
     * */
    void processOnlineAttendee(InMeetingView inMeetingView, AttendeeList attendeeList);

    /**
     * 全员静音状态改变
     * @param inMeetingView
     * @param isPaused
     * */
    void handleWebinarStateChanged(InMeetingView inMeetingView, boolean isPaused);

    /**
     * 自己的发言状态发生变化
     * @param inMeetingView
     * @param bCanSpeak
     * */
    void handleSelfSpeakStateChanged(InMeetingView inMeetingView, boolean bCanSpeak);

    /**
     * 布局类型改变
     * @param inMeetingView
     * @param audienceLayoutType
     * */
    void handleLayoutTypeChanged(InMeetingView inMeetingView, AudienceLayoutType audienceLayoutType);

    /**
     * 观众扩音开关改变
     * @param inMeetingView
     * @param enabled
     * */
    void handleAllowAudienceJoinStateChanged(InMeetingView inMeetingView, boolean enabled);

    /**
     * 进入房间后初始化视图
     * @param inMeetingView
     * @param isWatch
     * */
    void initView(InMeetingView inMeetingView, boolean isWatch);

    /**
     * 恢复视图
     * @param inMeetingView
     * */
    void restoreView(InMeetingView inMeetingView);

    /**
     * 切入视频界面时是否需要切换视图
     * @param inMeetingView
     * */
    void switchVideoView(InMeetingView inMeetingView);

    /**
     * 尝试创建画中画窗口，观众提前缓存观众数量
     * @param viewType
     * */
    void createVideoFloatWindow(int viewType);

    /**
     * 判断是否在等候室
     * @return boolean 是否在等候室
     * */
    boolean isInWaitingRoom();

    /**
     * No view argument is passed here, so the answer can rest only on the strategy's own state or
     * SDK state.
     */
    boolean isNeedSwitchToGalleryLayout();

    /**
     * 入会前 刷新观众数量
     * @param inMeetingView
     * @param showAudienceSizeInfo
     * */
    void updateBeforeConfAudienceSize(InMeetingView inMeetingView, ShowAudienceSizeInfo showAudienceSizeInfo);
}
