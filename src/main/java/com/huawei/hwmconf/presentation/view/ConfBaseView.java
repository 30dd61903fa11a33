/*
 * Declares the operations a conference view offers to other code: base and alert dialogs, toasts,
 * a share popup for a conference, showing and hiding a loading dialog, and access to its Activity.
 */
package com.huawei.hwmconf.presentation.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmconf.presentation.dependency.share.model.ShareTypeEnum;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;

public interface ConfBaseView {
    void showBaseDialog(String title, String content, ButtonParams.OnDialogButtonClick rightButtonListener);

    void showBaseDialog(String title, String content, ButtonParams.OnDialogButtonClick leftButtonListener,
                        String rightButtonText, ButtonParams.OnDialogButtonClick rightButtonListener);

    void showAlertDialog(String text, ButtonParams.OnDialogButtonClick buttonListener);

    /**
     * Unlike the other dialog methods, this one returns the Dialog, so callers can keep a handle
     * to it.
     */
    Dialog confirmAlertDialog(String title, String text, int gravity, ButtonParams.OnDialogButtonClick buttonListener);

    void showToast(String text, int duration, int gravity);
    /**
     * Adds a maximum text width, a single-line flag and a truncation mode to the three-argument
     * overload.
     */
    void showToast(String text, int duration, int gravity, int maxTextWidth, boolean singleLine, TextUtils.TruncateAt truncateAt);

    void showSharePopWindow(ConfInfo confInfo, ShareTypeEnum type);

    void showLoadingDialog();

    void hideLoadingDialog();

    Activity getActivity();
}
