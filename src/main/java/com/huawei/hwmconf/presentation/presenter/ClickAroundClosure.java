/*
 * Lets AspectJ around advice proceed with a click by running DataPresenterClosure4's onClick body.
 */
package com.huawei.hwmconf.presentation.presenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickAroundClosure extends AroundClosure {
    public ClickAroundClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The constructor's array must hold the target at index 0 and the JoinPoint at index 1;
        // run ignores its own args.
        Object[] state = this.state;
        JoinPoint thisJoinPoint = (JoinPoint) state[1];
        DataPresenterClosure4 outerThis = (DataPresenterClosure4) state[0];
        DataPresenterClosure4.onClick_aroundBody0(outerThis, thisJoinPoint);
        return null;
    }
}
