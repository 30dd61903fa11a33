/*
 * Carries an attendee's user id and self flag, and offers a static lookup that turns a
 * signal-quality level into the matching signal-bar drawable loaded from the application's
 * resources.
 */
package com.huawei.hwmconf.presentation.model;

import android.graphics.drawable.Drawable;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmmobileconfui.R;

public class ConfAttendeeEntity {

    private int userId;

    private boolean isSelf;

    /**
     * 获取信号值对应界面展示图片
     *
     * @param signalParam 参数
     * @return 图片
     */

    public static Drawable getSignalImage(int signalParam) {
        Drawable signalDrawable;
        int imageResourceId;
        // Levels 0 to 4 map to one through five bars; any other value, such as -1 or 7, reaches
        // the default and shows five bars, the same as level 4.
        switch (signalParam) {
            case 0://veryPoor
                imageResourceId = R.drawable.hwmconf_topbar_img_signal_one;
                break;
            case 1://poor
                imageResourceId = R.drawable.hwmconf_topbar_img_signal_two;
                break;
            case 2://normal
                imageResourceId = R.drawable.hwmconf_topbar_img_signal_three;
                break;
            case 3://good
                imageResourceId = R.drawable.hwmconf_topbar_img_signal_four;
                break;
            case 4://excellent
                imageResourceId = R.drawable.hwmconf_topbar_img_signal_five;
                break;
            default:
                imageResourceId = R.drawable.hwmconf_topbar_img_signal_five;
                break;
        }
        // The drawable is read from the resources of the application object returned by
        // Utils.getApp(), so the caller passes no context.
        signalDrawable = Utils.getApp().getResources().getDrawable(imageResourceId);
        return signalDrawable;
    }


    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Only the user id appears in the string; the self flag is left out.
        final StringBuilder sb = new StringBuilder("ConfAttendeeEntity{");
        sb.append(" confAttendeeUserId='").append(userId).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }
}
