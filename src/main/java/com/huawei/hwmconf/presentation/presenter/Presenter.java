/*
 * Declares four lifecycle callbacks a presenter implements: resume, stop, pause, destroy.
 */
package com.huawei.hwmconf.presentation.presenter;

public interface Presenter {

    void onResume();

    void onStop();

    void onPause();

    void onDestroy();
}
