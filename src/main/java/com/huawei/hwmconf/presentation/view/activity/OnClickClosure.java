package com.huawei.hwmconf.presentation.view.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure that runs the original click handling of NetworkDetectionActivity.
 */
public class OnClickClosure extends AroundClosure {
    public OnClickClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        NetworkDetectionActivity.onClickBody((NetworkDetectionActivity) state[0], (View) state[1],
            (JoinPoint) state[2]);
        return null;
    }
}
