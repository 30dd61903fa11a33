/*
 * Stand-in for the UI library's NavigationMenu (com.huawei.hwmcommonui, not served): one icon button of the
 * navigation bar, with its id, image, tag and click listener.
 */
package com.huawei.hwmcommonui.ui.popup.navigation;

import android.view.View;

public class NavigationMenu {
    private final int id;
    private final int imageRes;
    private final MenuClickListener listener;
    private Object tag;

    public NavigationMenu(int id, int imageRes, MenuClickListener listener) {
        this.id = id;
        this.imageRes = imageRes;
        this.listener = listener;
    }

    public int getId() {
        return id;
    }

    public int getImageRes() {
        return imageRes;
    }

    public MenuClickListener getListener() {
        return listener;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public interface MenuClickListener {
        void onClick(View view, int id);
    }
}
