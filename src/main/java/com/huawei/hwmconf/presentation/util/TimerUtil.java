/*
 * Timer subclass that fixes the daemon flag, so callers give only the thread name.
 */
package com.huawei.hwmconf.presentation.util;

import java.util.Timer;

/**
 * 带名称的定时器，任务在后台线程执行，不阻止进程退出
 */
public class TimerUtil extends Timer {
    public TimerUtil(String name) {
        super(name, true);
    }
}
