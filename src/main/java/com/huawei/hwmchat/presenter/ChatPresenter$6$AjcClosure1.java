/*
 * Closure that an AspectJ around advice runs to carry out the original long-press menu click. It
 * unpacks the state array saved by ChatPresenter$6.onItemClick and calls that listener's body.
 */
package com.huawei.hwmchat.presenter;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * UiHook 切面执行长按菜单点击原始逻辑的闭包
 */
public class ChatPresenter$6$AjcClosure1 extends AroundClosure {
    public ChatPresenter$6$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The slots are read as listener, parent, view, boxed position, boxed id and join point,
        // the same order onItemClick fills them in.
        ChatPresenter$6.onItemClick_aroundBody0((ChatPresenter$6) state[0], (AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
