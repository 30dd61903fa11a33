/*
 * On leaving a conference in the car display mode, shows a confirmation dialog with a single
 * confirm button. Pressing it asks the conference helper to leave and then closes the dialog.
 */
package com.huawei.hwmconf.presentation.interactor;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.sdk.util.Utils;

public class HiCarConfHelperStrategy implements ConfHelperStrategy{
    @Override
    public void showWhenLeaveConf(InMeetingView inMeetingView, ConfHelperImpl confHelperImpl) {
        inMeetingView.showBaseDialog(Utils.getResContext().getString(R.string.hwmconf_dialog_leave_conf_str),
                Utils.getResContext().getString(R.string.hwmconf_dialog_confirm_btn_str), (dialog, button, index) -> {
                    // hicar confirm to end conference
                    confHelperImpl.leaveConf();
                    // The dialog is closed only after leaveConf returns.
                    dialog.dismiss();
                });
    }
}
