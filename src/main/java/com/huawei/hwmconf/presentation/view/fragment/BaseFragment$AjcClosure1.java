/*
 * Holds a fragment and its join point so AspectJ around advice can later run the fragment's
 * onDestroy body by calling run.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseFragment$AjcClosure1 extends AroundClosure {

    public BaseFragment$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] paramsState) {
        // Reads the array passed to the constructor, so the argument given to run is ignored.
        Object[] localState = this.state;
        BaseFragment.onDestroy_aroundBody0((BaseFragment) localState[0], (JoinPoint) localState[1]);
        return null;
    }
}
