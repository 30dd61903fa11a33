/*
 * Lets AspectJ around advice resume an intercepted click: run unpacks the view, the clicked View
 * and the join point from state, calls onClickBody with them and returns null.
 */
package com.huawei.hwmchat.view.widget;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChatInputAndSendViewClickClosure extends AroundClosure {
    public ChatInputAndSendViewClickClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ChatInputAndSendView.onClickBody((ChatInputAndSendView) state[0], (View) state[1], (JoinPoint) state[2]);

        return null;
    }
}
