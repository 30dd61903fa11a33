/*
 * Provides a large video strategy that keeps no local video layout params, returning null and
 * discarding any it is given. It builds only an avatar view, centered in the main view and sized
 * by whether it belongs to the right-hand video.
 */
package com.huawei.hwmconf.presentation.hicar;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.hwmconf.presentation.dependency.ILargeVideoStrategy;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmmobileconfui.R;

public class HiCarLargeVideoStrategy implements ILargeVideoStrategy {

    @Override
    public ViewGroup.LayoutParams getLocalVideoLayoutParams() {
        // Always null because nothing is stored, so callers receive no params here.
        return null;
    }

    @Override
    public void setLocalVideoLayoutParams(ViewGroup.LayoutParams layoutParams) {

    }

    @Override
    public void addAvatarView(Context context, RelativeLayout mainView, int imageRes, boolean isRightVideo) {
        ImageView avatarImg = new ImageView(context);
        //头像放到圆角矩形头像框里面展示
        // isRightVideo表示远端头像，比本地大
        avatarImg.setAdjustViewBounds(true);
        avatarImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        avatarImg.setBackgroundResource(R.drawable.hwmconf_hicar_avatar_background);
        // Clipping to the outline lets the rounded background shape also trim the image corners.
        avatarImg.setClipToOutline(true);
        // The imageRes value becomes the view's id; no drawable content is set in this method.
        avatarImg.setId(imageRes);

        // The right video gets a 120 dp square and any other video 80 dp; at density 3.0 that is
        // 360 or 240 px.
        int width = isRightVideo ? LayoutUtil.dip2px(context, 120) : LayoutUtil.dip2px(context, 80);
        int height = isRightVideo ? LayoutUtil.dip2px(context, 120) : LayoutUtil.dip2px(context, 80);
        //在视频中间居中
        RelativeLayout.LayoutParams avatarLayoutParams
                = new RelativeLayout.LayoutParams(width, height);
        avatarLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mainView.addView(avatarImg, avatarLayoutParams);
    }
}
