/*
 * Describes a built-in call menu item with the video-to-audio id, a trans-audio drawable and one
 * label string. Each getter returns a constant, so the item is stateless and looks the same
 * whatever its checked flag.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.call;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

@OpenSdkClass(name = "CallVideoToAudioMenu")
public class CallVideoToAudioMenu implements IConfMenu {

    @Override
    public int getId() {
        return R.id.hwmconf_more_menu_video_to_audio;
    }

    @Override
    public int getImage() {
        return R.drawable.hwmconf_more_item_trans_audio;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_video_to_audio;
    }

    /**
     * Unchecked and checked texts repeat getTextRes, so the label stays fixed across states.
     */
    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_video_to_audio;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_video_to_audio;
    }
}
