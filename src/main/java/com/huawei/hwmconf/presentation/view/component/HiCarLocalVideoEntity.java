/*
 * Gallery tile for the local user. It replaces the base avatar with an image view that sits in a
 * rounded-rectangle background and is clipped to that shape. The static factory is shared with the
 * small-video variant, so both tiles build the same avatar.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.view.View;
import android.widget.ImageView;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmmobileconfui.R;

/**
 * HiCar画廊视图中的视频，头像放在圆角矩形头像框里
 */
public class HiCarLocalVideoEntity extends LocalVideoEntity {
    public HiCarLocalVideoEntity(int index, int userId) {
        super(index, userId);
    }

    @Override
    protected View getAvatarView() {
        return createAvatarView(getAvatarImageId());
    }

    static View createAvatarView(int avatarImageId) {
        ImageView avatarImg = new ImageView(Utils.getApp());
        avatarImg.setAdjustViewBounds(true);
        avatarImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        avatarImg.setBackgroundResource(R.drawable.hwmconf_hicar_avatar_background);
        // Clipping to the outline makes the image follow the background drawable's shape.
        avatarImg.setClipToOutline(true);
        avatarImg.setId(avatarImageId);
        return avatarImg;
    }
}
