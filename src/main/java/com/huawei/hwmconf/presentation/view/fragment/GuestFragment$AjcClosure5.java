/*
 * Lets AspectJ around advice proceed into GuestFragment.onItemClicked_aroundBody4 using the state
 * captured when the closure was built.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import com.huawei.hwmsdk.model.result.AttendeeInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GuestFragment$AjcClosure5 extends AroundClosure {
    public GuestFragment$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // The slots hold the fragment, the AttendeeInfo and the join point, in that order; an
        // element of the wrong type makes its cast throw.
        Object[] state = this.state;
        GuestFragment.onItemClicked_aroundBody4((GuestFragment) state[0], (AttendeeInfo) state[1], (JoinPoint) state[2]);
        return null;
    }
}
