/*
 * Holds the view, the clicked view and the join point so that the UiHook around advice can run the
 * real click body through onClick_aroundBody0; run always returns null.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BottomChatTips$AjcClosure1 extends AroundClosure {
    public BottomChatTips$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BottomChatTips.onClick_aroundBody0((BottomChatTips) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
