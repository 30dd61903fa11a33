/*
 * Listens for clicks on a shared view and passes each click to the UiHook around advice instead of
 * handling it directly. The onClick join point is described once, when the class loads. Each
 * onClick packs this listener and a fresh join point into a ClickAroundClosure. The actual work,
 * toggling the owning DataPresenter's toolbar, lives in onClick_aroundBody0.
 */
package com.huawei.hwmconf.presentation.presenter;

import com.huawei.hwmconf.sdk.model.dataconf.ShareView;
import com.huawei.hwmfoundation.hook.uihook.UiHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DataPresenterClosure4 implements ShareView.OnClickListener {
    /**
     * Set once by initJoinPoints in the static initializer. Every onClick reads it, so it must
     * exist before the first click.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        initJoinPoints();
    }

    final DataPresenter dataPresenter;

    public void onClick() {
        UiHook.aspectOf().aroundJoinClickPoint(new ClickAroundClosure(new Object[]{this, Factory.makeJP(onClickJoinPoint, this, this)}).linkClosureAndJoinPoint(69648));
    }

    DataPresenterClosure4(DataPresenter dataPresenter) {
        this.dataPresenter = dataPresenter;
    }

    // Actual click handling, invoked through the UiHook around advice
    static final void onClick_aroundBody0(DataPresenterClosure4 listener, JoinPoint point) {
        listener.dataPresenter.showOrHideToolbar();
    }

    private static void initJoinPoints() {
        Factory eventSourceEnv = new Factory("DataPresenter.java", DataPresenterClosure4.class);
        onClickJoinPoint = eventSourceEnv.makeSJP("method-execution", eventSourceEnv.makeMethodSig("1", "onClick", "com.huawei.hwmconf.presentation.presenter.DataPresenter$4", "", "", "", "void"), 202);
    }
}
