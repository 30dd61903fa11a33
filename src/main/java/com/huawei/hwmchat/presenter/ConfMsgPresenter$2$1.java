/*
 * Handles a tap on an allow-chat or forbid-chat popup item. The instance method packs the click
 * into a join point and a closure for UiHook. The static method, reached through
 * ConfMsgPresenter$2$1$AjcClosure1, turns the item type into a mute flag for the presenter held by
 * the enclosing runnable.
 */
package com.huawei.hwmchat.presenter;

import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupDialogItemCallBack;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmfoundation.hook.uihook.UiHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class ConfMsgPresenter$2$1
    implements PopupDialogItemCallBack
{

    final ConfMsgPresenter$2 outer;
    /**
     * Describes the onItemClicked execution; it is built once when the class loads and reused in
     * every click's join point.
     */
    private static JoinPoint.StaticPart onItemClickedJoinPoint;

    static
    {
        initJoinPoints();
    }

    ConfMsgPresenter$2$1(ConfMsgPresenter$2 outer)
    {
        this.outer = outer;
    }

    private static void initJoinPoints()
    {
        Factory factory = new Factory("ConfMsgPresenter.java", ConfMsgPresenter$2$1.class);
        onItemClickedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClicked", "com.huawei.hwmchat.presenter.ConfMsgPresenter$2$1", "com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem:int", "clickedItem:position", "", "void"), 136);
    }

    public void onItemClicked(PopWindowItem clickedItem, int position)
    {
        JoinPoint point = Factory.makeJP(onItemClickedJoinPoint, this, this, clickedItem, Conversions.intObject(position));
        // the click is routed through the UI hook, which invokes the body via the closure
        UiHook.aspectOf().aroundJoinClickPoint(new ConfMsgPresenter$2$1$AjcClosure1(new Object[] {
            this, clickedItem, Conversions.intObject(position), point
        }).linkClosureAndJoinPoint(0x11010));
    }

    /**
     * Any item type other than ALLOW_CHAT, including NOT_ALLOW_CHAT, requests mute; for example,
     * choosing the allow item gives isMute false and so muteChat(false).
     */
    static final void onItemClicked(ConfMsgPresenter$2$1 callback, PopWindowItem clickedItem, int position, JoinPoint point)
    {
        boolean isMute = !clickedItem.getPopWindowItemType().equals("ALLOW_CHAT");
        callback.outer.presenter.muteMessage(isMute);
    }
}
