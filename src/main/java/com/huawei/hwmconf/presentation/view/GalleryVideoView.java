package com.huawei.hwmconf.presentation.view;

/**
 * Gallery.
 */
public interface GalleryVideoView {
}
