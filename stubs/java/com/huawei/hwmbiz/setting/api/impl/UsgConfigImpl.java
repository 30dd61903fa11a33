/*
 * Stand-in for the enterprise (USG) config (com.huawei.hwmbiz, not served): the values the server would
 * deliver, kept as the host app stores them; an unset one answers its "not configured" value.
 */
package com.huawei.hwmbiz.setting.api.impl;

import android.app.Application;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;

public class UsgConfigImpl {
    public static final String IM_TEXT_LIMIT = "imTextLimit";
    public static final String LOCK_SHARE_ALLOWED = "lockShareAllowed";
    public static final String OUTGOING_SHOW_NUMBER = "outgoingShowNumber";
    public static final String MEDIA_TRACE_LOG_UPLOAD = "mediaTraceLogUpload";
    public static final String INTERNET_SERVER = "internetServer";
    public static final String MIDDLE_SERVER = "middleServer";
    private static final UsgConfigImpl INSTANCE = new UsgConfigImpl();

    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public static UsgConfigImpl getInstance(Application application) {
        return INSTANCE;
    }

    public void setConfig(String key, Object value) {
        values.put(key, value);
    }

    private <T> Observable<T> read(String key, T defValue) {
        return Observable.fromCallable(() -> {
            @SuppressWarnings("unchecked")
            T value = (T) values.get(key);
            return value != null ? value : defValue;
        });
    }

    public Observable<Integer> getImTextLimit() {
        return read(IM_TEXT_LIMIT, 0);
    }

    public Observable<Integer> isLockShareAllowed() {
        return read(LOCK_SHARE_ALLOWED, 0);
    }

    public Observable<String> getOutgoingShowNumber() {
        return read(OUTGOING_SHOW_NUMBER, "");
    }

    public Observable<Integer> getMediaTraceLogUpload() {
        return read(MEDIA_TRACE_LOG_UPLOAD, 0);
    }

    public Observable<String> getInternetServer() {
        return read(INTERNET_SERVER, "");
    }

    public Observable<String> getMiddleServer() {
        return read(MIDDLE_SERVER, "");
    }
}
