/*
 * Operations shared by meeting and call screens: listener pairing, pager callbacks, quality panel
 * show and close, more-menu items for normal and webinar meetings, and teardown.
 */
package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;

import java.util.List;

/**
 * 会中与呼叫通用的操作：翻页、通话质量、更多菜单
 */
public interface CommonHelper {
    void addListener();

    void removeListener();

    void onPageScrollStateChanged(int state);

    void onPageSelected(int pageIndex);

    void showQos();

    void closeQos();

    List<PopWindowItem> getMoreItemList();

    List<PopWindowItem> getWebinarMoreItemList();

    void destroy();
}
