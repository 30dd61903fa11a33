/*
 * Stand-in for the IM SDK's ThreadManager (com.huawei.imsdk.concurrent, not served): runs message work
 * in order on one background thread.
 */
package com.huawei.imsdk.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadManager {
    private static final ThreadManager INSTANCE = new ThreadManager();

    private final ExecutorService messageExecutor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "im-message");
        thread.setDaemon(true);
        return thread;
    });

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    public void addMessageThread(Runnable runnable) {
        messageExecutor.execute(runnable);
    }
}
