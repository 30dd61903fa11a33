/*
 * Lets callers look up the SwitchPager shown at a location.
 */
package com.huawei.hwmconf.presentation.adapter;

import com.huawei.hwmconf.presentation.view.component.SwitchPager;

public interface ZoomAdapter {
    SwitchPager currentPager(int location);
}
