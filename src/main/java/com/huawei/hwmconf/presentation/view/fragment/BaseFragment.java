/*
 * Android support-library base Fragment that logs each lifecycle callback through HCLog before
 * passing it to the superclass. onDestroy is routed through the UiHook page-close advice instead.
 * The static block builds one AspectJ join-point static part, and each onDestroy call pairs it
 * with the instance. The advice then runs a closure that ends in onDestroy_aroundBody0, which logs
 * and reaches Fragment.onDestroy through superOnDestroy. The class also keeps a pager-position
 * value and empty hooks for subclasses to override.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;

import com.huawei.hwmconf.presentation.view.component.SwitchPager;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmlogger.HCLog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BaseFragment extends Fragment implements SwitchPager {
    private static final String TAG = BaseFragment.class.getSimpleName();

    /**
     * Built once by the static block and shared by every instance, so it must exist before any
     * onDestroy call.
     */
    private static JoinPoint.StaticPart onDestroyStaticPart;

    static {
        initJoinPointStaticParts();
    }

    /**
     * Starts at PagerAdapter.POSITION_NONE and is only read or written through the two accessors
     * below.
     */
    private int isPositionChanged = PagerAdapter.POSITION_NONE;

    public int getIsPositionChanged() {
        return isPositionChanged;
    }

    public void setIsPositionChanged(int isPositionChanged) {
        this.isPositionChanged = isPositionChanged;
    }

    /**
     * No-op by default; GalleryVideoFragment overrides it to send its video watch request.
     */
    public void startMultiStreamScanRequest() {
    }

    /**
     * No-op by default; GalleryVideoFragment overrides it to resend the stream request.
     */
    public void restoreView() {
    }

    @Override
    public void onStart() {
        HCLog.i(TAG, " enter onStart " + this);
        super.onStart();
    }

    @Override
    public void onResume() {
        HCLog.i(TAG, " enter onResume " + this);
        super.onResume();
    }

    @Override
    public void onPause() {
        HCLog.i(TAG, " enter onPause " + this);
        super.onPause();
    }

    @Override
    public void onStop() {
        HCLog.i(TAG, " enter onStop " + this);
        super.onStop();
    }

    // onDestroy 交由 UiHook 的页面关闭切面包裹执行
    @Override
    public void onDestroy() {
        // The array holds the fragment and then the join point, the same order as the parameters
        // of onDestroy_aroundBody0.
        JoinPoint point = Factory.makeJP(onDestroyStaticPart, this, this);
        UiHook hook = UiHook.aspectOf();
        Object[] state = new Object[2];
        state[0] = this;
        state[1] = point;
        // No super call appears here: Fragment.onDestroy is reached only when the advice runs the
        // closure.
        hook.aroundJoinPageClosePoint(new BaseFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onDestroyView() {
        HCLog.i(TAG, " enter onDestroyView " + this);
        super.onDestroyView();
    }

    public void onPageSelected() {

    }

    @Override
    public boolean notZoom() {
        return true;
    }

    @Override
    public boolean leftEdge() {
        return true;
    }

    @Override
    public boolean rightEdge() {
        return true;
    }

    // onDestroy 的实际逻辑，由切面闭包回调
    static final void onDestroy_aroundBody0(BaseFragment fragment, JoinPoint point) {
        // The body is static, so it cannot use super itself and goes through the instance helper
        // superOnDestroy.
        HCLog.i(TAG, " enter onDestroy " + fragment);
        fragment.superOnDestroy();
    }

    private static void initJoinPointStaticParts() {
        Factory factory = new Factory("BaseFragment.java", BaseFragment.class);
        // Describes public void onDestroy of this class with no parameters or exceptions.
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.huawei.hwmconf.presentation.view.fragment.BaseFragment",
                "", "", "", "void"), 59);
    }

    /**
     * Gives the static around-body a way to reach Fragment.onDestroy, since super is usable only
     * from an instance method.
     */
    private void superOnDestroy() {
        super.onDestroy();
    }

}
