/*
 * Lets AspectJ around advice proceed into the fragment's static item-click body, passing the
 * attendee captured when the closure was built.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import com.huawei.hwmsdk.model.result.AttendeeInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AudienceFragment$OnItemClickedClosure extends AroundClosure {
    public AudienceFragment$OnItemClickedClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] _state) {
        Object[] state = super.state;
        // Array order must be fragment, attendee, join point, or the casts throw
        // ClassCastException.
        AudienceFragment.onItemClickedBody((AudienceFragment) state[0], (AttendeeInfo) state[1], (JoinPoint) state[2]);
        return null;
    }
}
