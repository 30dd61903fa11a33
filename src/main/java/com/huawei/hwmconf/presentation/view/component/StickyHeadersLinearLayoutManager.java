/*
 * Draws the header of the current group as an extra child pinned to the top padding of a vertical
 * list, and slides it up as the next header reaches it. The extra view is removed before each
 * layout pass and scroll, so the base manager never treats it as a regular row, and it is added
 * back afterwards. Headers are found through the adapter's StickyHeaders interface, refreshed on
 * attach and on adapter change; any other adapter turns pinning off.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 竖直列表布局：当前分组的分组头固定在列表顶部，被下一个分组头顶出
 *
 * @param <T> 实现了StickyHeaders的适配器
 */
public class StickyHeadersLinearLayoutManager<T extends RecyclerView.Adapter & StickyHeaders>
        extends LinearLayoutManager {
    private StickyHeaders mHeaders;
    /**
     * The pinned header copy, owned by this manager between attach and detach; null when nothing
     * is pinned.
     */
    private View mStickyHeader;

    public StickyHeadersLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        setHeaders(view.getAdapter());
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        super.onAdapterChanged(oldAdapter, newAdapter);
        setHeaders(newAdapter);
    }

    private void setHeaders(RecyclerView.Adapter adapter) {
        mHeaders = adapter instanceof StickyHeaders ? (StickyHeaders) adapter : null;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachStickyHeader(recycler);
        super.onLayoutChildren(recycler, state);
        // Pre-layout is the measuring pass for item animations; the header is added only for the
        // real layout.
        if (!state.isPreLayout()) {
            attachStickyHeader(recycler);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachStickyHeader(recycler);
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        attachStickyHeader(recycler);
        return scrolled;
    }

    private void detachStickyHeader(RecyclerView.Recycler recycler) {
        if (mStickyHeader != null) {
            removeAndRecycleView(mStickyHeader, recycler);
            mStickyHeader = null;
        }
    }

    private void attachStickyHeader(RecyclerView.Recycler recycler) {
        if (mHeaders == null || getChildCount() == 0) {
            return;
        }
        View firstView = getChildAt(0);
        int firstPosition = getPosition(firstView);
        int headerPosition = firstPosition;
        // Walks back from the first visible position to the nearest header at or above it.
        // Example: with headers at 0 and 10, a first position of 7 gives 0 and a first position of
        // 12 gives 10.
        while (headerPosition >= 0 && !mHeaders.isStickyHeader(headerPosition)) {
            headerPosition--;
        }
        // With no header above, there is nothing to pin; a header that is itself first and not
        // scrolled above the top padding is already in place, so no copy is needed.
        if (headerPosition < 0 || (headerPosition == firstPosition && getDecoratedTop(firstView) >= getPaddingTop())) {
            return;
        }
        View nextHeader = null;
        // Finds the first laid-out child after the pinned header that is also a header; this is
        // the one that pushes the pinned header up.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = getPosition(child);
            if (position > headerPosition && mHeaders.isStickyHeader(position)) {
                nextHeader = child;
                break;
            }
        }
        View header = recycler.getViewForPosition(headerPosition);
        // Added last, so it is drawn over the rows it covers.
        addView(header);
        measureChildWithMargins(header, 0, 0);
        int height = getDecoratedMeasuredHeight(header);
        int top = getPaddingTop();
        if (nextHeader != null) {
            // Example: top padding 0, header height 60, and the next header's top at 40 give a top
            // of -20, so the pinned header is pushed 20 px up; once the next header is 60 px or
            // more below the top, it stays at 0.
            top = Math.min(top, getDecoratedTop(nextHeader) - height);
        }
        int left = getPaddingLeft();
        layoutDecoratedWithMargins(header, left, top, left + getDecoratedMeasuredWidth(header), top + height);
        mStickyHeader = header;
    }
}
