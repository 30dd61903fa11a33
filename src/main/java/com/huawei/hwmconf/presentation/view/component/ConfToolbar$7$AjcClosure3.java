/*
 * AspectJ around-closure that carries a ConfToolbarClosure7 click through UiHook: run unpacks the
 * listener, the clicked view and the join point from its state array and calls
 * onClick_aroundBody2.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConfToolbar$7$AjcClosure3 extends AroundClosure {
    public ConfToolbar$7$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ConfToolbarClosure7.onClick_aroundBody2((ConfToolbarClosure7) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
