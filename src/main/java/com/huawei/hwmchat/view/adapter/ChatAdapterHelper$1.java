/*
 * Click listener for a message row's click area. Each click is packaged as an AspectJ join point
 * and handed to UiHook's around-click advice, which receives a closure built from this listener,
 * the clicked view and the join point. The static part describing onClick is built once during
 * class initialization, before any click can use it.
 */
package com.huawei.hwmchat.view.adapter;

import android.view.View;

import com.huawei.hwmfoundation.hook.uihook.UiHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ChatAdapterHelper$1 implements View.OnClickListener {
    /**
     * Owning helper, passed in by the constructor.
     */
    final ChatAdapterHelper outer;
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    ChatAdapterHelper$1(ChatAdapterHelper this$0) {
        this.outer = this$0;
    }

    public void onClick(View view) {
        // The join point records this listener as both this and target, with the clicked view as
        // its only argument.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        UiHook hook = UiHook.aspectOf();
        Object[] closureState = new Object[]{this, view, joinPoint};
        hook.aroundJoinClickPoint((new ChatAdapterHelper$1$AjcClosure1(closureState)).linkClosureAndJoinPoint(69648));
    }

    /**
     * Click body that runs when the advice proceeds through the closure.
     */
    static final void onClick_aroundBody0(ChatAdapterHelper$1 self, View view, JoinPoint joinPoint) {
    }

    /**
     * Runs from the static block, so ajc$tjp_0 is set before any onClick can read it. The
     * signature describes the public onClick(View) of this class.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("ChatAdapterHelper.java", ChatAdapterHelper$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hwmchat.view.adapter.ChatAdapterHelper$1", "android.view.View", "v", "", "void"), 123);
    }
}
