/*
 * Holds a deferred click-handler call for AspectJ around advice: run unpacks the saved state array
 * in fixed order, converting the boxed int with Conversions.intValue, and passes the values to
 * onClick_aroundBody0.
 */
package com.huawei.hwmconf.presentation.view.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ParticipantActivity$1$AjcClosure1 extends AroundClosure {
  public ParticipantActivity$1$AjcClosure1(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    Object[] state = this.state;
    ParticipantActivity$1.onClick_aroundBody0((ParticipantActivity$1) state[0], (View) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
    return null;
  }
}
