/*
 * Handles a ShareView click by handing it to the UiHook aspect's around advice rather than acting
 * at once, and the toolbar is toggled through showOrHideToolbar on the presenter given at
 * construction. The static join-point part is built once at class load and shared by every click.
 */
package com.huawei.hwmconf.presentation.presenter;

import com.huawei.hwmconf.sdk.model.dataconf.ShareView;
import com.huawei.hwmfoundation.hook.uihook.UiHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AudienceSpeakerPresenterClosure5 implements ShareView.OnClickListener {
    /**
     * Filled by ajc$preClinit from the static block, so it is ready before any onClick.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    final AudienceSpeakerPresenter presenter;

    static {
        ajc$preClinit();
    }

    AudienceSpeakerPresenterClosure5(AudienceSpeakerPresenter presenter) {
        this.presenter = presenter;
    }

    public void onClick() {
        // the click is passed through the UI hook aspect, which then runs handleClick
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
        UiHook hook = UiHook.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = point;
        hook.aroundJoinClickPoint(new AudienceSpeakerPresenter$5$AjcClosure1(args)
                .linkClosureAndJoinPoint(69648));
    }

    /**
     * Leaves the join point unused, and its one effect is toggling the presenter's toolbar.
     */
    static final void handleClick(AudienceSpeakerPresenterClosure5 closure, JoinPoint point) {
        closure.presenter.showOrHideToolbar();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("AudienceSpeakerPresenter.java", AudienceSpeakerPresenterClosure5.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hwmconf.presentation.presenter.AudienceSpeakerPresenter$5", "", "", "", "void"), 453);
    }
}
