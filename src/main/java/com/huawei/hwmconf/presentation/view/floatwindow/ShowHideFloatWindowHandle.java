/*
 * Decides when the meeting float window is shown or removed, based on app, screen and image-picker
 * events from the default EventBus. It also shows a one-time prompt about recording after the
 * meeting ends. init registers the handler and release unregisters it, and every subscriber runs
 * on the main thread. Flags set by screen and picker events are read when the app moves to the
 * background.
 */
package com.huawei.hwmconf.presentation.view.floatwindow;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.cloudlink.permission.R;
import com.huawei.conflogic.HwmConfOnRecordWhenEndConf;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.eventbus.ImagePickerState;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.eventbus.ApplicationState;
import com.huawei.hwmfoundation.eventbus.ScreenState;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 控制app进入前后台，表现浮窗的隐藏和显示
 */
public class ShowHideFloatWindowHandle {
    static final String TAG = ShowHideFloatWindowHandle.class.getSimpleName();

    public boolean isScreenOff = false; // 息屏状态

    private boolean isOpenedRecord = false; // 是否开启录制

    private boolean isEnterImagePicker = false;

    public void init() {
        // The guard stops repeated init calls from registering twice, which EventBus would reject
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void release() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeApplicationState(ApplicationState event) {
        // The foreground flag is set before dispatching, so the user-present handler later reads
        // the current state.
        ConfUIConfig.getInstance().setForeground(event.getState() == ApplicationState.State.FOREGROUND);
        if (event.getState() == ApplicationState.State.BACKGROUND) {
            handleEnterBackground();
        } else {
            handleEnterForeground();
        }
    }

    private void handleEnterBackground() {
        HCLog.i(TAG, " handleEnterBackground ");
        //记录应用转入后台时间戳
        FloatWindowsManager.getInstance().setBackgroundStartTime();

        //进入后台时候，会中界面在前台、息屏或正在选择图片时不显示浮窗，其它情况显示浮窗
        if (!(HCActivityManager.getInstance().getCurActivity() instanceof InMeetingView)) {
            // Screen off or image picking each suppresses the float window; when the meeting
            // screen is the current activity, nothing is shown either.
            if (isScreenOff) {
                return;
            }
            if (isEnterImagePicker) {
                return;
            }
            FloatWindowsManager.getInstance().showFloatWindow();
        }
    }

    private void handleEnterForeground() {
        HCLog.i(TAG, " handleEnterForeground ");
        // Float windows are removed only when the config asks for them to be hidden in the
        // foreground.
        if (ConfUIConfig.getInstance().isForegroundHideFloatView()) {
            FloatWindowsManager.getInstance().removeAllFloatWindow(Utils.getApp());
        }
    }

    //会议结束时正在录制，离开会中界面后提示录制结束
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showEndRecordDialog(HwmConfOnRecordWhenEndConf.Param param) {
        isOpenedRecord = true;
        // Checks ten times, first at 200 ms and then every 100 ms up to 1100 ms, for a current
        // activity other than the meeting screen. The flag limits the dialog to one showing, and
        // no dialog appears if the meeting screen stays current for every check.
        Observable.intervalRange(0, 10, 200, 100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    Activity curActivity = HCActivityManager.getInstance().getCurActivity();
                    if (! (curActivity instanceof InMeetingView) && isOpenedRecord) {
                        isOpenedRecord = false;
                        String title = Utils.getResContext().getString(R.string.hwmconf_record_prompt);
                        // An isCreator value of 1 selects the scheduler message; any other value
                        // selects the non-scheduler text.
                        String msg = Utils.getResContext().getString(param.isCreator == 1 ?
                                R.string.hwmconf_record_end_show_msg : R.string.hwmconf_record_end_show_msg_not_scheduer);
                        ConfUI.getInstance();
                        // The dialog is shown on the activity found at that check, and its one
                        // button only dismisses it.
                        ConfUI.getiBaseDailogHandle().promptDialog(title, msg,
                                Utils.getResContext().getString(R.string.hwmconf_record_end_i_know),
                                (dialog1, button, index) -> dialog1.dismiss(), curActivity);
                    }
                }, throwable -> HCLog.e(TAG, throwable.toString()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeScreenState(ScreenState event) {
        // Null events and empty actions are ignored, and actions other than these two leave the
        // flag unchanged.
        if (event == null || TextUtils.isEmpty(event.action)) {
            return;
        }
        if (Intent.ACTION_SCREEN_OFF.equals(event.action)) {
            isScreenOff = true;
        }
        if (Intent.ACTION_USER_PRESENT.equals(event.action)) {
            isScreenOff = false;
            // After unlock, the float window is shown only if the app is still in the background,
            // because entering the background with the screen off skipped it.
            if (! ConfUIConfig.getInstance().isForeground()) {
                HCLog.i(TAG, "ACTION_USER_PRESENT in background");
                FloatWindowsManager.getInstance().showFloatWindow();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeScreenState(ImagePickerState event) {
        if (event == null) {
            return;
        }
        // The stored value is read when the app enters the background, so leaving to pick an image
        // shows no float window.
        isEnterImagePicker = event.isEnterImagePicker();
    }
}
