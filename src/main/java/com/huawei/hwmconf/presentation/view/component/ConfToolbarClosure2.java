/*
 * Click listener for a ConfToolbar button that routes each click through UiHook advice before
 * acting. onClick builds a join point and hands a ConfToolbar$2$AjcClosure3 to
 * aroundJoinClickPoint; that closure's run calls onClick_aroundBody2, which wraps the same
 * arguments for throttleClickAround. onClick_aroundBody0 restarts the toolbar's auto-hide and
 * reports a speaker click.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.view.View;

import com.huawei.hwmfoundation.hook.annotation.Throttle;
import com.huawei.hwmfoundation.hook.uihook.UiHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ConfToolbarClosure2 implements View.OnClickListener {
    final ConfToolbar outer;

    /**
     * Static part of the onClick join point, built once in the static initializer before any
     * click.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        ajc$preClinit();
    }

    ConfToolbarClosure2(ConfToolbar confToolbar) {
        this.outer = confToolbar;
    }

    @Override
    @Throttle
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        UiHook hook = UiHook.aspectOf();
        // The slot order must match the closure's state indexes: listener, view, join point.
        Object[] args = new Object[3];
        args[0] = this;
        args[1] = view;
        args[2] = joinPoint;
        hook.aroundJoinClickPoint(new ConfToolbar$2$AjcClosure3(args).linkClosureAndJoinPoint(69648));
    }

    static final void onClick_aroundBody0(ConfToolbarClosure2 closure, View view, JoinPoint joinPoint) {
        // Restarts auto-hide with 5000 before notifying; without a listener, only the restart
        // happens.
        closure.outer.startAutoHide(5000);
        if (closure.outer.mListener != null) {
            closure.outer.mListener.onClickSpeaker();
        }
    }

    static final void onClick_aroundBody2(ConfToolbarClosure2 closure, View view, JoinPoint joinPoint) {
        UiHook hook = UiHook.aspectOf();
        Object[] args = new Object[3];
        args[0] = closure;
        args[1] = view;
        args[2] = joinPoint;
        hook.throttleClickAround(new ConfToolbar$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ConfToolbar.java", ConfToolbarClosure2.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hwmconf.presentation.view.component.ConfToolbar$2", "android.view.View", "v", "", "void"), 309);
    }
}
