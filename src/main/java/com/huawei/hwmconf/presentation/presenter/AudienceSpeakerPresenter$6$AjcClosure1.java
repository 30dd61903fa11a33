/*
 * AspectJ around closure whose run replays the intercepted click through the static handleClick of
 * AudienceSpeakerPresenterClosure6.
 */
package com.huawei.hwmconf.presentation.presenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AudienceSpeakerPresenter$6$AjcClosure1 extends AroundClosure {

    public AudienceSpeakerPresenter$6$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // state[0] must be the closure instance and state[1] its join point; the return is always
        // null.
        AudienceSpeakerPresenterClosure6.handleClick((AudienceSpeakerPresenterClosure6) state[0], (JoinPoint) state[1]);
        return null;
    }
}
