/*
 * Lets the layout manager ask the adapter whether an adapter position is a group header.
 */
package com.huawei.hwmconf.presentation.view.component;

/**
 * 列表适配器实现此接口，标明哪些位置是吸顶显示的分组头
 */
public interface StickyHeaders {
    boolean isStickyHeader(int position);
}
