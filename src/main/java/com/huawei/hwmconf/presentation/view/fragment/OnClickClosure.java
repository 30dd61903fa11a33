/*
 * Carries the fragment, the clicked view and the join point, and passes them to
 * AudienceSpeakerFragment.onClickBody when UiHook's click advice runs it.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnClickClosure extends AroundClosure {
    public OnClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The state order must match the array built in onClick: fragment, view, join point. The
        // args parameter is not used.
        Object[] state = this.state;
        AudienceSpeakerFragment.onClickBody((AudienceSpeakerFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
