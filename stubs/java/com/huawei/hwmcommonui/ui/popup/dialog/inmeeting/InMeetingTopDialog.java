/*
 * Stand-in for the UI library's InMeetingTopDialog (com.huawei.hwmcommonui, not served): a BaseDialog
 * across the top of the meeting screen with a title and its buttons.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.inmeeting;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.ViewGroup;

import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;

public class InMeetingTopDialog extends BaseDialog {
    public InMeetingTopDialog(Context context) {
        super(context);
        getWindow().setGravity(Gravity.TOP);
        fitWidth();
    }

    private void fitWidth() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void addAction(String text, int style, int id, ButtonParams.OnDialogButtonClick listener) {
        addButton(new ButtonParams(text, style, id, listener));
    }

    public void onConfigurationChanged(Configuration newConfig) {
        fitWidth();
    }
}
