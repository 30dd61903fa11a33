package com.huawei.hwmconf.presentation.dependency;

import android.app.Dialog;
import android.content.Context;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;

public interface IBaseDailogHandle {
    Dialog promptDialog(String contentText, String title, String positiveBtnText,
                        ButtonParams.OnDialogButtonClick positiveBtnClick, Context context);
    Dialog twoButtonAlertDialog(String contentStr, String title,
                                String rightBtnStr, ButtonParams.OnDialogButtonClick positiveBtnClick,
                                String leftBtnStr, ButtonParams.OnDialogButtonClick negativeBtnClick,
                                Context context);
    Dialog confirmAlertDialog(String contentStr,
                              ButtonParams.OnDialogButtonClick negativeBtnClick, Context context);
    Dialog confirmAlertDialog(String contentStr, int positiveBtnResId,
                              ButtonParams.OnDialogButtonClick negativeBtnClick, Context context);

    Dialog confirmAlertDialog(String contentStr,
                              boolean cancelable,
                              ButtonParams.OnDialogButtonClick negativeBtnClick, Context context);

    Dialog confirmAlertDialog(String titleStr, String contentStr, int positiveBtnResId,
                              ButtonParams.OnDialogButtonClick negativeBtnClick, Context context);

    Dialog confirmAlertDialog(String titleStr, String contentStr,
                              boolean cancelable, int positiveBtnResId,
                              ButtonParams.OnDialogButtonClick negativeBtnClick, Context context);

    Dialog showCheckBoxDialog(String positiveTitleStr, String tipMsg, String contentStr,
                              int positiveBtnResId, boolean defaultValue,
                              ButtonParams.OnDialogButtonClick positiveBtnClick,
                              ButtonParams.OnDialogButtonClick negativeBtnClick, Context context);

    Dialog showCheckBoxDialog(String positiveTitleStr, String tipMsg, String contentStr,
                              int positiveBtnResId, boolean defaultValue,
                              int titleGravity, int leftBtnResId,
                              ButtonParams.OnDialogButtonClick positiveBtnClick,
                              ButtonParams.OnDialogButtonClick negativeBtnClick, Context context);
}
