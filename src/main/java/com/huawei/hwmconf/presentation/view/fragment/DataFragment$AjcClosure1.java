/*
 * Packages a DataFragment and its join point so AspectJ around advice can later invoke the
 * onDestroy body through run.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DataFragment$AjcClosure1 extends AroundClosure {

    public DataFragment$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] paramsState) {
        Object[] localState = this.state;
        // The state array must hold the fragment first and the join point second, or the casts
        // throw ClassCastException.
        DataFragment.onDestroy_aroundBody0((DataFragment) localState[0], (JoinPoint) localState[1]);
        return null;
    }
}
