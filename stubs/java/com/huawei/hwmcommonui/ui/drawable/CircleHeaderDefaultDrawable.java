/*
 * Stand-in for the UI library's CircleHeaderDefaultDrawable (com.huawei.hwmcommonui, not served): the default
 * avatar, a coloured circle with the initials of the name; the colour follows the pinyin.
 */
package com.huawei.hwmcommonui.ui.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

public class CircleHeaderDefaultDrawable extends Drawable {
    private static final int[] COLORS = {0xFF4D8AF0, 0xFF38C2A5, 0xFFF5A623, 0xFFE8655B, 0xFF8C6CE0};

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String initials;

    public CircleHeaderDefaultDrawable(Context context, String pinyin, String name) {
        initials = initials(name);
        String key = TextUtils.isEmpty(pinyin) ? initials : pinyin;
        circlePaint.setColor(COLORS[Math.abs(key.hashCode() % COLORS.length)]);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    // first letters of the first two words; a name without spaces (e.g. Chinese) gives its last two characters
    static String initials(String name) {
        if (TextUtils.isEmpty(name) || name.trim().isEmpty()) {
            return "";
        }
        String[] words = name.trim().split("\\s+");
        if (words.length > 1) {
            return (words[0].substring(0, 1) + words[1].substring(0, 1)).toUpperCase();
        }
        String word = words[0];
        if (Character.isLetter(word.charAt(0)) && word.charAt(0) < 0x80) {
            return word.substring(0, 1).toUpperCase();
        }
        return word.length() > 2 ? word.substring(word.length() - 2) : word;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float radius = Math.min(b.width(), b.height()) / 2f;
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius, circlePaint);
        textPaint.setTextSize(radius * 0.8f);
        float y = b.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(initials, b.exactCenterX(), y, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        circlePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        circlePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
