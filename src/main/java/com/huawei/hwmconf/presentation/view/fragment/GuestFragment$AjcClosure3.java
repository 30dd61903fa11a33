/*
 * Lets AspectJ around advice proceed into GuestFragment.onClick_aroundBody2 with the stored
 * fragment, clicked view and join point.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GuestFragment$AjcClosure3 extends AroundClosure {
    public GuestFragment$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // Expects the stored array in that order: fragment, view, join point.
        Object[] state = this.state;
        GuestFragment.onClick_aroundBody2((GuestFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
