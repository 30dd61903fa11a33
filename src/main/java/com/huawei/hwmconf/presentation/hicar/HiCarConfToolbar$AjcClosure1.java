/*
 * Holds one mutable reachability flag, set by the constructor and changeable afterwards through
 * setReachable.
 */
package com.huawei.hwmconf.presentation.hicar;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HiCarConfToolbar$AjcClosure1 extends AroundClosure {
    public HiCarConfToolbar$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // Reads the constructor's array rather than the run argument; its slots must be toolbar,
        // view, join point, or the casts fail.
        Object[] state = this.state;
        HiCarConfToolbar.onClick_aroundBody0((HiCarConfToolbar) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
