/*
 * Stand-in for the UI library's CheckboxDialogBuilder (com.huawei.hwmcommonui, not served): fills a
 * CheckboxDialog; setters also work after show().
 */
package com.huawei.hwmcommonui.ui.popup.dialog.checkbox;

import android.content.Context;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;

public class CheckboxDialogBuilder {
    private final CheckboxDialog dialog;

    public CheckboxDialogBuilder(Context context, boolean checked) {
        dialog = new CheckboxDialog(context, checked);
    }

    public CheckboxDialogBuilder setTitle(String title) {
        dialog.setTitle(title);
        return this;
    }

    public CheckboxDialogBuilder setMessage(String message) {
        dialog.setMessage(message);
        return this;
    }

    public CheckboxDialogBuilder setCheckboxText(String text) {
        dialog.getCheckBox().setText(text);
        return this;
    }

    public CheckboxDialogBuilder setCheckboxTextColor(int colorRes) {
        dialog.getCheckBox().setTextColor(dialog.getContext().getColor(colorRes));
        return this;
    }

    public CheckboxDialogBuilder addAction(String text, ButtonParams.OnDialogButtonClick listener) {
        return addAction(text, -1, -1, listener);
    }

    public CheckboxDialogBuilder addAction(String text, int style, ButtonParams.OnDialogButtonClick listener) {
        return addAction(text, style, -1, listener);
    }

    public CheckboxDialogBuilder addAction(String text, int style, int id, ButtonParams.OnDialogButtonClick listener) {
        dialog.addButton(new ButtonParams(text, style, id, listener));
        return this;
    }

    public CheckboxDialog show() {
        dialog.show();
        return dialog;
    }
}
