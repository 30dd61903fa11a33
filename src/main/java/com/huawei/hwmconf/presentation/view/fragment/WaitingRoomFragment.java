/*
 * Hosts a waiting-room web page in a WebView beside a half-time panel, with WaitingRoomPresenter
 * choosing the URL and which container is visible through the WaitingRoomView callbacks. The view
 * tree is inflated once and kept in mParent, so later onCreateView calls return the same views and
 * the same WebView. A tap on the main container, or a short tap on the web page, asks the
 * presenter to show or hide the toolbar. onDestroy and onClick pass through UiHook's AspectJ
 * around-advice, which then runs the static aroundBody methods that hold the actual work.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.hwmconf.presentation.presenter.WaitingRoomPresenter;
import com.huawei.hwmconf.presentation.view.WaitingRoomView;
import com.huawei.hwmconf.presentation.view.component.DiagnosableWebViewClient;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class WaitingRoomFragment extends BaseFragment implements WaitingRoomView, View.OnClickListener {
    private static final String TAG = WaitingRoomFragment.class.getSimpleName();

    private FrameLayout mWaitingRoomContainer;
    private WebView mWaitingRoomPage;
    private View mMainContainer;
    private RelativeLayout mHalfTimeContainer;
    private View mParent;
    private WaitingRoomPresenter mWaitingRoomPresenter;

    /**
     * Static join point descriptors for onDestroy and onClick; ajc$preClinit fills them from the
     * static initializer before any instance exists.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;

    static {
        ajc$preClinit();
    }

    public WaitingRoomFragment() {
        HCLog.i(TAG, " new WaitingRoomFragment");
    }

    /**
     * The presenter is created here so that onCreate can already forward to it.
     */
    public static WaitingRoomFragment newInstance() {
        WaitingRoomFragment waitingRoomFragment = new WaitingRoomFragment();
        waitingRoomFragment.setPresenter();
        return waitingRoomFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        HCLog.i(TAG, " onCreate start " + this);
        super.onCreate(savedInstanceState);
        // The presenter is null when the fragment was built through the no-arg constructor instead
        // of newInstance, or after clearData; onCreateView creates one later in both cases.
        if (mWaitingRoomPresenter != null) {
            mWaitingRoomPresenter.onCreate(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        HCLog.i(TAG, " onCreateView start ");
        setIsPositionChanged(PagerAdapter.POSITION_UNCHANGED);
        // Views are built only on the first call; later calls reuse mParent, so the WebView and
        // any page it has loaded are kept.
        if (mParent == null) {
            mParent = inflater.inflate(R.layout.hwmconf_fragment_waiting_room_layout, container, false);
            mWaitingRoomContainer = (FrameLayout) mParent.findViewById(R.id.waiting_room_container);
            mMainContainer = mParent.findViewById(R.id.main_container);
            mMainContainer.setOnClickListener(this);
            mWaitingRoomPage = initWebView();
            mWaitingRoomPage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // This listener only watches for short taps and always returns false, so the WebView
            // still receives every touch event.
            mWaitingRoomPage.setOnTouchListener(mTouchListener);
            mWaitingRoomContainer.addView(mWaitingRoomPage);
            mWaitingRoomPage.setVisibility(View.VISIBLE);
            mHalfTimeContainer = (RelativeLayout) mParent.findViewById(R.id.half_time_container);
        }
        // The rotation is only logged; nothing here depends on it.
        int rotation = LayoutUtil.getRotation(getActivity());
        HCLog.i(TAG, "rotation: " + rotation);
        // Recreates the presenter if clearData dropped it or the fragment was not made through
        // newInstance.
        if (mWaitingRoomPresenter == null) {
            setPresenter();
        }
        if (mWaitingRoomPresenter != null) {
            mWaitingRoomPresenter.onCreateView();
        }
        return mParent;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Routed through the UI hook aspect, which then runs onDestroy_aroundBody0
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
        UiHook hook = UiHook.aspectOf();
        Object[] args = new Object[] {this, point};
        hook.aroundJoinPageClosePoint(new WaitingRoomFragment$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void restoreView() {
        HCLog.d(TAG, " restoreView do nothing ");
    }

    @Override
    public void startMultiStreamScanRequest() {
        HCLog.d(TAG, " startMultiStreamScanRequest do nothing ");
    }

    /**
     * Dropping the presenter turns every later presenter call into a no-op, including teardown in
     * onDestroy, until onCreateView creates a new one.
     */
    public void clearData() {
        mWaitingRoomPresenter = null;
    }

    @Override
    public void onClick(View v) {
        // Routed through the UI hook aspect, which then runs onClick_aroundBody2
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, v);
        UiHook hook = UiHook.aspectOf();
        Object[] args = new Object[] {this, v, point};
        hook.aroundJoinClickPoint(new WaitingRoomFragment$AjcClosure3(args).linkClosureAndJoinPoint(69648));
    }

    private WebView initWebView() {
        // Built in code with the application context. Content and file access and geolocation are
        // turned off, JavaScript and DOM storage are turned on, and caching is disabled.
        WebView webView = new WebView(Utils.getApp());
        WebSettings settings = webView.getSettings();
        settings.setAllowContentAccess(false);
        settings.setGeolocationEnabled(false);
        settings.setAllowFileAccess(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        // setMixedContentMode exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setBackgroundColor(Utils.getApp().getResources().getColor(R.color.hwmconf_color_normal_two));
        DiagnosableWebViewClient diagnosableWebViewClient = new DiagnosableWebViewClient();
        diagnosableWebViewClient.setListener(new DiagnosableWebViewClient.Listener() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                HCLog.i(TAG, " onPageFinished ");
                if (webView != null) {
                    webView.setVisibility(View.VISIBLE);
                }
            }
        });
        webView.setWebViewClient(diagnosableWebViewClient);
        return webView;
    }

    @Override
    public void loadWaitingRoomPage(String waitingRoomWebUrl) {
        // Does nothing until onCreateView has created the WebView.
        if (mWaitingRoomPage != null) {
            mWaitingRoomPage.loadUrl(waitingRoomWebUrl);
        }
    }

    @Override
    public void setWaitingRoomPageVisibility(int visibility) {
        if (mWaitingRoomContainer != null) {
            mWaitingRoomContainer.setVisibility(visibility);
        }
    }

    @Override
    public void setHalfTimePageVisibility(int visibility) {
        if (mHalfTimeContainer != null) {
            mHalfTimeContainer.setVisibility(visibility);
        }
    }

    public void setPresenter() {
        mWaitingRoomPresenter = new WaitingRoomPresenter(this);
    }

    /**
     * Body of onDestroy, run by the UI hook: the framework onDestroy runs first, then the
     * presenter is torn down if one is still attached.
     */
    static final void onDestroy_aroundBody0(WaitingRoomFragment fragment, JoinPoint point) {
        fragment.super$onDestroy();
        if (fragment.mWaitingRoomPresenter != null) {
            fragment.mWaitingRoomPresenter.onDestroy();
        }
    }

    /**
     * Only clicks whose view id is main_container toggle the toolbar; other ids are ignored.
     */
    static final void onClick_aroundBody2(WaitingRoomFragment fragment, View v, JoinPoint point) {
        int id = v.getId();
        if (id == R.id.main_container && fragment.mWaitingRoomPresenter != null) {
            fragment.mWaitingRoomPresenter.showOrHideToolbar();
        }
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("WaitingRoomFragment.java", WaitingRoomFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy",
                "com.huawei.hwmconf.presentation.view.fragment.WaitingRoomFragment", "", "", "", "void"), 141);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.huawei.hwmconf.presentation.view.fragment.WaitingRoomFragment", "android.view.View", "v", "",
                "void"), 167);
    }

    /**
     * Exposes super.onDestroy to the static onDestroy_aroundBody0, which cannot call super itself.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

    /**
     * Tells taps from drags on the WebView by comparing raw screen positions at down and up. For
     * example, down at (100,200) and up at (105,208) moves 5 and 8, both under 10, so the toolbar
     * toggles; an up at (100,215) moves 15 on y and is treated as a drag.
     */
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        // limit of drag event, if out of this area, click event not execute.
        private static final float CLICK_DRAG_TOLERANCE = 10;
        private float downRawX;
        private float downRawY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    final float upRawX = event.getRawX();
                    final float upRawY = event.getRawY();
                    float upDX = upRawX - downRawX;
                    float upDY = upRawY - downRawY;

                    // Both axes must be strictly under the tolerance, so a move of exactly 10 on
                    // either axis counts as a drag.
                    if (Math.abs(upDX) < CLICK_DRAG_TOLERANCE && Math.abs(upDY) < CLICK_DRAG_TOLERANCE) {
                        if (mWaitingRoomPresenter != null) {
                            mWaitingRoomPresenter.showOrHideToolbar();
                        }
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the WebView go on handling scrolling and link taps itself.
            return false;
        }
    };
}
