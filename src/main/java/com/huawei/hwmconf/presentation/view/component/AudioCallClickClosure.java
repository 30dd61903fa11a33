/*
 * An AspectJ around-closure that, when run, passes its captured AudioCall, clicked View and join
 * point to AudioCall.handleClick, then returns null.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AudioCallClickClosure extends AroundClosure {
    public AudioCallClickClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] state) {
        // The argument is ignored; the stored state must hold the AudioCall, View and JoinPoint at
        // indexes 0, 1 and 2, or the casts throw.
        Object[] objArr = this.state;
        AudioCall.handleClick((AudioCall) objArr[0], (View) objArr[1], (JoinPoint) objArr[2]);
        return null;
    }
}
