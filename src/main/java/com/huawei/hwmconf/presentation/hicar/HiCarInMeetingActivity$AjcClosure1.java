/*
 * Around-closure that takes the activity, the Bundle and the JoinPoint from its state array, in
 * that order, runs the activity's onCreate_aroundBody0 with them and returns null.
 */
package com.huawei.hwmconf.presentation.hicar;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HiCarInMeetingActivity$AjcClosure1 extends AroundClosure {
    public HiCarInMeetingActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        HiCarInMeetingActivity.onCreate_aroundBody0((HiCarInMeetingActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
