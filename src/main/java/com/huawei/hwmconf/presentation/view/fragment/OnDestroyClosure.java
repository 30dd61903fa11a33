/*
 * Carries the fragment and its join point, and runs AudienceSpeakerFragment.onDestroyBody when
 * UiHook's page-close advice runs it.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnDestroyClosure extends AroundClosure {
    public OnDestroyClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The state order must match onDestroy: fragment first, then join point. The args
        // parameter is not used.
        Object[] state = this.state;
        AudienceSpeakerFragment.onDestroyBody((AudienceSpeakerFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
