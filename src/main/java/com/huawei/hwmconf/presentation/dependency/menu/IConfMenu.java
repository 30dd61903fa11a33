/*
 * Describes one menu entry through int values: id, image, text, and the unchecked and checked
 * texts.
 */
package com.huawei.hwmconf.presentation.dependency.menu;

/**
 * 会中菜单项
 */
public interface IConfMenu {
    int getId();

    int getImage();

    int getTextRes();

    int getUnCheckedText();

    int getCheckedText();
}
