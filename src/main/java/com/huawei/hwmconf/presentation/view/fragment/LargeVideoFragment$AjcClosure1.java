/*
 * Lets AspectJ around advice proceed into LargeVideoFragment.onDestroy_aroundBody0 with the state
 * captured when the closure was built.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LargeVideoFragment$AjcClosure1 extends AroundClosure {
    public LargeVideoFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // Returns null because no result is handed back to the advice.
        LargeVideoFragment.onDestroy_aroundBody0((LargeVideoFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
