/*
 * AspectJ around-advice closure: run ignores its arguments, calls
 * ChatFragment.onDestroy_aroundBody0 with the fragment and join point stored in state, and returns
 * null.
 */
package com.huawei.hwmchat.view.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChatFragment$AjcClosure1 extends AroundClosure {
   public ChatFragment$AjcClosure1(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] closureState = this.state;
      ChatFragment.onDestroy_aroundBody0((ChatFragment)closureState[0], (JoinPoint)closureState[1]);
      return null;
   }
}
