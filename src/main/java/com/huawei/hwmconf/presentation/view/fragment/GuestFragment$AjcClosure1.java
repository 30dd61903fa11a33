/*
 * Lets AspectJ around advice proceed into GuestFragment.onDestroy_aroundBody0 with the state
 * captured when the closure was built.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GuestFragment$AjcClosure1 extends AroundClosure {
    public GuestFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // Reads slot 0 as the fragment and slot 1 as the join point.
        Object[] state = this.state;
        GuestFragment.onDestroy_aroundBody0((GuestFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
