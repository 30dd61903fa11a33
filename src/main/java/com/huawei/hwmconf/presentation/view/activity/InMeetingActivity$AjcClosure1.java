/*
 * Wraps InMeetingActivity's onCreate body as an AspectJ AroundClosure. run unpacks the stored
 * target, saved state and join point, then calls onCreate_aroundBody0.
 */
package com.huawei.hwmconf.presentation.view.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InMeetingActivity$AjcClosure1  extends AroundClosure {
    public InMeetingActivity$AjcClosure1(Object[] closureState) {
        super(closureState);
    }
    
    public Object run(Object[] args) {
        // The state slots are fixed by position: the activity, then the Bundle, then the
        // JoinPoint.
        Object target = state[0];
        Object savedInstanceState = state[1];
        Object joinPoint = state[2];
        InMeetingActivity.onCreate_aroundBody0((InMeetingActivity)target, (Bundle)savedInstanceState, (JoinPoint)joinPoint);
        return null;
    }
}
