/*
 * Stand-in for the maker's HwmCallback (com.huawei.hwmfoundation, not served): a result callback with failure.
 */
package com.huawei.hwmfoundation.callback;

public interface HwmCallback<T> extends IHwmCallback<T> {
    void onFailed(int retCode, String desc);
}
