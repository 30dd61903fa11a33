/*
 * Stand-in for the UI library's VmrConflictDialogBuilder (com.huawei.hwmcommonui, not served): a BaseDialog
 * naming the meeting that holds the room (subject and ID) with a cancel and a confirm button.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.vmrdialog;

import android.content.Context;

import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;

public class VmrConflictDialogBuilder {
    private final BaseDialog dialog;
    private String confTheme = "";
    private String confId = "";
    private ButtonParams.OnDialogButtonClick cancelListener;
    private ButtonParams.OnDialogButtonClick confirmListener;

    public VmrConflictDialogBuilder(Context context) {
        dialog = new BaseDialog(context);
    }

    public VmrConflictDialogBuilder setConfTheme(String confTheme) {
        this.confTheme = confTheme;
        return this;
    }

    public VmrConflictDialogBuilder setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    public VmrConflictDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public VmrConflictDialogBuilder setCancelButtonParams(ButtonParams.OnDialogButtonClick listener) {
        cancelListener = listener;
        return this;
    }

    public VmrConflictDialogBuilder setConfirmButtonParams(ButtonParams.OnDialogButtonClick listener) {
        confirmListener = listener;
        return this;
    }

    public BaseDialog show() {
        Context context = dialog.getContext();
        dialog.setTitle(confTheme);
        dialog.setMessage(confId);
        dialog.addButton(new ButtonParams(context.getString(android.R.string.cancel), cancelListener));
        dialog.addButton(new ButtonParams(context.getString(android.R.string.ok), confirmListener));
        dialog.show();
        return dialog;
    }
}
