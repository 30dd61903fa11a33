/*
 * Stand-in for the UI library's ButtonParams (com.huawei.hwmcommonui, not served): text, style, id and
 * listener of one dialog button.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.base;

import android.app.Dialog;
import android.widget.Button;

public class ButtonParams {
    private final String text;
    private final int style;
    private final int id;
    private final OnDialogButtonClick listener;

    public ButtonParams(String text, OnDialogButtonClick listener) {
        this(text, -1, -1, listener);
    }

    public ButtonParams(String text, int style, int id, OnDialogButtonClick listener) {
        this.text = text;
        this.style = style;
        this.id = id;
        this.listener = listener;
    }

    public String getText() {
        return text;
    }

    public int getStyle() {
        return style;
    }

    public int getId() {
        return id;
    }

    public OnDialogButtonClick getListener() {
        return listener;
    }

    public interface OnDialogButtonClick {
        void onClick(Dialog dialog, Button button, int index);
    }
}
