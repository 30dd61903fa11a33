/*
 * Stand-in for the network-detection service (com.huawei.hwmbiz, not served): times a TCP connect to the
 * internet server (USG config, host[:port]) and to the login server (login setting) on the io scheduler and
 * answers on the main thread; a server that is not set or not reached gives no result.
 */
package com.huawei.hwmbiz.login.api.impl;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hwmbiz.login.cache.LoginSettingCache;
import com.huawei.hwmbiz.login.model.LoginSetting;
import com.huawei.hwmbiz.setting.api.impl.UsgConfigImpl;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.enums.UtilsNetDetectQos;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.schedulers.Schedulers;

public class NetworkDetectionApiImpl {
    private static final String TAG = NetworkDetectionApiImpl.class.getSimpleName();
    private static final int NO_ANSWER_DELAY = 1000;
    private static final int HTTPS_PORT = 443;
    private static final NetworkDetectionApiImpl INSTANCE = new NetworkDetectionApiImpl();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger round = new AtomicInteger();

    public static class NetworkDetectionResult implements Serializable {
        public UtilsNetDetectQos result;
        public int averageDelay = NO_ANSWER_DELAY;
    }

    public static class NetworkDetectionResultSet {
        private final NetworkDetectionResult internetDetectionResult;
        private final NetworkDetectionResult serverDetectionResult;

        NetworkDetectionResultSet(NetworkDetectionResult internet, NetworkDetectionResult server) {
            internetDetectionResult = internet;
            serverDetectionResult = server;
        }

        public NetworkDetectionResult getInternetDetectionResult() {
            return internetDetectionResult;
        }

        public NetworkDetectionResult getServerDetectionResult() {
            return serverDetectionResult;
        }
    }

    public static NetworkDetectionApiImpl getInstance(Application application) {
        return INSTANCE;
    }

    public void startDetecting(int entrance, String confId, HwmCallback<NetworkDetectionResultSet> callback) {
        HCLog.i(TAG, "startDetecting entrance: " + entrance + " confId: " + confId);
        int current = round.incrementAndGet();
        Schedulers.io().scheduleDirect(() -> {
            String[] internet = UsgConfigImpl.getInstance(null).getInternetServer().blockingFirst().split(":");
            LoginSetting setting = LoginSettingCache.getInstance(null).getCacheDataAsyncBlock().blockingFirst();
            NetworkDetectionResultSet resultSet = new NetworkDetectionResultSet(
                    probe(internet[0], internet.length > 1 ? Integer.parseInt(internet[1]) : HTTPS_PORT),
                    probe(setting.getServerAddress(), Integer.parseInt(setting.getServerPort())));
            mainHandler.post(() -> {
                if (round.get() == current) {
                    callback.onSuccess(resultSet);
                }
            });
        });
    }

    public void cancelDetecting() {
        round.incrementAndGet();
    }

    private static NetworkDetectionResult probe(String host, int port) {
        NetworkDetectionResult detection = new NetworkDetectionResult();
        if (TextUtils.isEmpty(host)) {
            return detection;
        }
        long start = System.nanoTime();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), NO_ANSWER_DELAY);
            int delay = (int) ((System.nanoTime() - start) / 1000000L);
            detection.averageDelay = delay;
            detection.result = delay < 100 ? UtilsNetDetectQos.UTILS_NET_DETECT_QOS_GOOD
                    : delay < 300 ? UtilsNetDetectQos.UTILS_NET_DETECT_QOS_NORMAL
                    : UtilsNetDetectQos.UTILS_NET_DETECT_QOS_BAD;
        } catch (IOException e) {
            HCLog.w(TAG, "probe " + host + " failed: " + e.getMessage());
        }
        return detection;
    }
}
