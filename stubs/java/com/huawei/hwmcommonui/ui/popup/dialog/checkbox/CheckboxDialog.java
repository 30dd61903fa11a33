/*
 * Stand-in for the UI library's CheckboxDialog (com.huawei.hwmcommonui, not served): a BaseDialog with one
 * check box whose state the button listeners read.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.checkbox;

import android.content.Context;
import android.widget.CheckBox;

import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialog;

public class CheckboxDialog extends BaseDialog {
    private final CheckBox checkBox;

    public CheckboxDialog(Context context, boolean checked) {
        super(context);
        checkBox = new CheckBox(context);
        checkBox.setChecked(checked);
        getBody().addView(checkBox);
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }
}
