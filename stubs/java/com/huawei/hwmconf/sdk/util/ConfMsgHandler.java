/*
 * Stand-in for the SDK's ConfMsgHandler (com.huawei.hwmconf.sdk, not served): the main-thread handler
 * and the registry of IViewDataObservers by message code; noticeDataChange reaches those registered.
 */
package com.huawei.hwmconf.sdk.util;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hwmconf.sdk.common.IViewDataObserver;
import com.huawei.hwmlogger.HCLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfMsgHandler extends Handler {
    private static final String TAG = ConfMsgHandler.class.getSimpleName();

    private final Map<Integer, List<IViewDataObserver>> observers = new HashMap<>();

    private static class Holder {
        static final ConfMsgHandler INSTANCE = new ConfMsgHandler();
    }

    private ConfMsgHandler() {
        super(Looper.getMainLooper());
    }

    public static ConfMsgHandler getInstance() {
        return Holder.INSTANCE;
    }

    public Handler getGlobalHandler() {
        return this;
    }

    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == getLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    public synchronized void registerObserver(int code, IViewDataObserver observer) {
        List<IViewDataObserver> list = observers.get(code);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(code, list);
        }
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public synchronized void unregistDataChangeListenerObj(IViewDataObserver observer) {
        for (List<IViewDataObserver> list : observers.values()) {
            list.remove(observer);
        }
    }

    public void noticeDataChange(final int code, final Object data) {
        final List<IViewDataObserver> targets;
        synchronized (this) {
            List<IViewDataObserver> list = observers.get(code);
            targets = list == null ? new ArrayList<IViewDataObserver>() : new ArrayList<>(list);
        }
        HCLog.d(TAG, "noticeDataChange code: " + code + " observers: " + targets.size());
        runOnMainThread(() -> {
            for (IViewDataObserver observer : targets) {
                observer.viewDataChanged(code, data);
            }
        });
    }
}
