/*
 * Shows one conference participant as a tile. The tile holds a video surface container, an avatar
 * cover, a spinning progress image, a name bar with signal and hand-up/mute icons, and a highlight
 * foreground. The constructor inflates the layout and then looks up each child, so the init steps
 * depend on the inflated views. The id from setUserId is shared state: it is read by the avatar
 * lookup, the delayed progress check and the double-tap watch request. Touches on the video
 * container go to a GestureDetector, and the resulting taps are posted as toolbar-toggle or watch
 * messages through ConfMsgHandler.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmcommonui.utils.TextViewUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.presentation.constant.ObserverConstants;
import com.huawei.hwmconf.presentation.model.ConfAttendeeEntity;
import com.huawei.hwmconf.presentation.model.WatchInfoModel;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.TimerUtil;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.TimerTask;

public class VideoView extends RelativeLayout implements View.OnTouchListener,
    GestureDetector.OnDoubleTapListener {
    private static final String TAG = VideoView.class.getSimpleName();

    private RelativeLayout mVideoContainerLayout;

    private RelativeLayout mAvatarContainerLayout;

    private ImageView mAvatarImg;

    private ImageView mProcessImg;

    private RelativeLayout mStatusContainerLayout;

    private TextView mNameTv;

    private ImageView mStatusImg;

    private View foregroundLayout;

    /**
     * -1 means no participant is bound; onDoubleTap ignores taps while it holds, and the other SDK
     * lookups pass it through unchanged.
     */
    private int mUserId = -1;

    // 缓存防止多次更新昵称
    private String mName = "";

    /**
     * Loaded once at construction and reused for every status update, so each update does not
     * decode the vector again.
     */
    private Drawable mMuteDrawable;

    private Drawable mHandUpDrawable;

    /**
     * Fed every touch event from the video container by onTouch; it reports taps back to this view
     * through the OnDoubleTapListener callbacks.
     */
    private GestureDetector gestureDetector;

    // process_circle 10s定时器
    private TimerUtil mProcessCircleTimer = null;

    /**
     * Created lazily the first time the circle is shown and discarded when it is hidden, so each
     * later show builds a fresh animator.
     */
    private ObjectAnimator mCircleAnimator = null;


    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Inflation must run first because every init step uses findViewById on the inflated children;
     * initStatusContainerLayout calls methods on the name TextView without a null check.
     */
    public VideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateLayout(context);
        initVideoContainerLayout();
        initAvatarContainerLayout();
        initProcessLayout();
        initStatusContainerLayout();
    }

    /**
     * Set this before the update and avatar methods run, because they look the participant up by
     * this id at call time.
     */
    public void setUserId(int userId) {
        HCLog.i(TAG, " userId: " + userId);
        mUserId = userId;
    }

    /**
     * Only child 0 is compared, so passing the surface that is already first is a no-op, while a
     * different surface goes through LayoutUtil.addViewToContain. Local video also gets
     * LayoutUtil's outline setting.
     */
    public void addSurfaceView(SurfaceView surfaceView, boolean isLocalVideo) {
        if (mVideoContainerLayout != null && mVideoContainerLayout.getChildAt(0) == surfaceView) {
            HCLog.i(TAG, " surfaceview is already added. ");
            return;
        }
        LayoutUtil.addViewToContain(surfaceView, mVideoContainerLayout);
        if (isLocalVideo) {
            LayoutUtil.setSurfaceOutlineRound(surfaceView, false);
        }
    }

    /**
     * Clears every child of the video container, including any surface added by addSurfaceView.
     */
    public void removeSurfaceView() {
        if (mVideoContainerLayout != null) {
            mVideoContainerLayout.removeAllViews();
        }
    }

    /**
     * Lifts the name bar above the toolbar: the bottom margin is 52dp while the toolbar is shown
     * and 8dp otherwise. The params are set back to trigger a new layout pass.
     */
    public void updateVideoViewPosition(boolean isToolBarShow) {
        if (mStatusContainerLayout != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mStatusContainerLayout.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.bottomMargin = isToolBarShow ? getResources().
                    getDimensionPixelSize(R.dimen.hwmconf_dp_52) : getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_8);
            }
            mStatusContainerLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Passing true does not show the circle at once; it only arms the 10 s check. Passing false
     * cancels that check and hides the circle. Example: true at 0 s followed by false at 3 s means
     * the circle never appears.
     */
    public void updateProcessCircleLayout(boolean isProcess) {
        if (isProcess) {
            // 屏蔽进度条加载，10s后没收到主流更新，触发可见画面重置进度
            startProcessCircleTimer();
        } else {
            stopProcessCircleTimer();
            setProcessCircleImg(false);
        }
    }

    /**
     * The field is nulled after cancelling so that a later start creates a new timer instead of
     * reusing a cancelled one.
     */
    private void stopProcessCircleTimer() {
        HCLog.i(TAG, " enter stopProcessCircleTimer ");
        if (null != mProcessCircleTimer) {
            mProcessCircleTimer.purge();
            mProcessCircleTimer.cancel();
            mProcessCircleTimer = null;
        }

    }

    /**
     * Stopping first makes a repeated call restart the 10 s countdown rather than leave two timers
     * running.
     */
    private void startProcessCircleTimer() {
        HCLog.i(TAG, " enter startProcessCircleTimer ");
        stopProcessCircleTimer();
        mProcessCircleTimer = new TimerUtil("process_circle");
        mProcessCircleTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs off the UI thread, so the SDK query and the view change are
                // moved to the main thread. The SDK is asked again when the timer fires, so the
                // circle shows the state after 10 s, not the state at arm time.
                HwmContext.getInstance().runOnMainThread(() -> {
                    // 重置process_circle_img
                    boolean isProcessCircle = NativeSDK.getConfCtrlApi()
                        .getVideoIsProcessCircleByUserId(mUserId, false);
                    setProcessCircleImg(isProcessCircle);
                });
            }
        }, 10 * 1000);
    }

    /**
     * Shows or hides the progress image and starts or cancels its rotation to match; it does
     * nothing when the image was not found in the layout.
     */
    private void setProcessCircleImg(boolean isProcess) {
        HCLog.i(TAG, " setProcessCircleImg" + " userId: " + mUserId + " isProcess: " + isProcess);
        if (mProcessImg != null) {
            mProcessImg.setVisibility(isProcess ? VISIBLE : GONE);
            if (isProcess) {
                if (mCircleAnimator != null) {
                    mCircleAnimator.start();
                } else {
                    // One full 0 to 360 degree turn every 2000 ms, which is 180 degrees per
                    // second. A repeat count of -1 loops without end, and the linear interpolator
                    // keeps the speed even across the loop seam.
                    mCircleAnimator = ObjectAnimator.ofFloat(mProcessImg, "rotation", 0f, 360f);
                    mCircleAnimator.setRepeatCount(-1);
                    mCircleAnimator.setInterpolator(new LinearInterpolator());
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

    /**
     * The left icon is always cleared first, so a level of 2 or more leaves no signal icon. Levels
     * below 2 show the image from ConfAttendeeEntity.getSignalImage, with its bounds set to its
     * intrinsic size because setCompoundDrawables draws nothing without bounds.
     */
    public void updateNetQuality(int level) {
        if (mNameTv != null) {
            mNameTv.setCompoundDrawables(null, null,
                null, null);
        }
        // 仅在 level 小于 2 时显示信号图标
        if (level < 2) {
            Drawable netWorkDrawable = ConfAttendeeEntity.getSignalImage(level);
            if (netWorkDrawable != null) {
                netWorkDrawable.setBounds(0, 0,
                    netWorkDrawable.getIntrinsicWidth(), netWorkDrawable.getIntrinsicHeight());
                if (mNameTv != null) {
                    mNameTv.setCompoundDrawables(netWorkDrawable, null,
                        null, null);
                }
            }
        }
    }

    private void inflateLayout(Context context) {
        // Passing this as the root attaches the inflated views directly under this RelativeLayout.
        inflate(context, R.layout.hwmconf_video_layout, this);
        foregroundLayout = findViewById(R.id.hwmconf_view_foreground);
    }

    private void initVideoContainerLayout() {
        mVideoContainerLayout = findViewById(R.id.video_container_layout);
        mVideoContainerLayout.setOnTouchListener(this);
        // The listener passed here does nothing; this view gets the tap callbacks through
        // setOnDoubleTapListener on the next line.
        gestureDetector = new GestureDetector(Utils.getApp(), new GestureDetector.SimpleOnGestureListener());
        gestureDetector.setOnDoubleTapListener(this);
    }

    private void initAvatarContainerLayout() {
        mAvatarContainerLayout = findViewById(R.id.avatar_contain_layout);
    }

    /**
     * The avatar target is the view itself if it is an ImageView; otherwise it is the first
     * ImageView among its direct children, searching only one level down. If neither is found, the
     * previous target is kept. The view is added even when no ImageView is found.
     */
    public void addAvatarView(View view, ViewGroup.LayoutParams layoutParams) {
        if (mAvatarContainerLayout == null) {
            HCLog.e(TAG, " addAvatarView mAvatarContainerLayout is null ");
            return;
        }
        mAvatarContainerLayout.addView(view, layoutParams);
        if (view instanceof ImageView) {
            mAvatarImg = (ImageView) view;
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof ImageView) {
                    mAvatarImg = (ImageView) child;
                    break;
                }
            }
        }
    }

    private void initProcessLayout() {
        mProcessImg = findViewById(R.id.decode_process_img);
    }

    private void initStatusContainerLayout() {
        mStatusContainerLayout = findViewById(R.id.status_contain_layout);
        mNameTv = findViewById(R.id.name_tv);
        // The name is capped at one third of the screen's short edge minus 20dp. Example: a 1080
        // px edge at density 3 gives 360 - 60 = 300 px.
        mNameTv.setMaxWidth(LayoutUtil.getScreenShortEdge(getContext()) / 3 - DensityUtil.dp2px(20));
        mStatusImg = findViewById(R.id.status_img);
        mMuteDrawable = getResources().getDrawable(R.drawable.hwmconf_vector_drawable_mute);
        mHandUpDrawable = getResources().getDrawable(R.drawable.hwmconf_vector_drawable_hand_up);
        if (mMuteDrawable != null) {
            mMuteDrawable.setBounds(0, 0, mMuteDrawable.getIntrinsicWidth(), mMuteDrawable.getIntrinsicHeight());
        }
        if (mHandUpDrawable != null) {
            mHandUpDrawable.setBounds(0, 0, mHandUpDrawable.getIntrinsicWidth(), mHandUpDrawable.getIntrinsicHeight());
        }
    }

    /**
     * The status bar is made visible even when the name is null. The cache holds the raw name
     * before the "me" prefix is added, so the same name with a different isLocalVideo value is
     * skipped and its prefix is not updated.
     */
    public void updateNameLayout(String name, boolean isLocalVideo) {
        setStatusContainerLayoutVisibility(VISIBLE);
        if (name == null) {
            return;
        }
        if (name.equals(mName)) {
            return;
        }
        mName = name;
        if (isLocalVideo) {
            name = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_me_fixed) + " " + name;
        }
        setName(name);
    }

    /**
     * Hand-up takes priority over mute. With neither flag set, a null drawable is passed, which
     * clears the icon.
     */
    public void updateStatusImgLayout(boolean isHandUp, boolean isMute) {
        setStatusContainerLayoutVisibility(VISIBLE);
        Drawable drawable = null;
        if (isHandUp) {
            drawable = mHandUpDrawable;
        } else if (isMute) {
            drawable = mMuteDrawable;
        }
        setStatusImg(drawable);
    }

    /**
     * If no attendee is found for the id, all three ids stay empty and setAvatarImg falls back to
     * the default picture. Hiding uses INVISIBLE, so the container keeps its place in the layout.
     */
    public void updateAvatarLayout(boolean isCover) {
        if (isCover) {
            String account = "";
            String thirdAccount = "";
            String sipNumber = "";
            AttendeeInfo attendeeInfo = NativeSDK.getConfStateApi().getAttendeeByUserId(
                mUserId);
            if (attendeeInfo != null) {
                account = attendeeInfo.getAccountId();
                thirdAccount = attendeeInfo.getThirdAccount();
                sipNumber = attendeeInfo.getNumber();
            }
            setAvatarContainerLayoutVisibility(VISIBLE);
            setAvatarImg(account, thirdAccount, sipNumber);
        } else {
            setAvatarContainerLayoutVisibility(INVISIBLE);
        }
    }

    public void updateHighLightLayout(boolean isHighLight) {
        if (foregroundLayout != null) {
            // The foreground is always marked activated; only its selected state follows the
            // highlight flag.
            foregroundLayout.setActivated(true);
            if (isHighLight) {
                foregroundLayout.setSelected(true);
            } else {
                foregroundLayout.setSelected(false);
            }
        }
    }

    /**
     * Returning true consumes every event on the container, so the detector sees the whole down/up
     * sequence it needs to recognise taps.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Called only after the double-tap timeout passes with no second tap, so a double tap never
     * also toggles the toolbar.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        ConfMsgHandler.getInstance().noticeDataChange(ObserverConstants.CONF_TOOLBAR_SHOW_OR_HIDE,null);
        return true;
    }

    /**
     * Audience members and an unbound tile (id -1) are ignored. Otherwise a watch request for this
     * participant is posted. All branches return true to mark the tap handled.
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        HCLog.i(TAG, " onDoubleTap " + mUserId);
        if (NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE) {
            return true;
        }

        if (mUserId == -1) {
            return true;
        }
        WatchInfoModel watchInfoModel = new WatchInfoModel(mUserId, Constants.ConfWatchMode.WATCH_MODE_WATCH);
        watchInfoModel.setMode(Constants.ConfWatchMode.WATCH_MODE_WATCH);
        ConfMsgHandler.getInstance().noticeDataChange(ObserverConstants.CONF_HANDLE_WATCH, watchInfoModel);
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    /**
     * Anonymous joins, or attendees with no account, third-party account or number, get the
     * default picture immediately. Otherwise the avatar is queried on a worker thread and set on
     * the main thread, and a failed query is only logged, so the current image stays.
     */
    private void setAvatarImg(String account, String thirdAccount, String sipNumber) {
        if (mAvatarImg != null) {
            //匿名会议直接使用默认头像
            if (ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_ANONYMOUS_JOIN_CONF) || (StringUtil.isEmpty(account) && StringUtil.isEmpty(thirdAccount)
                    && StringUtil.isEmpty(sipNumber))) {
                mAvatarImg.setImageResource(R.drawable.hwmconf_default_headportrait);
                return;
            }
            Observable.fromCallable(() -> ConfUI.getQueryContactInfoStrategy().queryContactAvatar(account, thirdAccount, sipNumber))
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Object bitmap) -> {
                    if (mAvatarImg != null) {
                        mAvatarImg.setImageBitmap(((Bitmap)bitmap));
                    }
                }, throwable -> HCLog.e(TAG, throwable.toString()));
        }
    }

    private void setAvatarContainerLayoutVisibility(int visibility) {
        if (mAvatarContainerLayout != null) {
            mAvatarContainerLayout.setVisibility(visibility);
        }
    }

    private void setStatusContainerLayoutVisibility(int visibility) {
        if (mStatusContainerLayout != null) {
            mStatusContainerLayout.setVisibility(visibility);
        }
    }

    private void setName(String name) {
        if (mNameTv != null) {
            mNameTv.setText(name);
            TextViewUtil.ellipsizeEmoji(mNameTv, name);
        }
    }

    /**
     * A null drawable clears the status icon.
     */
    private void setStatusImg(Drawable drawable) {
        if (mStatusImg != null) {
            mStatusImg.setImageDrawable(drawable);
        }
    }
}
