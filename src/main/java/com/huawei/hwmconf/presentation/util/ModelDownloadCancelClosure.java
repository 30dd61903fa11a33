/*
 * Routes a cancel click through UI hook around advice: run takes the listener, view and join point
 * from the captured state and calls onClickBody.
 */
package com.huawei.hwmconf.presentation.util;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ModelDownloadCancelClosure extends AroundClosure {
    public ModelDownloadCancelClosure(Object[] args) {
      super(args);
    }
    public Object run(Object[] args) {
      Object[] state = super.state;
      ModelDownloadCancelListener.onClickBody((ModelDownloadCancelListener)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
    }
}
