/*
 * Carries a ShareClickListener and its join point, and runs that listener's static onClickBody
 * when the hook's advice runs it.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShareClickClosure extends AroundClosure {
    public ShareClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The state must hold the listener first and the join point second. The args parameter is
        // not used.
        Object[] state = this.state;
        ShareClickListener.onClickBody((ShareClickListener) state[0], (JoinPoint) state[1]);
        return null;
    }
}
