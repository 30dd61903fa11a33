/*
 * Describes a built-in call menu item with the audio-to-video id and the shared video string. Each
 * getter returns a constant, and no getter reads call or conference state.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.call;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

@OpenSdkClass(name = "CallAudioToVideoMenu")
public class CallAudioToVideoMenu implements IConfMenu {

    @Override
    public int getId() {
        return R.id.hwmconf_more_menu_audio_to_video;
    }

    /**
     * Android never assigns 0 as a resource id, so this item supplies no icon drawable.
     */
    @Override
    public int getImage() {
        return 0;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_video;
    }

    /**
     * All three text getters return the same video string, so checked state never alters the
     * label.
     */
    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_video;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_video;
    }
}
