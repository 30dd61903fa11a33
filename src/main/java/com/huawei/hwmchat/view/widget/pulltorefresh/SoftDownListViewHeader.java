/*
 * Header for pull-down loading whose content container starts at height 0. The list code grows or
 * shrinks it through setVisibleHeight and reads it back with getVisibleHeight. setState shows the
 * progress ring only for the loading state.
 */
package com.huawei.hwmchat.view.widget.pulltorefresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.huawei.hwmmobileconfui.R;

/**
 * 下拉加载历史消息时列表顶部的头部，可见高度随下拉变化，加载中显示进度圈
 */
public class SoftDownListViewHeader extends LinearLayout {
    // 加载中
    private static final int STATE_LOADING = 2;

    private final FrameLayout mContainer;
    private final ProgressBar mProgressBar;

    public SoftDownListViewHeader(Context context) {
        super(context);
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mContainer = new FrameLayout(context);
        mContainer.setId(R.id.softdown_listview_header_content);
        mProgressBar = new ProgressBar(context);
        mProgressBar.setVisibility(View.INVISIBLE);
        // 20dp converted to pixels. For example, a density of 3 gives 60px.
        int size = (int) (context.getResources().getDisplayMetrics().density * 20);
        mContainer.addView(mProgressBar, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public void setVisibleHeight(int height) {
        LayoutParams params = (LayoutParams) mContainer.getLayoutParams();
        // Negative heights are clamped to 0, so a reverse drag cannot produce an invalid height.
        params.height = Math.max(height, 0);
        mContainer.setLayoutParams(params);
    }

    public int getVisibleHeight() {
        // Reads back the height set by setVisibleHeight, which is 0 before the first call and
        // never negative.
        return mContainer.getLayoutParams().height;
    }

    public void setState(int state) {
        // Every other state hides the ring with INVISIBLE, so it keeps its space in the header.
        mProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
    }
}
