/*
 * Stand-in for the UI library's ProgressBarDialog (com.huawei.hwmcommonui, not served): a Dialog showing
 * "downloaded/total", a progress bar and a cancel button.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.progressbar;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialog;

public class ProgressBarDialog extends Dialog {
    private final TextView numberView;
    private final ProgressBar progressBar;
    private final Button cancelButton;

    public ProgressBarDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = BaseDialog.dp(context, 16);
        root.setPadding(pad, pad, pad, pad);
        numberView = new TextView(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        cancelButton = new Button(context);
        cancelButton.setText(android.R.string.cancel);
        root.addView(numberView);
        root.addView(progressBar);
        root.addView(cancelButton);
        setContentView(root);
    }

    public void setCancelButtonListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public void setDownloadedFileNumber(int downloaded, int total) {
        numberView.setText(downloaded + "/" + total);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }
}
