/*
 * A ViewPager that lets page swiping happen only while the current page's SwitchPager reports it
 * is unzoomed or at its left or right edge, and annotation is off. Both touch callbacks pass
 * through one gate that re-reads that state from the ZoomAdapter on every event. When the height
 * is not exact, it measures itself as a square.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.adapter.ZoomAdapter;
import com.huawei.hwmlogger.HCLog;

/**
 * this class is for zoom image setting
 */
public class ZoomViewPager extends ViewPager {
    private static final String TAG = ZoomViewPager.class.getSimpleName();
    private SwitchPager pager = null;
    private boolean dragAction = false;
    private boolean notZoom = false;
    private boolean leftEdge = false;
    private boolean rightEdge = false;
    private boolean isAnnotStart = false;

    public ZoomViewPager(Context context) {
        super(context);
    }

    public ZoomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean interceptTouchEvent(MotionEvent ev) {
        //返回true表示交由ViewPager处理，即拦截子控件触摸事件
        if (!(getAdapter() instanceof ZoomAdapter)) {
            return true;
        }

        SwitchPager switchPager = ((ZoomAdapter)getAdapter()).currentPager(getCurrentItem());
        if (null == switchPager) {
            return true;
        }

        pager = switchPager;
        notZoom = pager.notZoom();
        leftEdge = pager.leftEdge();
        rightEdge = pager.rightEdge();
        isAnnotStart = ConfUIConfig.getInstance().isAnnotationStart();
        // Masking removes the pointer index, so a second finger's POINTER_DOWN is matched. It
        // clears dragAction, but the next MOVE sets it again.
        switch (ev.getAction()&MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                dragAction = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                dragAction = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragAction = true;
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }

        // For example, a page zoomed into its middle gives false for all three of notZoom,
        // leftEdge and rightEdge, so the result is false and the child keeps the gesture for
        // panning.
        return !isAnnotStart && (notZoom || leftEdge || rightEdge) && dragAction;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int mode = MeasureSpec.getMode(heightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            return;
        }
        // 高度未指定精确值时，按宽度测量为正方形
        final int width = getMeasuredWidth();
        // For example, a width of 720 under AT_MOST gives 720x720.
        setMeasuredDimension(width, width);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Short-circuit: the ViewPager handling runs only when the gate passes. An
            // IllegalArgumentException is logged and the event is reported unhandled.
            return interceptTouchEvent(ev) && super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            HCLog.e(TAG, ex.toString());
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return interceptTouchEvent(ev) && super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            HCLog.e(TAG, ex.toString());
            return false;
        }
    }
}
