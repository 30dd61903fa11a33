/*
 * Stand-in for the UI library's GradationLayout (com.huawei.hwmcommonui, not served): a layout painted with a
 * top-to-bottom gradient between two colours, faded in and out on demand.
 */
package com.huawei.hwmcommonui.ui.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GradationLayout extends FrameLayout {
    private final GradientDrawable gradient = new GradientDrawable();
    private int colorStart;
    private int colorEnd;

    public GradationLayout(Context context) {
        this(context, null);
    }

    public GradationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(gradient);
    }

    public void setColorStart(int color) {
        colorStart = color;
        gradient.setColors(new int[] {colorStart, colorEnd});
    }

    public void setColorEnd(int color) {
        colorEnd = color;
        gradient.setColors(new int[] {colorStart, colorEnd});
    }

    // alpha of the gradient, 0..255
    public void setAlpha(int alpha) {
        gradient.setAlpha(alpha);
    }

    public void showAnimation() {
        setVisibility(VISIBLE);
        animate().alpha(1f).setDuration(200).start();
    }

    public void dismissAnimation() {
        animate().alpha(0f).setDuration(200).withEndAction(() -> setVisibility(GONE)).start();
    }
}
