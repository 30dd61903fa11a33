/*
 * Stand-in for the maker's HCFgService (com.huawei.hwmfoundation, not served): a foreground Service that
 * shows the given Message as its notification (channel importance = level) and reports its lifecycle.
 */
package com.huawei.hwmfoundation.foregroundservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.foregroundservice.entity.Message;
import com.huawei.hwmfoundation.foregroundservice.listener.IServiceStatusListener;
import com.huawei.hwmlogger.HCLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HCFgService extends Service {
    private static final String TAG = HCFgService.class.getSimpleName();
    private static final int NOTIFICATION_ID = 0x484346;
    private static final List<IServiceStatusListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static Message sMessage;
    private static int sLevel;

    public static void addStatusChangeListener(IServiceStatusListener listener) {
        LISTENERS.add(listener);
    }

    public static void startForegroundService(Message message, int level) {
        sMessage = message;
        sLevel = level;
        Context context = Utils.getApp();
        Intent intent = new Intent(context, HCFgService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void stopForegroundService() {
        Context context = Utils.getApp();
        context.stopService(new Intent(context, HCFgService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HCLog.i(TAG, "onCreate");
        for (IServiceStatusListener listener : LISTENERS) {
            listener.onCreate();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(NOTIFICATION_ID, buildNotification());
        for (IServiceStatusListener listener : LISTENERS) {
            listener.onStartCommand(intent, flags, startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
        HCLog.i(TAG, "onDestroy");
        for (IServiceStatusListener listener : LISTENERS) {
            listener.onDestroy();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private Notification buildNotification() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "hwmconf_foreground_" + sLevel;
            getSystemService(NotificationManager.class).createNotificationChannel(
                new NotificationChannel(channelId, getApplicationInfo().loadLabel(getPackageManager()), sLevel));
            builder = new Notification.Builder(this, channelId);
        } else {
            builder = new Notification.Builder(this)
                .setPriority(sLevel >= NotificationManager.IMPORTANCE_HIGH ? Notification.PRIORITY_HIGH
                    : Notification.PRIORITY_LOW);
        }
        Message message = sMessage != null ? sMessage : new Message();
        return builder.setSmallIcon(message.getSmallIcon())
            .setContentTitle(message.getContentTitle())
            .setContentText(message.getContentText())
            .setContentIntent(message.getIntent())
            .setOngoing(true)
            .build();
    }
}
