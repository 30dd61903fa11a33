/*
 * Handles taps on the webinar participant screen's navigation menu. onClick packs the listener,
 * view and menu id into a join point and a closure, then hands them to the UiHook around-advice,
 * which runs onClickBody through the closure. onClickBody sends the share and add-attendee ids to
 * the activity's presenter. Any other id goes to the app-wide custom menu listener together with
 * the current meeting info.
 */
package com.huawei.hwmconf.presentation.view.activity;

import android.view.View;

import com.huawei.hwmcommonui.ui.popup.navigation.NavigationMenu;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.OnMenuItemClickListener;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class WebinarParticipantActivity$1 implements NavigationMenu.MenuClickListener {
   /**
    * Static description of the onClick execution, built once when the class loads and reused for
    * every click's join point.
    */
   private static JoinPoint.StaticPart clickJoinPoint;
   final WebinarParticipantActivity activity;

   static {
      initJoinPoints();
   }

   WebinarParticipantActivity$1(WebinarParticipantActivity activity) {
      this.activity = activity;
   }

   private static void initJoinPoints() {
      Factory factory = new Factory("WebinarParticipantActivity.java", WebinarParticipantActivity$1.class);
      clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hwmconf.presentation.view.activity.WebinarParticipantActivity$1", "android.view.View:int", "view:menuId", "", "void"), 88);
   }

   static final void onClickBody(WebinarParticipantActivity$1 listenerThis, View view, int menuId, JoinPoint point) {
      // If the activity has no presenter yet, the click is dropped entirely, even for custom menu
      // items.
      if (listenerThis.activity.mWebinarParticipantPresenter == null) {
         return;
      }
      if (menuId == WebinarParticipantActivity.MENU_SHARE_ID) {
         listenerThis.activity.mWebinarParticipantPresenter.onClickShareBtn(view);
      } else if (menuId == WebinarParticipantActivity.MENU_ADD_ID) {
         listenerThis.activity.mWebinarParticipantPresenter.onClickAddAttendeesBtn(view);
      } else {
         // Meeting info is read from the native conference state only on this path, for the custom
         // listener.
         ConfInfo confInfo = ConfInfo.newInstance(NativeSDK.getConfStateApi().getMeetingInfo());
         OnMenuItemClickListener listener = ConfUI.getOnMenuItemClickListener();
         if (listener != null && view.getTag() != null && view.getTag() instanceof IConfMenu) {
            listener.onCustomMenuItemClick((IConfMenu)view.getTag(), confInfo);
         }
         // Logged for every id other than share and add, whether or not a custom listener handled
         // it.
         HCLog.w(WebinarParticipantActivity.TAG, "onMenuItemClick unknown menu id: " + menuId);
      }

   }

   // Routes the click through the UI hook aspect, which then runs onClickBody
   public void onClick(View view, int menuId) {
      JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view, Conversions.intObject(menuId));
      // The closure state must follow the order that WebinarParticipantActivity$1$AjcClosure1.run
      // unpacks it in.
      UiHook.aspectOf().aroundJoinClickPoint((new WebinarParticipantActivity$1$AjcClosure1(new Object[]{this, view, Conversions.intObject(menuId), point})).linkClosureAndJoinPoint(69648));
   }
}
