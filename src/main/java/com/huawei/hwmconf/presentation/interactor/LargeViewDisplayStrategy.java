package com.huawei.hwmconf.presentation.interactor;

/**
 * 大画面显示策略接口
 */
public interface LargeViewDisplayStrategy {
    /**
     * 更新应用状态，触发显示模式重新计算
     */
    void updateFactorEvent(LargeViewDisplayStrategyImpl.FactorEventType type, Object obj);
    /**
     * 设置显示模式改变的回调
     */
    void setDisplayModeChangeCallback(DisplayModeChangeCallBack helper);
}
