/*
 * Stand-in for the UI library's EditDialogBuilder (com.huawei.hwmcommonui, not served): fills an
 * EditDialog with what the caller chains and shows it.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.edit;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;

import java.util.List;

public class EditDialogBuilder {
    private final EditDialog dialog;

    public EditDialogBuilder(Context context) {
        dialog = new EditDialog(context);
    }

    public EditDialogBuilder setTitle(String title) {
        dialog.setTitle(title);
        return this;
    }

    public EditDialogBuilder setTitlePosition(int gravity) {
        dialog.getTitleView().setGravity(gravity);
        return this;
    }

    public EditDialogBuilder setTitleColor(int colorRes) {
        dialog.getTitleView().setTextColor(dialog.getContext().getColor(colorRes));
        return this;
    }

    public EditDialogBuilder setTitleSize(int dimenRes) {
        setSize(dialog.getTitleView(), dimenRes);
        return this;
    }

    public EditDialogBuilder setTitleMargin(int left, int top, int right, int bottom) {
        Context c = dialog.getContext();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) dialog.getTitleView().getLayoutParams();
        lp.setMargins(BaseDialog.dp(c, left), BaseDialog.dp(c, top), BaseDialog.dp(c, right), BaseDialog.dp(c, bottom));
        dialog.getTitleView().setLayoutParams(lp);
        return this;
    }

    public EditDialogBuilder setHint(String hint) {
        dialog.getEdit().setHint(hint);
        return this;
    }

    public EditDialogBuilder setDefaultValue(String value) {
        dialog.getEdit().setText(value);
        dialog.getEdit().setSelection(dialog.getEdit().length());
        return this;
    }

    public EditDialogBuilder setMaxLength(int maxLength) {
        dialog.getEdit().setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
        return this;
    }

    public EditDialogBuilder setMinLength(int minLength) {
        dialog.setMinLength(minLength);
        return this;
    }

    public EditDialogBuilder setInputType(int inputType) {
        dialog.getEdit().setInputType(inputType);
        return this;
    }

    public EditDialogBuilder setInputTypePassword() {
        dialog.getEdit().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        dialog.getEdit().setTransformationMethod(PasswordTransformationMethod.getInstance());
        return this;
    }

    public EditDialogBuilder supportShowAndHideToggle(boolean support) {
        dialog.getShowToggle().setVisibility(support ? View.VISIBLE : View.GONE);
        return this;
    }

    public EditDialogBuilder setAntiScreenshot(boolean anti) {
        if (anti) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        return this;
    }

    public EditDialogBuilder setForbidCopy() {
        dialog.getEdit().setLongClickable(false);
        dialog.getEdit().setTextIsSelectable(false);
        return this;
    }

    public EditDialogBuilder setAlter(String alter) {
        dialog.getAlterText().setText(alter);
        dialog.getAlterLayout().setVisibility(View.VISIBLE);
        return this;
    }

    public EditDialogBuilder setAlterColor(int colorRes) {
        dialog.getAlterText().setTextColor(dialog.getContext().getColor(colorRes));
        return this;
    }

    public EditDialogBuilder setAlterSize(int dimenRes) {
        setSize(dialog.getAlterText(), dimenRes);
        return this;
    }

    public EditDialogBuilder setAlterImageVisibility(int visibility) {
        dialog.getAlterImage().setVisibility(visibility);
        return this;
    }

    public EditDialogBuilder setAlterRelativeLayoutVisibility(int visibility) {
        dialog.getAlterLayout().setVisibility(visibility);
        return this;
    }

    public EditDialogBuilder addCheckboxBelow(String text, boolean checked) {
        dialog.getCheckBox().setText(text);
        dialog.getCheckBox().setChecked(checked);
        dialog.getCheckBox().setVisibility(View.VISIBLE);
        return this;
    }

    public EditDialogBuilder setEditHistory(List<String> history, EditDialog.HistoryDeleteListener listener) {
        dialog.setEditHistory(history, listener);
        return this;
    }

    public EditDialogBuilder addAction(String text, ButtonParams.OnDialogButtonClick listener) {
        return addAction(text, -1, -1, listener);
    }

    public EditDialogBuilder addAction(String text, int style, ButtonParams.OnDialogButtonClick listener) {
        return addAction(text, style, -1, listener);
    }

    public EditDialogBuilder addAction(String text, int style, int id, ButtonParams.OnDialogButtonClick listener) {
        dialog.addButton(new ButtonParams(text, style, id, listener));
        return this;
    }

    public EditDialog show() {
        dialog.show();
        return dialog;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private void setSize(TextView view, int dimenRes) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, dialog.getContext().getResources().getDimension(dimenRes));
    }
}
