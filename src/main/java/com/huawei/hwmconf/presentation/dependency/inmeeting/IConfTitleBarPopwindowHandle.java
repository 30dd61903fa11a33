package com.huawei.hwmconf.presentation.dependency.inmeeting;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

/**
 * in Conf TitleBar PopWindow menu
 */
@OpenSdkClass(name = "IConfTitleBarPopwindowHandle")
public interface IConfTitleBarPopwindowHandle {

    /**
     * 添加或删除ConfTitlePopWindow的内置菜单项, 调用addView、removeView方法后会影响内置菜单索引顺序
     *
     * @param menuAction 操作菜单项
     */
    void buildConfTitleBarPopwindow(IMenuAction menuAction);
}
