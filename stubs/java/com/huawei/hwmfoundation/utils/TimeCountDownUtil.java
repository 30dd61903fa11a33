/*
 * Stand-in for the maker's TimeCountDownUtil (com.huawei.hwmfoundation, not served): one countdown on the
 * main thread that ticks after each interval until the total time is over.
 */
package com.huawei.hwmfoundation.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class TimeCountDownUtil {
    private static final TimeCountDownUtil INSTANCE = new TimeCountDownUtil();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable ticker;

    public interface TimeCountDownAction {
        void countDownTick(long millisUntilFinished);

        void countDownFinish();
    }

    public static TimeCountDownUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void startCountDown(final TimeCountDownAction action, long total, final long interval) {
        finishCountDown();
        final long end = SystemClock.elapsedRealtime() + total;
        ticker = new Runnable() {
            @Override
            public void run() {
                long left = end - SystemClock.elapsedRealtime();
                if (left <= 0) {
                    ticker = null;
                    action.countDownFinish();
                    return;
                }
                action.countDownTick(left);
                if (ticker == this) {
                    handler.postDelayed(this, Math.min(interval, left));
                }
            }
        };
        handler.postDelayed(ticker, Math.min(interval, total));
    }

    public synchronized void finishCountDown() {
        if (ticker != null) {
            handler.removeCallbacks(ticker);
            ticker = null;
        }
    }
}
