/*
 * Presenter for the gallery video fragment in which every lifecycle callback and the toolbar
 * toggle have empty bodies; the constructor does not keep the view it receives.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.os.Bundle;

import com.huawei.hwmconf.presentation.view.GalleryVideoView;

public class GalleryVideoPresenter implements FragmentPresenter {
    public GalleryVideoPresenter(GalleryVideoView galleryVideoView) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onCreateView() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void showOrHideToolbar() {
    }
}
