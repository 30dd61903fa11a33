/*
 * Dismisses a dialog when any of its buttons is clicked, and routes each click through UiHook's
 * around advice first. onClick builds a join point from the static part prepared when the class
 * loads. It packs itself and its arguments into a ConfUI$14$AjcClosure1 and passes that to UiHook.
 * The dismissal is in onClick_aroundBody0, which runs when the advice proceeds through the
 * closure.
 */
package com.huawei.hwmconf.presentation;

import android.app.Dialog;
import android.widget.Button;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmfoundation.hook.uihook.UiHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

final class ConfUIClosure14 implements ButtonParams.OnDialogButtonClick { 
  private static JoinPoint.StaticPart ajc$tjp_0;

  static {
    // Running this in the static initializer ensures ajc$tjp_0 is set before any onClick reads it
    // through Factory.makeJP.
    ajc$preClinit();
  }

  @Override
  public void onClick(Dialog dialog, Button view, int whichButton) {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[] { dialog, view, Conversions.intObject(whichButton) });
    UiHook.aspectOf().aroundJoinClickPoint(new ConfUI$14$AjcClosure1(new Object[] { this, dialog, view, Conversions.intObject(whichButton), joinPoint }).linkClosureAndJoinPoint(69648));
  }
  
  static final void onClick_aroundBody0(ConfUIClosure14 ajc$this, Dialog dialog, Button view, int whichButton, JoinPoint thisJoinPoint) {
    // whichButton is ignored, so every button dismisses the dialog.
    dialog.dismiss();
  }

  // Builds the static join point describing onClick for the UI hook aspect
  private static void ajc$preClinit() {
    Factory factory = new Factory("ConfUI.java", ConfUIClosure14.class);
    ajc$tjp_0 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.huawei.hwmconf.presentation.ConfUI$14",
        "android.app.Dialog:android.widget.Button:int", "dialog:button:index", "", "void"), 1013);
  }
}
