/*
 * Process-wide singleton that shows, positions and removes the app's overlay windows during a
 * meeting or call: an audio window, a video window, a screen-share window, a 1x1 window holding
 * the local hidden video surface, and an annotation toolbar. showFloatWindow is the main entry: it
 * checks the overlay permission, asks NativeSDK whether a conference or call is active and of
 * which media type, and then creates the matching window. Each window is kept in a field, so a
 * create is a no-op while that field is set, and the matching remove clears it. Creating the video
 * window also starts a sensor listener that sends the display rotation to the camera. The
 * constructor subscribes to EventBus, so a close action ends the session and tears down the audio
 * and video windows.
 */
package com.huawei.hwmconf.presentation.view.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.presentation.interactor.ConfRoleStrategyFactory;
import com.huawei.hwmconf.presentation.util.RotationUtil;
import com.huawei.hwmconf.sdk.model.device.RenderManager;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.eventbus.FloatWindowState;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.rom.HuaweiUtils;
import com.huawei.hwmfoundation.utils.rom.MeizuUtils;
import com.huawei.hwmfoundation.utils.rom.MiuiUtils;
import com.huawei.hwmfoundation.utils.rom.OppoUtils;
import com.huawei.hwmfoundation.utils.rom.RomUtils;
import com.huawei.hwmfoundation.utils.rom.VivoUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.DeviceOrient;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FloatWindowsManager{
    private static final String TAG = FloatWindowsManager.class.getSimpleName();
    /**
     * Single shared instance; volatile together with the synchronized getInstance ensures every
     * thread sees the fully built object.
     */
    private static volatile FloatWindowsManager mInstance;
    /**
     * Cached by getWindowManager from the first Context passed in and reused for the audio, video
     * and local-hide windows; the screen-share window uses the application context's WindowManager
     * instead.
     */
    private WindowManager mWindowManager;
    private AudioFloatWindowView audioFloatWindow;
    private VideoFloatWindowView videoFloatWindow;
    private ScreenShareFloatWindowView screenShareFloatWindow;
    private WindowManager.LayoutParams audioFloatWindowParams;
    private WindowManager.LayoutParams videoFloatWindowParams;
    private WindowManager.LayoutParams screenShareFloatWindowParams;
    private AnnotationWinManager annotToolbarManager;
    /**
     * A LinearLayout hosting the local hidden SurfaceView; it is non-null from addLocalHideView
     * until removeLocalHideView, whether or not it is attached.
     */
    private ViewGroup localHideViewGroup;
    private WindowManager.LayoutParams wmParams;
    /**
     * Remembers the last open or close request, even when no audio window exists to receive it.
     */
    private boolean haveAddVideoPrompt = false;
    private OrientationEventListener mOrientationEventListener;
    /**
     * Last display rotation (0 to 3) sent to the camera; -1 means none yet, so the first sensor
     * reading always counts as a change.
     */
    private int lastRotation = -1;
    /**
     * Timestamp in milliseconds set by setBackgroundStartTime; 0 means it was never set.
     */
    private long backgroundStartTime = 0;

    private FloatWindowsManager(){
        // Registration runs once, because the instance is only built once, and lets
        // subscribeFloatWindowState receive FloatWindowState events.
        EventBus.getDefault().register(this);
    }

    public static synchronized FloatWindowsManager getInstance(){
        if (null == mInstance){
            mInstance = new FloatWindowsManager();
        }
        return mInstance;
    }

    /**
     * Delivered on the main thread, so the window removal below runs on the UI thread that owns
     * the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeFloatWindowState(FloatWindowState state){
        if (null == state){
            return;
        }
        // Calling equals on the literal avoids a NullPointerException when action is null; every
        // other action is ignored.
        if ("close_float_window_and_end_conf_action".equals(state.action)){
            // 业务操作（挂会或结束通话等）
            endCallOrLeaveConf();
            // 移除所有悬浮窗
            removeAllFloatWindow(Utils.getApp());
        }
    }

    /**
     * The call and the conference are checked separately, so both can be ended in one pass. The
     * callbacks are not awaited: control returns as soon as the requests are issued, and
     * removeAllFloatWindow runs right after.
     */
    private void endCallOrLeaveConf(){
        // 结束通话
        boolean isCallExist = NativeSDK.getCallApi().isInCall();
        if (isCallExist){
            //挂断电话
            NativeSDK.getCallApi().endCall(new SdkCallback<Void>(){
                @Override
        
                public void onFailed(SDKERR retCode){
            
                }

                @Override
        
                public void onSuccess(Void aVoid){
            
                }
            });
        }
        // 离开会议
        boolean isConfExist = NativeSDK.getConfMgrApi().isInConf();
        if (isConfExist){
            // 离开会议
            NativeSDK.getConfCtrlApi().leaveConf(new SdkCallback<Void>(){
                @Override
        
                public void onFailed(SDKERR retCode){
                    HCLog.e(TAG, " leaveConf onFailed ");
                }

                @Override
        
                public void onSuccess(Void aVoid){
                    HCLog.i(TAG, " leaveConf onSuccess ");
                }
            });
        }
    }

    /**
     * 执行原生 6.0 以上的悬浮窗权限申请
     */
    private void commonROMPermissionApplyInternal(Activity activity, int requestCode) throws NoSuchFieldException, IllegalAccessException{
        // The action string is the platform's overlay-permission settings screen, and the package:
        // URI opens it for this app only. The result comes back to the activity's onActivityResult
        // with requestCode.
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 创建语音会议悬浮窗
     */
    public void createAudioFloatWindow(Context context, long time){
        HCLog.i(TAG, "create AudioFloatWindow start");
        WindowManager windowManager = getWindowManager(context);
        int screenWidth = LayoutUtil.getScreenWidth(Utils.getApp());
        int marginRight = context.getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_10);
        int marginTop = context.getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_84);
        int statusBarHeight = LayoutUtil.getStatusBarHeight(Utils.getApp());
        // Only builds a window when none exists, so repeated calls while the audio window is up do
        // nothing. The params are rebuilt each time in practice, because removeAudioFloatWindow
        // clears them.
        if (null == audioFloatWindow){
            audioFloatWindow = new AudioFloatWindowView(context, time);
            if (audioFloatWindowParams == null){
                audioFloatWindowParams = new WindowManager.LayoutParams();
                audioFloatWindowParams.packageName = context.getPackageName();
                // Picks the overlay type by API level: 26 and up use TYPE_APPLICATION_OVERLAY; 24
                // and 25 use TYPE_PHONE; 23 and below use TYPE_TOAST.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    audioFloatWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M){
                    audioFloatWindowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                } else {
                    audioFloatWindowParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                }
                // Override for non-MIUI devices below API 25. Example: a non-MIUI device on API 24
                // ends with TYPE_TOAST, a MIUI device on 24 keeps TYPE_PHONE, and on API 25 both
                // keep TYPE_PHONE.
                if (!RomUtils.checkIsMiuiRom() && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1){
                    audioFloatWindowParams.type = android.view.WindowManager.LayoutParams.TYPE_TOAST;
                }
                audioFloatWindowParams.format = PixelFormat.RGBA_8888;
                // NOT_FOCUSABLE leaves key focus with the app underneath, and NOT_TOUCH_MODAL lets
                // touches outside the window reach the windows behind it.
                audioFloatWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL; 
                audioFloatWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
                audioFloatWindowParams.width = audioFloatWindow.getmViewWidth();
                audioFloatWindowParams.height = audioFloatWindow.getmViewHeight();
                // 处理float window创建的位置
                audioFloatWindowParams.x = screenWidth - marginRight - audioFloatWindowParams.width;
                // Example: marginTop 252 with a 72 px status bar gives y = 180.
                audioFloatWindowParams.y = marginTop - statusBarHeight;
            }
            // The view gets the same params object, so its own changes to it (such as from drags)
            // apply to the window it was added with.
            audioFloatWindow.setParams(audioFloatWindowParams);
            windowManager.addView(audioFloatWindow, audioFloatWindowParams);
            audioFloatWindow.setKeepScreenOn(true);
            HCLog.i(TAG, "create AudioFloatWindow end");
        }
    }

    /**
     * 创建共享/批注悬浮窗
     */
    public void createScreenShareFloatWindow(Context context){
        HCLog.i(TAG, "create ScreenShareFloatWindow start");
        // 先删除旧的界面
        removeScreenShareFloatWindow(context);
        // 靠左显示，竖直方向居中对齐
        int marginLeft = context.getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_15);
        if (null == screenShareFloatWindow){
            screenShareFloatWindow = new ScreenShareFloatWindowView(context);
            if (screenShareFloatWindowParams == null){
                screenShareFloatWindowParams = new WindowManager.LayoutParams();
                screenShareFloatWindowParams.packageName = context.getPackageName();
                screenShareFloatWindowParams.type = LayoutUtil.getFloatWinLayoutParamsType();
                screenShareFloatWindowParams.format = PixelFormat.RGBA_8888;
                screenShareFloatWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                // 调整位置
                screenShareFloatWindowParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                screenShareFloatWindowParams.width = screenShareFloatWindow.getmViewWidth();
                screenShareFloatWindowParams.height = screenShareFloatWindow.getmViewHeight();
                screenShareFloatWindowParams.x = marginLeft;
                screenShareFloatWindowParams.y = 0;
            }
            screenShareFloatWindow.setParams(screenShareFloatWindowParams);
            screenShareFloatWindow.setKeepScreenOn(true);
            // Uses the application context's WindowManager, which is also the one
            // removeScreenShareFloatWindow uses, so the view is added and removed through the same
            // manager.
            WindowManager manager = (WindowManager)context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            manager.addView(screenShareFloatWindow, screenShareFloatWindowParams);
            HCLog.i(TAG, "create ScreenShareFloatWindow end");
        }
    }

    // 避免可能有触摸事件导致screenShareFloatWindowParams参数变化
    public void resetScreenShareFloatWindowPosition(){
        // 强制回主UI线程更新
        HwmContext.getInstance().runOnMainThread(new Runnable(){
            @Override

            public void run(){
                // Restores the default left-centred position that createScreenShareFloatWindow
                // sets, overwriting any x, y or gravity changes made since.
                if (screenShareFloatWindow != null && screenShareFloatWindowParams != null){
                    int marginLeft = Utils.getResContext().getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_15);
                    screenShareFloatWindowParams.x = marginLeft;
                    screenShareFloatWindowParams.y = 0;
                    screenShareFloatWindowParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                    WindowManager manager = (WindowManager)Utils.getResContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                    manager.updateViewLayout(screenShareFloatWindow, screenShareFloatWindowParams);
                }
            }
        });
    }

    /**
     * The listener is created only once and keeps the first Context it was given. Later calls only
     * enable or disable it again.
     */
    void initOrientationEventListener(Context context){
        if (mOrientationEventListener == null){
            mOrientationEventListener = new OrientationEventListener(context, SensorManager.SENSOR_DELAY_UI){
        
                public void onOrientationChanged(int rotation){
                    // -1 is OrientationEventListener.ORIENTATION_UNKNOWN, reported when the device
                    // lies flat; such readings are ignored.
                    if (-1 == rotation){
                        return;
                    }
                    // The sensor sector is used only to filter out readings that show no change.
                    // The value actually sent is the display rotation read below, which uses the
                    // same 0 to 3 scale as Surface.ROTATION_*.
                    int newRotation = getOrient(rotation);
                    if (lastRotation == newRotation){
                        return;
                    }
                    
                    int screenRotation = LayoutUtil.getDisplayRotation(context);
                  
                    // Acts only when the display rotation differs from the one last sent, so a
                    // sensor change that does not rotate the screen sends nothing.
                    if (lastRotation != screenRotation){
                        // 非平板且屏幕旋转180度时，不处理
                        boolean ignoreHorizontalDirection = (screenRotation == Surface.ROTATION_180)
                                && !LayoutUtil.isTablet(context);
                        // Returning here leaves lastRotation unchanged, so an upside-down phone
                        // never reaches the camera, while tablets do.
                        if (ignoreHorizontalDirection){
                            return;
                        }
                        setVideoOrient(screenRotation);
                    }
                }
            };
        }
        if (mOrientationEventListener.canDetectOrientation()){
            HCLog.i(TAG, "Can detect orientation");
            mOrientationEventListener.enable();
        } else{
            HCLog.i(TAG, "Cannot detect orientation");
            mOrientationEventListener.disable();
        }
    }

    private void setVideoOrient(int orient){
        // Recorded before forwarding so that repeated readings of the same rotation are filtered
        // out by the listener.
        lastRotation = orient;
        mobileOrientationChanged(orient);
    }

    // 将传感器角度换算为 0~3 的方向值
    private int getOrient(int rotation){
        int orient = 0;
        if (rotation <= 315 && rotation >= 45){
            if (rotation > 45 && rotation < 135){
                orient = 1;
            } else if (rotation > 135 && rotation < 225){
                orient = 2;
            } else if (rotation > 225 && rotation < 315){
                orient = 3;
            }
        } else {
            orient = 0;
        }
        return orient;
    }

    public void createAnnotToolbarManager(){
        HCLog.i(TAG, " enter createAnnotToolbarManager");
        // Destroys any existing manager first, so at most one annotation manager is alive at a
        // time.
        removeAnnotToolbarManager();
        annotToolbarManager = new AnnotationWinManager();
        HCLog.i(TAG, " leave createAnnotToolbarManager");
    }

    public void showAnnotationToolbar(){
        HCLog.i(TAG, " enter showAnnotationToolbar ");
        if (annotToolbarManager != null){
            // Does nothing when createAnnotToolbarManager has not been called or the manager was
            // removed.
            annotToolbarManager.showAnnotationToolbar();
        }
        HCLog.i(TAG, " leave showAnnotationToolbar ");
    }

    public void removeAnnotToolbarManager(){
        HCLog.i(TAG, " enter removeAnnotToolbarManager ");
        if (annotToolbarManager != null){
            annotToolbarManager.destroy();
            annotToolbarManager = null;
        }
        HCLog.i(TAG, " leave removeAnnotToolbarManager ");
    }

    public void refreshVideoFloatWinView() {
        if (null != videoFloatWindow) {
            videoFloatWindow.refreshView();
        }
    }

    /*
     * 移除共享悬浮窗
     */
    public void removeScreenShareFloatWindow(Context context){
        HCLog.i(TAG, "remove ScreenShareFloatWindow start " + screenShareFloatWindow);
        if (null != screenShareFloatWindow){
            // Any exception is only logged; the finally block still clears both fields, so the
            // next create starts fresh even if the view was not attached.
            try{
                screenShareFloatWindow.clearData();
                WindowManager manager = (WindowManager)context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                // removeViewImmediate detaches the view synchronously, before
                // createScreenShareFloatWindow adds a new one.
                manager.removeViewImmediate(screenShareFloatWindow);
            } catch (Exception e){
                HCLog.e(TAG, "removeScreenShareFloatWindow e: " + e.toString());
            } finally{
                screenShareFloatWindow = null;
                screenShareFloatWindowParams = null;
                HCLog.i(TAG, "remove ScreenShareFloatWindow end");
            }
        }
    }

    public void removeAllScreenShareFloatWindow(Context context){
        HCLog.i(TAG, "enter removeAllScreenShareFloatWindow ");
        // 关闭共享悬浮窗口
        removeScreenShareFloatWindow(context);
        // 移除批注工具栏
        removeAnnotToolbarManager();
        HCLog.i(TAG, "leave removeAllScreenShareFloatWindow ");
    }

    /**
     * 获取WindowManager
     */
    private WindowManager getWindowManager(Context context){
        // The first caller's Context decides which WindowManager is cached; later Contexts are
        // ignored.
        if (mWindowManager == null){
            mWindowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        }
        return mWindowManager;
    }

    /**
     * 移除语音会议悬浮窗口
     */
    public void removeAudioFloatWindow(Context context){
        HCLog.i(TAG, "remove AudioFloatWindow start " + audioFloatWindow);
        if (null != audioFloatWindow){
            try{
                WindowManager windowManager = getWindowManager(context);
                audioFloatWindow.clearData();
                // WindowManager throws IllegalArgumentException when the view is not attached;
                // that case is treated as already removed.
                windowManager.removeView(audioFloatWindow);
                HCLog.i(TAG, "remove AudioFloatWindow end ");
            } catch (IllegalArgumentException iae){
                HCLog.i(TAG, "catch not attached to window manager");
            } finally{
                // Clearing the params as well makes the next createAudioFloatWindow recompute the
                // default position.
                audioFloatWindow = null;
                audioFloatWindowParams = null;
            }
        }
    }

    /**
     * 创建视频悬浮窗
     */
    public void createVideoFloatWindow(Context context, boolean isConf, boolean isSvcConf, int viewType){
        HCLog.i(TAG, "create VideoFloatWindow start");
        WindowManager windowManager = getWindowManager(context);
        int screenWidth = LayoutUtil.getScreenWidth(Utils.getApp());
        int marginRight = context.getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_10);
        int marginTop = context.getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_78);
        int statusBarHeight = LayoutUtil.getStatusBarHeight(Utils.getApp());
        // Same creation rules as the audio window: no-op while a video window exists. The type
        // override is also the same: non-MIUI devices below API 25 get TYPE_TOAST.
        if (videoFloatWindow == null) {
            videoFloatWindow = new VideoFloatWindowView(context, isConf, isSvcConf, viewType);
            if (videoFloatWindowParams == null) {
                videoFloatWindowParams = new WindowManager.LayoutParams();
                videoFloatWindowParams.packageName = context.getPackageName();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    videoFloatWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M){
                    videoFloatWindowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                } else {
                    videoFloatWindowParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                }
                if (!RomUtils.checkIsMiuiRom() && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                    videoFloatWindowParams.type = android.view.WindowManager.LayoutParams.TYPE_TOAST;
                }
                videoFloatWindowParams.format = PixelFormat.RGBA_8888;
                videoFloatWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                videoFloatWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
                videoFloatWindowParams.width = videoFloatWindow.getmViewWidth();
                videoFloatWindowParams.height = videoFloatWindow.getmViewHeight();
                // 处理float window创建的位置
                videoFloatWindowParams.x = screenWidth - marginRight - videoFloatWindowParams.width;
                videoFloatWindowParams.y = marginTop - statusBarHeight;
            }
            videoFloatWindow.setParams(videoFloatWindowParams);
            windowManager.addView(videoFloatWindow, videoFloatWindowParams);
            videoFloatWindow.setKeepScreenOn(true);
            // addListener is paired with removeListener in removeVideoFloatWindow.
            videoFloatWindow.addListener();
            HCLog.i(TAG, "create VideoFloatWindow end");
            // 当视频悬浮窗创建成功后，此时开始处理旋转角度
            initOrientationEventListener(context);
            // viewType 为 1、3 时不启动三流扫描
            if (viewType == Constants.ViewType.WAIT_ROOM || viewType == Constants.ViewType.DATA) {
                return;
            }
            // Runs only for view types other than the waiting room and data views.
            startMultiStreamScanRequest();
        }
    }

    /*
     * 移除视频悬浮窗
     */
    public void removeVideoFloatWindow(Context context){
        HCLog.i(TAG, "remove VideoFloatWindow start " + videoFloatWindow);
        if (null != videoFloatWindow){
            try{
                WindowManager windowManager = getWindowManager(context);
                videoFloatWindow.clearData();
                // Unregisters what addListener set up during creation, before the view is
                // detached.
                videoFloatWindow.removeListener();
                windowManager.removeView(videoFloatWindow);
                HCLog.i(TAG, "remove VideoFloatWindow end ");
            } catch (IllegalArgumentException iae){
                HCLog.i(TAG, "catch not attached to window manager");
            } finally{
                videoFloatWindow = null;
                videoFloatWindowParams = null;
                // 当视频悬浮窗被移除后，停止OrientationEventListener
                if (mOrientationEventListener != null){
                    // The listener object is kept for reuse and lastRotation is not reset. A
                    // re-enabled listener therefore sends nothing until the rotation differs from
                    // the last one sent.
                    mOrientationEventListener.disable();
                }
            }
        }
    }

    /**
     * 移除所有的悬浮窗
     */
    public void removeAllFloatWindow(Context context){
        // Covers only the audio and video windows; the screen-share window, annotation toolbar and
        // local hide view have their own remove methods.
        removeAudioFloatWindow(context);
        removeVideoFloatWindow(context);
    }

    /**
     * 是否处于视频悬浮窗模式
     *
     * @return videoFloatWindow != null
     */
    public boolean isVideoFloatMode(){
        return videoFloatWindow != null;
    }

    /**
     * False whenever no video window exists; otherwise the answer comes from the window itself.
     */
    public boolean isShowDataInFloatWindow() {
        if (videoFloatWindow != null) {
            return videoFloatWindow.isShowDataInFloatWindow();
        }
        return false;
    }

    /**
     * 是否处于语音悬浮窗模式
     *
     * @return audioFloatWindow != null
     */
    public boolean isAudioFloatMode(){
        return audioFloatWindow != null;
    }

    /**
     * 添加本地隐藏视图
     */
    public void addLocalHideView(Context context){
        HCLog.i(TAG, "addLocalHideView begin");
        WindowManager windowManager = getWindowManager(context);
        // The group and its params are built together on first use; the group stays in use across
        // calls until removeLocalHideView clears both.
        if (null == localHideViewGroup){
            localHideViewGroup = new LinearLayout(context);
            if (wmParams == null){
                wmParams = new WindowManager.LayoutParams();
                wmParams.packageName = context.getPackageName();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                } else {
                    wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                }
                // This override uses API 26 rather than 25 as its cutoff, so non-MIUI devices on
                // API 24 and 25 also get TYPE_TOAST here.
                if(!RomUtils.checkIsMiuiRom() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
                    wmParams.type = android.view.WindowManager.LayoutParams.TYPE_TOAST;
                }
                wmParams.gravity = Gravity.LEFT|Gravity.TOP;
                // LAYOUT_NO_LIMITS lets the window sit partly off screen, which the x and y of -1
                // below rely on.
                wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
                wmParams.format = PixelFormat.RGBA_8888;
                // A 1x1 window keeps the surface attached to a window while it stays practically
                // invisible.
                wmParams.width = 1;
                wmParams.height = 1;
                wmParams.x = -1;
                wmParams.y = -1;
            }
        }

        SurfaceView localHideVV = RenderManager.getIns().getLocalHideView();
        // Returns after the group may already have been created, leaving it built but not attached
        // to any window.
        if (null == localHideVV){
            HCLog.e(TAG, "localHideVV is null ");
            return;
        }
        ViewParent viewParent = localHideVV.getParent();
        // A view may have only one parent, so the surface is detached from wherever it was hosted
        // before being added here.
        if (null != viewParent && viewParent instanceof ViewGroup){
            ViewGroup vg = (ViewGroup)viewParent;
            vg.removeView(localHideVV);
        }
        localHideViewGroup.removeAllViews();
        // If the group is already attached, it is removed synchronously so that the addView below
        // does not add it a second time.
        if (null != localHideViewGroup.getParent()){
            windowManager.removeViewImmediate(localHideViewGroup);
        }
        localHideViewGroup.addView(localHideVV);
        // Each call therefore re-hosts the current surface and re-adds the group with wmParams.
        windowManager.addView(localHideViewGroup, wmParams);
        localHideViewGroup.setKeepScreenOn(true);
        HCLog.i(TAG, "addLocalHideView end");
    }

    public void removeLocalHideView(Context context){
        HCLog.i(TAG, "removeLocalHideView begin");
        if(localHideViewGroup != null){
            WindowManager windowManager = getWindowManager(context);
            // Removes the group only if it is attached; the fields are then cleared either way.
            if (null != localHideViewGroup.getParent()){
                windowManager.removeViewImmediate(localHideViewGroup);
            }
            localHideViewGroup = null;
            wmParams = null;
        }
        HCLog.i(TAG, "removeLocalHideView begin");
    }

    /**
     * 检查权限是否获得
     */
    public boolean checkPermission(Context context){
        boolean isCanUse = false;
        // Below API 23, vendor-specific checks are tried in order: MIUI, Meizu, Huawei, then Oppo.
        // Every other case, including all API 23 and above, goes to commonROMPermissionCheck.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && RomUtils.checkIsMiuiRom()){
            //小米 6.0 以下
            isCanUse = checkMiuiPermission(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && RomUtils.checkIsMeizuRom()){
            //魅族 6.0 以下
            isCanUse = checkMeizuPermission(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && RomUtils.checkIsHuaweiRom()){
            //华为 6.0 以下
            isCanUse = checkHuaweiPermission(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && RomUtils.checkIsOppoRom()){
            //Oppo 6.0 以下，走此处
            isCanUse = oppoROMPermissionCheck(context);
        } else{
            //其他情况处理
            isCanUse = commonROMPermissionCheck(context);
        }
        HCLog.i(TAG, "checkFloatWindowPermission: " + isCanUse);
        return isCanUse;
    }

    /**
     * 通用 rom 权限检查
     */
    private boolean commonROMPermissionCheck(Context context){
        // Meizu is tested here regardless of API level, so Meizu on API 23 and above also uses the
        // vendor check.
        if (RomUtils.checkIsMeizuRom()){
            return checkMeizuPermission(context);
        } else if (RomUtils.checkIsVivoRomLowerThanV4()){
            boolean result = vivoPermissionCheck(context);
            // For these Vivo versions, the platform check is a fallback on API 23 and above when
            // the vendor check says no.
            if (!result && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                result = Settings.canDrawOverlays(context);
            }
            return result;
        } else{
            // Starts as true, so below API 23 this branch reports the permission as granted. If
            // the reflective call throws, the value also stays true.
            Boolean result = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                try{
                    Class clazz = Settings.class;
                    Method canDrawOverlays = clazz.getDeclaredMethod("canDrawOverlays", Context.class);
                    // Static method, so the receiver passed to invoke is null; the returned
                    // Boolean becomes the result.
                    result = (Boolean)canDrawOverlays.invoke(null, context);
                } catch (RuntimeException e){
                    HCLog.e(TAG, "RuntimeException error ");
                } catch (Exception e){
                    HCLog.e(TAG, "commonROMPermissionCheck error ");
                }
            }
            return result;
        }
    }

    private boolean checkHuaweiPermission(Context context){
        return HuaweiUtils.checkFloatWindowPermission(context);
    }

    private boolean checkMiuiPermission(Context context){
        return MiuiUtils.checkFloatWindowPermission(context);
    }

    private boolean checkMeizuPermission(Context context){
        return MeizuUtils.checkFloatWindowPermission(context);
    }

    private boolean vivoPermissionCheck(Context context){
        return VivoUtils.checkFloatWindowPermission(context);
    }

    private boolean oppoROMPermissionCheck(Context context){
        return OppoUtils.checkFloatWindowPermission(context);
    }

    /**
     * 申请悬浮窗权限
     */
    public void applyPermission(Activity activity, int requestCode){
        HCLog.i(TAG, "enter apply floatwindow permission ");
        if (activity == null){
            HCLog.e(TAG, "applyPermission activity is null ");
            return;
        }
        // Below API 23, only MIUI, Meizu, Huawei and Oppo have an apply path, and requestCode is
        // not used. Other devices below API 23 get no request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            if (RomUtils.checkIsMiuiRom()){
                miuiROMPermissionApply(activity);
            } else if (RomUtils.checkIsMeizuRom()){
                meizuROMPermissionApply(activity);
            } else if (RomUtils.checkIsHuaweiRom()){
                huaweiROMPermissionApply(activity);
            } else if (RomUtils.checkIsOppoRom()){
                oppoROMPermissionApply(activity);
            }
        } else{
            //6.0 以上用通用方式去进行权限的申请
            commonROMPermissionApply(activity, requestCode);
        }
    }

    /**
     * 华为rom权限申请
     */
    private void huaweiROMPermissionApply(Context context){
        HuaweiUtils.applyPermission(context);
    }

    /**
     * 魅族rom权限申请
     */
    private void meizuROMPermissionApply(Context context){
        MeizuUtils.applyPermission(context);
    }

    /**
     * 小米rom权限申请
     */
    private void miuiROMPermissionApply(Context context){
        MiuiUtils.applyMiuiPermission(context);
    }

    /**
     * oppo rom权限申请
     */
    private void oppoROMPermissionApply(Context context){
        OppoUtils.applyOppoPermission(context);
    }
    

    private void commonROMPermissionApply(Activity activity, int requestCode){
        // Meizu uses its vendor settings screen even on API 23 and above; only the native path
        // below uses requestCode.
        if (RomUtils.checkIsMeizuRom()){
            meizuROMPermissionApply(activity);
        } else{
            //6.0 以上直接用原生 api 弹出权限申请界面
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                try{
                    // Any exception while starting the settings activity is only logged, so the
                    // caller gets no result for requestCode.
                    commonROMPermissionApplyInternal(activity, requestCode);
                } catch (Exception e){
                    HCLog.e(TAG, " commonROMPermissionApply Exception");
                }
            }
        }
    }

    public void openOrCloseFloatingWindowPrompt(int openOrClose){
        HCLog.i(TAG, " enter openOrCloseFloatWindowPrompt: " + openOrClose + ". (0 is close, 1 is open)");
        // Only 1 opens the prompt; every other value, not just 0, closes it.
        if (openOrClose == 1){
            haveAddVideoPrompt = true;
        } else {
            haveAddVideoPrompt = false;
        }
        if (null == audioFloatWindow){
            return;
        }
        // The raw value is passed on to the audio window unchanged.
        audioFloatWindow.setWindowPromptVisibility(openOrClose);
    }

    public boolean hadAddVideoPrompt() {
        return haveAddVideoPrompt;
    }

    /**
     * 显示悬浮窗
     */
    public void showFloatWindow(){
        // Without the overlay permission nothing is shown, and no request is made.
        if (!checkPermission(Utils.getApp())){
            return;
        }
        // A conference takes precedence: the call branch runs only when no conference is active.
        if (NativeSDK.getConfMgrApi().isInConf()){
            showFloatWindowConf();
        } else if (NativeSDK.getCallApi().isInCall()){
            showFloatWindowCall();
        }
    }

    /**
     * 显示 多方会议用户视图
     */
    private void showFloatWindowConf(){
        HCLog.i(TAG, " showFloatWindowConf ");
        // 如果是旁听 && （允许旁听加入关闭 || 会议暂停） 则处于等候室
        boolean isAllowAudienceJoin = NativeSDK.getConfStateApi().getConfIsAllowAudienceJoin();   // 允许旁听加入
        boolean isConfPaused = NativeSDK.getConfStateApi().getConfIsPaused();   // 会议暂停
        boolean isInWaitingRoom = ConfUIConfig.getInstance().isAudience() && (!isAllowAudienceJoin || isConfPaused);   // 在等候室

        // Returns when the conference is neither connected nor in the waiting room, or while this
        // client is sharing its screen.
        if ((!NativeSDK.getConfStateApi().getConfIsConnected() && !isInWaitingRoom) ||
            NativeSDK.getConfShareApi().getProactiveSharingInfo().getIsSharing()){
            HCLog.i(TAG, " showFloatWindowConf conf is not connect or is screen share ");
            return;
        }
        // 判断是否是纯音频
        boolean isVideoConf = true;
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        if (meetingInfo != null) {
            isVideoConf = meetingInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
        }
        if (!isVideoConf){
            // 创建AudioFloatWindow
            if (isAudioFloatMode()){
                HCLog.i(TAG, " createAudioFloatWindow now is already in audio float window mode ");
                return;
            }
            // 初始化会议时间参数
            long time = (System.currentTimeMillis() - ConfUIConfig.getInstance().getStartTime()) / 1000;
            createAudioFloatWindow(Utils.getApp(), time);
        } else{
            if (isVideoFloatMode()){
                HCLog.i(TAG, " createVideoFloatWindow now is already in video float window mode ");
                return;
            }
            int viewType = ConfUIConfig.getInstance().getViewType();
            // The video window for a conference is created through the role strategy rather than
            // by calling createVideoFloatWindow directly.
            ConfRoleStrategyFactory.getStrategy().createVideoFloatWindow(viewType);
        }
    }

    /**
     * 显示 一对一用户视图
     */
    private void showFloatWindowCall(){
        // Nothing is shown until the call is connected.
        if (!NativeSDK.getCallApi().isCallConnected()){
            return;
        }
        if (!NativeSDK.getCallApi().isVideoCall()) {// 音频通话
            // 创建AudioFloatWindow
            if (isAudioFloatMode()){
                HCLog.i(TAG, " createAudioFloatWindow now is already in audio float window mode ");
                return;
            }
            // 初始化通话时间参数
            long time = System.currentTimeMillis() / 1000 - NativeSDK.getCallApi().getCallInfo().getStartTime();
            createAudioFloatWindow(Utils.getApp(), time);
        } else{
            if (isVideoFloatMode()){
                HCLog.i(TAG, " createVideoFloatWindow now is already in video float window mode ");
                return;
            }
            // One-to-one calls always use a non-conference, non-SVC window with the VIDEO view
            // type.
            boolean isConf = false;
            boolean isSvcConf = false;
            int viewType = Constants.ViewType.VIDEO;
            createVideoFloatWindow(Utils.getApp(), isConf, isSvcConf, viewType);
        }
    }

    /**
     * 进入视频悬浮窗，执行三流扫描Timer
     */
    public void startMultiStreamScanRequest() {
        // The guard makes this a no-op when no video window exists.
        if (isVideoFloatMode()) {
            videoFloatWindow.startMultiStreamScanRequest();
        }
    }

    private void mobileOrientationChanged(int rotation){
        // Sensor rotation applies only when automatic camera direction is enabled; otherwise every
        // change sends the same fixed value.
        if (!RotationUtil.isAutoCameraDirection()) {
            // 未开启摄像头方向自动调整时，使用固定的旋转角度
            rotation = RotationUtil.getFixedRotation();
        }
        // The 0 to 3 rotation is converted with DeviceOrient.enumOf before it reaches the device
        // API.
        NativeSDK.getDeviceMgrApi().modifyCameraOrient(DeviceOrient.enumOf(rotation));
    }

    /**
     * 判断是否是短时间的切后台，如果是，则不需要清屏
     * @return false 不是短时切后台
     */
    public boolean isBackgroundTimeShort() {
        long curTime = System.currentTimeMillis();
        // Requires now to be strictly later than the mark and less than 6000 ms after it. Example:
        // mark at T gives true at T+2500 and false at T+6000. Before any mark (value 0), and after
        // the clock moves back, it returns false.
        return curTime > backgroundStartTime && (curTime - backgroundStartTime) < 6000;
    }

    /**
     * 立即置当前时间为切后台时间
     */
    public void setBackgroundStartTime() {
        // Overwrites any earlier mark, so the 6-second window always counts from the most recent
        // call.
        this.backgroundStartTime = System.currentTimeMillis();
    }
}
