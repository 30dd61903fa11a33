/*
 * Declares the screen-share steps an implementer provides, from the share click through listener
 * cleanup.
 */
package com.huawei.hwmconf.presentation.interactor;

import android.content.Intent;

public interface ShareHelper {
    //点击共享
    void onClickShare();
    //启动共享
    void startShareScreen(Intent intent);
    //注册监听
    void addListener();
    //结束时移除监听
    void removeListener();
    void destroy();
}
