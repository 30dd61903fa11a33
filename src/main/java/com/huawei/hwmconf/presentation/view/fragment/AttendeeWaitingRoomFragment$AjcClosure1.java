/*
 * An AspectJ around closure that forwards a stored click call to the fragment's
 * onClick_aroundBody0.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AttendeeWaitingRoomFragment$AjcClosure1 extends AroundClosure {
    public AttendeeWaitingRoomFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The fragment, view and join point come from the state stored at construction, not from
        // run's args.
        Object[] state = super.state;
        AttendeeWaitingRoomFragment.onClick_aroundBody0((AttendeeWaitingRoomFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
