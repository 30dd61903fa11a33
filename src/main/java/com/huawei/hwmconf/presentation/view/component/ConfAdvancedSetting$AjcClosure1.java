/*
 * Wraps one ConfAdvancedSetting click as an AspectJ around closure; when the hook aspect calls
 * run, the stored panel, clicked view and join point are passed to handleClick.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConfAdvancedSetting$AjcClosure1 extends AroundClosure {
    public ConfAdvancedSetting$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        ConfAdvancedSetting.handleClick((ConfAdvancedSetting) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
