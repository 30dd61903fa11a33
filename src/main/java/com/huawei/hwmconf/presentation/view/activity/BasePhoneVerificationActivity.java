/*
 * Implements the phone-verification view callbacks without binding a layout of its own: it shows
 * and hides a global loading dialog, drives a slider captcha dialog, and can close itself while
 * routing to anonymous conference join. Loading, routing, finish and slider show or dismiss calls
 * are posted through runOnUiThread. A single sliderDialog field links the slider methods.
 * showSliderDialog builds the dialog on first use, later calls refill that same dialog with new
 * images, setSliderCheckResult draws the verification outcome on it, and dismissSliderDialog
 * clears the field so the next show builds a fresh dialog.
 */
package com.huawei.hwmconf.presentation.view.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.huawei.hwmcommonui.ui.popup.dialog.slider.SliderDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.slider.SliderDialogBuilder;
import com.huawei.hwmcommonui.ui.popup.loading.GlobalLoadingBuilder;
import com.huawei.hwmcommonui.ui.view.verifycode.SliderCaptcha;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmconf.presentation.view.PhoneVerificationBaseView;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.BitmapUtil;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.route.Router;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.model.result.GetSliderResultInfo;

import rxhttp.wrapper.utils.IOUtil;

public class BasePhoneVerificationActivity extends ConfBaseActivity implements PhoneVerificationBaseView {

    private static final String TAG = BasePhoneVerificationActivity.class.getSimpleName();
    /**
     * Null until the first showSliderDialog, and set back to null by dismissSliderDialog; whether
     * it is null decides between creating and resetting the dialog.
     */
    private SliderDialog sliderDialog = null;

    /**
     * Holds only the most recent builder, so hideLoadingDialog dismisses the latest loading dialog
     * shown.
     */
    private GlobalLoadingBuilder mGlobalLoadingBuilder;

    @Override
    public void initParamsFromIntent(Bundle bundle) {

    }

    @Override
    public int bindLayout() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initNavigation() {

    }

    @Override
    public void initData() { }

    @Override
    public void setPresenter() { }

    @Override
    public void showLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new builder is made on every call, replacing the reference to any earlier one.
                mGlobalLoadingBuilder = new GlobalLoadingBuilder(BasePhoneVerificationActivity.this);
                mGlobalLoadingBuilder.setCanceledOnTouchOutside(false).show();
            }
        });
    }

    @Override
    public void hideLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mGlobalLoadingBuilder != null) {
                    mGlobalLoadingBuilder.dismiss();
                }
            }
        });
    }
    @Override
    public void goRouteAnonymousJoinConfActivity(String accessCode) {
        HCLog.i(TAG, " goRouteAnonymousJoinConfActivity ");
        runOnUiThread(() -> {
            // The page is finished before the route opens, and accessCode goes into the URL as the
            // confId query value.
            finish();
            Router.openUrl("cloudlink://hwmeeting/conf?action=anonymousjoinconf&confId=" + accessCode);
        });
    }

    @Override
    public void justFinish() {
        runOnUiThread(() -> finish());
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Both images are read with IOUtil.read from the names in the result and decoded into bitmaps.
     * The scale comes from the shadow image's width, and the shadow is turned into a scaled block
     * bitmap for the dialog. The slider image and pointY are set after show() with the same scale,
     * so both images use one factor.
     */
    private SliderDialog createSliderDialog(Activity curActivity, GetSliderResultInfo getSliderResultInfo,
        SliderCaptcha.Listener sliderCaptchaListener) {
        Bitmap sliderBitmap = BitmapUtil.stringToBitmap(IOUtil.read(getSliderResultInfo.getSliderImageName()));
        Bitmap shadowBitmap = BitmapUtil.stringToBitmap(IOUtil.read(getSliderResultInfo.getShadowImageName()));
        float mScale = getScale(shadowBitmap);

        HCLog.i(TAG, "createSliderDialog: scale:" + mScale);

        Bitmap realBitMap = BitmapUtil.createBlockBitmap(shadowBitmap, mScale);

        SliderDialog sliderDialog = new SliderDialogBuilder(curActivity)
            .setShadowImage(realBitMap)
            .setSliderListener(sliderCaptchaListener)
            .show();
        sliderDialog.setCancelable(true);
        sliderDialog.setPointY(getSliderResultInfo.getPointY());
        sliderDialog.setSliderImage(sliderBitmap, mScale);
        return sliderDialog;
    }

    /**
     * Repeats the decoding and scaling of createSliderDialog but refills the existing dialog,
     * calling resetSeekbar before the new images go in; if no dialog exists, the images are
     * decoded and then nothing is shown.
     */
    private void resetSliderDialog(GetSliderResultInfo getSliderResultInfo) {
        if (getSliderResultInfo == null) {
            HCLog.e(TAG, " resetSliderDialog getSliderResultInfo is null ");
            return;
        }
        Bitmap sliderBitmap = BitmapUtil.stringToBitmap(IOUtil.read(getSliderResultInfo.getSliderImageName()));
        Bitmap shadowBitmap = BitmapUtil.stringToBitmap(IOUtil.read(getSliderResultInfo.getShadowImageName()));
        float mScale = getScale(shadowBitmap);

        HCLog.i(TAG, "resetSliderDialog: scale:" + mScale);

        Bitmap realBitMap = BitmapUtil.createBlockBitmap(shadowBitmap, mScale);

        if (sliderDialog != null) {
            sliderDialog.resetSeekbar();
            sliderDialog.setShadowImage(realBitMap);
            sliderDialog.setCancelable(true);
            sliderDialog.setPointY(getSliderResultInfo.getPointY());
            sliderDialog.setSliderImage(sliderBitmap, mScale);
            sliderDialog.show();
        }
    }

    /**
     * The dialog width is the screen width less 32dp on each side, divided by the shadow width.
     * For example, a 1080 px screen at 3x density gives 1080 - 192 = 888; a 300 px shadow yields
     * 2.96, and a 200 px shadow yields 4.44, which is capped to 3.2. A null bitmap yields 0.
     */
    private float getScale(Bitmap shadowBitmap) {
        if (shadowBitmap == null) {
            HCLog.e(TAG, " getScale shadowBitmap is null");
            return 0.0f;
        }

        // 计算滑块对话框按照原始比例长度
        int dialogWidth = DeviceUtil.getScreenWidth() - 2 * DensityUtil.dp2px(32);
        float mScale = dialogWidth * 1.0f / shadowBitmap.getWidth();
        if (mScale > 3.2) {
            mScale = 3.2f;
        }
        return mScale;
    }

    @Override
    public void setSliderCheckResult(boolean success) {
        if (sliderDialog != null) {
            sliderDialog.setSeekbarThumbVisibility(View.GONE);
            sliderDialog.setSliderSeekbarResultVisibility(View.VISIBLE);
            sliderDialog.setSliderVerifyResultImage(success ? Utils.getApp().getDrawable(
                R.drawable.hwmconf_slider_vertification_success) : Utils.getApp().getDrawable(
                    R.drawable.hwmconf_slider_vertification_failed));
            sliderDialog.setSliderVerifyResultText(success ? Utils.getResContext()
                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_successful_verification) :
                    Utils.getResContext()
                        .getString(com.huawei.cloudlink.permission.R.string.hwmconf_drag_again));
            sliderDialog.setSliderVerifyResultTextColor(
                success ? Utils.getApp().getResources().getColor(R.color.hwmconf_color_gray_cccccc) :
                    Utils.getApp().getResources().getColor(R.color.hwmconf_color_gray_333333));
            if (!sliderDialog.isShowing()) {
                sliderDialog.show();
            }
        }

    }

    @Override
    public void showSliderDialog(GetSliderResultInfo getSliderResultInfo, SliderCaptcha.Listener sliderCaptchaListener) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //活动页面销毁或正在销毁
                if (isFinishing() || isDestroyed()) {
                    HCLog.i(TAG, "cur activity is finish:");
                    return;
                }
                // The first call creates the dialog; each later call before dismissSliderDialog
                // reuses it with the new captcha data.
                if (sliderDialog == null) {
                    sliderDialog = createSliderDialog(BasePhoneVerificationActivity.this, getSliderResultInfo,
                        sliderCaptchaListener);
                } else {
                    resetSliderDialog(getSliderResultInfo);
                }
            }
        });
    }

    @Override
    public void dismissSliderDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sliderDialog != null) {
                    sliderDialog.dismiss();
                    // Clearing the field makes the next showSliderDialog create a new dialog
                    // instead of resetting this one.
                    sliderDialog = null;
                }
            }
        });
    }

    @Override
    public boolean isSliderDialogShowing() {
        // Reports false for a finishing or destroyed activity even if a dialog object is still
        // held.
        return !isFinishing() && !isDestroyed() && sliderDialog != null && sliderDialog.isShowing();
    }
}
