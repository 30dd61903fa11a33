/*
 * AspectJ around-closure for the popup item click: run unpacks the state array into the closure,
 * item, unboxed index and join point, passes them to onItemClicked_aroundBody0, and returns null
 * because the click returns void.
 */
package com.huawei.hwmconf.presentation.presenter;

import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ConfSettingPresenter$3$AjcClosure1 extends AroundClosure
{
  public ConfSettingPresenter$3$AjcClosure1(Object[] state)
  {
    super(state);
  }

  public Object run(Object[] args) {
    Object[] closureState = this.state;
    ConfSettingPresenterClosure3.onItemClicked_aroundBody0((ConfSettingPresenterClosure3)closureState[0], (PopWindowItem)closureState[1], Conversions.intValue(closureState[2]), (JoinPoint)closureState[3]);
    return null;
  }
}
