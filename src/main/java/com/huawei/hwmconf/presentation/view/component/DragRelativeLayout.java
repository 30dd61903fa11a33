/*
 * Makes a floating window movable by touch inside its parent. A drag starts once the finger passes
 * the system touch slop, and the view then follows the finger's offset from the down point. On
 * release the view is either pulled back inside the parent or, if its center left the parent,
 * returned to its start position and reported as dragged out. A touch that never passes the slop
 * counts as a click. While the parent layout-change listener is registered, each parent layout
 * pass clamps the view back into the parent's bounds.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.huawei.hwmlogger.HCLog;

/**
 * 可拖动的小窗：拖动时显示关闭蒙层，拖出父布局一半以上时关闭小窗，未拖动的点击作为点击事件
 */
public class DragRelativeLayout extends RelativeLayout {
    private static final String TAG = DragRelativeLayout.class.getSimpleName();

    /**
     * Distance in pixels the finger must travel from the down point before a gesture counts as a
     * drag, read once from ViewConfiguration for this context's density.
     */
    private final int touchSlop;
    /**
     * Screen coordinates of ACTION_DOWN; raw values keep the offset correct while the view itself
     * moves under the finger.
     */
    private float downRawX;
    private float downRawY;
    /**
     * View position at ACTION_DOWN; a drag sets the position to this plus the finger offset, and a
     * drag-out restores it.
     */
    private float downX;
    private float downY;
    private boolean isMoving;
    /**
     * Set after the first drag that ends inside the parent and never cleared in this class.
     */
    private boolean isDragged;
    private DragRelativeLayoutCallback dragCallback;
    private ClickListener clickListener;

    /**
     * Re-clamps the current position whenever the parent lays out again, so a parent that shrinks
     * cannot leave the window outside its bounds.
     */
    private final View.OnLayoutChangeListener parentLayoutChangeListener =
        (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> resetPosition((int) getX(), (int) getY());

    public interface DragRelativeLayoutCallback {
        /**
         * 开始拖动时显示关闭蒙层，结束拖动时隐藏
         */
        void onShowOrDismissAnimationCallback(boolean isShow);

        /**
         * 小窗被拖出父布局
         */
        void onOutCallback();
    }

    public interface ClickListener {
        void onClick();
    }

    public DragRelativeLayout(Context context) {
        this(context, null);
    }

    public DragRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragCallback(DragRelativeLayoutCallback dragCallback) {
        this.dragCallback = dragCallback;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public boolean isDragged() {
        return isDragged;
    }

    /**
     * Does nothing unless the view already has a View parent; pair it with
     * removeParentLayoutChangeListener, which removes the same listener instance.
     */
    public void addParentLayoutChangeListener() {
        if (getParent() instanceof View) {
            ((View) getParent()).addOnLayoutChangeListener(parentLayoutChangeListener);
        }
    }

    public void removeParentLayoutChangeListener() {
        if (getParent() instanceof View) {
            ((View) getParent()).removeOnLayoutChangeListener(parentLayoutChangeListener);
        }
    }

    /**
     * 移动到父布局中的指定位置，超出父布局的部分移回父布局内
     */
    public void resetPosition(int x, int y) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        // Example: parent 1080 wide, view 300 wide, x = 900 gives a max of 780, so X becomes 780;
        // x = -50 becomes 0.
        setX(clamp(x, parent.getWidth() - getWidth()));
        setY(clamp(y, parent.getHeight() - getHeight()));
    }

    /**
     * Limits value to the range 0..max; a negative max, when the view is larger than the parent,
     * is raised to 0 so the result is 0 rather than a negative position.
     */
    private static float clamp(float value, int max) {
        return Math.max(0, Math.min(value, Math.max(max, 0)));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Takes every touch away from the children so the whole window drags as one; children
        // never receive touch events.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down is what makes the view receive the rest of the gesture.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = getX();
                downY = getY();
                isMoving = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Example with a slop of 24 px: dx 15 and dy 20 give a distance of 25, so dragging
                // starts and the overlay is shown once; later moves skip this because isMoving is
                // set.
                if (!isMoving && Math.hypot(dx, dy) > touchSlop) {
                    isMoving = true;
                    if (dragCallback != null) {
                        dragCallback.onShowOrDismissAnimationCallback(true);
                    }
                }
                if (isMoving) {
                    setX(downX + dx);
                    setY(downY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isMoving) {
                    onDragEnd();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP && clickListener != null) {
                    clickListener.onClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void onDragEnd() {
        // The overlay is hidden before the in/out check, so it hides on both outcomes.
        isMoving = false;
        if (dragCallback != null) {
            dragCallback.onShowOrDismissAnimationCallback(false);
        }
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        // Out means the view's center lies beyond a parent edge, so more than half the view is
        // outside on that axis. Example: a view 200 wide dragged to X 990 in a parent 1080 wide
        // puts centerX at 1090, which is greater than 1080, so it is out.
        float centerX = getX() + getWidth() / 2f;
        float centerY = getY() + getHeight() / 2f;
        boolean isOut = centerX < 0 || centerX > parent.getWidth() || centerY < 0 || centerY > parent.getHeight();
        if (isOut) {
            HCLog.i(TAG, " small window dragged out ");
            // Puts the window back where the drag began before the callback is told it was dragged
            // out.
            setX(downX);
            setY(downY);
            if (dragCallback != null) {
                dragCallback.onOutCallback();
            }
            return;
        }
        isDragged = true;
        // A drop that is partly outside but has its center inside is pulled fully back in.
        resetPosition((int) getX(), (int) getY());
    }
}
