/*
 * Lists the virtual background options, each pairing an integer type code from 0 to 7 with a
 * Chinese description; the codes follow declaration order.
 */
package com.huawei.hwmconf.presentation.model;

/**
 * 虚拟背景分类
 */
public enum VirtualBackgroundType {
    /**
     * 取消背景处理
     */
    BACKGROUND_NULL(0, "取消背景处理"),

    /**
     * 背景虚化
     */
    BACKGROUND_VIRTUAL(1, "背景虚化"),

    /**
     * 办公场景背景替换
     */
    BACKGROUND_OFFICE(2, "办公场景背景替换"),

    /**
     * 教育场景背景替换
     */
    BACKGROUND_EDUCATION(3, "教育场景背景替换"),

    /**
     * 自然场景背景替换
     */
    BACKGROUND_NATURE(4, "自然场景背景替换"),

    /**
     * 科技场景背景替换
     */
    BACKGROUND_TECHNOLOGY(5, "科技场景背景替换"),

    /**
     * 自定义场景背景替换
     */
    BACKGROUND_CUSTOMIZE(6, "自定义场景背景替换"),

    /**
     * 按钮添加项，非背景替换场景
     */
    BACKGROUND_ADD_ITEM(7, "按钮添加项，非背景替换场景");

    /**
     * getType returns this code, which equals ordinal() for every constant as declared; reordering
     * or renumbering the constants would break that match.
     */
    private int type;
    private String description;

    VirtualBackgroundType(int type, String description) {
        this.type = type;
        this.description = description;
    }

    public int getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }
}
