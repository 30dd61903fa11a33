/*
 * Lifecycle callbacks a fragment forwards to its presenter, plus a toolbar show/hide toggle.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.os.Bundle;

public interface FragmentPresenter {
    void onCreate(Bundle savedInstanceState);

    void onCreateView();

    void onDestroy();

    void showOrHideToolbar();
}
