/*
 * Stand-in for the UI library's PopupWindowBuilder (com.huawei.hwmcommonui, not served): a PopupWindow
 * listing PopWindowItems (or given views) under an optional head; a click answers the callback and closes it.
 */
package com.huawei.hwmcommonui.ui.popup.popupwindows;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PopupWindowBuilder {
    private final Context context;
    private PopupWindow popupWindow;
    private List<PopWindowItem> itemList = new ArrayList<>();
    private List<ViewGroup> viewList = new ArrayList<>();
    private PopupWindowItemCallBack itemCallBack;
    private PopupWindowViewCallBack viewCallBack;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean hasHeadLayout;
    private String headStr;
    private boolean largeTitle;
    private boolean hasRootLayout;
    private boolean outsideDark;
    private boolean outsideCancel = true;
    private int gravity;
    private Integer xLandOff;
    private Integer xPortOff;

    public PopupWindowBuilder(Context context) {
        this.context = context;
    }

    public PopupWindowBuilder setItemList(List<PopWindowItem> itemList) {
        this.itemList = itemList;
        return this;
    }

    public PopupWindowBuilder setViewList(List<ViewGroup> viewList) {
        this.viewList = viewList;
        return this;
    }

    public PopupWindowBuilder setPopupWindowItemCallBack(PopupWindowItemCallBack callBack) {
        this.itemCallBack = callBack;
        return this;
    }

    public PopupWindowBuilder setPopupWindowViewCallBack(PopupWindowViewCallBack callBack) {
        this.viewCallBack = callBack;
        return this;
    }

    public PopupWindowBuilder setmWidth(int width) {
        this.width = width;
        return this;
    }

    public PopupWindowBuilder setmHeight(int height) {
        this.height = height;
        return this;
    }

    public PopupWindowBuilder setHasHeadLayout(boolean hasHeadLayout) {
        this.hasHeadLayout = hasHeadLayout;
        return this;
    }

    public PopupWindowBuilder setHeadStr(String headStr) {
        this.headStr = headStr;
        return this;
    }

    public PopupWindowBuilder setLargeTitle(boolean largeTitle) {
        this.largeTitle = largeTitle;
        return this;
    }

    public PopupWindowBuilder setHasRootLayout(boolean hasRootLayout) {
        this.hasRootLayout = hasRootLayout;
        return this;
    }

    public PopupWindowBuilder setOutsideDark(boolean outsideDark) {
        this.outsideDark = outsideDark;
        return this;
    }

    public PopupWindowBuilder setOutsideCancel(boolean outsideCancel) {
        this.outsideCancel = outsideCancel;
        return this;
    }

    public PopupWindowBuilder setmGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public PopupWindowBuilder setXLandOff(int xLandOff) {
        this.xLandOff = xLandOff;
        return this;
    }

    public PopupWindowBuilder setXPortOff(int xPortOff) {
        this.xPortOff = xPortOff;
        return this;
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        build(gravity).showAtLocation(parent, gravity, x, y);
    }

    public void showAsDropDown(View anchor) {
        showAsDropDown(anchor, 0, 0, Gravity.TOP | Gravity.START);
    }

    public void showAsDropDown(View anchor, int x, int y, int gravity) {
        boolean land = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        Integer off = land ? xLandOff : xPortOff;
        build(Gravity.TOP).showAsDropDown(anchor, off != null ? off : x, y, gravity);
    }

    public boolean isShow() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismissPop() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private PopupWindow build(int contentGravity) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        if (hasHeadLayout && headStr != null) {
            TextView head = new TextView(context);
            head.setText(headStr);
            head.setGravity(Gravity.CENTER);
            head.setTextSize(TypedValue.COMPLEX_UNIT_SP, largeTitle ? 20 : 14);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            head.setPadding(pad, pad, pad, pad);
            content.addView(head);
        }
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < itemList.size(); i++) {
            PopWindowItem item = itemList.get(i);
            View row = item.buildView(context, gravity, 0);
            int position = i;
            if (item.isEnable()) {
                row.setOnClickListener(v -> {
                    dismissPop();
                    if (itemCallBack != null) {
                        itemCallBack.onItemClicked(item, position);
                    }
                });
            }
            list.addView(row);
        }
        for (int i = 0; i < viewList.size(); i++) {
            ViewGroup view = viewList.get(i);
            int position = i;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.setOnClickListener(v -> {
                dismissPop();
                if (viewCallBack != null) {
                    viewCallBack.onViewClicked(String.valueOf(v.getTag()), position);
                }
            });
            list.addView(view);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        content.addView(scroll);
        View root = content;
        if (hasRootLayout) {
            FrameLayout frame = new FrameLayout(context);
            frame.setBackgroundColor(outsideDark ? 0x99000000 : Color.TRANSPARENT);
            frame.setOnClickListener(v -> dismissPop());
            content.setClickable(true);
            frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, contentGravity));
            root = frame;
        }
        popupWindow = new PopupWindow(root, width, height, outsideCancel);
        popupWindow.setOutsideTouchable(outsideCancel);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return popupWindow;
    }
}
