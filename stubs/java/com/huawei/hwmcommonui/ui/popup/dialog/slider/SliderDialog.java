/*
 * Stand-in for the UI library's SliderDialog (com.huawei.hwmcommonui, not served): a Dialog holding one
 * SliderCaptcha.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.slider;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Window;

import com.huawei.hwmcommonui.ui.view.verifycode.SliderCaptcha;

public class SliderDialog extends Dialog {
    private final SliderCaptcha captcha;

    public SliderDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        captcha = new SliderCaptcha(context);
        setContentView(captcha);
    }

    public SliderCaptcha getCaptcha() {
        return captcha;
    }

    public void setShadowImage(Bitmap bitmap) {
        captcha.setShadowImage(bitmap);
    }

    public void setPointY(int pointY) {
        captcha.setPointY(pointY);
    }

    public void setSliderImage(Bitmap bitmap, float scale) {
        captcha.setSliderImage(bitmap, scale);
    }

    public void resetSeekbar() {
        captcha.resetSeekbar();
    }

    public void setSeekbarThumbVisibility(int visibility) {
        captcha.setSeekbarThumbVisibility(visibility);
    }

    public void setSliderSeekbarResultVisibility(int visibility) {
        captcha.setResultVisibility(visibility);
    }

    public void setSliderVerifyResultImage(Drawable drawable) {
        captcha.setResultImage(drawable);
    }

    public void setSliderVerifyResultText(String text) {
        captcha.setResultText(text);
    }

    public void setSliderVerifyResultTextColor(int color) {
        captcha.setResultTextColor(color);
    }
}
