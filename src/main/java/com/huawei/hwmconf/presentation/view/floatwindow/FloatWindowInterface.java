package com.huawei.hwmconf.presentation.view.floatwindow;

/**
 * 会控浮窗内部View接口
 */
public interface FloatWindowInterface {
    /**
     * 清空数据
     */
    void clearData();

    /**
     * 添加监听事件
     */
    void addListener();

    /**
     * 删除监听事件
     */
    void removeListener();

}
