/*
 * Small floating window shown during an audio-only meeting or call. It displays a running call
 * timer and can be dragged around the screen. The constructor reads the layout size, formats the
 * starting time and starts a one-second timer. A background thread advances the count and posts
 * each UI refresh to the global handler. Touches are handled in onTouchEvent: moves reposition the
 * window through WindowManager using the params set by setParams. A tap removes all float windows
 * and returns to the meeting. clearData stops the timer and resets the count.
 */
package com.huawei.hwmconf.presentation.view.floatwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.sdk.util.BaseDateUtil;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.rom.MiuiUtils;
import com.huawei.hwmfoundation.utils.rom.RomUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AudioFloatWindowView extends LinearLayout implements FloatWindowInterface {

    private final static String TAG = AudioFloatWindowView.class.getSimpleName();
    private WindowManager mWindowManager;
    //悬浮窗View的参数
    private WindowManager.LayoutParams mParams;
    //记录当前手指位置在屏幕上的横坐标值
    private float xInScreen;
    //记录当前手指位置在屏幕上的纵坐标值
    private float yInScreen;
    //记录手指按下时在屏幕上的横坐标的值
    private float xDownInScreen;
    //记录手指按下时在屏幕上的纵坐标的值
    private float yDownInScreen;
    //记录手指按下时在小悬浮窗的View上的横坐标值
    private float xInView;
    //记录手指按下时在小悬浮窗的View上的纵坐标值
    private float yInView;
    //悬浮窗宽度
    private int mViewWidth;
    //悬浮窗高度
    private int mViewHeight;
    private long audioCallTime = 0;
    private TextView showTimeView;
    /**
     * Static, so every instance shares the value last read by a constructor.
     */
    private static int mStatusBarHeight;
    private ScheduledExecutorService service;
    private ImageView imageView;
    private int windowPromptVisibility = View.VISIBLE;

    public AudioFloatWindowView(Context context, long time) {
        super(context);
        mWindowManager = ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
        LayoutInflater.from(context).inflate(R.layout.hwmconf_audio_float_layout, this);
        View audioFloatLayout = findViewById(R.id.audio_float_window_layout);
        showTimeView = (TextView) findViewById(R.id.audio_call_time);
        if (audioFloatLayout.getLayoutParams() != null) {
            mViewWidth = audioFloatLayout.getLayoutParams().width;
            // These sizes come from the inflated layout params, so they can be negative constants
            // such as MATCH_PARENT or WRAP_CONTENT rather than pixels.
            mViewHeight = audioFloatLayout.getLayoutParams().height;
        }
        audioCallTime = time;
        imageView = (ImageView) findViewById(R.id.circle);
        mStatusBarHeight = LayoutUtil.getStatusBarHeight(Utils.getApp());
        showTimeView.setText(BaseDateUtil.formatTimeFString(audioCallTime));
        startTimer();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xInView = event.getX();
                yInView = event.getY();
                xDownInScreen = event.getRawX();
                // Raw Y is shifted by the status bar height so the coordinates match the window's
                // y origin used in updateViewPosition.
                yDownInScreen = event.getRawY() - mStatusBarHeight;
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - mStatusBarHeight;
                break;
            case MotionEvent.ACTION_MOVE:
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - mStatusBarHeight;
                // 手指移动的时候更新小悬浮窗的位置
                updateViewPosition();
                break;
            case MotionEvent.ACTION_UP:
                // 如果手指离开屏幕时，按下与抬起的横纵坐标相差都小于10，则视为触发了单击事件。
                if (Math.abs(xDownInScreen - xInScreen) < 10 && Math.abs(yDownInScreen - yInScreen) < 10) {
                    HCLog.i(TAG, "userClick AudioFloatWindowView ");
                    //打开应用
                    if (RomUtils.checkIsMiuiRom() && !MiuiUtils.checkBackgroundPopUpWinPermission(Utils.getApp())
                            && !DeviceUtil.isAppAlive(Utils.getApp())) {
                        if (FloatWindowsManager.getInstance().isBackgroundTimeShort()
                                && MiuiUtils.getMiuiVersion() >= 12) {
                            break;
                        }
                        DeviceUtil.moveTaskToFront(getContext());
                    }
                    FloatWindowsManager.getInstance().removeAllFloatWindow(Utils.getApp());
                    // Float windows are already removed by this point, so when neither a meeting
                    // nor a call is active the tap just closes the window.
                    if (NativeSDK.getConfMgrApi().isInConf()|| NativeSDK.getCallApi().isInCall()) {
                        ConfRouter.returnToConf();
                    } else {
                        HCLog.i(TAG, "current conf already end. do nothing");
                    }
                }
                break;
            default:
                // do nothing
                break;
        }
        //消费事件防止穿透
        return true;
    }

    public void setParams(WindowManager.LayoutParams params) {
        mParams = params;
    }

    /**
     * 更新小悬浮窗在屏幕中的位置。
     */
    private void updateViewPosition() {
        try {
            // Subtracting the touch offset inside the view keeps the finger on the same spot of
            // the window. E.g. raw (300,520), status bar 60, offset (30,20) gives x=270, y=440.
            mParams.x = (int) (xInScreen - xInView);
            mParams.y = (int) (yInScreen - yInView);
        } catch (Exception e) {
            HCLog.e(TAG, "updateViewPosition failed, float to int");
        }
        mWindowManager.updateViewLayout(this, mParams);
    }

    private void startTimer() {
        if (null == service) {
            // A single-thread scheduler is reused if it exists; clearData nulls it, so a later
            // call builds a fresh one.
            service = Executors.newScheduledThreadPool(1);
        }
        // The count is incremented on the scheduler thread, and the text is set only inside the
        // handler post, since views must be touched on the handler's thread.
        service.scheduleAtFixedRate(() -> {
            audioCallTime++;
            ConfMsgHandler.getInstance().getGlobalHandler().post(() -> {
                showTimeView.setText(BaseDateUtil.formatTimeFString(audioCallTime));
                // Only while windowPromptVisibility equals 1 does the indicator alternate each
                // second (shown one tick, hidden the next). Any other value keeps it GONE.
                if (windowPromptVisibility == 1 && imageView.getVisibility() == View.GONE) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            });
        }, 1, 1, TimeUnit.SECONDS);
    }

    @Override
    public void clearData() {
        if (null != service) {
            // shutdown stops future ticks; resetting audioCallTime makes any later timer count
            // from zero.
            service.shutdown();
            service = null;
        }
        audioCallTime = 0;
    }

    @Override
    public void addListener() {

    }

    @Override
    public void removeListener() {

    }

    public int getmViewWidth() {
        return mViewWidth;
    }

    public int getmViewHeight() {
        return mViewHeight;
    }

    public void setWindowPromptVisibility(int windowPromptVisibility) {
        this.windowPromptVisibility = windowPromptVisibility;
    }
}
