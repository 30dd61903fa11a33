/*
 * Dialog button listener that leaves the conference when clicked, with the click routed through
 * the UiHook click aspect. onClick packs the listener, dialog, button, boxed index and a join
 * point into a closure and passes it to aroundJoinClickPoint. doLeaveConfClick holds the click's
 * action: it asks the owning ConfHelperImpl to leave.
 */
package com.huawei.hwmconf.presentation.interactor;

import android.app.Dialog;
import android.widget.Button;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmfoundation.hook.uihook.UiHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class ConfHelperImpl$17 implements ButtonParams.OnDialogButtonClick {

    final ConfHelperImpl helper;

    ConfHelperImpl$17(ConfHelperImpl helper) {
        this.helper = helper;
    }

    static {
        // Sets joinPoint when the class loads, so it is ready before any onClick calls makeJP with
        // it.
        initJoinPoints();
    }

    @Override
    public void onClick(Dialog dialog, Button button, int which) {
        // The index is boxed twice: once as a closure argument and once inside the join point's
        // own argument array.
        UiHook.aspectOf()
                .aroundJoinClickPoint(
                        new ConfHelperImpl$17$AjcClosure1(
                                new Object[]{this, dialog, button, Conversions.intObject(which), Factory.makeJP(joinPoint, this, this, new Object[]{dialog, button, Conversions.intObject(which)})}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Only the dialog is passed on to doLeaveConf.
     */
    static final void doLeaveConfClick(ConfHelperImpl$17 leaveConfListener, Dialog dialog, Button button, int index, JoinPoint joinPoint) {
        leaveConfListener.helper.doLeaveConf(dialog);
    }

    private static JoinPoint.StaticPart joinPoint;

    private static void initJoinPoints() {
        Factory factory = new Factory("ConfHelperImpl.java", ConfHelperImpl$17.class);
        // Describes onClick as a public method-execution join point; parameter types and names are
        // given as colon-separated lists.
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hwmconf.presentation.interactor.ConfHelperImpl$17", "android.app.Dialog:android.widget.Button:int", "dialog:button:index", "", "void"), 2331);
    }

}
