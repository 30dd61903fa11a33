/*
 * Stand-in for the UI library's NavigationBar (com.huawei.hwmcommonui, not served): the bar on top of a
 * screen with a back button, a title and subtitle and the menu icons.
 */
package com.huawei.hwmcommonui.ui.popup.navigation;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class NavigationBar extends LinearLayout {
    private final TextView backView;
    private final TextView titleView;
    private final TextView subTitleView;
    private final LinearLayout menuLayout;

    public NavigationBar(Context context, View.OnClickListener backListener) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        backView = new TextView(context);
        backView.setText("\u2039");
        backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        backView.setPadding(0, 0, pad, 0);
        backView.setOnClickListener(backListener);
        LinearLayout titles = new LinearLayout(context);
        titles.setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        subTitleView = new TextView(context);
        titles.addView(titleView);
        titles.addView(subTitleView);
        menuLayout = new LinearLayout(context);
        addView(backView);
        addView(titles, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(menuLayout);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setSubTitle(CharSequence subTitle) {
        subTitleView.setText(subTitle);
        subTitleView.setVisibility(TextUtils.isEmpty(subTitle) ? GONE : VISIBLE);
    }

    public TextView getBackTextView() {
        return backView;
    }

    public View getmNavigationView() {
        return this;
    }

    public void setMenuList(List<NavigationMenu> menus) {
        menuLayout.removeAllViews();
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        for (NavigationMenu menu : menus) {
            ImageView item = new ImageView(getContext());
            item.setId(menu.getId());
            item.setImageResource(menu.getImageRes());
            item.setTag(menu.getTag());
            item.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            item.setOnClickListener(v -> {
                if (menu.getListener() != null) {
                    menu.getListener().onClick(v, menu.getId());
                }
            });
            menuLayout.addView(item, new LayoutParams(size, size));
        }
    }

    public void setMenuVisibility(int id, int visibility) {
        View item = menuLayout.findViewById(id);
        if (item != null) {
            item.setVisibility(visibility);
        }
    }
}
