/*
 * Host hook for adding attendees: doAddAttendees opens the selection, and the chosen attendees
 * come back through the callback. Activity results are forwarded through onActivityResult or
 * dealContactSelect.
 */
package com.huawei.hwmconf.presentation.dependency;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmfoundation.callback.HwmCallback;

import java.util.List;

public interface IAddAttendeesHandle {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 处理选择联系人界面返回的结果
     */
    void dealContactSelect(Intent data);

    /**
     * 进入添加与会者界面，选择结果通过callback返回
     */
    void doAddAttendees(Activity curActivity, List<AttendeeModel> selectedAccount, String selectParam,
                        boolean isScheled, HwmCallback<List<AttendeeModel>> callback);
}
