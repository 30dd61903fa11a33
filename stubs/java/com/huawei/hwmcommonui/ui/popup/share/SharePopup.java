/*
 * Stand-in for the UI library's SharePopup (com.huawei.hwmcommonui, not served): a PopupWindow at the bottom
 * of the screen with one button per share target and a cancel button; a click runs the hook, then the
 * target's action.
 */
package com.huawei.hwmcommonui.ui.popup.share;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.dependency.IShareModel;

import java.util.List;

public class SharePopup extends PopupWindow {
    private final Activity activity;

    public SharePopup(Activity activity, List<IShareModel> shareModels, SharePopupItemClickHook hook) {
        super(activity);
        this.activity = activity;
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout items = new LinearLayout(activity);
        for (IShareModel model : shareModels) {
            TextView item = new TextView(activity);
            item.setId(model.getPopupWinItemId());
            item.setText(model.getPopupWinItemNameRes());
            item.setCompoundDrawablesWithIntrinsicBounds(0, model.getPopupWinIconRes(), 0, 0);
            item.setGravity(Gravity.CENTER);
            item.setPadding(pad, pad, pad, pad);
            item.setOnClickListener(v -> {
                dismiss();
                if (hook != null) {
                    hook.beforeItemClick(model);
                }
                model.handleShareAction(activity);
            });
            items.addView(item);
        }
        HorizontalScrollView scroll = new HorizontalScrollView(activity);
        scroll.addView(items);
        TextView cancel = new TextView(activity);
        cancel.setText(android.R.string.cancel);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(v -> dismiss());
        root.addView(scroll);
        root.addView(cancel);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public interface SharePopupItemClickHook {
        void beforeItemClick(IShareModel shareModel);
    }
}
