/*
 * Shows the meeting's large remote video with a draggable small local-video window on top, and
 * passes lifecycle, touch and pager events to a LargeVideoPresenter. In return it applies the
 * presenter's view requests: visibility, avatars, the name label, small-window layout params and
 * the swap of the status circles. onCreate chooses a layout strategy: a HiCar one when the host is
 * HiCarInMeetingActivity, otherwise an inline one backed by localDragLayout. onCreateView inflates
 * the layout only once and keeps it in parent, then reports orientation to the presenter and the
 * folded state to NativeSDK. Every presenter call is null-checked because clearData drops the
 * presenter and onCreateView creates it again.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.huawei.hwmconf.presentation.dependency.ILargeVideoStrategy;
import com.huawei.hwmconf.presentation.hicar.HiCarInMeetingActivity;
import com.huawei.hwmconf.presentation.hicar.HiCarLargeVideoStrategy;
import com.huawei.hwmconf.presentation.presenter.LargeVideoPresenter;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.MathUtil;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.presentation.view.LargeVideoView;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.presentation.view.component.DragRelativeLayout;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.DeviceFoldedStateType;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AttendeeSizeInfo;
import com.huawei.hwmsdk.model.result.SelfConstantInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Objects;

public class LargeVideoFragment extends BaseFragment
    implements LargeVideoView, GestureDetector.OnDoubleTapListener, View.OnTouchListener {
    private static final String TAG = LargeVideoFragment.class.getSimpleName();

    /**
     * Created by newInstance or setPresenter and set to null by clearData. While it is null,
     * lifecycle and view callbacks do nothing until onCreateView creates a new one.
     */
    private LargeVideoPresenter mLargeVideoPresenter;

    /**
     * Last value passed to updateNamePosition. setNameVisibility and the small-window position
     * calculation in resetLocalViewLayoutPosition both read it again.
     */
    private boolean isToolbarShow; // 是否显示底部工具栏
    /**
     * Root view, inflated once. When it is non-null, all view fields below are already bound, so
     * later onCreateView calls skip the lookups and return the same hierarchy.
     */
    private View parent;
    private FrameLayout localVideoContainer;
    private FrameLayout remoteVideoContainer;

    private ViewGroup remoteContainer;
    private ViewGroup remoteAvatarContainer;
    private ViewGroup localAvatarContainer;
    private LinearLayout textNameLayout;
    private TextView textName;
    private GestureDetector gestureDetector;

    private DragRelativeLayout localDragLayout;

    private ImageView remoteAvatarImg;
    private ImageView localAvatarImg;

    /**
     * Set in onCreate and used in onCreateView to add the avatar views, so it must exist before
     * the view is created.
     */
    private ILargeVideoStrategy largeVideoDifferenceHandle;

    /**
     * Pixel sizes converted from dp in onCreateView. The avatar sizes are 40/80 dp normally and
     * 80/120 dp under HiCar; the circle sizes are 28/58 dp. The local value is the small-window
     * size and the remote value is the large-window size.
     */
    private int localAvatarSize;
    private int remoteAvatarSize;
    private int localCircleSize;
    private int remoteCircleSize;

    public LargeVideoFragment() {
        HCLog.i(TAG, " new LargeVideoFragment " + this);
    }

    /**
     * Creates the presenter at construction so that onCreate can forward to it. A fragment built
     * only through the constructor gets its presenter in onCreateView, after onCreate has already
     * skipped it.
     */
    public static LargeVideoFragment newInstance() {
        LargeVideoFragment fragment = new LargeVideoFragment();
        fragment.setPresenter();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        HCLog.i(TAG, " onCreate start " + this);
        super.onCreate(savedInstanceState);
        // The strategy decides how the small window's layout params are read and written, and how
        // avatar views are built.
        if (getActivity() instanceof HiCarInMeetingActivity) {
            largeVideoDifferenceHandle = new HiCarLargeVideoStrategy();
        } else {
            // The inline strategy works on localDragLayout, which stays null until onCreateView
            // binds it. Before that, reads return null and writes are ignored.
            largeVideoDifferenceHandle = new ILargeVideoStrategy() {
                @Override
                public ViewGroup.LayoutParams getLocalVideoLayoutParams() {
                    if (localDragLayout != null) {
                        return localDragLayout.getLayoutParams();
                    }
                    return null;
                }

                @Override
                public void setLocalVideoLayoutParams(ViewGroup.LayoutParams params) {
                    if (localDragLayout != null) {
                        localDragLayout.setLayoutParams(params);
                    }
                }

                @Override
                public void addAvatarView(Context context, RelativeLayout contain,
                                          int id, boolean isRemote) {
                    CircleImageView circleImageView = new CircleImageView(context);
                    circleImageView.setAdjustViewBounds(true);
                    circleImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    circleImageView.setId(id);
                    // Remote avatars are 80 dp square and local ones 40 dp, centred in their
                    // container. These match the non-HiCar localAvatarSize and remoteAvatarSize
                    // set later.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(isRemote ?
                        LayoutUtil.dip2px(getActivity(), 80) : LayoutUtil.dip2px(getActivity(), 40),
                        isRemote ? LayoutUtil.dip2px(getActivity(), 80) : LayoutUtil.dip2px(getActivity(), 40));
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    contain.addView(circleImageView, params);
                }
            };
        }
        if (mLargeVideoPresenter != null) {
            mLargeVideoPresenter.onCreate(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        HCLog.i(TAG, " onCreateView start ");
        setIsPositionChanged(PagerAdapter.POSITION_UNCHANGED);
        // Runs the lookup and listener setup only on the first view creation. A recreated view
        // reuses the cached hierarchy and its listeners.
        if (parent == null) {
            parent = inflater.inflate(R.layout.hwmconf_fragment_large_video_layout, container, false);

            localVideoContainer = parent.findViewById(R.id.video_local_view);
            localDragLayout = parent.findViewById(R.id.video_local_view_layout);
            // A tap on the small window is handed to the presenter, which decides what it means.
            localDragLayout.setClickListener(() -> {
                if (mLargeVideoPresenter != null) {
                    mLargeVideoPresenter.onLocalVideoClick();
                }
            });
            localDragLayout.setDragCallback(new DragRelativeLayout.DragRelativeLayoutCallback() {
                @Override
                public void onShowOrDismissAnimationCallback(boolean show) {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof InMeetingActivity) {
                        ((InMeetingActivity) activity).maskAnimation(show);
                    }
                }

                @Override
                public void onOutCallback() {
                    Foundation.getUTHandle().addUTActionCounter("ut_event_close_pip_window", "Video");
                    ConfUIConfig.getInstance().setOpenPip(false);
                    startMultiStreamScanRequest();
                    setSmallWindowVisibility(View.GONE);
                    FragmentActivity activity = getActivity();
                    if (activity instanceof InMeetingActivity) {
                        ((InMeetingActivity) activity).showToast(
                            Utils.getResContext().getString(R.string.hwmconf_tips_move_small_screen),
                            2000, Gravity.CENTER);
                    }
                }
            });
            // Registered once per inflated hierarchy and removed in onDestroy rather than
            // onDestroyView, because the hierarchy outlives a single view creation.
            localDragLayout.addParentLayoutChangeListener();
            localAvatarContainer = parent.findViewById(R.id.video_local_view_camera);
            // The strategy adds a view with the given id, and the next line finds it by that id.
            // The lookup returns null unless addAvatarView really adds a view with exactly this id
            // under parent.
            largeVideoDifferenceHandle.addAvatarView(getActivity(), (RelativeLayout) localAvatarContainer,
                R.id.hwmconf_large_video_local_image, false);
            localAvatarImg = parent.findViewById(R.id.hwmconf_large_video_local_image);

            remoteVideoContainer = parent.findViewById(R.id.video_remote_view);
            remoteAvatarContainer = parent.findViewById(R.id.large_default_camera);
            largeVideoDifferenceHandle.addAvatarView(getActivity(), (RelativeLayout) remoteAvatarContainer,
                R.id.hwmconf_large_video_remote_image, true);
            remoteAvatarImg = parent.findViewById(R.id.hwmconf_large_video_remote_image);
            textName = parent.findViewById(R.id.text_name);
            // Caps the name at two thirds of the screen's short edge; for example, a 1080 px short
            // edge gives a 720 px maximum.
            textName.setMaxWidth(LayoutUtil.getScreenShortEdge(getContext()) * 2 / 3);
            textNameLayout = parent.findViewById(R.id.text_name_wrapper);
            // Hidden at first; setNameVisibility also reapplies the bottom margin from
            // isToolbarShow.
            setNameVisibility(View.GONE);

            // 手势识别
            gestureDetector = new GestureDetector(getActivity(),
                new GestureDetector.SimpleOnGestureListener());
            gestureDetector.setOnDoubleTapListener(this); // 设置双击监听
            // Touches on the remote video go to onTouch and from there to gestureDetector, which
            // calls onSingleTapConfirmed or onDoubleTap.
            remoteVideoContainer.setOnTouchListener(this);

            // HiCar uses larger avatars and a fixed small-window position, and removes the name
            // label from the hierarchy. textNameLayout keeps its reference, so later name updates
            // change only the detached view.
            if (getActivity() instanceof HiCarInMeetingActivity) {
                localAvatarSize = LayoutUtil.dip2px(getContext(), 80);
                remoteAvatarSize = LayoutUtil.dip2px(getContext(), 120);
                setDragViewLayoutParams();
                ViewGroup viewGroup = (ViewGroup) textNameLayout.getParent();
                viewGroup.removeView(textNameLayout);
            } else {
                localAvatarSize = LayoutUtil.dip2px(getContext(), 40);
                remoteAvatarSize = LayoutUtil.dip2px(getContext(), 80);
            }
            localCircleSize = LayoutUtil.dip2px(getContext(), 28);
            remoteCircleSize = LayoutUtil.dip2px(getContext(), 58);
            // Container whose child at index 2 is swapped by switchCircles.
            remoteContainer = (ViewGroup) parent.findViewById(R.id.remote_container);
        }

        // Runs on every view creation, including reuse. Portrait maps to the unfolded state; any
        // other orientation value is treated as landscape with the parallel-horizon state.
        int orientation = LayoutUtil.getOrientation(getActivity());
        HCLog.i(TAG, "orientation: " + orientation);
        // Recreates the presenter after clearData so that the view calls below reach a live
        // presenter.
        if (null == mLargeVideoPresenter) {
            setPresenter();
        }
        if (mLargeVideoPresenter != null) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                mLargeVideoPresenter.resetLocalViewSizeByOrientation(Configuration.ORIENTATION_PORTRAIT);
                NativeSDK.getDeviceMgrApi().setDeviceFoldedState(DeviceFoldedStateType.DEVICE_FOLDED_STATE_UNFOLDED);
            } else {
                mLargeVideoPresenter.resetLocalViewSizeByOrientation(Configuration.ORIENTATION_LANDSCAPE);
                NativeSDK.getDeviceMgrApi().setDeviceFoldedState(
                    DeviceFoldedStateType.DEVICE_FOLDED_STATE_PARALLEL_HORIZON);
            }
            mLargeVideoPresenter.onCreateView();
        }

        return parent;
    }

    /**
     * Fixes the small window at 240x135 dp in the top-end corner with 32 dp top and right margins.
     */
    private void setDragViewLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutUtil.dip2px(getActivity(), 240),
            LayoutUtil.dip2px(getActivity(), 135));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        params.topMargin = LayoutUtil.dip2px(getActivity(), 32);
        params.rightMargin = LayoutUtil.dip2px(getActivity(), 32);
        localDragLayout.setLayoutParams(params);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mLargeVideoPresenter != null) {
            mLargeVideoPresenter.onActivityCreated(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mLargeVideoPresenter != null) {
            mLargeVideoPresenter.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mLargeVideoPresenter != null) {
            mLargeVideoPresenter.onStop();
        }
    }

    @Override
    public void onDestroyView() {
        HCLog.i(TAG, " enter onDestroyView " + this);
        super.onDestroyView();
        if (mLargeVideoPresenter != null) {
            mLargeVideoPresenter.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        HCLog.i(TAG, " enter onDestroy " + this);
        super.onDestroy();
        // Removes the listener added in onCreateView; localDragLayout is null if no view was ever
        // created.
        if (localDragLayout != null) {
            localDragLayout.removeParentLayoutChangeListener();
        }
        if (mLargeVideoPresenter != null) {
            mLargeVideoPresenter.onDestroy();
        }
    }

    public void setPresenter() {
        mLargeVideoPresenter = new LargeVideoPresenter(this);
    }

    @Override
    public void removeSurfaceView() {
        HCLog.i(TAG, " enter remove surfaceview ");
        if (localVideoContainer != null) {
            localVideoContainer.removeAllViews();
        }
        if (remoteVideoContainer != null) {
            remoteVideoContainer.removeAllViews();
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        if (mLargeVideoPresenter != null) {
            mLargeVideoPresenter.showOrHideToolbar();
        }
        return true;
    }

    @Override
    public void updateNamePosition(boolean isShow) {
        // Stores the flag before the checks, so a call made while detached still affects the next
        // setNameVisibility or position reset.
        isToolbarShow = isShow;
        if (!isAdded()) {
            HCLog.e(TAG, "[updateNamePosition] fragment not added");
            return;
        }
        if (textNameLayout == null || textName == null) {
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams =
            (ViewGroup.MarginLayoutParams) textNameLayout.getLayoutParams();
        // Lifts the label above the toolbar with the hwmconf_dp_52 dimension when the toolbar is
        // shown, otherwise uses hwmconf_dp_8.
        if (isShow) {
            marginLayoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_52);
        } else {
            marginLayoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_8);
        }
        textNameLayout.setLayoutParams(marginLayoutParams);
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        HCLog.i(TAG, " double tap change largeModeStatus ");
        if (mLargeVideoPresenter != null) {
            mLargeVideoPresenter.onDoubleTap();
        }
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Recalculates the small window position after the next layout so that it is not obscured.
     */
    @Override
    public void resetLocalViewLayoutPosition() {
        // Under HiCar the small window keeps the fixed params from setDragViewLayoutParams, so it
        // is not repositioned.
        if (getActivity() instanceof HiCarInMeetingActivity) {
            HCLog.i(TAG, "On meeting in hicar, return from resetLocalViewLayoutPosition method");
            return;
        }
        if (localDragLayout == null || localDragLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        ViewTreeObserver vto = localDragLayout.getViewTreeObserver();
        // Waits for the next layout pass so the calculation uses measured sizes. The listener
        // removes itself on its first call, so it runs once per reset.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Fetches the observer again because the one captured earlier is not guaranteed to
                // stay alive.
                ViewTreeObserver vto = localDragLayout.getViewTreeObserver();
                vto.removeOnGlobalLayoutListener(this);
                // The position depends on isToolbarShow, so the small window can avoid the toolbar
                // when it is shown; result[0] and result[1] go to resetPosition unchanged.
                int[] result = MathUtil.calculateSmallViewPosition(localDragLayout, isToolbarShow);
                localDragLayout.resetPosition(result[0], result[1]);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Forwards pager visibility changes to the presenter.
        HCLog.i(TAG, " setUserVisibleHint isVisibleToUser: " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        if (mLargeVideoPresenter != null) {
            mLargeVideoPresenter.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void setAvatarVisibilityInLargeWindow(int visibility) {
        if (remoteAvatarContainer != null) {
            HCLog.i(TAG, "setRemoteAvatarVisibility:" + visibility);
            remoteAvatarContainer.setVisibility(visibility);
        }
    }

    @Override
    public void setAvatarVisibilityInSmallWindow(int visibility) {
        if (localAvatarContainer != null) {
            HCLog.i(TAG, "setLocalAvatarVisibility:" + visibility);
            localAvatarContainer.setVisibility(visibility);
        }
    }

    @Override
    public void setLocalAvatar() {
        String accountId = "";
        String thirdAccount = "";
        String number = "";
        // Defaults to user id 0 when no self info exists. A missing or anonymous attendee leaves
        // all three ids empty, which makes setAvatar show the default image.
        int localUserId = 0;
        SelfConstantInfo selfConstantInfo = NativeSDK.getConfStateApi().getSelfConstantInfo();
        if (selfConstantInfo != null) {
            localUserId = selfConstantInfo.getUserId();
        }
        AttendeeInfo attendeeInfo = NativeSDK.getConfStateApi().getAttendeeByUserId(localUserId);
        if (null != attendeeInfo && !attendeeInfo.getIsAnonymous()) {
            accountId = attendeeInfo.getAccountId();
            thirdAccount = attendeeInfo.getThirdAccount();
            number = attendeeInfo.getNumber();
        }
        setAvatar(localAvatarImg, accountId, thirdAccount, number);
    }

    @Override
    public void setRemoteAvatar(String accountId, String thirdAccount, String number) {
        setAvatar(remoteAvatarImg, accountId, thirdAccount, number);
    }

    private void setAvatar(ImageView imageView, String accountId, String thirdAccount, String number) {
        // Ignores calls made before onCreateView has bound the avatar views.
        if (imageView == null) {
            return;
        }
        // 匿名入会或无账号信息时显示默认头像
        if (ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_ANONYMOUS_JOIN_CONF)
                || (StringUtil.isEmpty(accountId) && StringUtil.isEmpty(thirdAccount) && StringUtil.isEmpty(number))) {
            imageView.setImageResource(R.drawable.hwmconf_default_headportrait);
            return;
        }
        // The contact query runs on the foundation's sub-thread scheduler and the bitmap is set on
        // the main thread. In RxJava 2, a null result from the callable becomes an error, which is
        // only logged.
        Observable.fromCallable(() -> ConfUI.getQueryContactInfoStrategy()
                .queryContactAvatar(accountId, thirdAccount, number))
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    if (imageView != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }, throwable -> HCLog.e(TAG, throwable.toString()));
    }

    @Override
    public ViewGroup getLocalVideoContainer() {
        return localVideoContainer;
    }

    @Override
    public ViewGroup getRemoteVideoContainer() {
        return remoteVideoContainer;
    }

    @Override
    public void setNameVisibility(int visibility) {
        if (textName != null && textNameLayout != null) {
            textName.setVisibility(visibility);
            textNameLayout.setVisibility(visibility);
            updateNamePosition(isToolbarShow);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HCLog.i(TAG, " onConfigurationChanged orientation: " + newConfig.orientation);
        if (mLargeVideoPresenter != null) {
            mLargeVideoPresenter.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void startMultiStreamScanRequest() {
        HCLog.i(TAG, " startMultiStreamScanRequest ");
        if (mLargeVideoPresenter != null) {
            mLargeVideoPresenter.startMultiStreamScanRequest();
        }
    }

    @Override
    public void onPageSelected() {
        // The small window is shown only when pip is open and at least two attendees have video.
        // For example, one video attendee gives GONE, and a null size info counts as zero.
        AttendeeSizeInfo sizeInfo = NativeSDK.getConfStateApi().getConfAttendeeSize();
        int videoAttendeeSize = 0;
        if (sizeInfo != null) {
            videoAttendeeSize = sizeInfo.getVideoAttendeeSize();
        }
        int visibility = (ConfUIConfig.getInstance().isOpenPip() && videoAttendeeSize >= 2) ? View.VISIBLE : View.GONE;
        setSmallWindowVisibility(visibility);
        if (mLargeVideoPresenter != null) {
            mLargeVideoPresenter.onPageSelected();
        }
    }

    @Override
    public void setSmallWindowVisibility(int visibility) {
        if (localDragLayout != null) {
            HCLog.i(TAG, "setLocalVideoVisibility: " + visibility + " (0: VISIBLE 8: GONE) ");
            localDragLayout.setVisibility(visibility);
        }
        if (localVideoContainer != null) {
            View localVideoView = localVideoContainer.getChildAt(0);
            if (localVideoView != null) {
                HCLog.i(TAG, "set surfaceView Visibility: " + visibility + " (0: VISIBLE 8: GONE) ");
                localVideoView.setVisibility(visibility);
            }
        }
    }

    @Override
    public ViewGroup.LayoutParams getLocalVideoLayoutParams() {
        return largeVideoDifferenceHandle.getLocalVideoLayoutParams();
    }

    @Override
    public void setLocalVideoLayoutParams(ViewGroup.LayoutParams params) {
        largeVideoDifferenceHandle.setLocalVideoLayoutParams(params);
    }

    @Override
    public void setConfName(String confName) {
        // The tag holds the last applied name, so repeating the same name skips setText and the
        // emoji ellipsizing. Objects.equals treats a null name and a null tag as equal.
        if (textName != null && !Objects.equals(confName, textName.getTag())) {
            textName.setText(confName);
            textName.setTag(confName);
            TextViewUtil.ellipsizeEmoji(textName, confName);
        }
    }

    @Override
    public Fragment getCurrentFragment() {
        // Returns null when the fragment is not attached to an activity.
        Fragment fragment = null;
        if (getActivity() != null) {
            fragment = ((InMeetingView) getActivity()).getCurrentFragment();
        }
        return fragment;
    }

    public void clearData() {
        // Detaches the presenter so that lifecycle forwards do nothing until onCreateView makes a
        // new one, and clears both render containers.
        mLargeVideoPresenter = null;
        if (localVideoContainer != null) {
            localVideoContainer.removeAllViews();
        }
        if (remoteVideoContainer != null) {
            remoteVideoContainer.removeAllViews();
        }
    }

    @Override
    public boolean isSmallWindowDragged() {
        if (localDragLayout == null) {
            return false;
        }
        return localDragLayout.isDragged();
    }

    @Override
    public void addLocalAvatarInLargeWindow() {
        HCLog.i(TAG, "addLocalAvatarInLargeWindow");
        LayoutUtil.addViewToContainNotSetVisibility(localAvatarImg, remoteAvatarContainer);
        // 图标处于大窗口中
        setAvatarSize(localAvatarImg, false);
    }

    @Override
    public void addLocalAvatarInSmallWindow() {
        HCLog.i(TAG, "addLocalAvatarInSmallWindow");
        LayoutUtil.addViewToContainNotSetVisibility(localAvatarImg, localAvatarContainer);
        // 图标处于小窗口中
        setAvatarSize(localAvatarImg, true);
    }

    @Override
    public void addRemoteAvatarInLargeWindow() {
        HCLog.i(TAG, "addRemoteAvatarInLargeWindow");
        LayoutUtil.addViewToContainNotSetVisibility(remoteAvatarImg, remoteAvatarContainer);
        // 图标处于大窗口中
        setAvatarSize(remoteAvatarImg, false);
    }

    @Override
    public void addRemoteAvatarInSmallWindow() {
        HCLog.i(TAG, "addRemoteAvatarInSmallWindow");
        LayoutUtil.addViewToContainNotSetVisibility(remoteAvatarImg, localAvatarContainer);
        // 图标处于小窗口中
        setAvatarSize(remoteAvatarImg, true);
    }

    private void setAvatarSize(ImageView imageView, boolean isSmall) {
        // The size depends on the window, not the participant; for example, the remote avatar
        // placed in the small window gets localAvatarSize.
        int size = isSmall ? localAvatarSize : remoteAvatarSize;
        setViewSize(imageView, size);
    }

    @Override
    public void switchCircles() {
        // Expects the circle as the third child of remoteContainer and the third child of
        // localDragLayout's first child. If either is not an ImageView, nothing is moved.
        View remoteCircle = remoteContainer.getChildAt(2);
        if (!(remoteCircle instanceof ImageView)) {
            HCLog.e(TAG, "switchCircles remote circle is not ImageView， so return");
            return;
        }

        ViewGroup localParent = (ViewGroup) localDragLayout.getChildAt(0);
        View localCircle = localParent.getChildAt(2);
        if (!(localCircle instanceof ImageView)) {
            HCLog.e(TAG, "switchCircles local circle is not ImageView， so return");
            return;
        }

        // Both circles are removed before being added, because a view that still has a parent
        // cannot be added to another container.
        remoteContainer.removeView(remoteCircle);
        localParent.removeView(localCircle);

        // addView appends, so the next call finds a circle at index 2 again only if it was the
        // last child before the swap.
        remoteContainer.addView(localCircle);
        localParent.addView(remoteCircle);

        // Each circle gets the size of its new window: the former remote circle moves into the
        // small window and becomes 28 dp, and the other becomes 58 dp.
        setCircleSize(remoteCircle, true);
        setCircleSize(localCircle, false);
        HCLog.i(TAG, "switchCircles end");
    }

    private void setCircleSize(View circle, boolean isSmall) {
        int size = isSmall ? localCircleSize : remoteCircleSize;
        setViewSize(circle, size);
    }

    private void setViewSize(View view, int size) {
        // Needs existing layout params, which views inside a container have. It makes the view
        // square and skips setLayoutParams when the width already matches, avoiding a needless
        // relayout.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp.width != size) {
            lp.width = size;
            lp.height = size;
            view.setLayoutParams(lp);
        }
    }

}
