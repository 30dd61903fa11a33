/*
 * Tap handler for the fail-tip icon on a message row. The click goes to UiHook's around-click
 * advice as an AspectJ join point plus closure. When the advice proceeds, onClick_aroundBody0
 * reads the ChatItemModel stored on the icon and forwards it to the helper's ChatAdapterListener.
 */
package com.huawei.hwmchat.view.adapter;

import android.view.View;

import com.huawei.hwmchat.model.ChatItemModel;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmmobileconfui.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ChatAdapterHelper$3 implements View.OnClickListener {
    final ChatAdapterHelper outer;
    /**
     * Built once in the static block. Describes onClick for every join point this class creates.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    ChatAdapterHelper$3(ChatAdapterHelper this$0) {
        this.outer = this$0;
    }

    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        UiHook hook = UiHook.aspectOf();
        // The order listener, view, join point must match the indexes read in
        // ChatAdapterHelper$3$AjcClosure1.run.
        Object[] closureState = new Object[]{this, view, joinPoint};
        hook.aroundJoinClickPoint((new ChatAdapterHelper$3$AjcClosure1(closureState)).linkClosureAndJoinPoint(69648));
    }

    static final void onClick_aroundBody0(ChatAdapterHelper$3 self, View view, JoinPoint joinPoint) {
        // ChatAdapterHelper.loadContent stores the item under this key before attaching the
        // listener. A missing or foreign tag makes the tap do nothing.
        Object obj = view.getTag(R.id.hwmconf_chat_objKey);
        if (!(obj instanceof ChatItemModel)) {
        } else {
            ChatItemModel item = (ChatItemModel) obj;
            // The listener is optional and is read at tap time, so a listener set after binding
            // still gets the call.
            if (self.outer.mChatAdapterListener != null) {
                self.outer.mChatAdapterListener.onFailTipClick(view, item);
            }

        }
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ChatAdapterHelper.java", ChatAdapterHelper$3.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hwmchat.view.adapter.ChatAdapterHelper$3", "android.view.View", "v", "", "void"), 189);
    }
}
