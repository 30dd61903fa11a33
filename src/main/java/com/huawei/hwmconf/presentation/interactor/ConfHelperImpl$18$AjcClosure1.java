/*
 * Around-closure that, when run, unpacks its saved state and calls
 * ConfHelperImpl$18.doLeaveConfClick, returning null because that method is void.
 */
package com.huawei.hwmconf.presentation.interactor;

import android.app.Dialog;
import android.widget.Button;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ConfHelperImpl$18$AjcClosure1 extends AroundClosure {
    public ConfHelperImpl$18$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = super.state;
        // The state order must match the array built in ConfHelperImpl$18.onClick (listener,
        // dialog, button, boxed index, join point), or these casts throw ClassCastException.
        ConfHelperImpl$18.doLeaveConfClick((ConfHelperImpl$18) state[0], (Dialog) state[1], (Button) state[2], Conversions.intValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
