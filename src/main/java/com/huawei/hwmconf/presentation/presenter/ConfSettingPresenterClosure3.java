/*
 * Popup callback that saves the chosen chat-message reminder index and updates the presenter's
 * menu text. Each click is wrapped as an AspectJ join point so that UiHook's around advice can run
 * it. The static part is built once in the class initializer; onItemClicked packs this object, the
 * item, the boxed index and the join point into ConfSettingPresenter$3$AjcClosure1, whose run
 * calls onItemClicked_aroundBody0.
 */
package com.huawei.hwmconf.presentation.presenter;

import com.huawei.hwmchat.model.ChatMessageRemindType;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowItemCallBack;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmfoundation.utils.PreferenceUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class ConfSettingPresenterClosure3 implements PopupWindowItemCallBack {
    private static JoinPoint.StaticPart onItemClickedStaticPart;
    final ConfSettingPresenter presenter;

    static {
        preClinit();
    }

    ConfSettingPresenterClosure3(ConfSettingPresenter presenter) {
        this.presenter = presenter;
    }

    // The click is routed through the UiHook around advice, which runs onItemClicked_aroundBody0
    @Override
    public void onItemClicked(PopWindowItem popWindowItem, int index) {
        JoinPoint joinPoint = Factory.makeJP(onItemClickedStaticPart, this, this, popWindowItem, Conversions.intObject(index));
        UiHook.aspectOf().aroundJoinClickPoint(new ConfSettingPresenter$3$AjcClosure1(new Object[]{this, popWindowItem, Conversions.intObject(index), joinPoint}).linkClosureAndJoinPoint(69648));
    }

    static final void onItemClicked_aroundBody0(ConfSettingPresenterClosure3 closure, PopWindowItem popWindowItem, int index,
            JoinPoint joinPoint) {
        // The raw index is stored under chat_message_remind in mjet_preferences, then mapped
        // through the presenter to a remind type that sets the menu's right-hand text.
        PreferenceUtils.save("mjet_preferences", "chat_message_remind", index, Utils.getApp());
        ChatMessageRemindType type = closure.presenter.getSelectMessageRemindType(index);
        closure.presenter.setTextMenuRightText(type);
    }

    /**
     * Builds the static join point that describes onItemClicked as a method execution taking a
     * PopWindowItem and an int; the static block runs it before any click can happen.
     */
    private static void preClinit() {
        Factory factory = new Factory("ConfSettingPresenter.java", ConfSettingPresenterClosure3.class);
        onItemClickedStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClicked", "com.huawei.hwmconf.presentation.presenter.ConfSettingPresenter$3", "com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem:int", "popWindowItem:i", "", "void"), 411);
    }
}
