/*
 * Footer with a centered 20dp progress ring, visible at first. hide() uses GONE, so the footer
 * collapses to no height.
 */
package com.huawei.hwmchat.view.widget.pulltorefresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * 上拉加载时列表底部的加载进度
 */
public class SoftFooter extends LinearLayout {
    private final ProgressBar mProgressBar;

    public SoftFooter(Context context) {
        super(context);
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);
        mProgressBar = new ProgressBar(context);
        int size = (int) (context.getResources().getDisplayMetrics().density * 20);
        addView(mProgressBar, new LayoutParams(size, size));
    }

    public void show() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mProgressBar.setVisibility(View.GONE);
    }
}
