package com.huawei.hwmconf.presentation.dependency.inmeeting;

import android.support.annotation.IdRes;
import android.view.View;
import android.view.ViewGroup;

public interface IMenuAction {
    /**
     * findViewByShowMenuType
     *
     * @param buildInMenuType type
     * @return menu view
     */
    View findView(BuildInMenuType buildInMenuType);

    /**
     * findViewIndexByShowMenuType
     *
     * @param showMenuType type
     * @return index
     */
    int findViewIndex(BuildInMenuType showMenuType);

    /**
     * findViewIndex By viewId
     *
     * @param viewId viewId
     * @return index
     */
    int findViewIndex(@IdRes int viewId);

    /**
     * findViewIndex By View
     *
     * @param view view
     * @return index
     */
    int findViewIndex(View view);

    /**
     * 添加菜单
     * 注意，内置菜单存在的情况下，根据内置菜单的条件可能会影响到自定义菜单的位置序号
     * @param view 菜单单元view
     */
    void addView(View view);

    /**
     * 添加菜单
     * 注意，内置菜单存在的情况下，根据内置菜单的条件可能会影响到自定义菜单的位置序号
     * @param view 菜单单元view
     * @param index 菜单排序索引
     */
    void addView(View view, int index);

    /**
     * 添加菜单
     * 注意，内置菜单存在的情况下，根据内置菜单的条件可能会影响到自定义菜单的位置序号
     * @param view 菜单单元view
     * @param layoutParams 布局参数
     */
    void addView(View view, ViewGroup.LayoutParams layoutParams);

    /**
     * 添加菜单
     * 注意，内置菜单存在的情况下，根据内置菜单的条件可能会影响到自定义菜单的位置序号
     * @param view 菜单单元view
     * @param width 宽
     * @param height 高
     */
    void addView(View view, int width, int height);

    /**
     * 添加菜单
     * 注意，内置菜单存在的情况下，根据内置菜单的条件可能会影响到自定义菜单的位置序号
     * @param view 菜单单元view
     * @param index 菜单排序索引
     * @param params 布局参数
     */
    void addView(View view, int index, ViewGroup.LayoutParams params);

    /**
     * removeView
     *
     * @param view layout
     */
    void removeView(View view);

    /**
     * removeView
     *
     * @param index index
     */
    void removeViewAt(int index);

    /**
     * removeViews
     *
     * @param start start
     * @param count count
     */
    void removeViews(int start, int count);

    /**
     * removeAllView
     */
    void removeAllViews();
}
