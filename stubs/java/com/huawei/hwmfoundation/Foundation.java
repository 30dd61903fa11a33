/*
 * Stand-in for the maker's Foundation (com.huawei.hwmfoundation, not served): the usage-tracking
 * handle (logs each record), the worker-thread scheduler and the app id.
 */
package com.huawei.hwmfoundation;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

import java.util.Arrays;

public class Foundation {
    private static final String TAG = Foundation.class.getSimpleName();
    private static final UTHandle UT_HANDLE = new UTHandle();
    private static final ThreadHandle THREAD_HANDLE = new ThreadHandle();

    public static UTHandle getUTHandle() {
        return UT_HANDLE;
    }

    public static ThreadHandle getThreadHandle() {
        return THREAD_HANDLE;
    }

    public static String getAppid() {
        return Utils.getApp().getPackageName();
    }

    public static class UTHandle {
        public void addUTUiUserClick(String page, String item, JSONObject params) {
            HCLog.i(TAG, "UT click " + page + "/" + item + (params != null ? " " + params : ""));
        }

        public void addUTActionCounter(String key, String value, String... args) {
            HCLog.i(TAG, "UT action " + key + " " + value + " " + Arrays.toString(args));
        }

        public void addUTCommonJoinConf(String confId, int joinType, String result, String reason) {
            HCLog.i(TAG, "UT joinConf type=" + joinType + " result=" + result + " reason=" + reason);
        }

        public void addUTDataConfState(String confId, int state, int result, int errorCode) {
            HCLog.i(TAG, "UT dataConf state=" + state + " result=" + result + " error=" + errorCode);
        }

        public void addUTRemoveAttendees(String name, String result) {
            HCLog.i(TAG, "UT removeAttendee " + name + " " + result);
        }
    }

    public static class ThreadHandle {
        public Scheduler getSubThreadSchedule() {
            return Schedulers.io();
        }
    }
}
