/*
 * Each show() builds a fresh ListView of string items inside a PopupWindow, measures it, and
 * centers it horizontally over the anchor. It is placed above the anchor, or below it when its top
 * would fall above mNativeBarHeight. The setters only store values, which take effect at the next
 * show(). hide() dismisses the current popup.
 */
package com.huawei.hwmchat.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 长按消息时的操作列表：显示在锚点控件上方，上方空间不足（被标题栏挡住）时显示在下方
 */
public class PopupWindowList {
    private final Context mContext;
    /**
     * setItemData copies the items in, so later changes to the caller's list do not reach the
     * popup.
     */
    private final List<String> mItemData = new ArrayList<>();
    private PopupWindow mPopupWindow;
    private View mAnchorView;
    /**
     * WRAP_CONTENT is negative, so this default makes show() measure with an unspecified width.
     */
    private int mPopupWindowWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * The smallest screen y the popup's top may take. With the default of 0, only a negative y
     * moves the popup below the anchor.
     */
    private int mNativeBarHeight;
    private boolean mModal;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    public PopupWindowList(Context context) {
        mContext = context;
    }

    public void setNativeBarHeight(int nativeBarHeight) {
        mNativeBarHeight = nativeBarHeight;
    }

    public void setAnchorView(View anchorView) {
        mAnchorView = anchorView;
    }

    public void setPopupWindowWidth(int popupWindowWidth) {
        mPopupWindowWidth = popupWindowWidth;
    }

    public void setItemData(List<String> itemData) {
        mItemData.clear();
        if (itemData != null) {
            mItemData.addAll(itemData);
        }
    }

    public void setModal(boolean modal) {
        mModal = modal;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void show() {
        // Without an anchor or items, nothing is shown and an existing popup stays open.
        if (mAnchorView == null || mItemData.isEmpty()) {
            return;
        }
        // Dismisses the previous popup first, so repeated calls never leave two on screen.
        hide();
        ListView listView = new ListView(mContext);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, mItemData));
        // The listener field is read at click time, so a listener set after show() still applies.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(parent, view, position, id);
            }
        });
        // mModal is passed as the focusable flag.
        mPopupWindow = new PopupWindow(listView, mPopupWindowWidth, ViewGroup.LayoutParams.WRAP_CONTENT, mModal);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);

        // A positive width is measured exactly; WRAP_CONTENT or MATCH_PARENT is measured as
        // unspecified.
        int widthSpec = mPopupWindowWidth > 0
                ? View.MeasureSpec.makeMeasureSpec(mPopupWindowWidth, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        listView.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // 高度不限时ListView只量出第一项的高度
        int popupHeight = listView.getMeasuredHeight() * mItemData.size();
        int popupWidth = listView.getMeasuredWidth();

        int[] location = new int[2];
        mAnchorView.getLocationOnScreen(location);
        // Centers the popup on the anchor. For example, an anchor at x=100 that is 300px wide,
        // with a 200px popup, gives 100 + 50 = 150. A popup wider than the anchor shifts left of
        // it.
        int x = location[0] + (mAnchorView.getWidth() - popupWidth) / 2;
        int y = location[1] - popupHeight;
        // For example, anchor top 150 minus popup 144 gives 6. With a bar height of 72, 6 < 72, so
        // the popup moves to 150 plus the anchor's height.
        if (y < mNativeBarHeight) {
            y = location[1] + mAnchorView.getHeight();
        }
        mPopupWindow.showAtLocation(mAnchorView, Gravity.NO_GRAVITY, x, y);
    }

    public void hide() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }
}
