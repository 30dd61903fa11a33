/*
 * Callback that receives the clicked IConfMenu together with the current ConfInfo, for items
 * outside the built-in handling.
 */
package com.huawei.hwmconf.presentation.dependency.menu.v2;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;

/**
 * 内置处理之外的菜单项点击
 */
public interface OnMenuItemClickListener {
    void onCustomMenuItemClick(IConfMenu confMenu, ConfInfo confInfo);
}
