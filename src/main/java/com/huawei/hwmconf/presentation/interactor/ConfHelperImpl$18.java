/*
 * Dialog button listener that leaves the conference and then files a quick feedback report
 * carrying an error message. A click is wrapped in a ConfHelperImpl$18$AjcClosure1 and handed to
 * UiHook's around-click advice. That closure's run unpacks the saved state and calls
 * doLeaveConfClick. doLeaveConfClick leaves through the owning helper, then submits the feedback
 * asynchronously and logs either success or the error.
 */
package com.huawei.hwmconf.presentation.interactor;

import android.app.Dialog;
import android.widget.Button;

import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.eventbus.FeedbackType;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmlogger.HCLog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class ConfHelperImpl$18 implements ButtonParams.OnDialogButtonClick {

    final ConfHelperImpl helper;
    /**
     * Text sent with the feedback report; it is fixed when the listener is constructed.
     */
    final String errorMessage;

    ConfHelperImpl$18(ConfHelperImpl helper, String errorMessage) {
        this.helper = helper;
        this.errorMessage = errorMessage;
    }

    static {
        initJoinPoints();
    }

    @Override
    public void onClick(Dialog dialog, Button button, int which) {
        // The element order here is what ConfHelperImpl$18$AjcClosure1.run relies on when it casts
        // state[0] to state[4].
        UiHook.aspectOf()
                .aroundJoinClickPoint(
                        new ConfHelperImpl$18$AjcClosure1(
                                new Object[]{this, dialog, button, Conversions.intObject(which), Factory.makeJP(joinPoint, this, this, new Object[]{dialog, button, Conversions.intObject(which)})}).linkClosureAndJoinPoint(69648));
    }

    static final void doLeaveConfClick(ConfHelperImpl$18 leaveConfFeedbackListener, Dialog dialog, Button button, int index, JoinPoint joinPoint) {
        // Leaving runs before the feedback call, so it has already happened if the submission
        // fails.
        leaveConfFeedbackListener.helper.doLeaveConf(dialog);
        // The report is typed as a join-conference failure; success logs a fixed line and errors
        // log the exception text under ConfHelperImpl.TAG.
        HWMBizSdk.getFeedbackApi().submitQuickFeedback(FeedbackType.QUICK_FEEDBACK_JOIN_CONF_FAIL,leaveConfFeedbackListener.errorMessage)
        .subscribe(result -> HCLog.i(ConfHelperImpl.TAG, "submitQuickFeedback"), e -> HCLog.e(ConfHelperImpl.TAG, e.toString()));
    }


    private static JoinPoint.StaticPart joinPoint;

    private static void initJoinPoints() {
        Factory factory = new Factory("ConfHelperImpl.java", ConfHelperImpl$18.class);
        // Same signature shape as the sibling listener, but bound to this class.
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hwmconf.presentation.interactor.ConfHelperImpl$18", "android.app.Dialog:android.widget.Button:int", "dialog:button:index", "", "void"), 2338);
    }

}
