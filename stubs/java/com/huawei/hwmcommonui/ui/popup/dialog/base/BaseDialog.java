/*
 * Stand-in for the UI library's BaseDialog (com.huawei.hwmcommonui, not served): a plain Dialog built in
 * code with a title, a message, a body for subclasses and a row of buttons.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BaseDialog extends Dialog {
    private final TextView titleView;
    private final TextView messageView;
    private final LinearLayout body;
    private final LinearLayout buttonBar;
    private final List<Button> buttons = new ArrayList<>();

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(context, 16);
        root.setPadding(pad, pad, pad, pad / 2);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setVisibility(View.GONE);
        messageView = new TextView(context);
        messageView.setVisibility(View.GONE);
        body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        buttonBar = new LinearLayout(context);
        buttonBar.setGravity(Gravity.END);
        root.addView(titleView);
        root.addView(messageView);
        root.addView(body);
        root.addView(buttonBar);
        setContentView(root);
    }

    public static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getMessageView() {
        return messageView;
    }

    public LinearLayout getBody() {
        return body;
    }

    public List<Button> getButtons() {
        return buttons;
    }

    public Button addButton(ButtonParams params) {
        Context context = getContext();
        Button button = params.getStyle() > 0 ? new Button(context, null, 0, params.getStyle()) : new Button(context);
        button.setText(params.getText());
        if (params.getId() > 0) {
            button.setId(params.getId());
        }
        int index = buttons.size();
        button.setOnClickListener(v -> {
            if (params.getListener() != null) {
                params.getListener().onClick(this, button, index);
            } else {
                dismiss();
            }
        });
        buttonBar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.add(button);
        return button;
    }

    public void removeAllButtons() {
        buttonBar.removeAllViews();
        buttons.clear();
    }
}
