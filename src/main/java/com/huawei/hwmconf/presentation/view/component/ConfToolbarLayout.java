/*
 * Lays out its visible children in one row of equal-size cells. onMeasure splits the padded width
 * evenly among children that are not GONE and measures each once to find the widest and tallest.
 * handleChildMeasure then re-measures them all exactly to one common cell size. onLayout places
 * them left to right from the left padding and stretches the last visible child to the right
 * padding edge, so it absorbs the remainder of the integer division.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.hwmlogger.HCLog;

public class ConfToolbarLayout extends ViewGroup {
    private static final String TAG = ConfToolbarLayout.class.getSimpleName();

    public ConfToolbarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ConfToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConfToolbarLayout(Context context) {
        super(context);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int parentLeft = this.getPaddingLeft();
        final int parentTop = this.getPaddingTop();
        final int parentRight = this.getPaddingRight();
        final int parentBottom = this.getPaddingBottom();
        final int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec) - parentLeft - parentRight;
        final int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec) - parentTop - parentBottom;
        final int count = getChildCount();
        int visibleCount = 0;
        for (int i = 0; i < count; ++i) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                ++visibleCount;
            }
        }
        // The zero check avoids dividing by zero when every child is GONE. For example, with an
        // exact width of 400, 10px padding on each side and three visible children, each cell is
        // 380 / 3 = 126, which leaves 2px over.
        int childWidth = (visibleCount == 0) ? widthSpecSize : (widthSpecSize / visibleCount);
        int childHeight = heightSpecSize;

        // Use preferred sizes
        int maxWidth = 0;
        int maxHeight = 0;
        int measuredWidth;
        int measuredHeight;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // 1. measure child
                try {
                    // This first pass keeps the parent's modes so each child can report a
                    // preferred size. If a child throws, the error is logged and whatever measured
                    // size the child already had still feeds the maxima.
                    measureChild(child, MeasureSpec.makeMeasureSpec(childWidth, widthSpecMode),
                            MeasureSpec.makeMeasureSpec(heightSpecSize, heightSpecMode));
                } catch (Exception localException) {
                    HCLog.e(TAG, "[onMeasureChild]: " + localException.toString());
                }

                measuredWidth = child.getMeasuredWidth();
                measuredHeight = child.getMeasuredHeight();
                maxWidth = maxWidth > measuredWidth ? maxWidth : measuredWidth;
                maxHeight = maxHeight > measuredHeight ? maxHeight : measuredHeight;
            }
        }

        // Without an exact mode, the cell takes the largest child's preferred size, so every cell
        // matches the biggest child.
        if (widthSpecMode != MeasureSpec.EXACTLY) {
            childWidth = maxWidth;
        }
        if (heightSpecMode != MeasureSpec.EXACTLY) {
            childHeight = maxHeight;
        }
        // 2. measure child's measuredWidth and measuredHeight equal childWidth and childHeight
        handleChildMeasure(count, childWidth, childHeight);

        // When the width is not exact, it is the cell width times getChildCount(), which also
        // counts GONE children.
        final int viewWidth = parentLeft + (widthSpecMode == MeasureSpec.EXACTLY ? widthSpecSize : childWidth * count) + parentRight;
        final int viewHeight = parentTop + (heightSpecMode == MeasureSpec.EXACTLY ? heightSpecSize : childHeight) + parentBottom;
        // Report our final dimensions.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    private void handleChildMeasure(int count, int childWidth, int childHeight) {
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                try {
                    child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
                } catch (Exception e) {
                    HCLog.e(TAG, "[onMeasure]: " + e.toString());
                }
            }
        }
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int lOffset = getPaddingLeft();
        int tOffset = getPaddingTop();
        int width = getWidth();
        int maxRight = width - getPaddingRight();
        // The last View that is not GONE
        int lastViewIndex = count - 1;
        while (lastViewIndex >= 0) {
            if (getChildAt(lastViewIndex).getVisibility() != GONE) {
                break;
            }
            lastViewIndex--;
        }
        for(int i = 0; i < count; i++){
            View childView = getChildAt(i);
            //判断子view是否GONE
            if(childView.getVisibility() != GONE){
                //去子view的宽度和高度
                int chileViewWidth=childView.getMeasuredWidth();
                int chileViewHeight=childView.getMeasuredHeight();
                int rOffset = lOffset + chileViewWidth;
                int bOffset = tOffset + chileViewHeight;
                // 把最后一个不为GONE的View摆到父控件的右边缘
                if (lastViewIndex == i) {
                    // In the example above, the third cell spans 262 to 390 instead of 262 to 388.
                    rOffset = maxRight;
                }
                childView.layout(lOffset, tOffset, rOffset, bOffset);
                // The next child starts where this one ended, so GONE children take no space.
                lOffset = rOffset;
            }
        }
    }
}
