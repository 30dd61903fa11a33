/*
 * Holds the saved arguments of one menu click so that the around-advice can later run the real
 * click handling by passing them to onClickBody.
 */
package com.huawei.hwmconf.presentation.view.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class WebinarParticipantActivity$1$AjcClosure1 extends AroundClosure {
   public WebinarParticipantActivity$1$AjcClosure1(Object[] state) {
      super(state);
   }

   public Object run(Object[] args) {
      Object[] closureState = this.state;
      // The state order is listener, view, boxed menu id, join point, and the id is unboxed back
      // to an int here.
      WebinarParticipantActivity$1.onClickBody((WebinarParticipantActivity$1)closureState[0], (View)closureState[1], Conversions.intValue(closureState[2]), (JoinPoint)closureState[3]);
      return null;
   }
}
