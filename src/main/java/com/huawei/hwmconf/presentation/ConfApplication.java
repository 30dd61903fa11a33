/*
 * Application start-up: initializes the utilities, the biz SDK, the activity manager and the
 * router. It then signs in a fixed local user and stores the same identity in MyInfoCache. Finally
 * it creates each conference observer singleton and the float-window handle.
 */
package com.huawei.hwmconf.presentation;

import android.app.Application;

import com.huawei.cloudlink.router.routermap.RouterBinding_1621249769007;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.contact.cache.MyInfoCache;
import com.huawei.hwmbiz.contact.cache.model.MyInfoModel;
import com.huawei.hwmconf.presentation.presenter.CallObserverV2;
import com.huawei.hwmconf.presentation.presenter.ConfCtrlObserver;
import com.huawei.hwmconf.presentation.presenter.ConfMgrObserver;
import com.huawei.hwmconf.presentation.presenter.ConfShareObserver;
import com.huawei.hwmconf.presentation.presenter.ConfStateObserver;
import com.huawei.hwmconf.presentation.presenter.DeviceObserver;
import com.huawei.hwmconf.presentation.presenter.ShareObserver;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmfoundation.utils.route.Router;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;

/**
 * 应用入口：完成原宿主应用做的初始化（SDK、路由、会议观察者、登录用户）
 */
public class ConfApplication extends Application {
    private static final String TAG = ConfApplication.class.getSimpleName();

    /**
     * One fixed identity used for both the SDK sign-in and the cached user info.
     */
    private static final String SELF_ACCOUNT = "user01";
    private static final String SELF_NAME = "User 01";
    private static final String SELF_NUMBER = "+8610001";

    @Override
    public void onCreate() {
        super.onCreate();
        HCLog.i(TAG, " onCreate ");
        Utils.init(this);
        HWMBizSdk.init(this);
        HCActivityManager.getInstance().init(this);
        // The router takes its route table from the binding's bind() result.
        Router.init(new RouterBinding_1621249769007().bind());

        NativeSDK.getLoginApi().signIn(SELF_ACCOUNT, SELF_NAME, SELF_NUMBER);
        MyInfoModel myInfo = new MyInfoModel();
        myInfo.setAccount(SELF_ACCOUNT);
        myInfo.setName(SELF_NAME);
        myInfo.setBindNum(SELF_NUMBER);
        // The cache is given the same account, name and number as the sign-in, so both hold the
        // same user.
        MyInfoCache.getInstance(this).setMyInfo(myInfo);

        // These getInstance calls are made only to create the singletons now; the return values
        // are not used.
        ConfMgrObserver.getInstance();
        ConfStateObserver.getInstance();
        ConfCtrlObserver.getInstance();
        DeviceObserver.getInstance();
        ConfShareObserver.getInstance();
        ShareObserver.getInstance();
        CallObserverV2.getInstance();
        ConfUI.initShowHideFloatWindowHandle();
    }
}
