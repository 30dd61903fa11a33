/*
 * Describes one virtual background choice by type, display name, image path and built-in image
 * resource, plus a cached thumbnail. Getters and setters read and write the fields directly, with
 * no checks.
 */
package com.huawei.hwmconf.presentation.model;

import android.graphics.Bitmap;

/**
 * 虚拟背景列表项，type取值见VirtualBackgroundType，自定义背景的图片路径为path
 */
public class VirtualBackgroundItem {
    private int type;
    private String name;
    private String path;
    // 背景图片资源，-1表示图片来自path
    private int imageRes = -1;
    // 缩略图缓存，不保存到配置中
    private transient Bitmap backgroundBitmap;

    /**
     * Leaves type 0, name and path null, and imageRes at -1.
     */
    public VirtualBackgroundItem() {
    }

    public VirtualBackgroundItem(int type, String name, String path, int imageRes) {
        this.type = type;
        this.name = name;
        this.path = path;
        this.imageRes = imageRes;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Bitmap getBackgroundBitmap() {
        return backgroundBitmap;
    }

    public void setBackgroundBitmap(Bitmap backgroundBitmap) {
        this.backgroundBitmap = backgroundBitmap;
    }
}
