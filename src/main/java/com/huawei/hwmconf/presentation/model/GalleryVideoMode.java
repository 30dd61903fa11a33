package com.huawei.hwmconf.presentation.model;

/**
 * 画廊视图的分页方式
 */
public enum GalleryVideoMode {
    // 每页四个视频，包含自己
    FOUR_VIDEO_CONTAINS_SELF,
    // 每页四个视频，不包含自己
    FOUR_VIDEO_NO_SELF
}
