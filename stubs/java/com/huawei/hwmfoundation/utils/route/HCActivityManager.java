/*
 * Stand-in for the maker's HCActivityManager (com.huawei.hwmfoundation, not served): tracks the live
 * activities through ActivityLifecycleCallbacks (stack, current, resumed, those on a car screen, those
 * marked to finish), and posts ApplicationState when the app goes to the foreground or background.
 */
package com.huawei.hwmfoundation.utils.route;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.Display;

import com.huawei.hwmfoundation.eventbus.ApplicationState;
import com.huawei.hwmlogger.HCLog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class HCActivityManager implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = HCActivityManager.class.getSimpleName();
    private static final HCActivityManager INSTANCE = new HCActivityManager();
    private static final Stack<Activity> ACTIVITY_STACK = new Stack<>();
    private final List<Activity> markedActivities = new ArrayList<>();
    private boolean markedWaitingForFinished;
    private Activity resumeActivity;
    private int startedCount;

    public static HCActivityManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public static Stack<Activity> getActivityStack() {
        return ACTIVITY_STACK;
    }

    public static Activity getActivityFromStack(String simpleName) {
        for (Activity activity : ACTIVITY_STACK) {
            if (activity.getClass().getSimpleName().equals(simpleName)) {
                return activity;
            }
        }
        return null;
    }

    public static boolean contain(String simpleName) {
        return getActivityFromStack(simpleName) != null;
    }

    public static boolean hiCarContain(String simpleName) {
        for (Activity activity : ACTIVITY_STACK) {
            if (isOnCarScreen(activity) && activity.getClass().getSimpleName().equals(simpleName)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isOnCarScreen(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getDisplayId() != Display.DEFAULT_DISPLAY;
    }

    public Activity getCurActivity() {
        return ACTIVITY_STACK.isEmpty() ? null : ACTIVITY_STACK.peek();
    }

    public Activity getCurrentActivity() {
        return getCurActivity();
    }

    public Activity getResumeActivity() {
        return resumeActivity;
    }

    public Activity getHiCarCurActivity() {
        for (int i = ACTIVITY_STACK.size() - 1; i >= 0; i--) {
            if (isOnCarScreen(ACTIVITY_STACK.get(i))) {
                return ACTIVITY_STACK.get(i);
            }
        }
        return null;
    }

    public void setMarkedWaitingForFinished(boolean markedWaitingForFinished) {
        this.markedWaitingForFinished = markedWaitingForFinished;
    }

    public void finishAllMarkedActivity(Activity except) {
        for (Activity activity : new ArrayList<>(markedActivities)) {
            if (activity != except && !activity.isFinishing()) {
                HCLog.i(TAG, "finish marked " + activity.getClass().getSimpleName());
                activity.finish();
            }
        }
        markedActivities.clear();
    }

    public void finishActivity(String simpleName) {
        for (Activity activity : new ArrayList<>(ACTIVITY_STACK)) {
            if (activity.getClass().getSimpleName().equals(simpleName)) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ACTIVITY_STACK.push(activity);
        if (markedWaitingForFinished) {
            markedActivities.add(activity);
            markedWaitingForFinished = false;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0) {
            EventBus.getDefault().post(new ApplicationState(ApplicationState.State.FOREGROUND));
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumeActivity = activity;
        if (ACTIVITY_STACK.remove(activity)) {
            ACTIVITY_STACK.push(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (resumeActivity == activity) {
            resumeActivity = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0 && --startedCount == 0) {
            EventBus.getDefault().post(new ApplicationState(ApplicationState.State.BACKGROUND));
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ACTIVITY_STACK.remove(activity);
        markedActivities.remove(activity);
        if (resumeActivity == activity) {
            resumeActivity = null;
        }
    }
}
