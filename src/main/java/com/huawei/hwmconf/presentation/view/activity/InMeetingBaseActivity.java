/*
 * Base for in-meeting screens, whose finishUi request simply finishes the activity.
 */
package com.huawei.hwmconf.presentation.view.activity;

import com.huawei.hwmconf.presentation.view.InMeetingBaseView;

public class InMeetingBaseActivity extends ConfBaseActivity implements InMeetingBaseView {

    public InMeetingBaseActivity() {
    }

    @Override
    public void finishUi() {
        finish();
    }
}
