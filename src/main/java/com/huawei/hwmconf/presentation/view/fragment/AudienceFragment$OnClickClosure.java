/*
 * Lets AspectJ around advice proceed into the fragment's static click body, using the arguments
 * captured when the closure was built.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AudienceFragment$OnClickClosure extends AroundClosure {
    public AudienceFragment$OnClickClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] _state) {
        Object[] state = super.state;
        // Array order must be fragment, view, join point, or these casts fail.
        AudienceFragment.onClickBody((AudienceFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
