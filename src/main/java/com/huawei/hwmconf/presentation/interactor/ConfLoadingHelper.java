package com.huawei.hwmconf.presentation.interactor;

import android.view.SurfaceView;

public interface ConfLoadingHelper {
    /**
     * Set loading progress bar visibility
     * @param surfaceView progress bar for selected surface view
     * @param isVisible progress bar visibility
     */
    void showOrHideConfLoadingBar(SurfaceView surfaceView, boolean isVisible);
}
