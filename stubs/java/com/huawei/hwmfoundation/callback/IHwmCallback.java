/*
 * Stand-in for the maker's IHwmCallback (com.huawei.hwmfoundation, not served): a result callback.
 */
package com.huawei.hwmfoundation.callback;

public interface IHwmCallback<T> {
    void onSuccess(T result);
}
