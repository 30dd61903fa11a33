/*
 * Stand-in for the maker's UiHook aspect (com.huawei.hwmfoundation, not served): runs the hooked method
 * body through the join point; a throttled click on the same view within 1 s is dropped.
 */
package com.huawei.hwmfoundation.hook.uihook;

import android.os.SystemClock;

import com.huawei.hwmlogger.HCLog;

import org.aspectj.lang.ProceedingJoinPoint;

import java.util.Map;
import java.util.WeakHashMap;

public class UiHook {
    private static final String TAG = UiHook.class.getSimpleName();
    private static final long THROTTLE_INTERVAL = 1000L;
    private static final UiHook INSTANCE = new UiHook();
    private final Map<Object, Long> lastClickTimes = new WeakHashMap<>();

    public static UiHook aspectOf() {
        return INSTANCE;
    }

    public Object aroundJoinClickPoint(ProceedingJoinPoint joinPoint) {
        HCLog.d(TAG, "click " + nameOf(joinPoint));
        return proceed(joinPoint);
    }

    public Object aroundJoinPageClosePoint(ProceedingJoinPoint joinPoint) {
        HCLog.d(TAG, "page close " + nameOf(joinPoint));
        return proceed(joinPoint);
    }

    public Object throttleClickAround(ProceedingJoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        Object key = args.length > 0 && args[0] != null ? args[0] : joinPoint.getThis();
        long now = SystemClock.elapsedRealtime();
        Long last = lastClickTimes.get(key);
        if (last != null && now - last < THROTTLE_INTERVAL) {
            HCLog.i(TAG, "drop repeated click " + nameOf(joinPoint));
            return null;
        }
        lastClickTimes.put(key, now);
        return proceed(joinPoint);
    }

    private static String nameOf(ProceedingJoinPoint joinPoint) {
        Object target = joinPoint.getThis();
        return (target != null ? target.getClass().getSimpleName() : "") + "." + joinPoint.getSignature().getName();
    }

    private static Object proceed(ProceedingJoinPoint joinPoint) {
        try {
            return joinPoint.proceed();
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new IllegalStateException(t);
        }
    }
}
