/*
 * Stand-in for the UI library's WaterMarkBg (com.huawei.hwmcommonui, not served): a drawable repeating the
 * watermark text in faint, slanted rows.
 */
package com.huawei.hwmcommonui.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class WaterMarkBg extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String waterMarkTxt = "";

    public WaterMarkBg(Context context) {
        paint.setColor(0x1A000000);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public WaterMarkBg setWaterMarkTxt(String text) {
        waterMarkTxt = text == null ? "" : text;
        invalidateSelf();
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float step = paint.measureText(waterMarkTxt) + paint.getTextSize() * 3;
        float rowHeight = paint.getTextSize() * 6;
        int diagonal = (int) Math.hypot(b.width(), b.height());
        canvas.save();
        canvas.rotate(-30, b.exactCenterX(), b.exactCenterY());
        for (float y = b.centerY() - diagonal / 2f; y < b.centerY() + diagonal / 2f; y += rowHeight) {
            for (float x = b.centerX() - diagonal / 2f; x < b.centerX() + diagonal / 2f; x += step) {
                canvas.drawText(waterMarkTxt, x, y, paint);
            }
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
