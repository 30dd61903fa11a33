/*
 * Stand-in for the SDK's ShareView (com.huawei.hwmconf.sdk, not served): the surface that shows the shared
 * screen; a tap reaches its OnClickListener, a pinch sets the zoom and a drag the pan offset that the
 * renderer applies, which tell whether the content is zoomed and at its left or right edge.
 */
package com.huawei.hwmconf.sdk.model.dataconf;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;

public class ShareView {
    public interface OnClickListener {
        void onClick();
    }

    private static final float MAX_SCALE = 4f;

    private final SurfaceView view;
    private OnClickListener listener;
    private float scale = 1f;
    private float offsetX;
    private float offsetY;

    public ShareView(Context context) {
        view = new SurfaceView(context);
        final GestureDetector tapDetector = new GestureDetector(context,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        if (listener != null) {
                            listener.onClick();
                        }
                        return true;
                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                        pan(offsetX - dx, offsetY - dy);
                        return true;
                    }
                });
        final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                        pan(offsetX, offsetY);
                        return true;
                    }
                });
        view.setOnTouchListener((v, event) -> {
            if (!v.isEnabled()) {
                return false;
            }
            scaleDetector.onTouchEvent(event);
            tapDetector.onTouchEvent(event);
            return true;
        });
    }

    private float maxShiftX() {
        return view.getWidth() * (scale - 1f) / 2f;
    }

    private void pan(float x, float y) {
        float maxX = maxShiftX();
        float maxY = view.getHeight() * (scale - 1f) / 2f;
        offsetX = Math.max(-maxX, Math.min(maxX, x));
        offsetY = Math.max(-maxY, Math.min(maxY, y));
    }

    public SurfaceView getView() {
        return view;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void setVisibility(int visibility) {
        view.setVisibility(visibility);
    }

    public void setEnabled(boolean enabled) {
        view.setEnabled(enabled);
    }

    public boolean isZoom() {
        return scale > 1f;
    }

    public boolean isLeftEdge() {
        return offsetX >= maxShiftX() - 1f;
    }

    public boolean isRightEdge() {
        return offsetX <= 1f - maxShiftX();
    }
}
