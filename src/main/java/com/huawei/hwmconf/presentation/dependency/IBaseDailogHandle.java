/*
 * Declares the dialogs the conference presentation layer asks for, leaving how they look and
 * behave to whichever implementation is supplied. Every method takes a Context, takes one or two
 * ButtonParams.OnDialogButtonClick listeners and returns an Android Dialog.
 */
package com.huawei.hwmconf.presentation.dependency;

import android.app.Dialog;
import android.content.Context;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;

public interface IBaseDailogHandle {
    /**
     * Single-button prompt whose button shows buttonContent and reports its click to
     * buttonOneListener.
     */
    Dialog promptDialog(String title, String content, String buttonContent,
                        ButtonParams.OnDialogButtonClick buttonOneListener, Context context);
    /**
     * Two-button alert where each button gets its own label and listener, given first button then
     * second button.
     */
    Dialog twoButtonAlertDialog(String title, String alertMessage,
                                String buttonOneContent, ButtonParams.OnDialogButtonClick buttonOneListener,
                                String buttonTwoContent, ButtonParams.OnDialogButtonClick buttonTwoListener,
                                Context context);
    /**
     * The confirmAlertDialog overloads form a one-button family, and shorter ones leave the button
     * label, cancelability or message position to the implementation.
     */
    Dialog confirmAlertDialog(String content,
                              ButtonParams.OnDialogButtonClick buttonOneListener, Context context);
    Dialog confirmAlertDialog(String alertMessage, int alertMessagePostion,
                              ButtonParams.OnDialogButtonClick buttonOneListener, Context context);

    Dialog confirmAlertDialog(String content,
                              boolean isCancelable,
                              ButtonParams.OnDialogButtonClick buttonOneListener, Context context);

    Dialog confirmAlertDialog(String alertMessage, String buttonContent, int alertMessagePostion,
                              ButtonParams.OnDialogButtonClick buttonOneListener, Context context);

    /**
     * Fullest confirm overload, taking the button label, cancelability and message position
     * together.
     */
    Dialog confirmAlertDialog(String content, String buttonContent,
                              boolean isCancelable, int alertMessagePostion,
                              ButtonParams.OnDialogButtonClick buttonOneListener, Context context);

    /**
     * Check-box dialog with two listeners, one passed as onDialogButtonClick and one as
     * onSureButtonClick, plus a color and an enabled flag for the box.
     */
    Dialog showCheckBoxDialog(String title, String content, String checkBoxContent,
                              int checkBoxColor, boolean isCheckBoxEnabled,
                              ButtonParams.OnDialogButtonClick onDialogButtonClick,
                              ButtonParams.OnDialogButtonClick onSureButtonClick, Context context);

    /**
     * Same as the overload above, with cancelId and sureId ints added for the cancel and sure
     * buttons.
     */
    Dialog showCheckBoxDialog(String title, String content, String checkBoxContent,
                              int checkBoxColor, boolean isCheckBoxEnabled,
                              int cancelId, int sureId,
                              ButtonParams.OnDialogButtonClick onDialogButtonClick,
                              ButtonParams.OnDialogButtonClick onSureButtonClick, Context context);
}
