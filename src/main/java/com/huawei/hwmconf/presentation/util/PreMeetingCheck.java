/*
 * Runs the checks done before a meeting: network reachability (shown as a toast or a dialog), SIP
 * call readiness, login status and dynamic model download. The two network checks return
 * Observables that emit true or false. The SIP and login checks each register a one-off sticky
 * EventBus subscriber and race it against a timer; the timer task posts a failure on the global
 * handler. The singleton keeps one live timer per check kind, so starting a check cancels the
 * timer of the previous check of that kind. The model check shows a progress dialog, fed by a
 * DynamicModelManager listener, until the download finishes.
 */
package com.huawei.hwmconf.presentation.util;

import android.app.Activity;
import android.app.Application;
import android.view.Gravity;

import com.huawei.hwmbiz.dynamicmodel.DynamicModelManager;
import com.huawei.hwmbiz.eventbus.LoginStatus;
import com.huawei.hwmbiz.eventbus.SipState;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.dialog.progressbar.ProgressBarDialog;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.dependency.ConfServerStrategyFactory;
import com.huawei.hwmconf.presentation.dependency.IConfServerStrategy;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.callback.IHwmCallback;
import com.huawei.hwmfoundation.utils.network.NetworkType;
import com.huawei.hwmfoundation.utils.network.NetworkUtils;
import com.huawei.hwmfoundation.utils.route.Router;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.enums.ConfServerType;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PreMeetingCheck {
    static final String TAG = PreMeetingCheck.class.getSimpleName();
    /**
     * Only assigned inside the synchronized getInstance.
     */
    private static volatile PreMeetingCheck mInstance = null;

    /**
     * Timer for the SIP check currently in progress; set by checkSip and cleared by
     * stopSipCheckTimer, so only one SIP timeout is pending at a time.
     */
    private TimerUtil sipCheckTimer = null;
    /**
     * Same role as sipCheckTimer but for checkLoginStatus, whose timeout is 30 seconds.
     */
    private TimerUtil loginStatusCheckTimer = null;

    /**
     * Creates the instance lazily on first call; the whole method is synchronized, so concurrent
     * first calls still create a single instance.
     */
    public static synchronized PreMeetingCheck getInstance() {
        if (mInstance == null) {
            mInstance = new PreMeetingCheck();
        }
        return mInstance;
    }

    /**
     * Purges and cancels the timer, then nulls the field, so calling it again or before any check
     * is a no-op.
     */
    private void stopSipCheckTimer() {
        HCLog.i(TAG, " enter stopSipCheckTimer ");
        if (null != sipCheckTimer) {
            sipCheckTimer.purge();
            sipCheckTimer.cancel();
            sipCheckTimer = null;
        }
    }

    private void stopLoginStatusCheckTimer() {
        HCLog.i(TAG, " enter stopSipCheckTimer ");
        if (null != loginStatusCheckTimer) {
            loginStatusCheckTimer.purge();
            loginStatusCheckTimer.cancel();
            loginStatusCheckTimer = null;
        }
    }

    // v1提示信息为toast
    public Observable<Boolean> checkNetworkTypeV1(Activity activity) {
        // Observable.create defers the check until subscription; each subscription reads the
        // network type afresh. No path here calls onComplete.
        return Observable.create((ObservableEmitter<Boolean> e) -> {
            if (activity == null) {
                e.onError(new IllegalArgumentException("activity is null "));
                return;
            }
            // Network state is read from the application context; the activity is only checked for
            // null.
            NetworkType type = NetworkUtils.getNetworkType(Utils.getApp());
            String networkType = type.toString();
            HCLog.i(TAG, "network type" + networkType);
            // Relies on the string form of NetworkType; any value other than "No network" counts
            // as connected.
            if ("No network".equals(networkType)) {
                // Toast is shown for 2000 ms, centred on screen.
                showToast(Utils.getResContext().getString(R.string.hwmconf_network_error), 2000,
                        Gravity.CENTER);
                e.onNext(false);
            } else {
                e.onNext(true);
            }
        });
    }

    // v2提示信息为dialog，可跳转网络检测
    public Observable<Boolean> checkNetworkTypeV2(Activity activity) {
        // Same network test as V1, but an offline result is shown in a two-button dialog.
        return Observable.create((ObservableEmitter<Boolean> e) -> {
            if (activity == null) {
                e.onError(new IllegalArgumentException("activity is null "));
                return;
            }
            NetworkType type = NetworkUtils.getNetworkType(Utils.getApp());
            String networkType = type.toString();
            HCLog.i(TAG, "network type" + networkType);
            // When offline, false is emitted at once, below, and again from whichever button is
            // pressed, so a subscriber can receive false twice.
            if ("No network".equals(networkType)) {
                showBaseDialog(activity,
                        Utils.getResContext()
                                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_network_err_check_conn),
                        Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_cancel_text),
                        (dialog, button, which) -> {
                            e.onNext(false);
                            dialog.dismiss();
                        }, Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_check),
                        (dialog, button, which) -> {
                            // The check button opens the network detection page before reporting
                            // false.
                            Router.openUrl("cloudlink://hwmeeting/networkdetection?entrance=1");
                            e.onNext(false);
                            dialog.dismiss();
                        });
                e.onNext(false);
            } else {
                e.onNext(true);
            }
        });
    }

    /**
     * Shows a two-button alert without a title through the dialog handler held by ConfUI.
     */
    public void showBaseDialog(Activity activity, String desc, String left, ButtonParams.OnDialogButtonClick listener1,
            String right, ButtonParams.OnDialogButtonClick listener2) {
        ConfUI.getInstance()
                .getiBaseDailogHandle()
                .twoButtonAlertDialog(null, desc, left, listener1, right, listener2, activity);
    }

    /**
     * Toast text may wrap over several lines and is not truncated.
     */
    private void showToast(String msg, int length, int gravity) {
        ToastBuilder.getInstance()
                .setmContextReference(Utils.getApp())
                .setmText(msg)
                .setSingleLine(false)
                .setTruncateAt(null)
                .setMaxTextWidth(0)
                .setmDuration(length)
                .setmGravity(gravity)
                .showToast();
    }

    /**
     * Reports success synchronously with a null result; the application argument is not used.
     */
    public void checkSelfName(Application application, HwmCallback<Void> checkCallback) {
        HCLog.i(TAG, " checkSelfName ");
        checkCallback.onSuccess(null);
    }

    /**
     * Overload that always asks for the self-name check after SIP is ready.
     */
    public void checkSip(Application application, ConfServerType confServerType,
                         HwmCallback<Integer> sipCheckCallback) {
        checkSip(application, confServerType, true, sipCheckCallback);
    }

    public void checkSip(Application application, ConfServerType confServerType, boolean needCheckSelfName,
            HwmCallback<Integer> sipCheckCallback) {
        // Delegates to the strategy for the given server type; when no strategy exists, only an
        // error is logged and the callback is never invoked.
        IConfServerStrategy confServerStrategy = ConfServerStrategyFactory.getStrategy(confServerType);
        if (confServerStrategy != null) {
            confServerStrategy.checkSip(application, needCheckSelfName, sipCheckCallback);
        } else {
            HCLog.e(TAG, "unSupported ConfServerType : " + confServerType);
        }
    }
    /**
     * Reports success code 0 without waiting for SIP; a null callback means nothing is run at all.
     */
    public void skipCheckSip(Application application, boolean needCheckSelfName,
                             HwmCallback<Integer> sipCheckCallback) {
        HCLog.i(TAG, " skipCheckSip ");
        if (sipCheckCallback != null) {
            if (!needCheckSelfName) {
                sipCheckCallback.onSuccess(0);
            } else {
                PreMeetingCheck.getInstance().checkSelfName(application, new HwmCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        sipCheckCallback.onSuccess(0);
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        sipCheckCallback.onFailed(i, s);
                    }
                });

            }
        }
    }

    /**
     * Overload that always asks for the self-name check.
     */
    public void checkSip(Application application, HwmCallback<Integer> sipCheckCallback) {
        checkSip(application, true, sipCheckCallback);
    }

    public void checkSip(Application application, boolean needCheckSelfName, HwmCallback<Integer> sipCheckCallback) {
        HCLog.i(TAG, " checkSip ");
        // A one-element array lets the timer task created below reach the anonymous subscriber so
        // it can unregister it on timeout.
        Object objects[] = new Object[1];
        objects[0] = new Object() {
            // Sticky delivery means a SipState posted earlier reaches this subscriber on register,
            // so a line that is already enabled finishes the check straight away.
            @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
            public void subscriberSipState(SipState sipState) {
                HCLog.i(TAG, " subscriberSipState isCallEnable: " + sipState.isCallEnable());
                // Events with calls disabled are ignored; the check keeps waiting until an enabled
                // state arrives or the timer fires.
                if (sipState.isCallEnable()) {
                    // The timer is stopped before unregistering, so the timeout cannot report
                    // failure after success.
                    stopSipCheckTimer();
                    EventBus.getDefault().unregister(this);
                    if (!needCheckSelfName) {
                        if (sipCheckCallback != null) {
                            sipCheckCallback.onSuccess(0);
                        }
                        return;
                    }
                    handleCheckSelfName();
                }
            }

            private void handleCheckSelfName() {
                if (sipCheckCallback != null) {
                    PreMeetingCheck.this.checkSelfName(application, new HwmCallback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            sipCheckCallback.onSuccess(0);
                        }

                        @Override
                        public void onFailed(int i, String s) {
                            sipCheckCallback.onFailed(i, s);
                        }
                    });
                }
            }
        };

        // Cancels any pending SIP timer before arming a new one, so the shared field holds only
        // this check's timer.
        stopSipCheckTimer();
        sipCheckTimer = new TimerUtil("sip_check_timer");
        // After 10 seconds the task hops to the global handler, unregisters the subscriber and
        // reports SIP_CHECK_TIMEOUT with an empty message.
        sipCheckTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ConfMsgHandler.getInstance().getGlobalHandler().post(() -> {
                    EventBus.getDefault().unregister(objects[0]);
                    if (null != sipCheckCallback) {
                        sipCheckCallback.onFailed(ErrorMessageFactory.SIP_CHECK_TIMEOUT, "");
                    }
                });
            }
        }, 10 * 1000);
        // Registration comes after the timer exists because sticky delivery can run during
        // register and call stopSipCheckTimer; registering first could leave a fresh timer that
        // fires after success.
        EventBus.getDefault().register(objects[0]);
    }

    public void checkLoginStatus(Application application, final HwmCallback<Integer> loginStatusCheckCallback) {
        HCLog.i(TAG, " checkLoginStatus ");

        Object objects[] = new Object[1];
        objects[0] = new Object() {
            @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
            public void subscriberLoginStatus(LoginStatus loginStatus) {
                HCLog.i(TAG, "Subscriber loginStatus: " + loginStatus.getLoginstatus());
                // Only status value 2 completes the check; every other value is logged and
                // ignored.
                if (2 == loginStatus.getLoginstatus()) {
                    stopLoginStatusCheckTimer();
                    EventBus.getDefault().unregister(this);
                    if (loginStatusCheckCallback != null) {
                        loginStatusCheckCallback.onSuccess(0);
                    }
                }
            }
        };

        // As in checkSip, a pending login timer is cancelled first and registration happens last,
        // after the timer is armed.
        stopLoginStatusCheckTimer();
        loginStatusCheckTimer = new TimerUtil("login_status_check_timer");
        loginStatusCheckTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ConfMsgHandler.getInstance().getGlobalHandler().post(() -> {
                    EventBus.getDefault().unregister(objects[0]);
                    if (null != loginStatusCheckCallback) {
                        // On the 30 second timeout the failure code is -1 with an empty message.
                        loginStatusCheckCallback.onFailed(-1, "");
                    }
                });
            }
        }, 30 * 1000);
        EventBus.getDefault().register(objects[0]);
    }

    public void checkModelDynamicDownload(Activity activity, IHwmCallback<Void> hwmCallback) {
        HCLog.i(TAG, "<DynamicModel> checkModelDynamicDownload");
        // If no download is running, success is reported at once and no dialog appears.
        if(!DynamicModelManager.getInstance().isRunning()) {
            HCLog.i(TAG, "<DynamicModel> pre meeting check, DynamicModelManager is not running");
            if (hwmCallback != null) {
                hwmCallback.onSuccess(null);
            }
            return;
        }

        // Single-element arrays hold the counts so the listener callbacks can update them and
        // later progress ticks can read them.
        final int[] downloadedModelsArray = new int[]{DynamicModelManager.getInstance().getDownloadedModels()};
        final int[] totalModelsArray = new int[]{DynamicModelManager.getInstance().getTotalModels()};
        ProgressBarDialog dialog = new ProgressBarDialog(activity, false, null);
        // The cancel button is handled by ModelDownloadCancelListener, which receives this
        // checker, the dialog and the caller's callback.
        dialog.setCancelButtonListener(new ModelDownloadCancelListener(this, dialog, hwmCallback));
        dialog.setDownloadedFileNumber(downloadedModelsArray[0], totalModelsArray[0]);
        // The starting percentage counts only fully downloaded models, e.g. 2 of 5 gives 40.
        dialog.setProgress(calculatePercentage(0, downloadedModelsArray[0], totalModelsArray[0]));
        dialog.show();

        // 使用OnDownloadProgressChangedListener处理下载进度变更
        // 实时更新下载数量、下载进度
        // 并处理下载完成后的逻辑
        DynamicModelManager.getInstance()
                .setOnDownloadProgressChangedListener(new DynamicModelManager.OnDownloadProgressChangedListener() {
                    @Override
                    public void onCurProgressChanged(double curProgress) {
                        // Dialog updates go through runOnMainThread, whatever thread the manager
                        // calls from.
                        HwmContext.getInstance().runOnMainThread(() -> {
                            dialog.setProgress(
                                    calculatePercentage(curProgress, downloadedModelsArray[0], totalModelsArray[0]));
                        });
                    }

                    @Override
                    public void onDownloadedModelsChanged(int downloadedModels, int totalModels) {
                        // Counts are stored before the UI post so the next onCurProgressChanged
                        // computes against the new totals.
                        downloadedModelsArray[0] = downloadedModels;
                        totalModelsArray[0] = totalModels;
                        HwmContext.getInstance().runOnMainThread(() -> {
                            dialog.setDownloadedFileNumber(downloadedModels, totalModels);
                        });
                    }

                    @Override
                    public void onFinish() {
                        HCLog.i(TAG, "<DynamicModel> pre meeting check onFinish");

                        // The listener is cleared before the dialog is dismissed, so no further
                        // updates reach the closed dialog.
                        DynamicModelManager.getInstance().setOnDownloadProgressChangedListener(null);
                        HwmContext.getInstance().runOnMainThread(() -> {
                            dialog.dismiss();
                            // Success is delivered on the main thread, after the dialog is gone.
                            if (hwmCallback != null) {
                                hwmCallback.onSuccess(null);
                            }
                        });
                    }
                });
    }

    private int calculatePercentage(double curProgress, int downloadedModels, int totalModels) {
        // Treats curProgress as the finished fraction of the current model, e.g. 2 of 5 done with
        // the next at 0.5 gives 2.5 / 5 * 100 = 50. With totalModels 0 the double division yields
        // NaN or Infinity, which the cast turns into 0 or Integer.MAX_VALUE.
        return (int) ((downloadedModels + curProgress) / totalModels * 100.0);
    }
}
