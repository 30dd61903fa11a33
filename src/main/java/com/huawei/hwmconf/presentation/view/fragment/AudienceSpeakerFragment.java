/*
 * Shows the speaker's video to an audience member. It has a large view and a small
 * picture-in-picture window that can be dragged, plus avatars, a name label and a watermark.
 * Lifecycle and configuration callbacks go to AudienceSpeakerPresenter, which drives the screen
 * back through the AudienceSpeakerView methods. Views are inflated once and kept in parent, so
 * later onCreateView calls return the same tree. The presenter can be null, because clearData
 * drops it, so every forwarding call checks for it, and onCreateView makes a new one when it is
 * missing. onDestroy and onClick hand their work to UiHook advice through AspectJ closures, which
 * call back the static onDestroyBody and onClickBody.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.view.CircleImageView;
import com.huawei.hwmcommonui.utils.TextViewUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.presenter.AudienceSpeakerPresenter;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.MathUtil;
import com.huawei.hwmconf.presentation.view.AudienceSpeakerView;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.presentation.view.component.DragRelativeLayout;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmfoundation.utils.FastClickJudge;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.DeviceFoldedStateType;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 观众页面发言人画面
 */
public class AudienceSpeakerFragment extends BaseFragment implements AudienceSpeakerView, View.OnClickListener {
    /**
     * Only logs the instance, so a fragment built this way has no presenter until setPresenter
     * runs, which onCreateView does when the presenter is missing.
     */
    public AudienceSpeakerFragment() {
        HCLog.i(TAG, " new AudienceSpeakerFragment " + this);
    }

    /**
     * Attaches the presenter before any lifecycle callback, so onCreate can already forward to it.
     */
    public static AudienceSpeakerFragment newInstance() {
        AudienceSpeakerFragment audienceSpeakerFragment = new AudienceSpeakerFragment();
        audienceSpeakerFragment.setPresenter();
        return audienceSpeakerFragment;
    }

    private static final String TAG = AudienceSpeakerFragment.class.getSimpleName();
    /**
     * Root of the inflated layout, kept after onDestroyView so that a later onCreateView reuses it
     * instead of inflating again.
     */
    private View parent;
    private FrameLayout mSmallView;
    private DragRelativeLayout mSmallViewLayout;
    private CircleImageView mSmallViewImg;
    private RelativeLayout mSmallViewImgLayout;
    private FrameLayout mLargeView;
    private CircleImageView mLargeViewImg;
    private RelativeLayout mLargeViewImgLayout;
    private ConstraintLayout mZeroAttendeesViewLayout;
    private TextView mTextName;
    private LinearLayout mTextNameLayout;
    private ImageView mWatermarkImg;
    /**
     * Created on first use by isFastClick.
     */
    private FastClickJudge fastClickJudge;
    /**
     * Null until setPresenter runs and again after clearData, so every caller checks it first.
     */
    AudienceSpeakerPresenter mAudienceSpeakerPresenter;
    /**
     * Last toolbar state passed to updateNamePosition, reused when the name label is shown again
     * and when the small window is repositioned.
     */
    private boolean isToolbarShow;
    private static JoinPoint.StaticPart onDestroyStaticPart;
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        initStaticParts();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        HCLog.i(TAG, " onCreate start " + this);
        super.onCreate(savedInstanceState);
        // The presenter is missing here when the framework made the fragment through the
        // constructor rather than newInstance.
        if (mAudienceSpeakerPresenter != null) {
            mAudienceSpeakerPresenter.onCreate(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        HCLog.i(TAG, " onCreateView start ");
        setIsPositionChanged(PagerAdapter.POSITION_UNCHANGED);
        // Lookups, listeners and callbacks are set up only on the first call, so repeated
        // onCreateView calls do not register them twice.
        if (parent == null) {
            parent = inflater.inflate(R.layout.hwmconf_fragment_audience_speaker_layout, container, false);
            mSmallView = parent.findViewById(R.id.small_view);
            mSmallViewLayout = parent.findViewById(R.id.small_view_layout);
            // This listener is removed again in onDestroyBody.
            mSmallViewLayout.addParentLayoutChangeListener();
            mSmallViewImgLayout = parent.findViewById(R.id.small_view_img_layout);
            mSmallViewImg = parent.findViewById(R.id.small_view_img);
            mLargeView = parent.findViewById(R.id.large_view);
            mLargeViewImgLayout = parent.findViewById(R.id.large_view_img_layout);
            mLargeViewImg = parent.findViewById(R.id.large_view_img);
            mZeroAttendeesViewLayout = parent.findViewById(R.id.large_view_audience_zero_layout);
            mTextName = parent.findViewById(R.id.text_name);
            // Caps the name width at two thirds of the screen's short edge. The multiply runs
            // before the divide, so a 1080 px edge gives 1080 * 2 / 3 = 720 px.
            mTextName.setMaxWidth(LayoutUtil.getScreenShortEdge(getContext()) * 2 / 3);
            mTextNameLayout = parent.findViewById(R.id.text_name_wrapper);
            mWatermarkImg = parent.findViewById(R.id.watermark_img);
            mLargeView.setOnClickListener(this);
            // The name stays hidden until the presenter calls setNameVisibility.
            setNameVisibility(View.GONE);
            NativeSDK.getConfShareApi().getShareView().setOnClickListener(new ShareClickListener(this));

            mSmallViewLayout.setDragCallback(new DragRelativeLayout.DragRelativeLayoutCallback() {
                @Override
                public void onShowOrDismissAnimationCallback(boolean isShow) {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof InMeetingActivity) {
                        ((InMeetingActivity) activity).maskAnimation(isShow);
                    }
                }

                @Override
                public void onOutCallback() {
                    Foundation.getUTHandle()
                            .addUTActionCounter("ut_event_close_pip_window", "AudienceData");

                    ConfUIConfig.getInstance().setOpenPip(false);
                    startMultiStreamScanRequest();
                    setSmallViewLayoutVisibility(View.GONE);
                    FragmentActivity activity = getActivity();
                    if (activity instanceof InMeetingActivity) {
                        ((InMeetingActivity) activity).showToast(Utils.getResContext()
                            .getString(R.string.hwmconf_tips_move_small_screen), 2000, Gravity.CENTER);
                    }
                }
            });
        }

        int rotation = LayoutUtil.getRotation(getActivity());
        HCLog.i(TAG, "rotation: " + rotation);
        // Makes a new presenter when clearData has dropped it or the fragment was made through the
        // constructor.
        if (mAudienceSpeakerPresenter == null) {
            setPresenter();
        }

        if (mAudienceSpeakerPresenter != null) {
            mAudienceSpeakerPresenter.onOrientationChange();
            // Rotations 0 and 180 are reported to the native SDK as unfolded, and 90 or 270 as
            // parallel horizon, before the presenter builds its view.
            if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
                NativeSDK.getDeviceMgrApi().setDeviceFoldedState(DeviceFoldedStateType.DEVICE_FOLDED_STATE_UNFOLDED);
            } else {
                NativeSDK.getDeviceMgrApi()
                    .setDeviceFoldedState(DeviceFoldedStateType.DEVICE_FOLDED_STATE_PARALLEL_HORIZON);
            }
            mAudienceSpeakerPresenter.onCreateView();
        }
        return parent;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mAudienceSpeakerPresenter != null) {
            mAudienceSpeakerPresenter.onActivityCreated(savedInstanceState);
        }
    }

    // The body runs through UiHook's page-close advice.
    @Override
    public void onDestroy() {
        // The teardown itself is in onDestroyBody, which runs only when UiHook's page-close advice
        // runs the closure built here.
        JoinPoint point = Factory.makeJP(onDestroyStaticPart, this, this);
        UiHook hook = UiHook.aspectOf();
        Object[] state = new Object[] {this, point};
        hook.aroundJoinPageClosePoint(new OnDestroyClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Static so that OnDestroyClosure can call it. It runs the base-class destroy first, then
     * removes the parent listener added in onCreateView, then lets the presenter tear down.
     */
    static final void onDestroyBody(AudienceSpeakerFragment fragment, JoinPoint point) {
        fragment.superOnDestroy();
        if (fragment.mSmallViewLayout != null) {
            fragment.mSmallViewLayout.removeParentLayoutChangeListener();
        }
        if (fragment.mAudienceSpeakerPresenter != null) {
            fragment.mAudienceSpeakerPresenter.onDestroy();
        }
    }

    /**
     * Lets the static onDestroyBody reach super.onDestroy, which a static method cannot call
     * directly.
     */
    private void superOnDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Only the presenter is told. The parent field keeps the view tree for the next
        // onCreateView.
        super.onDestroyView();
        if (mAudienceSpeakerPresenter != null) {
            mAudienceSpeakerPresenter.onDestroyView();
        }
    }

    @Override
    public void restoreView() {
        if (mAudienceSpeakerPresenter != null){
            mAudienceSpeakerPresenter.restoreView();
        }
    }

    /**
     * Each call replaces any existing presenter with a new one bound to this fragment.
     */
    public void setPresenter() {
        mAudienceSpeakerPresenter = new AudienceSpeakerPresenter(this);
    }

    @Override
    public void updateNamePosition(boolean isToolBarShow) {
        // Stored before the isAdded check, so setNameVisibility and resetSmallViewLayoutPosition
        // use the latest state even when the fragment is not attached yet.
        isToolbarShow = isToolBarShow;
        if (!isAdded()) {
            HCLog.e(TAG, "[updateNamePosition] fragment not added");
            return;
        }
        if (mTextNameLayout != null && mTextName != null) {
            // The cast expects the wrapper's parent to supply MarginLayoutParams. The bottom
            // margin is the 58 dp dimension while the toolbar shows and the 8 dp one otherwise.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)mTextNameLayout.getLayoutParams();
            if (isToolBarShow) {
                params.bottomMargin = Utils.getApp().getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_58);
            } else {
                params.bottomMargin = Utils.getApp().getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_8);
            }
            mTextNameLayout.setLayoutParams(params);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        HCLog.i(TAG, " setUserVisibleHint isVisibleToUser: " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        if (mAudienceSpeakerPresenter != null) {
            mAudienceSpeakerPresenter.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void setLargeViewImgLayoutVisibility(int visibility) {
        // The container and the image inside it always get the same visibility.
        if (mLargeViewImgLayout != null) {
            mLargeViewImgLayout.setVisibility(visibility);
        }
        if (mLargeViewImg != null) {
            mLargeViewImg.setVisibility(visibility);
        }
    }

    @Override
    public void setSmallViewImgLayoutVisibility(int visibility) {
        if (mSmallViewImgLayout != null) {
            mSmallViewImgLayout.setVisibility(visibility);
        }
        if (mSmallViewImg != null) {
            mSmallViewImg.setVisibility(visibility);
        }
    }

    @Override
    public void setZeroAttendeesLayoutVisibility(int visibility) {
        if (mZeroAttendeesViewLayout != null) {
            mZeroAttendeesViewLayout.setVisibility(visibility);
        }
    }

    @Override
    public void setSmallViewImg(String account, String thirdAccount, String sipNumber) {
        setAvatar(mSmallViewImg, account, thirdAccount, sipNumber);
    }

    @Override
    public void setLargeViewImg(String account, String thirdAccount, String sipNumber) {
        setAvatar(mLargeViewImg, account, thirdAccount, sipNumber);
    }

    @SuppressLint("CheckResult")
    private void setAvatar(CircleImageView avatarImg, String account, String thirdAccount, String sipNumber) {
        if (avatarImg == null) {
            return;
        }

        if (ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_ANONYMOUS_JOIN_CONF)
            || (StringUtil.isEmpty(account)
            && StringUtil.isEmpty(thirdAccount)
            && StringUtil.isEmpty(sipNumber))) {
            avatarImg.setImageResource(R.drawable.hwmconf_default_headportrait);
            return;
        }

        Observable.fromCallable(() -> ConfUI.getQueryContactInfoStrategy()
            .queryContactAvatar(account, thirdAccount, sipNumber))
            .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(bitmap -> {
                if (avatarImg != null) {
                    avatarImg.setImageBitmap(bitmap);
                }
            }, throwable -> HCLog.e(TAG, throwable.toString()));
    }

    @Override
    public FrameLayout getSmallView() {
        return mSmallView;
    }

    @Override
    public FrameLayout getLargeView() {
        return mLargeView;
    }

    @Override
    public void setNameVisibility(int visibility) {
        // Both label views must exist. Showing the label also reapplies its bottom margin from the
        // stored toolbar state.
        if (mTextName != null && mTextNameLayout != null) {
            mTextName.setVisibility(visibility);
            mTextNameLayout.setVisibility(visibility);
            updateNamePosition(isToolbarShow);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HCLog.i(TAG, " onConfigurationChanged orientation: " + newConfig.orientation);
        if (mAudienceSpeakerPresenter != null) {
            mAudienceSpeakerPresenter.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void startMultiStreamScanRequest() {
        HCLog.i(TAG, " startMultiStreamScanRequest ");
        if (mAudienceSpeakerPresenter != null) {
            mAudienceSpeakerPresenter.startMultiStreamScanRequest();
        }
    }

    @Override
    public void onPageSelected() {
    }

    @Override
    public void setSmallViewLayoutVisibility(int visibility) {
        HCLog.i(TAG, "setSmallViewLayoutVisibility: " + visibility + " (0: VISIBLE 8: GONE) ");
        if (mSmallViewLayout != null) {
            mSmallViewLayout.setVisibility(visibility);
        }
        if (mSmallView != null) {
            mSmallView.setVisibility(visibility);
            // The first child of the small view is the video surface. It gets the same visibility
            // as its container so the picture hides with it.
            View surfaceView = mSmallView.getChildAt(0);
            if (surfaceView != null) {
                HCLog.i(TAG, "set surfaceView Visibility: " + visibility + " (0: VISIBLE 8: GONE) " );
                surfaceView.setVisibility(visibility);
            }
        }
    }

    /**
     * Returns null when the fragment is detached. Otherwise it expects the host activity to
     * implement InMeetingView.
     */
    public Fragment getCurrentFragment() {
        if(getActivity() != null){
            return ((InMeetingView)getActivity()).getCurrentFragment();
        }
        return null;
    }

    /**
     * Drops the presenter and empties both video containers. The next onCreateView then makes a
     * fresh presenter.
     */
    public void clearData() {
        mAudienceSpeakerPresenter = null;
        if (mSmallView != null) {
            mSmallView.removeAllViews();
        }
        if (mLargeView != null) {
            mLargeView.removeAllViews();
        }
    }

    @Override
    public void removeAllLargeViews() {
        if (mLargeView != null) {
            mLargeView.removeAllViews();
        }
    }

    @Override
    public void setShareName(String name) {
        // Logs the name through formatName rather than as raw text.
        HCLog.i(TAG, " setShareName name: " + StringUtil.formatName(name));
        if (mTextName != null) {
            mTextName.setText(name);
            // A shared-screen name gets the data-share icon on its left with 2 dp padding, while
            // setVideoName clears that icon. The emoji ellipsizing runs after the text is set.
            mTextName.setCompoundDrawablesWithIntrinsicBounds(Utils.getApp().getDrawable(R.drawable.hwmconf_vector_drawable_datashare), null, null, null);
            mTextName.setCompoundDrawablePadding(LayoutUtil.dip2px(Utils.getApp(), 2F));
            TextViewUtil.ellipsizeEmoji(mTextName, name);
        }
    }

    @Override
    public void setVideoName(String name) {
        HCLog.i(TAG, " setVideoName name: " + StringUtil.formatName(name));
        if (mTextName != null) {
            mTextName.setText(name);
            mTextName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            TextViewUtil.ellipsizeEmoji(mTextName, name);
        }
    }

    @Override
    public void resetSmallViewLayoutPosition() {
        // Only a visible small window is moved.
        if (mSmallViewLayout == null || mSmallViewLayout.getVisibility() != View.VISIBLE) {
            return;
        }

        // Waits for the next layout pass so the window has its measured size. The listener removes
        // itself first, so the position is computed once, from the window and the stored toolbar
        // state.
        mSmallViewLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mSmallViewLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] position = MathUtil.calculateSmallViewPosition(mSmallViewLayout, isToolbarShow);
                mSmallViewLayout.resetPosition(position[0], position[1]);
            }
        });
    }

    @Override
    public ImageView getWatermarkImg() {
        return mWatermarkImg;
    }

    @Override
    public void setWatermarkImgVisibility(int visibility) {
        if (mWatermarkImg != null) {
            mWatermarkImg.setVisibility(visibility);
        }
    }

    // The body runs through UiHook's click advice.
    @Override
    public void onClick(View v) {
        // Same pattern as onDestroy: the click is handled in onClickBody only when UiHook's click
        // advice runs the closure.
        JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
        UiHook hook = UiHook.aspectOf();
        Object[] state = new Object[] {this, v, point};
        hook.aroundJoinClickPoint(new OnClickClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * A click that FastClickJudge reports as too soon after the last one is dropped. Only the
     * large view toggles the toolbar, and all other ids do nothing.
     */
    static final void onClickBody(AudienceSpeakerFragment fragment, View v, JoinPoint point) {
        if (fragment.isFastClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.large_view) {
            if (fragment.mAudienceSpeakerPresenter != null) {
                fragment.mAudienceSpeakerPresenter.showOrHideToolbar();
            }
        }
    }

    /**
     * The judge is made on first use with an interval of 600 and then kept for later clicks.
     */
    private boolean isFastClick() {
        if (fastClickJudge == null) {
            fastClickJudge = new FastClickJudge();
            fastClickJudge.setInterval(600);
        }
        return fastClickJudge.isFastClick();
    }

    @Override
    public boolean isSmallWindowDragged() {
        // Reports not dragged before the view is created.
        if (mSmallViewLayout == null) {
            return false;
        }
        return mSmallViewLayout.isDragged();
    }

    @Override
    public void onResume() {
        // The presenter is notified before the base class resumes.
        if (mAudienceSpeakerPresenter != null) {
            mAudienceSpeakerPresenter.fragmentOnResume();
        }
        super.onResume();
    }

    @Override
    public boolean notZoom() {
        // Without a presenter this returns false, as leftEdge and rightEdge do.
        if (mAudienceSpeakerPresenter != null) {
            return mAudienceSpeakerPresenter.notZoom();
        }
        return false;
    }

    @Override
    public boolean leftEdge() {
        if (mAudienceSpeakerPresenter != null) {
            return mAudienceSpeakerPresenter.leftEdge();
        }
        return false;
    }

    @Override
    public boolean rightEdge() {
        if (mAudienceSpeakerPresenter != null) {
            return mAudienceSpeakerPresenter.rightEdge();
        }
        return false;
    }

    /**
     * Describes the onDestroy and onClick signatures that onDestroy and onClick pass to
     * Factory.makeJP as join points.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("AudienceSpeakerFragment.java", AudienceSpeakerFragment.class);
        onDestroyStaticPart = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onDestroy",
            "com.huawei.hwmconf.presentation.view.fragment.AudienceSpeakerFragment", "", "", "", "void"), 203);
        onClickStaticPart = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onClick",
            "com.huawei.hwmconf.presentation.view.fragment.AudienceSpeakerFragment", "android.view.View", "v", "",
            "void"), 449);
    }
}
