package com.huawei.hwmconf.presentation.presenter;

import android.content.res.Configuration;
import android.os.Bundle;

public interface SaveStatePresenter extends Presenter {
    /**
     * save site related data
     */
    void onSaveInstanceState(Bundle outState);

    /**
     * restore site related data
     */
    void onRestoreInstanceState(Bundle outState);

    void onConfigurationChanged(Configuration newConfig);
}
