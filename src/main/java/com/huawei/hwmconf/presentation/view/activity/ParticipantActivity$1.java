/*
 * Handles taps on the participant screen's navigation menu. onClick packs the listener, the view,
 * the boxed id and a join point into an argument array and hands it to UiHook's around advice,
 * which runs onClick_aroundBody0 with the real logic. That body sends the share and add-attendee
 * ids to the activity's presenter. Any other menu whose view tag is an IConfMenu goes to the
 * app-wide custom menu listener, together with the current meeting info. The static join point is
 * built once in the class initializer, before any click can arrive.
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

class ParticipantActivity$1 implements NavigationMenu.MenuClickListener {
  /**
   * Set once by initJoinPoints in the static block; onClick reads it on every call.
   */
  private static JoinPoint.StaticPart onClickJoinPoint;

  final ParticipantActivity activity;

  static {
    ParticipantActivity$1.initJoinPoints();
  }

  ParticipantActivity$1(ParticipantActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view, int id) {
    // The id is boxed with Conversions.intObject because the join point and the argument array
    // hold only objects.
    JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, view, Conversions.intObject(id));
    UiHook hook = UiHook.aspectOf();
    // The argument order (listener, view, id, join point) matches the parameters of
    // onClick_aroundBody0.
    Object[] args = new Object[4];
    args[0] = this;
    args[1] = view;
    args[2] = Conversions.intObject(id);
    args[3] = point;
    AroundClosure closure = new ParticipantActivity$1$AjcClosure1(args);
    hook.aroundJoinClickPoint(closure.linkClosureAndJoinPoint(69648));
  }

  /**
   * Actual click handling, run by the UiHook around advice.
   */
  static final void onClick_aroundBody0(ParticipantActivity$1 participantActivity$1, View view, int menuId, JoinPoint joinPoint) {
    // A null presenter turns every menu id into a no-op, custom menus included.
    if (participantActivity$1.activity.mParticipantPresenter == null) {
      return;
    }
    if (menuId == ParticipantActivity.MENU_SHARE_ID) {
      participantActivity$1.activity.mParticipantPresenter.onClickShareBtn(view);
    } else if (menuId == ParticipantActivity.MENU_ADD_ID) {
      participantActivity$1.activity.mParticipantPresenter.onClickAddAttendeesBtn(view);
    } else {
      // Meeting info is read fresh from the native conference state on each tap of a custom menu.
      ConfInfo confInfo = ConfInfo.newInstance(NativeSDK.getConfStateApi().getMeetingInfo());
      OnMenuItemClickListener onMenuItemClickListener = ConfUI.getOnMenuItemClickListener();
      if (onMenuItemClickListener != null && view.getTag() != null && view.getTag() instanceof IConfMenu) {
        onMenuItemClickListener.onCustomMenuItemClick((IConfMenu) view.getTag(), confInfo);
      }
      // Logged for every id other than share and add, after any custom dispatch has already run.
      HCLog.w(ParticipantActivity.TAG, "onMenuItemClick unknown menu id: " + menuId);
    }
  }

  /**
   * Builds the static join point for onClick.
   */
  private static void initJoinPoints() {
    Factory factory = new Factory("ParticipantActivity.java", ParticipantActivity$1.class);
    onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hwmconf.presentation.view.activity.ParticipantActivity$1", "android.view.View:int", "view:menuId", "", "void"), 87);
  }
}
