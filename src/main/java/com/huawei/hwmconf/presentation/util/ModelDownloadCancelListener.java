/*
 * Handles the cancel button of a model download progress dialog. onClick does not act directly: it
 * builds a join point and passes a ModelDownloadCancelClosure to UiHook's around advice, which
 * runs onClickBody with this listener, the view and that join point. The static initializer runs
 * preClinit, so clickStaticPart is set before any click.
 */
package com.huawei.hwmconf.presentation.util;

import android.view.View;

import com.huawei.hwmbiz.dynamicmodel.DynamicModelManager;
import com.huawei.hwmcommonui.ui.popup.dialog.progressbar.ProgressBarDialog;
import com.huawei.hwmfoundation.callback.IHwmCallback;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmlogger.HCLog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ModelDownloadCancelListener implements View.OnClickListener {
    final PreMeetingCheck outer;
    final ProgressBarDialog dialog;
    final IHwmCallback hwmCallback;

    static {
        preClinit();
    }

    ModelDownloadCancelListener(PreMeetingCheck outer, ProgressBarDialog dialog, IHwmCallback hwmCallback) {
        this.outer = outer;
        this.dialog = dialog;
        this.hwmCallback = hwmCallback;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        UiHook aspect = UiHook.aspectOf();
        aspect.aroundJoinClickPoint((new ModelDownloadCancelClosure(new Object[]{this, v, joinPoint})).linkClosureAndJoinPoint(69648));

    }
    static final void onClickBody(ModelDownloadCancelListener listener, View v, JoinPoint joinPoint) {
        // Clearing the progress listener first stops further download progress callbacks before
        // the dialog is dismissed.
        DynamicModelManager.getInstance().setOnDownloadProgressChangedListener(null);
        listener.dialog.dismiss();
        HCLog.i(PreMeetingCheck.TAG, "<DynamicModel> user cancel model downloading");
        // A cancel is reported to the caller as onSuccess with a null result; if the callback is
        // null, no report is sent.
        if (listener.hwmCallback != null) {
            listener.hwmCallback.onSuccess(null);
        }
    }

    //自动生成的内容  Jp对象，用于定位待解析的程序位置
    private static JoinPoint.StaticPart clickStaticPart;
    //静态初始化时生成待解析类中onClick函数的jp对象
    private static void preClinit() {
        Factory jp = new Factory("PreMeetingCheck.java", ModelDownloadCancelListener.class);
        clickStaticPart = jp.makeSJP("method-execution", jp.makeMethodSig("1", "onClick", "com.huawei.hwmconf.presentation.util.PreMeetingCheck$6", "android.view.View", "v", "", "void"), 307);
    }

}
