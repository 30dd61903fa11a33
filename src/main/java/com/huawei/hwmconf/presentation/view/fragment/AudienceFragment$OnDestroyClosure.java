/*
 * Lets AspectJ around advice proceed into the fragment's static destroy body, using arguments
 * captured at construction.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AudienceFragment$OnDestroyClosure extends AroundClosure {
    public AudienceFragment$OnDestroyClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] _state) {
        Object[] state = super.state;
        // Ignores the run argument and reads the fragment and join point from the constructor
        // array.
        AudienceFragment.onDestroyBody((AudienceFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
