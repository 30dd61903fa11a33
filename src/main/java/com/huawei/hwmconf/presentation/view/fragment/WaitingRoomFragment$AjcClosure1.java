/*
 * Lets AspectJ around advice proceed into WaitingRoomFragment.onDestroy_aroundBody0 with the state
 * captured when the closure was built.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WaitingRoomFragment$AjcClosure1 extends AroundClosure {
    public WaitingRoomFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // Slot 0 must hold the fragment and slot 1 the join point.
        Object[] state = this.state;
        WaitingRoomFragment.onDestroy_aroundBody0((WaitingRoomFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
