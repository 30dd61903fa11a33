/*
 * Replaces a span of text with a fixed label drawn in white over a rounded rectangle of the given
 * color. The width reported to the layout and the width of the drawn box are both the label width
 * plus padding on each side, so the reserved space matches what is drawn. The spanned characters
 * themselves are never drawn.
 */
package com.huawei.hwmconf.presentation.view.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

/**
 * 圆角背景的文字标签，如弹幕中主持人的标识
 */
public class RoundedBackgroundSpan extends ReplacementSpan {
    private static final float PADDING_DP = 4f;
    private static final float RADIUS_DP = 2f;

    private final int backgroundColor;
    private final String label;
    private final float padding;
    private final float radius;

    public RoundedBackgroundSpan(Context context, int backgroundColorRes, String label) {
        this.backgroundColor = context.getResources().getColor(backgroundColorRes, null);
        this.label = label;
        this.padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PADDING_DP,
                context.getResources().getDisplayMetrics());
        this.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, RADIUS_DP,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Example: a label 40 px wide at density 2 has 8 px padding, giving 40 + 16 = 56. fm is
        // left unchanged, so the line height comes from the surrounding text.
        return Math.round(paint.measureText(label) + padding * 2);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
            Paint paint) {
        // The shared paint's color is saved and restored after drawing, so later text keeps its
        // own color.
        int textColor = paint.getColor();
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(new RectF(x, top, x + paint.measureText(label) + padding * 2, bottom), radius, radius,
                paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(label, x + padding, y, paint);
        paint.setColor(textColor);
    }
}
