/*
 * AspectJ around-closure whose run replays an intercepted click by passing its captured state to
 * the onClick body, returning null.
 */
package com.huawei.hwmchat.view.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChatAdapterHelper$1$AjcClosure1 extends AroundClosure {
  public ChatAdapterHelper$1$AjcClosure1(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    Object[] state = this.state;  
    // The state array holds, in order, the listener instance, the clicked view and the join point.
    ChatAdapterHelper$1.onClick_aroundBody0((ChatAdapterHelper$1) state[0], (View) state[1],  (JoinPoint) state[2]);
    return null;
  }
}
