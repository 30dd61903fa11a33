/*
 * Provides a gallery video view strategy in which orientation changes and bottom views are
 * ignored. Only the avatar is built: a square image inside a rounded card, with the card centered
 * in the main view.
 */
package com.huawei.hwmconf.presentation.hicar;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.hwmconf.presentation.dependency.IGalleryVideoViewStrategy;
import com.huawei.hwmfoundation.utils.LayoutUtil;

public class HiCarGalleryVideoStrategy implements IGalleryVideoViewStrategy {

    @Override
    public void onOrientationChange(int mScreenOrientation) {
    }

    @Override
    public void addBottomView(Context context, RelativeLayout mainView, int imageRes, int textRes, int confVideoType) {

    }

    @Override
    public void addAvatarView(Context context, RelativeLayout mainView, int viewId) {
        ImageView avatarImg = new ImageView(context);
        // The caller's id goes on the image rather than the card, so lookups by that id return the
        // ImageView.
        avatarImg.setId(viewId);
        avatarImg.setAdjustViewBounds(true);
        avatarImg.setScaleType(ImageView.ScaleType.FIT_XY);
        CardView card = new CardView(context);
        // The image is fixed at 120 by 120 dp converted to pixels; at density 2.0 that gives 240
        // by 240 px, and FIT_XY stretches the picture to fill it.
        card.addView(avatarImg, LayoutUtil.dip2px(context, 120), LayoutUtil.dip2px(context,120));
        // A 16 dp corner radius on the card rounds the visible corners of the square image it
        // holds.
        card.setRadius(LayoutUtil.dip2px(context,16));
        RelativeLayout.LayoutParams avatarLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The card wraps its content, so it takes the image size and sits in the middle of the
        // parent.
        avatarLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mainView.addView(card, avatarLayoutParams);
    }

}
