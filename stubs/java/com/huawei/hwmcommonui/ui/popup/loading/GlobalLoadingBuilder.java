/*
 * Stand-in for the UI library's GlobalLoadingBuilder (com.huawei.hwmcommonui, not served): a Dialog with a
 * spinning progress bar.
 */
package com.huawei.hwmcommonui.ui.popup.loading;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

public class GlobalLoadingBuilder {
    private final Dialog dialog;

    public GlobalLoadingBuilder(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
    }

    public GlobalLoadingBuilder setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public Dialog show() {
        dialog.show();
        return dialog;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
