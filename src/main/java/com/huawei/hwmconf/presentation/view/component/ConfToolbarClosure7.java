/*
 * Shared click listener for the ConfToolbar camera, share and speaker buttons, routed through
 * UiHook advice. onClick builds a join point and passes a ConfToolbar$7$AjcClosure3 to
 * aroundJoinClickPoint; its run calls onClick_aroundBody2, which wraps the arguments again for
 * throttleClickAround. onClick_aroundBody0 restarts auto-hide and dispatches on the clicked view's
 * id.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.view.View;

import com.huawei.hwmfoundation.hook.annotation.Throttle;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ConfToolbarClosure7 implements View.OnClickListener {
    final ConfToolbar outer;

    /**
     * Built once by the static initializer, so every click reuses the same static join point part.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        ajc$preClinit();
    }

    ConfToolbarClosure7(ConfToolbar confToolbar) {
        this.outer = confToolbar;
    }

    @Override
    @Throttle
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        UiHook hook = UiHook.aspectOf();
        // The state order is listener, view, join point, matching what
        // ConfToolbar$7$AjcClosure3.run unpacks.
        Object[] args = new Object[3];
        args[0] = this;
        args[1] = view;
        args[2] = joinPoint;
        hook.aroundJoinClickPoint(new ConfToolbar$7$AjcClosure3(args).linkClosureAndJoinPoint(69648));
    }

    static final void onClick_aroundBody0(ConfToolbarClosure7 closure, View view, JoinPoint joinPoint) {
        closure.outer.startAutoHide(5000);
        // Auto-hide is restarted even when no listener is set; the click is then logged as an
        // error and dropped.
        if (closure.outer.mListener == null) {
            HCLog.e(ConfToolbar.TAG, "confToolbarButton clicked mListener is null");
            return;
        }
        int id = view.getId();
        // Only the video, share-screen and speaker button ids are handled; any other id restarts
        // auto-hide and does nothing else.
        if (id == R.id.hwmconf_inmeeting_video_btn) {
            closure.outer.mListener.onClickCamera();
        } else if (id == R.id.hwmconf_inmeeting_share_screen) {
            closure.outer.mListener.onClickShare();
        } else if (id == R.id.hwmconf_inmeeting_speaker_btn) {
            closure.outer.mListener.onClickSpeaker();
        }
    }

    static final void onClick_aroundBody2(ConfToolbarClosure7 closure, View view, JoinPoint joinPoint) {
        UiHook hook = UiHook.aspectOf();
        Object[] args = new Object[3];
        args[0] = closure;
        args[1] = view;
        args[2] = joinPoint;
        hook.throttleClickAround(new ConfToolbar$7$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ConfToolbar.java", ConfToolbarClosure7.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hwmconf.presentation.view.component.ConfToolbar$7", "android.view.View", "v", "", "void"), 1366);
    }
}
