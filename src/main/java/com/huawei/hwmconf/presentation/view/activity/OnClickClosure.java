/*
 * Runs the deferred click body when UiHook proceeds with a click. It dispatches on the type of the
 * activity in state[0] and passes along the view from state[1] and the join point from state[2].
 */
package com.huawei.hwmconf.presentation.view.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure that runs the original click handling of NetworkDetectionActivity,
 * PhoneVerifyInputActivity or VirtualBackgroundActivity, whichever created it.
 */
public class OnClickClosure extends AroundClosure {
    public OnClickClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        if (state[0] instanceof PhoneVerifyInputActivity) {
            PhoneVerifyInputActivity.handleClick((PhoneVerifyInputActivity) state[0], (View) state[1],
                (JoinPoint) state[2]);
        } else if (state[0] instanceof VirtualBackgroundActivity) {
            VirtualBackgroundActivity.onClickBody((VirtualBackgroundActivity) state[0], (View) state[1],
                (JoinPoint) state[2]);
        } else {
            NetworkDetectionActivity.onClickBody((NetworkDetectionActivity) state[0], (View) state[1],
                (JoinPoint) state[2]);
        }
        return null;
    }
}
