/*
 * Contract for saving and reading the soft keyboard height for an activity.
 */
package com.huawei.hwmchat.util;

import android.app.Activity;
import android.support.annotation.NonNull;

public interface SoftBoardStrategy {
    void saveSoftBoardHeight(int height, @NonNull Activity activity);

    int getSoftBoardHeight(@NonNull Activity activity);
}
