/*
 * Stand-in for the feedback service (com.huawei.hwmbiz, not served): keeps what was sent to it in memory;
 * a log upload takes only files that exist.
 */
package com.huawei.hwmbiz.feedback.api.impl;

import com.huawei.hwmbiz.eventbus.FeedbackType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;

public class FeedbackImpl {
    private static final FeedbackImpl INSTANCE = new FeedbackImpl();

    private final List<String> received = new CopyOnWriteArrayList<>();

    public static FeedbackImpl getInstance() {
        return INSTANCE;
    }

    public Observable<Integer> uploadMediaTraceLog(List<String> paths) {
        return Observable.defer(() -> {
            int count = 0;
            for (String path : paths) {
                if (new File(path).isFile()) {
                    received.add("log: " + path);
                    count++;
                }
            }
            return count > 0 ? Observable.just(count)
                    : Observable.<Integer>error(new IllegalArgumentException("no log file in " + paths));
        });
    }

    public Observable<Boolean> submitConfKeyLog(String fileName, String folderName) {
        return Observable.defer(() -> {
            File file = new File(folderName, fileName);
            if (!file.isFile()) {
                return Observable.<Boolean>error(new IllegalArgumentException("no key log " + file));
            }
            received.add("keylog: " + file);
            return Observable.just(true);
        });
    }

    public Observable<Boolean> submitQuickFeedback(FeedbackType type, String message) {
        return Observable.fromCallable(() -> received.add(type + ": " + message));
    }
}
