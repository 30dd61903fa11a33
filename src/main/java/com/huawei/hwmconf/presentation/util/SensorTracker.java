/*
 * Blanks the screen during a connected call or conference when the proximity sensor reports
 * something near, by starting BlackActivity, and removes it when the object moves away. One
 * instance is created lazily with the application context. registerSensor and unRegisterSensor
 * switch proximity listening on and off. Each event passes through handleProximityChange into
 * setScreenBacklight, which either starts the black activity or broadcasts BLACK_ACTIVITY_FINISH.
 */
package com.huawei.hwmconf.presentation.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.view.activity.BlackActivity;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.sdk.util.ConfShareUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;

/**
 * @brief 距离传感器开启锁屏
 */
public class SensorTracker implements SensorEventListener {

    private static final String TAG = SensorTracker.class.getSimpleName();

    private static volatile SensorTracker instance = null;

    private SensorManager sm;

    private Sensor distanceSensor;

    /**
     * True while the screen is meant to be blanked. setScreenBacklight starts the black activity
     * on a near reading only while this is false, and finishes it on a far reading only while it
     * is true, so repeated readings cause no duplicate starts.
     */
    private boolean blackActivity = false;

    private boolean near = false;

    /**
     * Prevents registering twice and prevents unregistering when nothing is registered.
     */
    private boolean hasRegisted = false;

    private boolean isShowBlackActivity = false;

    public static final String BLACK_ACTIVITY_FINISH = "com.huawei.blackActivityFinish";

    public static synchronized SensorTracker getInstance() {
        if (instance == null) {
            synchronized (SensorTracker.class) {
                if (instance == null) {
                    instance = new SensorTracker(Utils.getApp());
                }
            }
        }
        return instance;
    }

    private SensorTracker(Context context) {
        sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        distanceSensor = sm.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }

    /**
     * 进入
     */
    public void registerSensor(Activity activity) {
        HCLog.i(TAG, "registerSensor");
        if (hasRegisted) {
            HCLog.i(TAG, "Sensor Tracker Registed");
            return;
        }
        hasRegisted = true;
        sm.registerListener(this, distanceSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * 退出
     */
    public void unRegisterSensor(Activity activity) {
        HCLog.i(TAG, "unRegisterSensor");
        if (!hasRegisted) {
            HCLog.i(TAG, "Sensor Tracker unRegisted");
            return;
        }
        hasRegisted = false;
        sm.unregisterListener(this);
        // Passing false clears a black screen that is still shown, because no further far reading
        // will arrive once listening stops.
        setScreenBacklight(false, activity);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        switch (sensorType) {
            case Sensor.TYPE_PROXIMITY:
                handleProximityChange(event);
                break;

            default:
                break;
        }
    }

    private synchronized void handleProximityChange(SensorEvent event) {

        // A reading from zero up to, but not including, the maximum range counts as near. With a
        // maximum range of 5, a value of 0 is near and a value of 5 is far.
        if (event.values[0] >= 0 && event.values[0] < event.sensor.getMaximumRange()) {
            near = true;
        } else {
            near = false;
        }

        setScreenBacklight();
        // 最好有一定时间滤波后再调整背光
    }

    private synchronized void setScreenBacklight() {
        setScreenBacklight(near, HCActivityManager.getInstance().getCurrentActivity());
    }

    public void setScreenBacklight(boolean isBackLight, Activity activity) {
        if (null == activity) {
            return;
        }

        // While the conference UI is in the background or in audio float mode, the black screen is
        // finished and nothing is started.
        if (!ConfUIConfig.getInstance().isForeground() || FloatWindowsManager.getInstance().isAudioFloatMode()) {
            finishBlackActivity(activity);
            return;
        }

        // A near reading blanks the screen only when nothing is being shared and a call or
        // conference is connected; otherwise it is ignored and blackActivity stays false.
        if (isBackLight && !blackActivity) {
            // 开启黑屏视图
            if (NativeSDK.getConfShareApi().getProactiveSharingInfo().getIsSharing()
                    || ConfShareUtil.isOtherSharing()) {
                return;
            }
            if (!NativeSDK.getCallApi().isCallConnected() && !NativeSDK.getConfStateApi().getConfIsConnected()) {
                return;
            }
            blackActivity = true;
            BlackActivity.setShow(true);
            startBlackActivity(activity);
        } else if (!isBackLight && blackActivity) {
            // 关闭黑屏视图
            blackActivity = false;
            BlackActivity.setShow(false);
            finishBlackActivity(activity);
        }
    }

    private void startBlackActivity(Activity activity) {
        isShowBlackActivity = true;
        Intent intent = new Intent();
        intent.setClass(activity, BlackActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    public void finishBlackActivity(Activity activity) {
        isShowBlackActivity = false;
        Intent intent = new Intent();
        intent.setAction(BLACK_ACTIVITY_FINISH);
        // Finishing works through a local broadcast of BLACK_ACTIVITY_FINISH, so it takes effect
        // only where that action is received. The activity is used only as the context.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    public boolean isBlackActivityShow() {
        return isShowBlackActivity;
    }
}
