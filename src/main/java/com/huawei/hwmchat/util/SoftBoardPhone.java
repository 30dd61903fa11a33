/*
 * Phone strategy that stores and reads the soft keyboard height through DimenInfo, ignoring the
 * activity argument.
 */
package com.huawei.hwmchat.util;

import android.app.Activity;
import android.support.annotation.NonNull;

public class SoftBoardPhone implements SoftBoardStrategy {
    @Override
    public void saveSoftBoardHeight(int height, @NonNull Activity activity) {
        DimenInfo.saveSoftBoardHeight(height);
    }

    @Override
    public int getSoftBoardHeight(@NonNull Activity activity) {
        return DimenInfo.getSoftBoardHeight();
    }
}
