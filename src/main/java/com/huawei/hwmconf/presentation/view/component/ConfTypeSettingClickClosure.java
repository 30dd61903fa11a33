/*
 * Holds the bindings array built in ConfTypeSetting.onClick, in the order view, clicked child,
 * join point, and when run forwards them to ConfTypeSetting.handleClick, returning null for the
 * void method.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConfTypeSettingClickClosure extends AroundClosure {
    public ConfTypeSettingClickClosure(Object[] bindings) {
        super(bindings);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ConfTypeSetting qualifier = (ConfTypeSetting) state[0];
        View view = (View) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        ConfTypeSetting.handleClick(qualifier, view, joinPoint);
        return null;
    }
}
