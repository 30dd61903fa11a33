/*
 * Stand-in for the SDK's IViewDataObserver (com.huawei.hwmconf.sdk, not served): what ConfMsgHandler
 * calls on each observer registered for a message code.
 */
package com.huawei.hwmconf.sdk.common;

public interface IViewDataObserver {
    void viewDataChanged(int indKey, Object obj);
}
