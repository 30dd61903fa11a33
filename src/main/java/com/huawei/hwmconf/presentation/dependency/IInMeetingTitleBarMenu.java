/*
 * Supplies extra views for the title bar menu during a meeting.
 */
package com.huawei.hwmconf.presentation.dependency;

import android.content.Context;
import android.view.View;

import java.util.List;

public interface IInMeetingTitleBarMenu {
    List<View> getOtherExtMenu(Context context);
}
