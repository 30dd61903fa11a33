/*
 * Stand-in for the SDK's ShareView (com.huawei.hwmconf.sdk, not served): the surface that shows the shared
 * screen; a tap reaches its OnClickListener, a pinch sets the zoom and a drag the pan offset that the
 * renderer applies, which tell whether the content is zoomed and at its left or right edge. While the data
 * conference annotates, the touches draw instead: the pen keeps each stroke in the pen colour and the view draws
 * the strokes, the eraser removes the stroke it touches; the data conference drops them (clear, stop, share end).
 * Disabled (in the float window), it takes no gestures until a meeting page sets its tap listener again.
 */
package com.huawei.hwmconf.sdk.model.dataconf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;

import com.huawei.hwmconf.sdk.model.dataconf.entity.AnnotationToolType;

import java.util.ArrayList;
import java.util.List;

public class ShareView {
    public interface OnClickListener {
        void onClick();
    }

    private static final float MAX_SCALE = 4f;
    private static final float STROKE_WIDTH_DP = 3f;
    private static final float ERASER_RADIUS_DP = 12f;

    /** A stroke the pen drew: its points, the path through them and its paint. */
    private static final class Stroke {
        final List<PointF> points = new ArrayList<>();
        final Path path = new Path();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Stroke(int color, float width) {
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(width);
        }

        void add(float x, float y) {
            if (points.isEmpty()) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            points.add(new PointF(x, y));
        }

        boolean touches(float x, float y, float radius) {
            for (int i = 0; i < points.size(); i++) {
                PointF a = points.get(Math.max(0, i - 1));
                PointF b = points.get(i);
                float dx = b.x - a.x;
                float dy = b.y - a.y;
                float length = dx * dx + dy * dy;
                float t = length == 0 ? 0 : Math.max(0, Math.min(1, ((x - a.x) * dx + (y - a.y) * dy) / length));
                if (Math.hypot(x - a.x - t * dx, y - a.y - t * dy) <= radius) {
                    return true;
                }
            }
            return false;
        }
    }

    private final SurfaceView view;
    private final List<Stroke> strokes = new ArrayList<>();
    private final float density;
    private Stroke drawing;
    private OnClickListener listener;
    private float scale = 1f;
    private float offsetX;
    private float offsetY;

    public ShareView(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        view = new SurfaceView(context) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                return DataConfManager.getIns().annotating ? annotate(event) : super.dispatchTouchEvent(event);
            }

            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);
                for (Stroke stroke : strokes) {
                    canvas.drawPath(stroke.path, stroke.paint);
                }
            }
        };
        view.setWillNotDraw(false);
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

    /** A touch while annotating: the pen starts or continues a stroke, the eraser removes what it touches. */
    private boolean annotate(MotionEvent event) {
        DataConfManager conf = DataConfManager.getIns();
        float x = event.getX();
        float y = event.getY();
        int action = event.getActionMasked();
        if (conf.toolType == AnnotationToolType.ANNO_TOOL_TYPE_ERASER) {
            for (int i = strokes.size() - 1; i >= 0; i--) {
                if (strokes.get(i).touches(x, y, ERASER_RADIUS_DP * density)) {
                    strokes.remove(i);
                }
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            // the data conference's colour is RGBA, Android's ARGB
            drawing = new Stroke((conf.toolColor >>> 8) | (conf.toolColor << 24), STROKE_WIDTH_DP * density);
            drawing.add(x, y);
            strokes.add(drawing);
        } else if (drawing != null) {
            drawing.add(x, y);
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            drawing = null;
        }
        view.invalidate();
        return true;
    }

    void clearStrokes() {
        strokes.clear();
        drawing = null;
        view.invalidate();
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
        view.setEnabled(true);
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
