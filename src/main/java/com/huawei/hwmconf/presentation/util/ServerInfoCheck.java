/*
 * Pushes the cached login settings' server address, port and TLS verification mode into the native
 * SDK network layer and reports the outcome as a Boolean. A lazily created singleton exposes one
 * method that returns a deferred Observable. Each subscription reads the login setting cache, sets
 * the server address first and then the TLS parameters, and emits true. It emits false when the
 * application is null or the cache read fails, and it emits one value without completing.
 */
package com.huawei.hwmconf.presentation.util;

import android.app.Application;

import com.huawei.hwmbiz.Login;
import com.huawei.hwmbiz.login.cache.LoginSettingCache;
import com.huawei.hwmbiz.login.model.LoginSetting;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.VerifyMode;
import com.huawei.hwmsdk.model.param.VerifyParam;
import com.huawei.hwmsdk.model.result.ServerInfo;

import io.reactivex.Observable;

public class ServerInfoCheck {
    private static final String TAG = ServerInfoCheck.class.getSimpleName();

    private static volatile ServerInfoCheck mInstance = null;

    /**
     * Synchronizing the null check and the creation means concurrent callers all get the same
     * instance.
     */
    public static synchronized ServerInfoCheck getInstance() {
        if (mInstance == null) {
            mInstance = new ServerInfoCheck();
        }

        return mInstance;
    }

    public Observable<Boolean> setServerInfo(Application application) {
        return Observable.create(emitter -> {
            // Without an application the cache cannot be reached, so this reports false at once.
            if (application == null) {
                emitter.onNext(false);
                return;
            }

            LoginSettingCache.getInstance(application).getCacheDataAsyncBlock()
                    .subscribe(loginSetting -> {
                        HCLog.i(TAG, "setServerInfo addr: " + StringUtil.formatString(loginSetting.getServerAddress())
                                + ", port: " + StringUtil.formatString(loginSetting.getServerPort()));
                        HCLog.i(TAG, "setServerInfo isSupportCACertCheck: " + loginSetting.getIsSupportCACertCheck());
                        ServerInfo serverInfo = new ServerInfo();
                        serverInfo.setServerAddr(loginSetting.getServerAddress());
                        // The port is stored as a string and parsed here, so a non-numeric value
                        // throws at this line.
                        serverInfo.setServerPort(Integer.valueOf(loginSetting.getServerPort()));
                        NativeSDK.getNetworkApi().setServerAddress(serverInfo);

                        VerifyParam verifyParam = new VerifyParam();
                        // A setting of "1" selects server certificate verification, and any other
                        // number, such as "0", turns verification off.
                        verifyParam.setVerifyMode(Integer.valueOf(loginSetting.getIsSupportCACertCheck()) == 1
                                ? VerifyMode.VERIFY_MODE_SERVER : VerifyMode.VERIFY_MODE_NONE);
                        // A null CA path is replaced by an empty string.
                        verifyParam.setCertPath(Login.getServerCaHandle().getCaPath() == null
                                ? "" : Login.getServerCaHandle().getCaPath());
                        NativeSDK.getNetworkApi().setTlsVerify(verifyParam);

                        emitter.onNext(true);
                    }, throwable -> {
                        // Cache failures are logged and reported as false instead of being passed
                        // on as an Rx error.
                        HCLog.e(TAG, "[setServerInfo]: " + throwable.toString());
                        emitter.onNext(false);
                    });
        });
    }
}
