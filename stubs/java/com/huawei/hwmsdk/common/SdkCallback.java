/*
 * Stand-in for the engine's SdkCallback (com.huawei.hwmsdk, not served): the answer of an engine call.
 */
package com.huawei.hwmsdk.common;

import com.huawei.hwmsdk.enums.SDKERR;

public interface SdkCallback<T> {
    void onSuccess(T result);

    void onFailed(SDKERR error);
}
