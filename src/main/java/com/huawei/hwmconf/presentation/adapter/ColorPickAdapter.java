/*
 * Adapter that turns each color int into an ImageView showing an oval GradientDrawable in that
 * color. Each row is 36dp tall with 9dp padding on every side, which leaves 18dp of height for the
 * dot.
 */
package com.huawei.hwmconf.presentation.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.hwmcommonui.utils.DensityUtil;

import java.util.List;

/**
 * 标注画笔颜色选择列表，每项显示一个该颜色的圆点
 */
public class ColorPickAdapter extends BaseAdapter {
    private static final int ITEM_SIZE_DP = 36;
    private static final int DOT_PADDING_DP = 9;

    private final List<Integer> colors;
    private final Context context;

    public ColorPickAdapter(List<Integer> colors, Context context) {
        this.colors = colors;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows. getItem and getView do not check for null, because they are
        // only called for positions below this count.
        return colors == null ? 0 : colors.size();
    }

    @Override
    public Object getItem(int position) {
        return colors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled ImageView is reused, but its layout params, padding and drawable are all set
        // again, so no state from the previous row carries over.
        ImageView dotView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        dotView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dp2px(context, ITEM_SIZE_DP)));
        int padding = DensityUtil.dp2px(context, DOT_PADDING_DP);
        dotView.setPadding(padding, padding, padding, padding);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(colors.get(position));
        dotView.setImageDrawable(dot);
        return dotView;
    }
}
