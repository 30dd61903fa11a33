/*
 * ImageView moved by changing its translation, clamped to stay inside the parent. ACTION_DOWN
 * records the finger and translation baseline, moving past the system touch slop starts a drag,
 * and ACTION_UP reports a click only if no drag began.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 可在父布局内拖动的悬浮按钮，未拖动的点击作为点击事件
 */
public class DragFloatActionButton extends ImageView {
    /**
     * Minimum finger travel, in pixels for this display, before a touch counts as a drag.
     */
    private final int touchSlop;
    private float downRawX;
    private float downRawY;
    private float downTranslationX;
    private float downTranslationY;
    private boolean isMoving;
    private Listener listener;

    public interface Listener {
        void onClick();
    }

    public DragFloatActionButton(Context context) {
        this(context, null);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * 回到布局中的原始位置
     */
    public void resetAnnotBtnPosition() {
        setTranslationX(0);
        setTranslationY(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downTranslationX = getTranslationX();
                downTranslationY = getTranslationY();
                isMoving = false;
                // Returning true claims the gesture, so the move and up events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Once set, dragging stays on until up or the next down. With slop 8, a move of
                // (3,4) has distance 5 and stays a tap; (6,8) has 10 and starts dragging.
                if (!isMoving && Math.hypot(dx, dy) > touchSlop) {
                    isMoving = true;
                }
                if (isMoving) {
                    // Position is the baseline plus the whole finger offset, so travel inside the
                    // slop is not lost when dragging starts.
                    moveTo(downTranslationX + dx, downTranslationY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!isMoving && listener != null) {
                    listener.onClick();
                }
                isMoving = false;
                return true;
            default:
                // Other actions, including cancel, go to ImageView; isMoving is reset at the next
                // down.
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float translationX, float translationY) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        // The bounds keep the view's edges inside the parent: in a parent 1000 wide, a view laid
        // out from 800 to 900 may shift between -800 and 100.
        float minX = -getLeft();
        float maxX = parent.getWidth() - getRight();
        float minY = -getTop();
        float maxY = parent.getHeight() - getBottom();
        setTranslationX(Math.max(minX, Math.min(translationX, maxX)));
        setTranslationY(Math.max(minY, Math.min(translationY, maxY)));
    }
}
