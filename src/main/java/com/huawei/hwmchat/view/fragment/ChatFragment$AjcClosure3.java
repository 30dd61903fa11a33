/*
 * AspectJ around-advice closure: run ignores its arguments, calls ChatFragment.onClick_aroundBody2
 * with state slots 0, 1 and 2 as the fragment, clicked view and join point, and returns null.
 */
package com.huawei.hwmchat.view.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChatFragment$AjcClosure3 extends AroundClosure {
   public ChatFragment$AjcClosure3(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] closureState = this.state;
      ChatFragment.onClick_aroundBody2((ChatFragment)closureState[0], (View)closureState[1], (JoinPoint)closureState[2]);
      return null;
   }
}
