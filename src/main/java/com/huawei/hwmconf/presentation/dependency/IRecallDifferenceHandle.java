/*
 * Hook that an implementation supplies to choose where to navigate after a recall fails.
 */
package com.huawei.hwmconf.presentation.dependency;

public interface IRecallDifferenceHandle {
    void goRouteAfterRecallFailed();
}
