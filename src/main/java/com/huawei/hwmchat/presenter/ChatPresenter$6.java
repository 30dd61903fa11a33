/*
 * Handles a tap on the long-press message menu by routing it through the UiHook aspect's around
 * advice, which then runs the copy action. onItemClick packs the click arguments into a join point
 * and a closure. The closure calls onItemClick_aroundBody0, which copies the bound message's text
 * to the clipboard and hides the popup. The static description of the join point is built once,
 * when the class loads.
 */
package com.huawei.hwmchat.presenter;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.hwmchat.model.ChatItemModel;
import com.huawei.hwmcommonui.utils.ClipboardUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.hook.uihook.UiHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 消息长按菜单点击处理，点击经 UiHook 切面分发
 *
 */
class ChatPresenter$6 implements AdapterView.OnItemClickListener {
    /**
     * Shared by all instances and set in the static initializer, so it exists before any
     * onItemClick builds a join point.
     */
    private static JoinPoint.StaticPart onItemClickStaticPart;

    final ChatItemModel chatItemModel;

    final ChatPresenter presenter;

    static {
        initStaticPart();
    }

    ChatPresenter$6(ChatPresenter presenter, ChatItemModel chatItemModel) {
        this.presenter = presenter;
        this.chatItemModel = chatItemModel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object[] joinPointArgs = new Object[4];
        joinPointArgs[0] = parent;
        joinPointArgs[1] = view;
        joinPointArgs[2] = Conversions.intObject(position);
        joinPointArgs[3] = Conversions.longObject(id);
        // The join point carries this listener as both this and target, along with the four click
        // arguments, for the aspect to inspect.
        JoinPoint joinPoint = Factory.makeJP(onItemClickStaticPart, this, this, joinPointArgs);
        UiHook hook = UiHook.aspectOf();
        // The closure state wraps the click arguments with the listener first and the join point
        // last, matching the slots that AjcClosure1.run reads.
        Object[] closureState = new Object[6];
        closureState[0] = this;
        closureState[1] = parent;
        closureState[2] = view;
        closureState[3] = Conversions.intObject(position);
        closureState[4] = Conversions.longObject(id);
        closureState[5] = joinPoint;
        // 69648 为闭包与连接点的链接标志
        hook.aroundJoinClickPoint(new ChatPresenter$6$AjcClosure1(closureState).linkClosureAndJoinPoint(69648));
    }

    // 复制消息内容并关闭弹窗
    static final void onItemClick_aroundBody0(ChatPresenter$6 listener, AdapterView parent, View view, int position,
            long id, JoinPoint joinPoint) {
        // The position is not consulted, so any tap copies the bound message; the menu built in
        // onLongClick holds only the copy action.
        String content = listener.chatItemModel.getContent().toString();
        ClipboardUtil.doCopy(content, Utils.getApp());
        // mChatView can be null, so the popup is hidden only when a view is present.
        if (listener.presenter.mChatView != null) {
            listener.presenter.mChatView.hidePopupWindow();
        }
    }

    private static void initStaticPart() {
        // Builds the static description of onItemClick's execution that every join point created
        // by this class reuses.
        Factory factory = new Factory("ChatPresenter.java", ChatPresenter$6.class);
        onItemClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "com.huawei.hwmchat.presenter.ChatPresenter$6",
                        "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"),
                193);
    }
}
