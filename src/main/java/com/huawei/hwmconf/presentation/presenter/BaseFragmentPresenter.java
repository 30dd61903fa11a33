/*
 * Manages a fragment presenter's large-view display strategy and answers zoom and edge queries
 * about the shared view. onResume builds a strategy lazily, and so does setUserVisibleHint when
 * the fragment is really visible; either way this presenter is registered as its display-mode
 * callback. onStop, onDestroy and a loss of real visibility detach the callback and drop the
 * strategy, so the next resume or visible hint builds a new one.
 */
package com.huawei.hwmconf.presentation.presenter;

import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.interactor.DisplayModeChangeCallBack;
import com.huawei.hwmconf.presentation.interactor.LargeViewDisplayStrategy;
import com.huawei.hwmconf.presentation.interactor.LargeViewDisplayStrategyImpl;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;

public abstract class BaseFragmentPresenter implements FragmentPresenter, DisplayModeChangeCallBack {
    private static final String TAG = BaseFragmentPresenter.class.getSimpleName();
    LargeViewDisplayStrategy mDisplayStrategy;
    boolean isCreateViewFinished = false;
    volatile boolean mUserVisibleHint = false;
    boolean isViewInitFinished = false;

    /**
     * Counts as visible only when the page hint is set and the app is in the foreground; a
     * selected page in a backgrounded app counts as hidden.
     */
    boolean isRealVisibleToUser() {
        boolean foreground = ConfUIConfig.getInstance().isForeground();
        return mUserVisibleHint && foreground;
    }

    /**
     * Returns true only when it built a new instance, which lets onResume send the init event once
     * per fresh strategy.
     */
    private boolean initDisplayStrategy() {
        if (mDisplayStrategy == null) {
            mDisplayStrategy = new LargeViewDisplayStrategyImpl();
            HCLog.i(TAG, "initDisplayStrategy new instance : " + mDisplayStrategy);
            return true;
        }
        HCLog.i(TAG, "initDisplayStrategy, has inited");
        return false;
    }

    private void setDisplayModeChangeCallback(DisplayModeChangeCallBack callback) {
        if (mDisplayStrategy != null) {
            HCLog.i(TAG, "setDisplayModeChangeCallback : " + callback);
            mDisplayStrategy.setDisplayModeChangeCallback(callback);
        }
    }

    @Override
    public void onDestroy() {
        HCLog.i(TAG, "enter onDestroy ");
        this.isViewInitFinished = false;
        this.isCreateViewFinished = false;
        // The callback is cleared before the reference is dropped so the old strategy stops
        // calling back into this presenter.
        setDisplayModeChangeCallback(null);
        this.mDisplayStrategy = null;
    }

    public void onStop() {
        setDisplayModeChangeCallback(null);
        this.mDisplayStrategy = null;
    }

    public void onResume() {
        boolean needInitDisplayStrategy = initDisplayStrategy();
        setDisplayModeChangeCallback(this);
        // A strategy already built by setUserVisibleHint is reused without a second MODE_VIEW_INIT
        // event.
        if (needInitDisplayStrategy) {
            LargeViewDisplayStrategy largeViewDisplayStrategy = this.mDisplayStrategy;
            if (largeViewDisplayStrategy != null) {
                largeViewDisplayStrategy.updateFactorEvent(LargeViewDisplayStrategyImpl.FactorEventType.MODE_VIEW_INIT, null);
                return;
            }
            return;
        }
        HCLog.i(TAG, "resume from onCreate, no need to update UI twice");
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.mUserVisibleHint = isVisibleToUser;
        if (isRealVisibleToUser()) {
            initDisplayStrategy();
            setDisplayModeChangeCallback(this);
            return;
        }
        // Losing real visibility tears the strategy down the same way onStop does.
        setDisplayModeChangeCallback(null);
        this.mDisplayStrategy = null;
    }

    public void onPageSelected() {
        // Only records the hint; no strategy is created until onResume or setUserVisibleHint runs.
        this.mUserVisibleHint = true;
    }

    public boolean notZoom() {
        return !NativeSDK.getConfShareApi().getShareView().isZoom();
    }

    public boolean leftEdge() {
        return NativeSDK.getConfShareApi().getShareView().isLeftEdge();
    }

    public boolean rightEdge() {
        return NativeSDK.getConfShareApi().getShareView().isRightEdge();
    }
}
