/*
 * Stand-in for the UI library's SliderDialogBuilder (com.huawei.hwmcommonui, not served): fills a
 * SliderDialog and shows it.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.slider;

import android.content.Context;
import android.graphics.Bitmap;

import com.huawei.hwmcommonui.ui.view.verifycode.SliderCaptcha;

public class SliderDialogBuilder {
    private final SliderDialog dialog;

    public SliderDialogBuilder(Context context) {
        dialog = new SliderDialog(context);
    }

    public SliderDialogBuilder setShadowImage(Bitmap bitmap) {
        dialog.setShadowImage(bitmap);
        return this;
    }

    public SliderDialogBuilder setSliderListener(SliderCaptcha.Listener listener) {
        dialog.getCaptcha().setListener(listener);
        return this;
    }

    public SliderDialog show() {
        dialog.show();
        return dialog;
    }
}
