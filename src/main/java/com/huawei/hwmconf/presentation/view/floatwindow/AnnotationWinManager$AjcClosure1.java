/*
 * Closure that runs the original onClick body of AnnotationWinManager when the surrounding advice
 * proceeds.
 */
package com.huawei.hwmconf.presentation.view.floatwindow;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ 环绕通知闭包，执行 AnnotationWinManager 的 onClick 原始逻辑
 */
public class AnnotationWinManager$AjcClosure1 extends AroundClosure {
    public AnnotationWinManager$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        // The state array holds the target instance, the clicked View and the join point, in that
        // order.
        AnnotationWinManager.onClick_aroundBody0((AnnotationWinManager) state[0],
                (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
