/*
 * Lets AspectJ around advice run the BottomTips click handler body later, from the instance, view
 * and join point stored at construction.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BottomTipsOnClickClosure extends AroundClosure {
    public BottomTipsOnClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state array must hold those three values in this order; the run arguments are
        // ignored, and the closure always returns null.
        BottomTips.onClickBody((BottomTips) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
