package com.huawei.hwmconf.presentation.view.component;

import android.view.MotionEvent;

public interface ReaderChangeListener {

    /**
     * 阅读模式下的点击给外界传
     */
    void onReaderClick();

    /**
     * 阅读模式下的滑动给外界传
     * @param e1 按下
     * @param e2 纵向移动
     * @param distanceY 移动的距离
     */
    void onReaderMove(MotionEvent e1, MotionEvent e2, float distanceY);
}
