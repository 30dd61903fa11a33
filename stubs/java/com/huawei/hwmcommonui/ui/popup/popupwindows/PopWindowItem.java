/*
 * Stand-in for the UI library's PopWindowItem (com.huawei.hwmcommonui, not served): one menu entry (name,
 * id, icon, checked state, marks) and the row view that shows it.
 */
package com.huawei.hwmcommonui.ui.popup.popupwindows;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PopWindowItem {
    private final String itemName;
    private int id;
    private Object tag;
    private String popWindowItemType;
    private int itemImageRes;
    private int checkItemImageRes;
    private String itemCheckedName;
    private String itemUnCheckedName;
    private int textColor;
    private int itemLayoutRes;
    private int lineColor;
    private boolean hasItemIcon = true;
    private boolean hasRightMark;
    private boolean checked;
    private boolean goRouteOtherPage;
    private boolean showRedDot;
    private boolean hasNewTag;
    private boolean hasMessageRemind;
    private boolean enable = true;
    private boolean userProfile;
    private Drawable userProfileDrawable;

    public PopWindowItem(Context context, String itemName) {
        this.itemName = itemName;
    }

    public String getItemName() {
        return itemName;
    }

    public String getShownName() {
        String name = checked ? itemCheckedName : itemUnCheckedName;
        return TextUtils.isEmpty(name) ? itemName : name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getPopWindowItemType() {
        return popWindowItemType;
    }

    public void setPopWindowItemType(String popWindowItemType) {
        this.popWindowItemType = popWindowItemType;
    }

    public void setItemImageRes(int itemImageRes) {
        this.itemImageRes = itemImageRes;
    }

    public void setCheckItemImageRes(int checkItemImageRes) {
        this.checkItemImageRes = checkItemImageRes;
    }

    public void setItemCheckedName(String itemCheckedName) {
        this.itemCheckedName = itemCheckedName;
    }

    public void setItemUnCheckedName(String itemUnCheckedName) {
        this.itemUnCheckedName = itemUnCheckedName;
    }

    public void setTextColor(int colorRes) {
        this.textColor = colorRes;
    }

    public void setItemLayoutRes(int itemLayoutRes) {
        this.itemLayoutRes = itemLayoutRes;
    }

    public void setLineColor(int colorRes) {
        this.lineColor = colorRes;
    }

    public void setHasItemIcon(boolean hasItemIcon) {
        this.hasItemIcon = hasItemIcon;
    }

    public void setHasRightMark(boolean hasRightMark) {
        this.hasRightMark = hasRightMark;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setGoRouteOtherPage(boolean goRouteOtherPage) {
        this.goRouteOtherPage = goRouteOtherPage;
    }

    public void setShowRedDot(boolean showRedDot) {
        this.showRedDot = showRedDot;
    }

    public void setHasNewTag(boolean hasNewTag) {
        this.hasNewTag = hasNewTag;
    }

    public void setHasMessageRemind(boolean hasMessageRemind) {
        this.hasMessageRemind = hasMessageRemind;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isUserProfile() {
        return userProfile;
    }

    public void setUserProfile(boolean userProfile) {
        this.userProfile = userProfile;
    }

    public void setUserProfileDrawable(Drawable drawable) {
        this.userProfileDrawable = drawable;
    }

    // the row: icon, name, marks; messageNum shows on an item with a message remind
    public View buildView(Context context, int gravity, int messageNum) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        LinearLayout line = new LinearLayout(context);
        line.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        line.setPadding(pad, pad, pad, pad);
        int image = checked && checkItemImageRes != 0 ? checkItemImageRes : itemImageRes;
        if (userProfileDrawable != null || (hasItemIcon && image != 0)) {
            ImageView icon = new ImageView(context);
            if (userProfileDrawable != null) {
                icon.setImageDrawable(userProfileDrawable);
            } else {
                icon.setImageResource(image);
            }
            line.addView(icon, new LinearLayout.LayoutParams(pad * 2, pad * 2));
        }
        TextView name = new TextView(context);
        name.setText(getShownName());
        name.setPadding(pad, 0, pad, 0);
        if (gravity != 0) {
            name.setGravity(gravity);
        }
        if (textColor != 0) {
            name.setTextColor(context.getColor(textColor));
        }
        line.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        addMark(line, hasNewTag, "NEW", Color.RED);
        addMark(line, showRedDot, "\u25cf", Color.RED);
        addMark(line, hasMessageRemind && messageNum > 0, String.valueOf(messageNum), Color.RED);
        addMark(line, hasRightMark && checked, "\u2713", Color.BLUE);
        addMark(line, goRouteOtherPage, "\u203a", Color.GRAY);
        row.addView(line);
        if (lineColor != 0) {
            View divider = new View(context);
            divider.setBackgroundColor(context.getColor(lineColor));
            row.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        if (itemLayoutRes != 0) {
            row.setBackgroundResource(itemLayoutRes);
        }
        row.setId(id);
        row.setEnabled(enable);
        return row;
    }

    private static void addMark(LinearLayout line, boolean show, String text, int color) {
        if (show) {
            TextView mark = new TextView(line.getContext());
            mark.setText(text);
            mark.setTextColor(color);
            line.addView(mark);
        }
    }
}
