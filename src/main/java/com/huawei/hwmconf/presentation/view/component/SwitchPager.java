/*
 * Declares three boolean queries an implementation answers about edge and zoom state.
 */
package com.huawei.hwmconf.presentation.view.component;

public interface SwitchPager {
    boolean leftEdge();

    boolean rightEdge();

    boolean notZoom();
}
