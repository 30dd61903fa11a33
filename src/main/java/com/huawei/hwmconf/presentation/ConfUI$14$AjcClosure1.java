/*
 * Carries a dialog button click's arguments so that AspectJ around advice can run the click body
 * later by calling run.
 */
package com.huawei.hwmconf.presentation;

import android.app.Dialog;
import android.widget.Button;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ConfUI$14$AjcClosure1 extends AroundClosure { 
  public ConfUI$14$AjcClosure1(Object[] args) {
    super(args);
  }
  
  public Object run(Object[] args) {
    Object[] state = this.state;
    // state holds, in the order ConfUIClosure14.onClick packed it, the listener, dialog, button,
    // boxed button index and join point.
    ConfUIClosure14.onClick_aroundBody0((ConfUIClosure14)state[0], (Dialog)state[1], (Button)state[2], Conversions.intValue(state[3]), (JoinPoint)state[4]);
    return null;
  }
}
