/*
 * Draws a microphone volume icon that switches among eleven bitmaps by level. The constructor
 * decodes every bitmap once. setCurrentLevel picks which one draw() shows and asks the host view
 * to redraw. getMicImageResource maps a level to the drawable resource ID itself, for callers that
 * want the resource rather than this drawable.
 */
package com.huawei.hwmconf.presentation.view.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.huawei.hwmmobileconfui.R;

import java.util.HashMap;
import java.util.Map;

public class MicImageDrawable extends Drawable {

    /**
     * Keyed by array index 0..10, so a level value is used directly as the key; any level outside
     * that range finds no bitmap.
     */
    private Map<Integer, Bitmap> srcBitmaps = new HashMap<>();
    private int[] drawableIdList = {
            R.drawable.hwmconf_toolbar_btn_mic_v0,
            R.drawable.hwmconf_toolbar_btn_mic_v1,
            R.drawable.hwmconf_toolbar_btn_mic_v2,
            R.drawable.hwmconf_toolbar_btn_mic_v3,
            R.drawable.hwmconf_toolbar_btn_mic_v4,
            R.drawable.hwmconf_toolbar_btn_mic_v5,
            R.drawable.hwmconf_toolbar_btn_mic_v6,
            R.drawable.hwmconf_toolbar_btn_mic_v7,
            R.drawable.hwmconf_toolbar_btn_mic_v8,
            R.drawable.hwmconf_toolbar_btn_mic_v9,
            R.drawable.hwmconf_toolbar_btn_mic_v10
    };
    private Paint mPaint;
    private int mCurrentLevel;

    public MicImageDrawable(Context context, int currentLevel) {
        for (int i = 0; i < drawableIdList.length; i++) {
            // All eleven images are decoded up front, so switching levels later never touches
            // resources, at the cost of holding every bitmap in memory.
            srcBitmaps.put(i, BitmapFactory.decodeResource(context.getResources(), drawableIdList[i]));
        }
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    public void setCurrentLevel(int currentLevel) {
        this.mCurrentLevel = currentLevel;
        // invalidateSelf asks the drawable's callback (usually the hosting view) to redraw, which
        // is what makes the new level appear.
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // A level with no entry, such as 11 or -1, returns null here, and the method then draws
        // nothing rather than failing.
        Bitmap currentBitmap = srcBitmaps.get(mCurrentLevel);
        if(currentBitmap == null) {
            return;
        }

        // A null source rectangle means the whole bitmap, scaled to fill the current clip bounds
        // of the canvas.
        canvas.drawBitmap(currentBitmap, null, canvas.getClipBounds(), mPaint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@NonNull ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }

    public int getMicImageResource(int level) {
        // Levels at or past the array length fall back to the v0 icon, e.g. level 12 gives v0 and
        // level 3 gives v3.
        if (drawableIdList == null || drawableIdList.length <= level) {
            return R.drawable.hwmconf_toolbar_btn_mic_v0;
        } else {
            return drawableIdList[level];
        }
    }
}
