/*
 * Lets AspectJ around advice resume a ConfSetting click: run ignores its own args and replays the
 * state captured at construction.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConfSettingOnClickClosure extends AroundClosure {
    public ConfSettingOnClickClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state slots must hold target, View and JoinPoint in that order, or these casts throw
        // ClassCastException; null is returned.
        ConfSetting.onClick_aroundBody0((ConfSetting) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
