/*
 * Lets AspectJ around advice proceed into WaitingRoomFragment.onClick_aroundBody2 with the stored
 * fragment, clicked view and join point.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WaitingRoomFragment$AjcClosure3 extends AroundClosure {
    public WaitingRoomFragment$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        WaitingRoomFragment.onClick_aroundBody2((WaitingRoomFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        // Always returns null, as nothing is returned to the advice.
        return null;
    }
}
