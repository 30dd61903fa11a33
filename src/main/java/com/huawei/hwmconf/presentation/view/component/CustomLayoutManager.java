/*
 * LinearLayoutManager that scales each scroll delta by speedRatio before scrolling; the default
 * 1.0 leaves it unchanged.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 可调节滑动速度的列表布局，speedRatio小于1时滑动变慢
 */
public class CustomLayoutManager extends LinearLayoutManager {
    private double speedRatio = 1.0;

    public CustomLayoutManager(Context context) {
        super(context);
    }

    public void setSpeedRatio(double speedRatio) {
        this.speedRatio = speedRatio;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The cast truncates toward zero: ratio 0.5 turns dy 30 into 15 and dy 1 into 0.
        int wanted = (int) (speedRatio * dy);
        int scrolled = super.scrollVerticallyBy(wanted, recycler, state);
        // If the scaled amount was fully scrolled, the original delta is reported as consumed; at
        // an edge the real amount is returned. At ratio 0.5, dy 30 reports 30 if 15 moved, but 8
        // if only 8 moved.
        return scrolled == wanted ? dy : scrolled;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int wanted = (int) (speedRatio * dx);
        int scrolled = super.scrollHorizontallyBy(wanted, recycler, state);
        return scrolled == wanted ? dx : scrolled;
    }
}
