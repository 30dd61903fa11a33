/*
 * Stand-in for the maker's IServiceStatusListener (com.huawei.hwmfoundation, not served): HCFgService's lifecycle.
 */
package com.huawei.hwmfoundation.foregroundservice.listener;

import android.content.Intent;

public interface IServiceStatusListener {
    void onCreate();

    int onStartCommand(Intent intent, int flags, int startId);

    void onDestroy();
}
