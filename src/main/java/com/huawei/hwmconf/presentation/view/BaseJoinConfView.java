/*
 * The contract for a join-conference screen. Through it the caller enables the join button, shows
 * and hides a loading dialog, fills the history list with ConfInfoDaoModel entries, sets the
 * visibility of the history and clear-ID buttons, clears the ID text, and shows toasts and a
 * two-button dialog.
 */
package com.huawei.hwmconf.presentation.view;

import android.app.Activity;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmconf.sdk.dao.model.ConfInfoDaoModel;

import java.util.List;

public interface BaseJoinConfView {
    void setJoinConfBtnEnable(boolean isEnable);
    void showLoadingDialog();
    void hideLoadingDialog();
    Activity getActivity();
    void showToast(String message, int duration, int gravity);
    void showBaseDialog(String title, String desc, ButtonParams.OnDialogButtonClick leftCallBack,
                        String rightButtonText, ButtonParams.OnDialogButtonClick rightCallBack);
    void setConfHistoryBtnVisibility(int visibility);
    void updateHistoryConfList(List<ConfInfoDaoModel> list);
    void setClearConfIdBtnVisibility(int visibility);
    void clearConfIdText();
}
