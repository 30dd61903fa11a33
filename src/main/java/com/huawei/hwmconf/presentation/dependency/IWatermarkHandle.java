/*
 * Host hook that builds a watermark Bitmap for the given activity.
 */
package com.huawei.hwmconf.presentation.dependency;

import android.app.Activity;
import android.graphics.Bitmap;

public interface IWatermarkHandle {
    Bitmap getWatermarkBitMap(Activity activity);
}
