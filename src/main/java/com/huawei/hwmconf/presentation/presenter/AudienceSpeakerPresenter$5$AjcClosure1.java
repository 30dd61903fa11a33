/*
 * AspectJ around closure that, once the advice proceeds, hands the captured click on to the static
 * handleClick.
 */
package com.huawei.hwmconf.presentation.presenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AudienceSpeakerPresenter$5$AjcClosure1 extends AroundClosure {

    public AudienceSpeakerPresenter$5$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // Arguments passed to run are ignored; the target and join point come from the state
        // captured at construction.
        AudienceSpeakerPresenterClosure5.handleClick((AudienceSpeakerPresenterClosure5) state[0], (JoinPoint) state[1]);
        return null;
    }
}
