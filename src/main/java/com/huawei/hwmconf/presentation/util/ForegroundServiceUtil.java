/*
 * Keeps one static state for the conference and call foreground service, and builds its
 * notification from the current conference and call state. A start moves the state from IDLE to
 * STARTING and hands a Message to HCFgService. A listener, registered once, moves the state to
 * STARTED when the service is created and back to IDLE when it is destroyed. Stop and restart run
 * daemon timers that poll every 30 ms, waiting for those callbacks before they act. Each build
 * reads the title, text, click intent and level fresh from ConfUIConfig flags and NativeSDK
 * connection state.
 */
package com.huawei.hwmconf.presentation.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.Vibrator;

import com.huawei.hwmbiz.Login;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.model.HWMIncomingAnswerType;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.foregroundservice.HCFgService;
import com.huawei.hwmfoundation.foregroundservice.HWNotificationManager;
import com.huawei.hwmfoundation.foregroundservice.entity.Message;
import com.huawei.hwmfoundation.foregroundservice.listener.IServiceStatusListener;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.CallType;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.model.result.CallInComingInfo;
import com.huawei.hwmsdk.model.result.ConfIncommingInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class ForegroundServiceUtil {

    private static final String TAG = ForegroundServiceUtil.class.getSimpleName();

    /**
     * 前台服务状态：
     * SERVICE_STATE_IDLE : Service untouched
     * SERVICE_STATE_STARTING : Trying to start the service
     * SERVICE_STATE_STARTED : Service running
     * SERVICE_STATE_STOPPING : Service stopping or stopped
     */
    public static final int SERVICE_STATE_IDLE  = 0;
    public static final int SERVICE_STATE_STARTING =  1;
    public static final int SERVICE_STATE_STARTED =  2;
    public static final int SERVICE_STATE_STOPPING =  3;

    /**
     * Volatile because timer threads, the listener callbacks and callers all read and write it.
     * Within this class it reaches STARTED only through the listener's onCreate, and IDLE only
     * through onDestroy or a failed start.
     */
    private static volatile int foregroundServiceState = SERVICE_STATE_IDLE;
    /**
     * Created the first time the screen must be woken, then reused by every later wakeUp call
     * under that method's lock.
     */
    private static PowerManager.WakeLock wakeLock = null;
    /**
     * Set the first time the listener is registered, so later startForegroundService calls do not
     * add it again.
     */
    private static boolean hasInit = false;

    /**
     * 更新前台服务状态
     *            SERVICE_STATE_IDLE : Service untouched
     *            SERVICE_STATE_STARTING : Trying to start the service
     *            SERVICE_STATE_STARTED : Service running
     *            SERVICE_STATE_STOPPING : Service stopping or stopped
     */
    public static void updateForeServiceState(int state) {
        // The listener calls this with STARTED on create and IDLE on destroy. The polling timers
        // in stop and restart only move forward when they see those values.
        foregroundServiceState = state;
    }

    /**
     * HCFgService.startForegroundService是否能显示通知。
     */
    public static boolean callNotificationEnable() {
        return HWNotificationManager.getInstance().callNotificationEnable();
    }


    /**
     * Targets InMeetingActivity and checks an incoming conference first, then an incoming call. If
     * neither is pending, or the incoming info is null, the intent has no action or extras and
     * simply opens the activity.
     */
    private static Intent buildPendingIntent(Context context) {
        Intent resultIntent = new Intent(context, InMeetingActivity.class);
        ConfIncommingInfo confIncommingInfo = ConfUIConfig.getInstance().getConfIncommingInfo();
        if (ConfUIConfig.getInstance().isConfIncoming() && confIncommingInfo != null) {
            resultIntent.setAction(ConfRouter.ACTION_NEW_INCOMING_CONF);
            resultIntent.putExtra("subject", confIncommingInfo.getSubject());
            // True only for CONF_MEDIA_VIDEO; every other media type is passed as audio.
            resultIntent.putExtra("isVideo", confIncommingInfo.getConfMediaType() == ConfMediaType.CONF_MEDIA_VIDEO);
            resultIntent.putExtra("confHandle", confIncommingInfo.getConfHandle());
            // is_auto_answer is true only when the incoming handle's configured answer type for
            // conferences is auto answer.
            resultIntent.putExtra("is_auto_answer",
                    (HWMIncomingAnswerType.HWM_INCOMING_AUTO_ANSWER == ConfUI.getInComingHandle().answerTypeOnConfIncoming()));
        } else if (ConfUIConfig.getInstance().isCallIncoming()) {
            CallInComingInfo callInCommingInfo = ConfUIConfig.getInstance().getCallInComingInfo();
            if (callInCommingInfo != null) {
                resultIntent.setAction(ConfRouter.ACTION_NEW_INCOMING_CALL);
                resultIntent.putExtra("subject", callInCommingInfo.getDisplayName());
                resultIntent.putExtra("isVideo", callInCommingInfo.getCallType() == CallType.IP_VIDEO);
                // Same rule as for conferences, but read from the call-specific answer type.
                resultIntent.putExtra("is_auto_answer",
                        (HWMIncomingAnswerType.HWM_INCOMING_AUTO_ANSWER == ConfUI.getInComingHandle().answerTypeOnCallIncoming()));
            }
        }
        return resultIntent;
    }

    /**
     * Registers the status listener before starting, so the service's onCreate can mark the state
     * STARTED. Only an IDLE state leads to a start, so repeated calls during STARTING, STARTED or
     * STOPPING do nothing.
     */
    public static void startForegroundService(Context context) {
        HCLog.i(TAG,  "enter startForegroundService ");
        addStatusChangeListener();
        try {
            if (foregroundServiceState != SERVICE_STATE_IDLE) {
                HCLog.w(TAG, " startForegroundService is already start ");
                return;
            }
            // Set before the service call so that any call arriving meanwhile sees a non-IDLE
            // state and returns.
            foregroundServiceState = SERVICE_STATE_STARTING;
            final Message message = buildMessage(context);
            HCFgService.startForegroundService(message,  getNotificationLevel());
            HCLog.i(TAG,  "end startForegroundService ");
        } catch (Exception e) {
            // Reverting to IDLE on failure lets a later call try again instead of waiting for an
            // onCreate that will never come.
            foregroundServiceState = SERVICE_STATE_IDLE;
            HCLog.i(TAG,  "startForegroundService error e: " + e.toString());
        }
    }

    /**
     * Builds the notification content from the current state each time, so a rebuild picks up new
     * titles, texts or incoming info.
     */
    private static Message buildMessage(Context context) {
        final Message message = new Message();
        //给出PendingIntent，跳转
        Intent resultIntent = buildPendingIntent(context);
        // The context may not be an Activity, and starting an activity from outside one needs a
        // new task.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT replaces the extras of a matching existing
        // PendingIntent, so the notification never opens with stale incoming data.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        message.setIntent(contentIntent);
        int curIcon = R.mipmap.hwmconf_ic_launcher;
        // -1 means the notification strategy gives no icon, so the launcher icon stays.
        if (ConfUI.getInstance().getNotificationStrategy().resSmallIcon() != -1) {
            curIcon = ConfUI.getInstance().getNotificationStrategy().resSmallIcon();
        }
        message.setSmallIcon(curIcon);
        message.setContentText(getNotificationContent());
        message.setContentTitle(getNotificationTitle());
        return message;
    }

    /**
     * Returns 4 while a call or conference is incoming and 2 otherwise. The value goes unchanged
     * to HCFgService.
     */
    private static int getNotificationLevel() {
        int level = 2;
        //来电期间不降级
        if (ConfUIConfig.getInstance().isCallIncoming() || ConfUIConfig.getInstance().isConfIncoming()) {
            level = 4;
            return level;
        }
        return 2;
    }

    /**
     * Checked in order: connected conference, connected call (video or audio text), incoming
     * conference, incoming call. If none applies, the text is an empty string.
     */
    private static String getNotificationContent() {
        if (NativeSDK.getConfStateApi().getConfIsConnected()) {
            return Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_float_conf_notify);
        } else if (NativeSDK.getCallApi().isCallConnected()) {
            return Utils.getResContext().getString(NativeSDK.getCallApi().isVideoCall() ? com.huawei.cloudlink.permission.R.string.hwmconf_float_video_notify : com.huawei.cloudlink.permission.R.string.hwmconf_float_audio_notify);
        } else {
            ConfIncommingInfo confIncommingInfo = ConfUIConfig.getInstance().getConfIncommingInfo();
            if (ConfUIConfig.getInstance().isConfIncoming() && confIncommingInfo != null) {
                return Utils.getResContext().getString((confIncommingInfo.getConfMediaType() == ConfMediaType.CONF_MEDIA_VIDEO ?
                        com.huawei.cloudlink.permission.R.string.hwmconf_incoming_video_conf_desc : com.huawei.cloudlink.permission.R.string.hwmconf_incoming_audio_conf_desc));
            }
            CallInComingInfo callInCommingInfo = ConfUIConfig.getInstance().getCallInComingInfo();
            if (ConfUIConfig.getInstance().isCallIncoming() && callInCommingInfo != null) {
                return Utils.getResContext().getString((callInCommingInfo.getCallType() == CallType.IP_VIDEO ?
                        com.huawei.cloudlink.permission.R.string.hwmconf_incoming_video_call_desc : com.huawei.cloudlink.permission.R.string.hwmconf_incoming_audio_call_desc));
            }

            return "";
        }
    }

    /**
     * The title follows a different order from the text. A connected conference gives its subject,
     * or "" if there is no meeting info. A connected or incoming call gives the peer name, then an
     * incoming conference gives its subject. With both incoming flags set, the title shows the
     * peer name while the text describes the conference.
     */
    private static String getNotificationTitle() {
        if (NativeSDK.getConfStateApi().getConfIsConnected()) {
            String subject = "";
            MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
            if (meetingInfo != null) {
                subject = meetingInfo.getConfSubject();
            }
            return subject;
        }
        else if (NativeSDK.getCallApi().isCallConnected() || ConfUIConfig.getInstance().isCallIncoming()) {
            String name = "";
            if (ConfUIConfig.getInstance().getPeerInfo() != null) {
                name = ConfUIConfig.getInstance().getPeerInfo().getPeerName();
            }
            return name;
        }
        else {
            ConfIncommingInfo confIncommingInfo = ConfUIConfig.getInstance().getConfIncommingInfo();
            if (ConfUIConfig.getInstance().isConfIncoming() && confIncommingInfo != null) {
                return confIncommingInfo.getSubject();
            }
        }
        return "";
    }

    /**
     * 切换语言，重建notification，特殊处理
     */
    public static void restartWhileChangeLanguage() {
        // Does not stop the service and does not change the state. After a 1000 ms delay on a
        // worker thread, it rebuilds the message on the main thread and passes it to HCFgService
        // again, so the strings reload in the new language.
        HCLog.i(TAG, "restartWhileChangeLanguage");
        if (foregroundServiceState != SERVICE_STATE_IDLE) {
            Observable.just(1)
                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .delay(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        // The service may have stopped during the delay, so the state is checked
                        // again before rebuilding.
                        if (foregroundServiceState != SERVICE_STATE_IDLE) {
                            final Message cMessage = buildMessage(Utils.getApp());
                            HCFgService.startForegroundService(cMessage, getNotificationLevel());
                        } else {
                            HCLog.i(TAG, "no need restartWhileChangeLanguage since SERVICE_STATE_IDLE after delay");
                        }
                    }, throwable -> {
                        // Failures are only logged, and the notification keeps its old strings.
                        HCLog.e(TAG, throwable.toString());
                    });
        } else {
            HCLog.i(TAG, "no need restartWhileChangeLanguage since SERVICE_STATE_IDLE");
        }

    }

    /**
     * 重启service：先停止服务，待服务停止完成后再开启
     */
    public static void restartForegroundService(Context context) {
        // From IDLE it starts at once. Otherwise a timer first stops a STARTED service, then
        // starts it again once onDestroy has set IDLE. For example, STARTED at the first 30 ms
        // tick leads to a stop and STOPPING, and a later tick that sees IDLE leads to a start.
        HCLog.w(TAG, " restartForegroundService  start, foregroundServiceState == " + foregroundServiceState);

        if (foregroundServiceState == SERVICE_STATE_IDLE) {
            startForegroundService(context);
        } else {
            // A daemon timer, so the polling thread does not keep the process alive. While the
            // state is STARTING or STOPPING, ticks do nothing.
            Timer timer = new Timer(true);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (foregroundServiceState == SERVICE_STATE_STARTED) {
                        foregroundServiceState = SERVICE_STATE_STOPPING;
                        HCFgService.stopForegroundService();

                        HCLog.w(TAG, " stopForegroundService  service stopping");

                    }

                    if (foregroundServiceState == SERVICE_STATE_IDLE) {
                        // Ends this task's repeats before the start, so the restart happens once.
                        cancel();
                        HCLog.w(TAG, " stopForegroundService  service stop successfully");
                        // Runs on the timer thread, not the caller's thread.
                        startForegroundService(context);

                    }

                }
            }, 30, 30);

        }


    }

    /**
     * isComing marks a call from an incoming flow. There, a call or conference that is already
     * connected still needs the service, so it is kept.
     */
    public static void stopForegroundService(Context context, boolean isComing) {
        HCLog.i(TAG,  "enter stopForegroundService ");
        // 来电场景下，通话或会议已接通时不停止前台服务
        if (isComing && (NativeSDK.getCallApi().isCallConnected() || NativeSDK.getConfStateApi().getConfIsConnected())) {
            HCLog.i(TAG, "no need to stop foreground service.call or conf is connect");
            return;
        }
        try {
            // Nothing to do: the service is not up, or a stop is already waiting for onDestroy.
            if (foregroundServiceState == SERVICE_STATE_IDLE || foregroundServiceState == SERVICE_STATE_STOPPING) {
                HCLog.w(TAG, " stopForegroundService  service is not start ");
                return;
            }

            // A starting service cannot be stopped until onCreate marks it STARTED. A timer waits
            // for that and then stops it, and it also ends if the state falls back to IDLE.
            if (foregroundServiceState == SERVICE_STATE_STARTING) {
                HCLog.w(TAG, " stopForegroundService  service is starting ");
                Timer timer = new Timer(true);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (foregroundServiceState == SERVICE_STATE_STARTED) {
                            foregroundServiceState = SERVICE_STATE_STOPPING;
                            HCFgService.stopForegroundService();
                            cancel();
                            HCLog.w(TAG, " stopForegroundService  service stopping");

                        }

                        if (foregroundServiceState == SERVICE_STATE_IDLE) {
                            cancel();
                            HCLog.w(TAG, " stopForegroundService  service stop successfully");

                        }
                    }
                }, 30, 30);
            }

            // Marked STOPPING before the stop call, so starts return early and further stops are
            // ignored until onDestroy sets IDLE.
            if (foregroundServiceState == SERVICE_STATE_STARTED) {
                foregroundServiceState = SERVICE_STATE_STOPPING;
                HCFgService.stopForegroundService();
                HCLog.w(TAG, " stopForegroundService  service stop ");
            }
        } catch (Exception e) {
            HCLog.i(TAG, "stopForegroundService error e: " + e.toString());
        }
    }

    // 避免多次调用
    public static void addStatusChangeListener() {
        // Repeated registration would add more listeners to HCFgService, so this returns after the
        // first time.
        if (hasInit) {
            HCLog.i(TAG, "addStatusChangeListener has been init: hasInit = " + hasInit);
            return;
        }
        hasInit = true;
        HCFgService.addStatusChangeListener(new IServiceStatusListener() {
            @Override
            public void onCreate() {
                // On create, the state becomes STARTED. An incoming conference vibrates for 2000
                // ms, either incoming kind wakes the screen, and push is added if the push API
                // exists.
                updateForeServiceState(ForegroundServiceUtil.SERVICE_STATE_STARTED);
                if (ConfUIConfig.getInstance().isConfIncoming() || ConfUIConfig.getInstance().isCallIncoming()) {
                    if (ConfUIConfig.getInstance().isConfIncoming()) {
                        vibrate(2000);
                    }
                    wakeUp();
                }
                if (Login.getPushApi() != null) {
                    Login.getPushApi().addUTPush();
                }
            }

            @Override
            public int onStartCommand(Intent intent, int flags, int startId) {
                return 0;
            }

            @Override
            public void onDestroy() {
                // Setting IDLE here lets waiting restart timers start again and allows new starts.
                updateForeServiceState(ForegroundServiceUtil.SERVICE_STATE_IDLE);
            }
        });
    }

    // 屏幕未亮时唤醒屏幕，持续1s
    public synchronized static void wakeUp() {
        // Acts only when the screen is not interactive. FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP
        // turns the screen on, and the 1000 ms timeout releases the lock by itself, so no release
        // call is needed.
        PowerManager pm = (PowerManager) Utils.getApp().getSystemService(Context.POWER_SERVICE);
        if (!pm.isInteractive()) {
            if (null == wakeLock) {
                wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK |
                        PowerManager.ACQUIRE_CAUSES_WAKEUP, "showNotification:StartupReceiver");
            }
            wakeLock.acquire(1000);
        }
    }

    /**
     * time is in milliseconds. A missing vibrator is skipped, and any exception is only logged.
     */
    public static void vibrate(int time) {
        try {
            Vibrator vib = (Vibrator) Utils.getApp().getSystemService(Context.VIBRATOR_SERVICE);
            if(vib != null)
                vib.vibrate(time);
        } catch (Exception e) {
            HCLog.e(TAG, "vibrate: " + e.toString());
        }
    }

}
