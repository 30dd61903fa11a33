/*
 * Hooks for shaping gallery video views: adding a bottom view and an avatar view to a root layout,
 * and reacting to orientation changes.
 */
package com.huawei.hwmconf.presentation.dependency;

import android.content.Context;
import android.widget.RelativeLayout;

public interface IGalleryVideoViewStrategy {
    void addBottomView(Context context, RelativeLayout rlVideoRoot, int resource, int width, int marginStart);
    void addAvatarView(Context context, RelativeLayout rlVideoRoot, int resourceId);
    void onOrientationChange(int orientation);
}
