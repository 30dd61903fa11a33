/*
 * Shows a meeting's shared data content inside a pager page, along with an annotation toolbar, a
 * floating annotation button, a sharer-name tip, a loading overlay and a draggable small window
 * for remote video. The fragment is a thin view: lifecycle events, clicks and annotation actions
 * go to a DataPresenter made by newInstance, and the presenter calls back through the DataView
 * methods to show or hide views, set names and load avatars. Views are inflated once and kept in
 * parent, so later onCreateView calls only redo orientation sizing, the watermark and small-window
 * setup. Delayed work runs on the global message handler, a timer or the UI thread, and each job
 * checks its view for null again when it runs.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.hicar.HiCarInMeetingActivity;
import com.huawei.hwmconf.presentation.presenter.DataPresenter;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.MathUtil;
import com.huawei.hwmconf.presentation.util.TimerUtil;
import com.huawei.hwmconf.presentation.util.WaterMarkStrategy;
import com.huawei.hwmconf.presentation.view.DataView;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.presentation.view.component.AnnoToolBar;
import com.huawei.hwmconf.presentation.view.component.DragFloatActionButton;
import com.huawei.hwmconf.presentation.view.component.DragRelativeLayout;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.model.result.AttendeeSizeInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.TimerTask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Data conference fragment
 */
public class DataFragment extends BaseFragment implements DataView, View.OnClickListener {

    private static final String TAG = DataFragment.class.getSimpleName();

    /**
     * Set only by setPresenter (called from newInstance) and cleared by clearData; a fragment
     * built with the bare constructor has none. Every delegating method checks it for null, so
     * after clearData those calls do nothing and the boolean queries return false.
     */
    private DataPresenter mDataPresenter;

    private FrameLayout dataLayout;

    private TextView mScreenShareTip;

    private LinearLayout tipLayout;

    private ImageView loadingImage;

    /**
     * Root view kept across onCreateView calls; when it is non-null the inflation and listener
     * setup are skipped and the same tree is returned again.
     */
    private View parent;

    private FrameLayout loadingOverlay;

    private Animation animation;

    private RelativeLayout mShareRemindLayout;

    private TextView mShareRemindName;

    private AnnoToolBar annoToolBar;

    private DragFloatActionButton annotFloatButton;

    private DragRelativeLayout localDragLayout;

    private ImageView localViewAvatar;

    private FrameLayout localVideoContainer;

    private View localViewLayout;

    /**
     * Last toolbar state passed to updateNamePosition; resetLocalViewLayoutPosition reads it so
     * the small window's position allows for the toolbar.
     */
    private boolean isToolbarShow;

    /**
     * At most one pending timer: startProcessCircleTimer stops the old one before making a new
     * one, and stopProcessCircleTimer sets this back to null.
     */
    private TimerUtil mProcessCircleTimer = null;

    /**
     * Created lazily on the first show of the process circle and reused after that; set back to
     * null when the circle is hidden.
     */
    private ObjectAnimator mCircleAnimator = null;

    /**
     * Static join point for onClick, built once in the static initializer and used by every click.
     */
    private static JoinPoint.StaticPart ajc$tjp_1;

    static {
        // Must run before any click so that ajc$tjp_1 is set when onClick builds its join point.
        ajc$preClinit();
    }

    public DataFragment() {
        HCLog.i(TAG, " new DataFragment " + this);
    }

    public static DataFragment newInstance() {
        // The constructor alone does not create a presenter; this factory adds one, so fragments
        // made any other way skip all presenter work.
        DataFragment dataFragment = new DataFragment();
        HCLog.i(TAG, " newInstance " + dataFragment);
        dataFragment.setPresenter();
        return dataFragment;
    }

    public void setPresenter() {
        mDataPresenter = new DataPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        HCLog.i(TAG, " onCreate start " + this);
        super.onCreate(savedInstanceState);

        if (mDataPresenter != null) {
            mDataPresenter.onCreate(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        HCLog.i(TAG, " onCreateView start " + this);

        if (parent == null) {
            // Inflated with attachToRoot false; the pager adds the returned view to its container.
            parent = inflater.inflate(R.layout.hwmconf_fragment_data_layout, container, false);
            dataLayout = parent.findViewById(R.id.dataconf_background_view);
            dataLayout.setOnClickListener(this);
            // add the share people name without hide
            mScreenShareTip = parent.findViewById(R.id.data_conf_share_tip);
            // Keeps the sharer name within two thirds of the screen's short edge, minus 20dp. For
            // example, a 1080 px short edge gives 720 px minus the pixel value of 20dp.
            mScreenShareTip.setMaxWidth(
                LayoutUtil.getScreenShortEdge(getContext()) * 2 / 3 - DensityUtil.dp2px(20));
            tipLayout = parent.findViewById(R.id.share_tip_wrapper);
            setShareNameVisibility(View.VISIBLE);

            annoToolBar = parent.findViewById(R.id.anno_toolbar);
            // Annotation mode changes from the toolbar go straight to the presenter; the null
            // check keeps this a no-op after clearData.
            annoToolBar.setAnnotSwitchListener((annotType) -> {
                if (mDataPresenter != null) {
                    mDataPresenter.handleAnnotSwitch(annotType);
                }
            });

            annotFloatButton = parent.findViewById(R.id.anno_float_button);
            annotFloatButton.setListener(() -> {
                if (mDataPresenter != null) {
                    mDataPresenter.startAnnotation();
                }
            });

            mShareRemindLayout = parent.findViewById(R.id.share_remind_layout);
            mShareRemindName = parent.findViewById(R.id.share_name);

            // reset toolbar position
            resetToolbarPosition();

            // conference loading status init
            animation =
                    AnimationUtils.loadAnimation(getActivity(), com.mapp.hccommonui.R.anim.hwmconf_loading_rotate);
            // A linear interpolator makes the loading spinner turn at a steady speed with no
            // easing at each loop.
            animation.setInterpolator(new LinearInterpolator());

            loadingOverlay = parent.findViewById(R.id.loading_overlay);
            loadingImage = parent.findViewById(R.id.loading_img);

            localVideoContainer = parent.findViewById(R.id.hwmconf_data_local_view);

            localDragLayout = parent.findViewById(R.id.hwmconf_data_local_view_layout);

            localViewLayout = parent.findViewById(R.id.hwmconf_data_small_view_img_layout);

            localViewAvatar = parent.findViewById(R.id.hwmconf_data_small_view_img);

            localDragLayout.setDragCallback(new DragRelativeLayout.DragRelativeLayoutCallback() {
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
                            .addUTActionCounter("ut_event_close_pip_window", "Data");
                    ConfUIConfig.getInstance().setOpenPip(false);

                    startMultiStreamScanRequest();
                    setSmallViewLayoutVisibility(View.GONE);

                    FragmentActivity activity = getActivity();
                    if (activity instanceof InMeetingActivity) {
                        ((InMeetingActivity) activity).showToast(Utils.getResContext()
                                .getString(R.string.hwmconf_tips_move_small_screen),
                                2000, Gravity.CENTER);
                    }
                }
            });

            // Paired with removeParentLayoutChangeListener in onDestroy; because it sits inside
            // the one-time setup it is added once per view tree.
            localDragLayout.addParentLayoutChangeListener();
        }

        int orientation = LayoutUtil.getOrientation(getActivity());
        HCLog.i(TAG, "orientation: " + orientation);
        // Any orientation that is not portrait, including an undefined one, is handled as
        // landscape.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            resetLocalView(Configuration.ORIENTATION_PORTRAIT);
        } else {
            resetLocalView(Configuration.ORIENTATION_LANDSCAPE);
        }

        ImageView watermarkImg = parent.findViewById(R.id.watermark_img);
        WaterMarkStrategy.setWaterMark(getActivity(), watermarkImg);

        // Tells the pager adapter this page stays where it is, so it is not treated as removed or
        // moved.
        setIsPositionChanged(PagerAdapter.POSITION_UNCHANGED);

        if (mDataPresenter != null) {
            mDataPresenter.onCreateView();
        }
        // add small view again
        addRemoteSmallView();
        HCLog.i(TAG, " onCreateView end");
        return parent;
    }

    @Override
    public void onDestroyView() {

        HCLog.i(TAG, " onDestroyView " + this);

        // The presenter is told after the superclass has torn down the view; the cached parent and
        // its child views are kept for the next onCreateView.
        super.onDestroyView();
        if (mDataPresenter != null) {
            mDataPresenter.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        HCLog.i(TAG, " onDestroy " + this);

        super.onDestroy();
        if (mDataPresenter != null) {
            mDataPresenter.onDestroy();
        }
        // Removes the parent layout listener added once in onCreateView.
        if (localDragLayout != null) {
            localDragLayout.removeParentLayoutChangeListener();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * set the sharetip visibility
     *
     * @param visibility
     */
    @Override
    public void setShareNameVisibility(int visibility) {
        if (mScreenShareTip != null) {
            mScreenShareTip.setVisibility(visibility);
        }
    }

    @Override
    public void onClick(View v) {
        // Routed through the UI hook aspect, which then runs onClick_aroundBody2
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, v);
        UiHook hook = UiHook.aspectOf();
        // The closure gets the fragment, the clicked view and the join point; onClick_aroundBody2
        // receives the same three values and calls onClickBody.
        Object[] args = new Object[] {this, v, point};
        hook.aroundJoinClickPoint(new DataFragment$AjcClosure3(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * A tap on the data background shows or hides the meeting toolbar through the presenter.
     */
    private void onClickBody(View v) {
        if (mDataPresenter != null) {
            mDataPresenter.showOrHideToolbar();
        }
    }

    /**
     * restore view
     */
    @Override
    public void restoreView() {
        if (mDataPresenter != null) {
            mDataPresenter.restoreView();
        }
    }

    /**
     * remove all layout
     */
    @Override
    public void dataLayoutRemoveView() {
        HCLog.i(TAG, " dataLayoutRemoveView ");
        if (dataLayout != null) {
            // Posted to the layout's own message queue, so the removal runs on the UI thread after
            // work already queued there, and it checks dataLayout for null again when it runs.
            dataLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (dataLayout != null) {
                        dataLayout.removeAllViews();
                    }
                }
            });
        }
    }

    /**
     * get data layout
     */
    @Override
    public FrameLayout getDataLayout() {
        return dataLayout;
    }

    /**
     * not zoom
     */
    @Override
    public boolean notZoom() {
        if (mDataPresenter != null) {
            return mDataPresenter.notZoom();
        }

        return false;
    }

    /**
     * left edge
     */
    @Override
    public boolean leftEdge() {
        if (mDataPresenter != null) {
            return mDataPresenter.leftEdge();
        }
        return false;
    }

    /**
     * right edge
     */
    @Override
    public boolean rightEdge() {
        if (mDataPresenter != null) {
            return mDataPresenter.rightEdge();
        }

        return false;
    }

    /**
     * start MultiStreamScanRequest
     */
    @Override
    public void startMultiStreamScanRequest() {
        HCLog.i(TAG, " startMultiStreamScanRequest");
        if (mDataPresenter != null) {
            mDataPresenter.startMultiStreamScanRequest();
        }
    }

    @Override
    public void onPageSelected() {
        HCLog.i(TAG, " onPageSelected");
        addRemoteSmallView();
    }

    /**
     * The small remote window is shown only when all three hold: the global picture-in-picture
     * flag is on, the meeting media type is video, and there are at least two video attendees. For
     * example, a video meeting with one video attendee hides it. A missing meeting info counts as
     * not video, and missing size info counts as zero attendees.
     */
    private void addRemoteSmallView() {
        if (mDataPresenter != null) {
            boolean isVideoConf = false;
            MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
            if (meetingInfo != null) {
                isVideoConf = meetingInfo
                        .getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
            }
            AttendeeSizeInfo confAttendeeSize = NativeSDK.getConfStateApi().getConfAttendeeSize();
            int size = confAttendeeSize == null ? 0 : confAttendeeSize.getVideoAttendeeSize();

            if (ConfUIConfig.getInstance().isOpenPip() && isVideoConf && size >= 2) {
                // The remote video is added before the window is made visible, so
                // setSmallViewLayoutVisibility can find the video child in localVideoContainer.
                mDataPresenter.addRemoteVideo();
                setSmallViewLayoutVisibility(View.VISIBLE);
            } else {
                setSmallViewLayoutVisibility(View.GONE);
            }
        }
    }

    /**
     * reset annoToolBar
     */
    @Override
    public void resetAnnoToolBar(boolean isNeedReset) {
        if (annoToolBar != null) {
            annoToolBar.reset(isNeedReset);
        }
    }

    /**
     * onConfigurationChanged
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mDataPresenter != null) {
            mDataPresenter.onConfigurationChanged(newConfig);
        }

        // Runs after the presenter so the small window is resized and moved for the new
        // orientation.
        resetLocalView(newConfig.orientation);
    }

    /**
     * reset AnnoToolbar
     */
    @Override
    public void resetToolbarPosition() {
        // The reset is delayed 200 ms on the global handler; if that handler is null, nothing is
        // scheduled and the toolbar keeps its position.
        if (ConfMsgHandler.getInstance()
                .getGlobalHandler() != null) {
            ConfMsgHandler.getInstance()
                    .getGlobalHandler()
                    .postDelayed(() -> {
                        // Checked when the delayed task runs, since it can run after the view has
                        // changed.
                        if (annoToolBar != null) {
                            annoToolBar.resetToolbarPosition();
                        }
                    }, 200);
        }
    }

    /**
     * set toolbar visibility
     *
     * @param visibility
     */
    @Override
    public void setAnnoToolBarVisibility(int visibility) {
        HCLog.i(TAG, " setAnnoToolBarVisibility visibility: " +
                visibility + " (0: VISIBLE 8: GONE) ");
        if (annoToolBar != null) {
            // The position reset is only scheduled here, so it runs about 200 ms after the
            // visibility change below takes effect.
            resetToolbarPosition();
            annoToolBar.setVisibility(visibility);
        }
    }

    /**
     * set annotation button visibility
     *
     * @param visibility
     */
    @Override
    public void setAnnotbtnVisibility(int visibility) {
        HCLog.i(TAG, " setAnnotbtnVisibility visibility: " +
                visibility + " (0: VISIBLE 8: GONE) ");
        if (annotFloatButton != null) {
            // As with the toolbar, the position reset runs about 200 ms after the visibility
            // change below.
            resetAnnotBtnPosition();
            annotFloatButton.setVisibility(visibility);
        }
    }

    /**
     * reset annot btn postion
     */
    @Override
    public void resetAnnotBtnPosition() {
        if (ConfMsgHandler.getInstance()
                .getGlobalHandler() != null) {
            ConfMsgHandler.getInstance()
                    .getGlobalHandler()
                    .postDelayed(() -> {
                        if (annotFloatButton != null) {
                            annotFloatButton.resetAnnotBtnPosition();
                        }
                    }, 200);
        }
    }

    @Override
    public Fragment getCurrentFragment() {
        if (getActivity() != null) {
            // The activity is cast to InMeetingView without a type check, so any host that is not
            // an InMeetingView fails here.
            return ((InMeetingView) getActivity()).getCurrentFragment();
        } else {
            return null;
        }
    }

    /**
     * update name position
     *
     * @param isToolBarShow
     */
    @Override
    public void updateNamePosition(boolean isToolBarShow) {
        // Stored even when tipLayout is null, so a later small-window reposition still sees the
        // latest toolbar state.
        isToolbarShow = isToolBarShow;
        if (tipLayout != null) {
            FrameLayout.LayoutParams param =
                    (FrameLayout.LayoutParams) tipLayout.getLayoutParams();
            // The name tip sits higher, at the hwmconf_dp_52 margin, while the toolbar is shown,
            // and drops to hwmconf_dp_8 when it is hidden.
            if (isToolBarShow) {
                param.bottomMargin =
                        (getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_52));
            } else {
                param.bottomMargin =
                        (getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_8));
            }
            tipLayout.setLayoutParams(param);
        }
    }

    /**
     * set sharename
     *
     * @param name
     */
    @Override
    public void setShareName(String name) {
        if (mScreenShareTip != null) {
            mScreenShareTip.setText(name);
        }
    }

    /**
     * hide toolbar
     */
    @Override
    public void hideToolBar() {
        // Only an InMeetingView host can hide its toolbar; with any other host or no activity this
        // does nothing.
        if (getActivity() != null && getActivity() instanceof InMeetingView) {
            ((InMeetingView) getActivity()).setToolbarVisibility(View.GONE);
        }
    }

    /**
     * set share remind visibility
     *
     * @param visibility
     */
    @Override
    public void setShareRemindVisibility(int visibility) {
        if (mShareRemindLayout != null) {
            mShareRemindLayout.setVisibility(visibility);
        }
    }

    /**
     * set share remind name
     *
     * @param shareRemindName
     */
    @Override
    public void setShareRemindName(String shareRemindName) {
        if (mShareRemindName != null) {
            mShareRemindName.setText(shareRemindName);
        }
    }

    @Override
    public void showLoadingOverlay() {
        if (getActivity() != null) {
            // Runs on the UI thread, so it can be called from any thread; nothing happens once the
            // fragment has no activity.
            getActivity().runOnUiThread(() -> {
                try {
                    if (null != loadingOverlay && null != loadingImage) {
                        loadingOverlay.setVisibility(View.VISIBLE);
                        // The animation is attached and then started, so it loops on the image
                        // until hideLoadingOverlay clears it.
                        loadingImage.setAnimation(animation);
                        loadingImage.startAnimation(animation);
                    } else {
                        HCLog.i(TAG, "show loadingOverlay is null ");
                    }
                } catch (Exception e) {
                    HCLog.e(TAG, e.toString());
                }
            });
        }
    }

    @Override
    public void hideLoadingOverlay() {
        if (getActivity() != null) {
            // Also runs on the UI thread. Unlike the show path, it has no try block around the
            // view calls.
            getActivity().runOnUiThread(() -> {
                if (null != loadingOverlay && null != loadingImage) {
                    loadingOverlay.setVisibility(View.GONE);
                    loadingImage.clearAnimation();
                } else {
                    HCLog.i(TAG, "hide loadingOverlay is null ");
                }
            });
        }
    }

    /**
     * clear Data
     */
    public void clearData() {
        // After this, every presenter callback in the fragment is skipped; the cleared layouts
        // lose their rendered children but the views stay cached in parent.
        mDataPresenter = null;
        if (dataLayout != null) {
            dataLayout.removeAllViews();
        }

        if (localVideoContainer != null) {
            localVideoContainer.removeAllViews();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        HCLog.i(TAG, " setUserVisibleHint isVisibleToUser: " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        // Forwarded after the superclass records the hint, so the presenter sees the new
        // visibility state.
        if (mDataPresenter != null) {
            mDataPresenter.setUserVisibleHint(isVisibleToUser);
        }
    }

    /**
     * Portrait uses hwmconf_dp_80 wide by hwmconf_dp_140 high, and landscape swaps them to
     * hwmconf_dp_140 wide by hwmconf_dp_80 high. Any other orientation value keeps the portrait
     * size.
     */
    private void resetLocalView(int orientation) {
        // portrait
        int height = Utils.getApp().getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_140);
        int width = Utils.getApp().getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_80);

        // landscape
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            height = Utils.getApp().getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_80);
            width = Utils.getApp().getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_140);
        }

        if (localDragLayout != null) {
            ViewGroup.LayoutParams params = localDragLayout.getLayoutParams();
            params.height = height;
            params.width = width;

            localDragLayout.setLayoutParams(params);
        }

        //reset small window postion
        resetLocalViewLayoutPosition();
    }

    @Override
    public boolean isSmallWindowDragged() {
        if (localDragLayout == null) {
            return false;
        }
        return localDragLayout.isDragged();
    }

    /**
     * reset small window postion
     */
    @Override
    public void resetLocalViewLayoutPosition() {

        // When the host is a HiCarInMeetingActivity, the small window keeps its current position.
        if (getActivity() instanceof HiCarInMeetingActivity) {
            HCLog.i(TAG, "On meeting in hicar, return from resetLocalViewLayoutPosition method");
            return;
        }

        // A hidden window is not repositioned; showing it again does not trigger this by itself,
        // and a later rotation or explicit call is needed.
        if (localDragLayout == null || localDragLayout.getVisibility() != View.VISIBLE) {
            return;
        }

        // Waits for the next layout pass so the window has its new size before its position is
        // calculated.
        localDragLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first, so each call repositions the window
                        // once and listeners do not pile up.
                        localDragLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // The calculation uses the window's laid-out size and the stored toolbar
                        // flag; the two returned values go straight to resetPosition.
                        int[] position = MathUtil.calculateSmallViewPosition(localDragLayout,
                                isToolbarShow);
                        localDragLayout.resetPosition(position[0], position[1]);
                    }
                });
    }

    @Override
    public ViewGroup getLocalVideoContainer() {
        return localVideoContainer;
    }

    @Override
    public void onResume() {
        // The presenter's onResume runs before the superclass's; onStop below also calls the
        // presenter first.
        if (mDataPresenter != null) {
            mDataPresenter.onResume();
        }

        super.onResume();
    }

    @Override
    public void onStop() {
        if (mDataPresenter != null) {
            mDataPresenter.onStop();
        }
        super.onStop();
    }

    /**
     * set local view visibility
     *
     * @param visibility
     */
    @Override
    public void setSmallViewLayoutVisibility(int visibility) {
        HCLog.i(TAG, "setSmallViewLayoutVisibility: " + visibility + " (0: VISIBLE 8: GONE) ");

        if (localDragLayout != null) {
            localDragLayout.setVisibility(visibility);
        }

        if (localVideoContainer != null) {
            // The first child of the local video container follows the same visibility as the drag
            // layout; if the container has no child yet, only the layout changes.
            View surfaceView = localVideoContainer.getChildAt(0);
            if (surfaceView != null) {
                HCLog.i(TAG, "set surfaceView Visibility: " + visibility + " (0: VISIBLE 8: GONE) ");
                surfaceView.setVisibility(visibility);
            }
        }
    }

    /**
     * set remote avatar
     *
     * @param account
     * @param thirdAccount
     * @param sipNumber
     */
    @Override
    public void setRemoteAvatar(String account, String thirdAccount, String sipNumber) {

        // Although it is called the remote avatar, the image shown is localViewAvatar inside the
        // small window.
        setAvatar(localViewAvatar, account, thirdAccount, sipNumber);
    }

    private void setAvatar(ImageView avatarImg, String account, String thirdAccount,
        String sipNumber) {
        if (avatarImg != null) {
            // Anonymous joins, or a call with all three identifiers empty, get the default
            // portrait at once with no query.
            if (ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_ANONYMOUS_JOIN_CONF)
                || (StringUtil.isEmpty(account) && StringUtil.isEmpty(thirdAccount)
                && StringUtil.isEmpty(sipNumber))) {
                avatarImg.setImageResource(R.drawable.hwmconf_default_headportrait);
            } else {
                // The contact avatar is fetched on a worker thread and set on the main thread; a
                // failed query is only logged and leaves the image unchanged.
                Observable.fromCallable(() -> ConfUI.getQueryContactInfoStrategy()
                    .queryContactAvatar(account, thirdAccount, sipNumber))
                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bitmap -> {
                        if (avatarImg != null) {
                            avatarImg.setImageBitmap((Bitmap)bitmap);
                        }
                    }, (throwable) -> HCLog.e(TAG, throwable.toString())
                    );
            }
        }
    }

    /**
     * set remote avatarlayout visibility
     *
     * @param visibility
     */
    @Override
    public void setRemoteAvatarLayoutVisibility(int visibility) {
        if (localViewLayout != null) {
            localViewLayout.setVisibility(visibility);
        }
    }

    /**
     * stop timer for process circle
     */
    private void stopProcessCircleTimer() {
        HCLog.i(TAG, " enter stopProcessCircleTimer ");
        if (null != mProcessCircleTimer) {
            // Purges and cancels the timer, then drops the reference, so a pending delayed show no
            // longer fires.
            mProcessCircleTimer.purge();
            mProcessCircleTimer.cancel();
            mProcessCircleTimer = null;
        }
    }

    /**
     * start timer for process circle
     *
     * @param isProcess
     */
    private void startProcessCircleTimer(boolean isProcess) {
        HCLog.i(TAG, " enter startProcessCircleTimer ");
        //启动计时器前先销毁计时器
        stopProcessCircleTimer();
        mProcessCircleTimer = new TimerUtil("process_circle");
        // circle timer for subscribing
        mProcessCircleTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer thread cannot touch views, so the image change is sent to the main
                // thread.
                HwmContext.getInstance().getInstance().runOnMainThread(() -> {
                    setProcessCircleImg(isProcess);
                });
            }
        }, 10 * 1000);
    }

    /**
     * update process circle layout
     *
     * @param isProcess
     */
    @Override
    public void updateProcessCircleLayout(boolean isProcess) {
        // Showing waits 10 s; hiding cancels any pending show and removes the circle at once.
        if (isProcess) {
            startProcessCircleTimer(isProcess); // process circle 10s later
        } else {
            stopProcessCircleTimer();
            setProcessCircleImg(false); // process circle disappears
        }
    }

    /**
     * set process circle img
     * @param isProcess
     */
    private void setProcessCircleImg(boolean isProcess) {
        HCLog.i(TAG, " setProcessCircleImg isProcess: " + isProcess);
        if (localDragLayout == null) {
            return;
        }

        // Expects the spinning circle to be the second child of the drag layout's first child; any
        // other layout makes this return early or fail.
        ViewGroup localCircleParent = (ViewGroup)localDragLayout.getChildAt(0);
        View localCircle = localCircleParent.getChildAt(1);

        if (!(localCircle instanceof ImageView)) {
            HCLog.e(TAG, "setProcessCircleImg localCircle is not ImageView，" + " so return");
            return;
        }

        if (null != localCircle) {
            localCircle.setVisibility(isProcess ? View.VISIBLE : View.GONE);
            if (isProcess) {
                // A reused animator keeps the target view it was made with; a new one is built
                // only after a hide has set it to null.
                if (mCircleAnimator != null) {
                    mCircleAnimator.start();
                } else {
                    mCircleAnimator = ObjectAnimator.ofFloat(localCircle,
                            "rotation", 0f, 360f); // 0-360° rotation
                    mCircleAnimator.setRepeatCount(ObjectAnimator.INFINITE); // infinite circulation
                    mCircleAnimator.setInterpolator(new LinearInterpolator());
                    // One full 0 to 360 degree turn takes 2000 ms and repeats until the circle is
                    // hidden.
                    mCircleAnimator.setDuration(2000);
                    mCircleAnimator.start();
                }
            } else {
                if (mCircleAnimator != null) {
                    mCircleAnimator.cancel();
                    mCircleAnimator = null;
                }
            }
        }
    }

    static final void onClick_aroundBody2(DataFragment fragment, View v, JoinPoint point) {
        // Called by the click closure after UiHook has handled the click; it runs the real click
        // logic in onClickBody.
        fragment.onClickBody(v);
    }

    private static void ajc$preClinit() {
        // Builds the static method-execution signature for onClick(View v) with return type void,
        // which is stored in ajc$tjp_1 for every click.
        Factory factory = new Factory("DataFragment.java", DataFragment.class);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.huawei.hwmconf.presentation.view.fragment.DataFragment", "android.view.View", "v", "",
                "void"), 284);
    }
}
