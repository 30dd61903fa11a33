/*
 * Gallery tile for another participant; it reuses the local variant's static factory, so its
 * avatar gets the same rounded, clipped frame.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.view.View;

/**
 * HiCar画廊视图中的视频，头像放在圆角矩形头像框里
 */
public class HiCarSmallVideoEntity extends SmallVideoEntity {
    public HiCarSmallVideoEntity(int index, int userId) {
        super(index, userId);
    }

    @Override
    protected View getAvatarView() {
        return HiCarLocalVideoEntity.createAvatarView(getAvatarImageId());
    }
}
