/*
 * Keeps the selectable annotation pen colours. initColorList fills them, storing each colour in a
 * list for display order, in a map to its data-conference value, and with its two drawable ids.
 * Only red is added, and lookups of unknown colours fall back to the red drawables.
 */
package com.huawei.hwmconf.presentation.model;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.huawei.hwmmobileconfui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 标注可选的画笔颜色：界面颜色(ARGB)、下发给数据会议的颜色值(RGBA)及对应图标
 */
public class AnnotationHelper {
    // 红色，与数据会议默认画笔颜色0xF34B4BFF一致
    private static final int COLOR_RED = 0xFFF34B4B;

    private final List<Integer> colorList = new ArrayList<>();
    private final SparseIntArray colorMap = new SparseIntArray();
    private final SparseArray<int[]> colorImages = new SparseArray<>();

    public void initColorList() {
        // Only the list is cleared; the keyed map entries are simply overwritten when a colour is
        // added again.
        colorList.clear();
        addColor(COLOR_RED, R.drawable.hwmconf_float_color_red, R.drawable.hwmconf_float_anno_pen_red);
    }

    private void addColor(int color, int colorImg, int penImg) {
        colorList.add(color);
        // Rotates ARGB left by one byte into RGBA: 0xFFF34B4B << 8 is 0xF34B4B00, >>> 24 gives
        // 0xFF, and OR joins them.
        colorMap.put(color, (color << 8) | (color >>> 24));
        colorImages.put(color, new int[]{colorImg, penImg});
    }

    public List<Integer> getColorList() {
        return colorList;
    }

    public SparseIntArray getColorMap() {
        return colorMap;
    }

    public int getAnnoColorImg(int color) {
        int[] images = colorImages.get(color);
        return images == null ? R.drawable.hwmconf_float_color_red : images[0];
    }

    public int getAnnoPenImg(int color) {
        int[] images = colorImages.get(color);
        return images == null ? R.drawable.hwmconf_float_anno_pen_red : images[1];
    }
}
