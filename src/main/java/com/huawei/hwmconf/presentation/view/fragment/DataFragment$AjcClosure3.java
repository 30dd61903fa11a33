/*
 * Captures a DataFragment, the clicked View and a join point so AspectJ around advice can later
 * run the click body through run.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DataFragment$AjcClosure3 extends AroundClosure {

    public DataFragment$AjcClosure3(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] paramsState) {
        Object[] localState = this.state;
        // Expects three slots in the order fragment, view, join point, and leaves run's own
        // argument unused.
        DataFragment.onClick_aroundBody2((DataFragment) localState[0], (View) localState[1],
            (JoinPoint) localState[2]);
        return null;
    }
}
