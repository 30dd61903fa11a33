/*
 * Stand-in for the IM SDK's HwMResultCallback (com.huawei.imsdk, not served): the answer to a sent message.
 */
package com.huawei.imsdk;

public interface HwMResultCallback<T> {
    void onSuccess(String clientMsgId, T result);

    void onFailure(String clientMsgId, int errCode, String errMsg);
}
