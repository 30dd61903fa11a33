/*
 * Stand-in for the UI library's PopupLayout (com.huawei.hwmcommonui, not served): a Dialog sheet at the
 * bottom (portrait) or the side (landscape) with a title, a profile row, the PopWindowItems in groups and a
 * foot button; a click answers the callback and closes it.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.popuplayout;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;

import java.util.Collections;
import java.util.List;

public class PopupLayout extends Dialog {
    private List<PopWindowItem> itemList;
    private PopupDialogItemCallBack callBack;
    private DismissListener dismissListener;
    private boolean showMask;
    private PopWindowItem profileItem;
    private List<Integer> groupOne = Collections.emptyList();
    private List<Integer> groupTwo = Collections.emptyList();
    private int backgroundRes;
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private String titleText;
    private String footText;
    private boolean hasHeadLayout;
    private boolean hasTitleLayout;
    private boolean hasFootLayout;
    private boolean hasBottomLayout;
    private boolean enableTouchEvent = true;
    private int messageNum;
    private int gravity = Gravity.BOTTOM;

    public PopupLayout(Context context, int themeResId, List<PopWindowItem> itemList) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.itemList = itemList;
        setOnDismissListener(d -> {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        });
    }

    public PopupLayout setPopupDialogItemCallBack(PopupDialogItemCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public PopupLayout setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public PopupLayout setShowMask(boolean showMask) {
        this.showMask = showMask;
        return this;
    }

    public PopupLayout setProfileItem(PopWindowItem profileItem) {
        this.profileItem = profileItem;
        return this;
    }

    public PopupLayout setItemGroup(List<Integer> groupOne, List<Integer> groupTwo) {
        this.groupOne = groupOne;
        this.groupTwo = groupTwo;
        return this;
    }

    public PopupLayout setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
        return this;
    }

    public PopupLayout setmWidth(int width) {
        this.width = width;
        return this;
    }

    public PopupLayout setmHeight(int height) {
        this.height = height;
        return this;
    }

    public PopupLayout setItemList(List<PopWindowItem> itemList) {
        this.itemList = itemList;
        return this;
    }

    public PopupLayout setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public PopupLayout setFootText(String footText) {
        this.footText = footText;
        return this;
    }

    public PopupLayout setHasHeadLayout(boolean hasHeadLayout) {
        this.hasHeadLayout = hasHeadLayout;
        return this;
    }

    public PopupLayout setHasTitleLayout(boolean hasTitleLayout) {
        this.hasTitleLayout = hasTitleLayout;
        return this;
    }

    public PopupLayout setHasFootLayout(boolean hasFootLayout) {
        this.hasFootLayout = hasFootLayout;
        return this;
    }

    public PopupLayout setHasBottomLayout(boolean hasBottomLayout) {
        this.hasBottomLayout = hasBottomLayout;
        return this;
    }

    // taps on the mask around the sheet close it only when enabled
    public PopupLayout setEnableTouchEvent(boolean enable) {
        this.enableTouchEvent = enable;
        return this;
    }

    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
        if (isShowing()) {
            setContentView(buildContent());
        }
    }

    public void show(int gravity) {
        this.gravity = gravity;
        Window window = getWindow();
        window.setGravity(gravity);
        window.setLayout(width, height);
        if (showMask) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        setContentView(buildContent());
        show();
    }

    private View buildContent() {
        Context context = getContext();
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setClickable(true);
        if (backgroundRes != 0) {
            panel.setBackgroundResource(backgroundRes);
        } else {
            panel.setBackgroundColor(Color.WHITE);
        }
        if (hasHeadLayout) {
            View handle = new View(context);
            handle.setBackgroundColor(Color.LTGRAY);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(pad * 3, pad / 3);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            lp.setMargins(0, pad / 2, 0, pad / 2);
            panel.addView(handle, lp);
        }
        if (hasTitleLayout && titleText != null) {
            panel.addView(text(context, titleText, pad));
        }
        if (profileItem != null) {
            panel.addView(profileItem.buildView(context, 0, messageNum));
        }
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        int lastGroup = -1;
        for (int i = 0; i < itemList.size(); i++) {
            PopWindowItem item = itemList.get(i);
            int group = groupOne.contains(item.getId()) ? 1 : groupTwo.contains(item.getId()) ? 2 : 0;
            if (i > 0 && group != lastGroup) {
                View gap = new View(context);
                gap.setBackgroundColor(Color.LTGRAY);
                list.addView(gap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pad / 2));
            }
            lastGroup = group;
            View row = item.buildView(context, 0, messageNum);
            int position = i;
            if (item.isEnable()) {
                row.setOnClickListener(v -> {
                    dismiss();
                    if (callBack != null) {
                        callBack.onItemClicked(item, position);
                    }
                });
            }
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        panel.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (hasFootLayout && footText != null) {
            TextView foot = text(context, footText, pad);
            foot.setOnClickListener(v -> dismiss());
            panel.addView(foot);
        }
        if (hasBottomLayout) {
            panel.addView(new View(context), new LinearLayout.LayoutParams(1, pad * 2));
        }
        boolean side = gravity == Gravity.RIGHT || gravity == Gravity.LEFT;
        FrameLayout root = new FrameLayout(context);
        if (enableTouchEvent) {
            root.setOnClickListener(v -> dismiss());
        }
        root.addView(panel, new FrameLayout.LayoutParams(side ? ViewGroup.LayoutParams.WRAP_CONTENT
            : ViewGroup.LayoutParams.MATCH_PARENT, side ? ViewGroup.LayoutParams.MATCH_PARENT
            : ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return root;
    }

    private static TextView text(Context context, String value, int pad) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    public interface DismissListener {
        void onDismiss();
    }
}
