/*
 * Floating control window shown while sharing the screen, with a stop-share button and a
 * start-annotation button. One touch listener serves the whole layout and both buttons. A press
 * records which button was hit; moves beyond a 10-pixel slop drag the window; a release within the
 * slop is treated as a click on the recorded button. Starting annotation hands over to the
 * annotation toolbar. The window also listens on EventBus for language changes to refresh its
 * button labels. The caller must invoke removeListener to unregister it.
 */
package com.huawei.hwmconf.presentation.view.floatwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hwmbiz.eventbus.LanguageChangeEvent;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.sdk.model.dataconf.DataConfManager;
import com.huawei.hwmconf.sdk.model.dataconf.entity.AnnotationToolType;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.FastClickJudge;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.SDKERR;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScreenShareFloatWindowView extends LinearLayout implements FloatWindowInterface,
        View.OnTouchListener {

    private final static String TAG = ScreenShareFloatWindowView.class.getSimpleName();
    public int mViewWidth;
    public int mViewHeight;
    private View mScreenFloatLayout;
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
    private RelativeLayout mStartAnnotBtn;
    private RelativeLayout mStopScreenShareBtn;
    private TextView screenAnnotateTv;
    private TextView screenShareTv;
    private static int mStatusBarHeight;
    /**
     * Holds the ID of the button pressed on ACTION_DOWN, or -1 when no button click is pending;
     * handleActionUp acts on it.
     */
    private int mClickId = -1;
    private FastClickJudge fastClickJudge;

    public ScreenShareFloatWindowView(Context context) {
        super(context);
        HCLog.i(TAG, "enter ScreenShareFloatWindowView create " + this);
        fastClickJudge = new FastClickJudge();
        // With a null context nothing is inflated or registered, leaving the views and
        // WindowManager null.
        if (context == null) {
            return;
        }
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mScreenFloatLayout = LayoutInflater.from(context).inflate(R.layout.hwmconf_float_layout, this);
        View floatLayout = mScreenFloatLayout.findViewById(R.id.flow_window_layout);
        ViewGroup.LayoutParams params = floatLayout.getLayoutParams();
        mViewWidth = params.width;
        mViewHeight = params.height;
        mStartAnnotBtn = mScreenFloatLayout.findViewById(R.id.hwmconf_inmeeting_data_anno);
        mStopScreenShareBtn = mScreenFloatLayout.findViewById(R.id.hwmconf_inmeeting_share_screen_stop);
        screenAnnotateTv = mScreenFloatLayout.findViewById(R.id.hwmconf_screen_annotate);
        screenShareTv = mScreenFloatLayout.findViewById(R.id.hwmconf_screen_share);
        // The same listener on the layout and on each button lets a drag started on a button still
        // move the window.
        mScreenFloatLayout.setOnTouchListener(this);
        mStartAnnotBtn.setOnTouchListener(this);
        mStopScreenShareBtn.setOnTouchListener(this);
        // Registered here and unregistered only in removeListener, so removeListener must be
        // called when the window goes away.
        EventBus.getDefault().register(this);
    }

    @Override
    public void clearData() {

    }

    @Override
    public void addListener() {

    }

    @Override
    public void removeListener() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 订阅语言切换事件
     *
     * @param event 语言切换事件模型
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void subscriberLanguageChangeEvent(LanguageChangeEvent event) {
        // The subscription is sticky, so the latest language event is also delivered right at
        // registration. The 500 ms delay on a worker scheduler, then the main thread, lets
        // resources reload before labels are re-read.
        Observable.just(1)
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> onDelayedLanguageChange(integer),
                        throwable -> onLanguageChangeError(throwable));
    }

    /**
     * 订阅语言切换错误处理
     *
     * @param throwable 语言切换错误信息
     */
    private static void onLanguageChangeError(Throwable throwable) throws Exception {
        HCLog.e(TAG, throwable.toString());
    }

    /**
     * 语言切换后刷新按钮文字
     *
     * @param result 结果
     */
    private void onDelayedLanguageChange(Integer result) throws Exception {
        if (screenAnnotateTv != null) {
            screenAnnotateTv.setText(Utils.getResContext().getString(R.string.hwmconf_screen_annotate));
        }
        if (screenShareTv != null) {
            screenShareTv.setText(Utils.getResContext().getString(R.string.hwmconf_screen_share_fixed));
        }
    }


    public void setParams(WindowManager.LayoutParams params) {
        mParams = params;
    }

    /**
     * 更新小悬浮窗在屏幕中的位置。
     */
    private void updateViewPosition() {
        // Keeps the finger at the same point inside the window. E.g. raw X 300 with in-view X 30
        // gives params.x 270.
        mParams.x = (int) (xInScreen - xInView);
        mParams.y = (int) (yInScreen - yInView);
        // 使用 Gravity.TOP | Gravity.START 是因为小悬浮窗的坐标是基于左上角计算的
        mParams.gravity = Gravity.TOP | Gravity.START;
        mWindowManager.updateViewLayout(this, mParams);
    }

    private int getStatusBarHeight() {
        // Read lazily once and cached in the static field; a zero result would be read again on
        // the next call.
        if (mStatusBarHeight == 0) {
            mStatusBarHeight = LayoutUtil.getStatusBarHeight(Utils.getApp());
        }
        return mStatusBarHeight;
    }

    public int getmViewWidth() {
        return mViewWidth;
    }

    public int getmViewHeight() {
        return mViewHeight;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleActionDown(v, event);
                break;
            case MotionEvent.ACTION_MOVE:
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - getStatusBarHeight();
                // 手指移动的时候更新小悬浮窗的位置
                if (Math.abs(xDownInScreen - xInScreen) >= 10 || Math.abs(yDownInScreen - yInScreen) >= 10) {
                    updateViewPosition();
                }
                break;
            case MotionEvent.ACTION_UP:
                handleActionUp();
                break;
            default:
                // do nothing
                break;
        }
        // Returning false leaves the event unconsumed, so the touched view's own handling can
        // still run.
        return false;
    }

    private void handleActionDown(View v, MotionEvent event) {
        int id = v.getId();
        // A press on the plain layout area leaves mClickId untouched; only the two buttons set it.
        if (id == R.id.hwmconf_inmeeting_share_screen_stop|| id == R.id.hwmconf_inmeeting_data_anno) {
            mClickId = id;
        }
        xInView = event.getX();
        yInView = event.getY();
        xDownInScreen = event.getRawX();
        yDownInScreen = event.getRawY() - getStatusBarHeight();
        xInScreen = event.getRawX();
        yInScreen = event.getRawY() - getStatusBarHeight();
    }

    private void handleActionUp() {
        // 如果手指离开屏幕时，按下与抬起的横纵坐标相差都小于10，则视为触发了单击事件。
        if (!(Math.abs(xDownInScreen - xInScreen) < 10) || !(Math.abs(yDownInScreen - yInScreen) < 10)) {
            mClickId = -1;
            return;
        }
        if (mClickId == R.id.hwmconf_inmeeting_share_screen_stop) {
            HCLog.i(TAG, "userClick stop share btn ");
            handleStopScreenShare();
            return;
        }
        if (mClickId == R.id.hwmconf_inmeeting_data_anno) {
            HCLog.i(TAG, "userClick start annotation btn ");
            // Annotation needs a joined and connected data conference. Otherwise a toast built
            // from the time-out message and the annotate label shows for 2000 ms.
            if (!DataConfManager.getIns().isDataConfJoined() || DataConfManager.getIns().isDisconnected()) {
                ToastBuilder.getInstance()
                        .setmText(String.format(Utils.getResContext()
                                        .getString(com.huawei.cloudlink.permission.R.string.hwmconf_operation_time_out_try_again),
                                Utils.getResContext()
                                        .getString(com.huawei.cloudlink.permission.R.string.hwmconf_screen_annotate)))
                        .setmDuration(2000)
                        .showToast();
            } else {
                handleStartAnnotation();
            }
            return;
        }
        mClickId = -1;
    }

    private void handleStopScreenShare() {
        HCLog.i(TAG, "enter handleStopScreenShare");
        // Stop and annotate share one FastClickJudge, so a rapid second tap on either button is
        // dropped.
        if (isFastClick()) {
            return;
        }
        NativeSDK.getConfShareApi().stopShare();
        FloatWindowsManager.getInstance().removeScreenShareFloatWindow(Utils.getApp());
    }

    /**
     * 开始标注
     */
    private void handleStartAnnotation() {
        HCLog.i(TAG, "enter handleStartAnnotation");
        if (isFastClick()) {
            return;
        }
        // The toolbar manager is created and this window removed first. After 1000 ms, annotation
        // starts, the toolbar shows and the pen is selected. If the global handler is null, the
        // delayed steps never run.
        FloatWindowsManager.getInstance().createAnnotToolbarManager();
        FloatWindowsManager.getInstance().removeScreenShareFloatWindow(Utils.getApp());
        if (ConfMsgHandler.getInstance().getGlobalHandler() != null) {
            ConfMsgHandler.getInstance().getGlobalHandler().postDelayed(() -> {
                SDKERR sdkError = DataConfManager.getIns().startAnnotation();
                HCLog.i(TAG, " startAnnotation sdkError: " + sdkError);
                FloatWindowsManager.getInstance().showAnnotationToolbar();
                sdkError = DataConfManager.getIns().setToolType(AnnotationToolType.ANNO_TOOL_TYPE_PEN);
                HCLog.i(TAG, " setAnnotationToolType sdkError: " + sdkError);
            }, 1000);
        }
    }

    public boolean isFastClick() {
        if (fastClickJudge == null) {
            fastClickJudge = new FastClickJudge();
            fastClickJudge.setInterval(1000);
        }
        // The judge built in the constructor is used as is; the interval is set only when the
        // judge has to be created here.
        return fastClickJudge.isFastClick();
    }
}
