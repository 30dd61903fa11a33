/*
 * Mutable holder for one annotation action; until the setters run, type and value both default to
 * 0.
 */
package com.huawei.hwmconf.presentation.model;

/**
 * 标注操作：type 0退出 1画笔 2颜色 3擦除 4清空，value为选中的画笔颜色
 */
public class AnnotTypeModel {
    private int type;
    private int value;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
