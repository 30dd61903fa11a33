/*
 * Stand-in for the UI library's HiCarDialog (com.huawei.hwmcommonui, not served): a BaseDialog for the car
 * screen with a message, a cancel and a confirm button.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.hicar;

import android.content.Context;

import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;

public class HiCarDialog extends BaseDialog {
    private ButtonParams cancelParams;
    private ButtonParams confirmParams;

    public HiCarDialog(Context context) {
        super(context);
    }

    public void setCancelButtonParams(ButtonParams params) {
        cancelParams = params;
    }

    public void setConfirmButtonParams(ButtonParams params) {
        confirmParams = params;
    }

    @Override
    public void show() {
        removeAllButtons();
        if (cancelParams != null) {
            addButton(cancelParams);
        }
        if (confirmParams != null) {
            String text = confirmParams.getText() != null ? confirmParams.getText()
                : getContext().getString(android.R.string.ok);
            addButton(new ButtonParams(text, confirmParams.getStyle(), confirmParams.getId(), confirmParams.getListener()));
        }
        super.show();
    }
}
