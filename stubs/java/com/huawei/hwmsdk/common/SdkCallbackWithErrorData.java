/*
 * Stand-in for the engine's SdkCallbackWithErrorData (com.huawei.hwmsdk, not served): an answer whose failure carries data.
 */
package com.huawei.hwmsdk.common;

import com.huawei.hwmsdk.enums.SDKERR;

public interface SdkCallbackWithErrorData<T, E> {
    void onSuccess(T result);

    void onFailed(SDKERR error, E errorData);
}
