/*
 * Carries the layout, clicked view and join point from onClick so UiHook's around advice can
 * proceed into BulletScreenLayout.onClickBody.
 */
package com.huawei.hwmchat.view.widget;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BulletScreenLayoutClickClosure extends AroundClosure {
    public BulletScreenLayoutClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Indices follow onClick's array order; result is always null.
        BulletScreenLayout.onClickBody((BulletScreenLayout) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
