/*
 * Lets an implementation read and replace the local video view's layout parameters. It can also
 * add an avatar view to a root layout, with a flag telling whether the video is muted.
 */
package com.huawei.hwmconf.presentation.dependency;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public interface ILargeVideoStrategy {
    ViewGroup.LayoutParams getLocalVideoLayoutParams();
    void setLocalVideoLayoutParams(ViewGroup.LayoutParams layoutParams);
    void addAvatarView(Context context, RelativeLayout rlVideoRoot, int resourceId, boolean isVideoMuteType);
}
