/*
 * Holds the click listener, the clicked view and the join point, in that order, so that UiHook's
 * around advice can run the click body later; run ignores its args and unpacks the stored state.
 */
package com.huawei.hwmconf.presentation.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SelectableItemClickClosure extends AroundClosure {

    public SelectableItemClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = super.state;
        SelectableItemClickListener clickListener = (SelectableItemClickListener) state[0];
        View view = (View) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        SelectableItemClickListener.onClickAroundBody(clickListener, view, joinPoint);
        return null;
    }
}
