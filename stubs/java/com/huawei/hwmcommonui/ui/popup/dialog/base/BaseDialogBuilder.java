/*
 * Stand-in for the UI library's BaseDialogBuilder (com.huawei.hwmcommonui, not served): fills a BaseDialog
 * with what the caller chains and shows it.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.base;

import android.content.Context;
import android.util.TypedValue;

public class BaseDialogBuilder {
    private final BaseDialog dialog;

    public BaseDialogBuilder(Context context) {
        dialog = new BaseDialog(context);
    }

    public BaseDialogBuilder setTitle(String title) {
        dialog.setTitle(title);
        return this;
    }

    public BaseDialogBuilder setTitlePosition(int gravity) {
        dialog.getTitleView().setGravity(gravity);
        return this;
    }

    public BaseDialogBuilder setMessage(String message) {
        dialog.setMessage(message);
        return this;
    }

    public BaseDialogBuilder setMessageSize(int sp) {
        dialog.getMessageView().setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    public BaseDialogBuilder setMessageColor(int colorRes) {
        dialog.getMessageView().setTextColor(dialog.getContext().getColor(colorRes));
        return this;
    }

    public BaseDialogBuilder setMessagePosition(int gravity) {
        dialog.getMessageView().setGravity(gravity);
        return this;
    }

    public BaseDialogBuilder setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public BaseDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public BaseDialogBuilder addAction(String text, ButtonParams.OnDialogButtonClick listener) {
        return addAction(text, -1, listener);
    }

    public BaseDialogBuilder addAction(String text, int style, ButtonParams.OnDialogButtonClick listener) {
        dialog.addButton(new ButtonParams(text, style, -1, listener));
        return this;
    }

    public BaseDialog show() {
        dialog.show();
        return dialog;
    }
}
