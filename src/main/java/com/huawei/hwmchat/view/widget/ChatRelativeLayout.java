/*
 * Layout whose touch interception can be decided from outside. A listener that returns true takes
 * the gesture away from the children; otherwise the RelativeLayout default decides.
 */
package com.huawei.hwmchat.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 聊天消息的根布局，触摸事件分发给子控件前先交给监听者，监听者返回true时拦截
 */
public class ChatRelativeLayout extends RelativeLayout {
    private OnInterruptListener mOnInterruptListener;

    /**
     * Receives this layout as the view, with each event before the children see it.
     */
    public interface OnInterruptListener {
        boolean onInterceptTouch(View view, MotionEvent ev);
    }

    public ChatRelativeLayout(Context context) {
        super(context);
    }

    public ChatRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnInterruptListener(OnInterruptListener listener) {
        mOnInterruptListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // After a true return, the rest of the gesture goes to this layout's onTouchEvent, and the
        // child that held it gets ACTION_CANCEL.
        if (mOnInterruptListener != null && mOnInterruptListener.onInterceptTouch(this, ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
