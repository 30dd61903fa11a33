/*
 * Callback that receives both the previous and the current large-view display mode whenever it
 * changes.
 */
package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmconf.presentation.model.LargeViewDisplayMode;

public interface DisplayModeChangeCallBack {
    void onDisplayModeChanged(LargeViewDisplayMode preDisplayMode, LargeViewDisplayMode curDisplayMode);
}
