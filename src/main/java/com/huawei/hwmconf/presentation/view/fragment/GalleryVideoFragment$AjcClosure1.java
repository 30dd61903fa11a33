/*
 * Stores a GalleryVideoFragment with its join point so AspectJ around advice can proceed into the
 * onDestroy body by calling run.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GalleryVideoFragment$AjcClosure1 extends AroundClosure {

    public GalleryVideoFragment$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] paramsState) {
        Object[] localState = this.state;
        GalleryVideoFragment.onDestroy_aroundBody0((GalleryVideoFragment) localState[0], (JoinPoint) localState[1]);
        // Always returns null, whatever the wrapped body does, so the advice gets no value back.
        return null;
    }
}
