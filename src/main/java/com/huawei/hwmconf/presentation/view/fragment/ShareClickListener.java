/*
 * Toggles the audience speaker toolbar when a share view is clicked. Each click is handed to
 * UiHook's around advice as a closure holding this listener and a new join point. The static part
 * that join point needs is built once when the class loads, so it exists before any click.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import com.huawei.hwmconf.sdk.model.dataconf.ShareView;
import com.huawei.hwmfoundation.hook.uihook.UiHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShareClickListener implements ShareView.OnClickListener {
    final AudienceSpeakerFragment fragment;
    /**
     * Shared by every instance and assigned only in the static initializer.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        initStaticParts();
    }

    ShareClickListener(AudienceSpeakerFragment fragment) {
        this.fragment = fragment;
    }

    // The body runs through UiHook's click advice.
    @Override
    public void onClick() {
        JoinPoint point = Factory.makeJP(onClickStaticPart, this, this);
        UiHook hook = UiHook.aspectOf();
        // The closure receives the listener and join point together as its state.
        Object[] state = new Object[] {this, point};
        hook.aroundJoinClickPoint(new ShareClickClosure(state).linkClosureAndJoinPoint(69648));
    }

    static final void onClickBody(ShareClickListener listener, JoinPoint point) {
        // A click while the presenter is null is ignored.
        if (listener.fragment.mAudienceSpeakerPresenter != null) {
            listener.fragment.mAudienceSpeakerPresenter.showOrHideToolbar();
        }
    }

    private static void initStaticParts() {
        Factory factory = new Factory("AudienceSpeakerFragment.java", ShareClickListener.class);
        // Describes a public void onClick method execution for the join point.
        onClickStaticPart = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onClick",
            "com.huawei.hwmconf.presentation.view.fragment.AudienceSpeakerFragment$1", "", "", "", "void"), 139);
    }
}
