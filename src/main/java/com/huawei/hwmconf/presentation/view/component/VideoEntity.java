/*
 * Ties one participant's video tile (a VideoView) to that participant's state in the native
 * conference SDK. createVideoView attaches the tile, adds an avatar and registers for EventBus
 * toolbar events and SDK video callbacks; destroyVideoView undoes this. setUserVisibleHint decides
 * whether the tile is drawn: when shown it pulls the current name, mute, hand-up, cover-image and
 * process-circle state and reattaches the stored surface; when hidden it drops the surface and
 * circle. SDK events go through one anonymous callback to the private handlers, most filtered by
 * the subclass's isNeedProcess. Every UI update does nothing while no VideoView is attached.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.support.annotation.IdRes;
import android.util.TypedValue;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.hwmcommonui.ui.view.CircleImageView;
import com.huawei.hwmconf.presentation.eventbus.ToolbarState;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.VideoInfoNotifyCallback;
import com.huawei.hwmsdk.model.result.NameInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses decide whether the tile is the local video, which user ids it reacts to, and how the
 * shared callback is registered with and removed from the SDK.
 */
public abstract class VideoEntity {

    private static final String TAG = VideoEntity.class.getSimpleName();

    /**
     * Set by setUserVisibleHint even when no view is attached. It starts false, so process-circle
     * events are ignored until the tile is first shown.
     */
    private boolean isVisibleToUser = false;

    /**
     * Can change through refreshUserId; the SDK queries and the highlight comparison always use
     * the current value.
     */
    private int mUserId;

    /**
     * Fixed at construction and read only by updateVideoViewPosition, where tiles at index 2 or
     * above follow the toolbar.
     */
    private int mIndex;

    /**
     * Only forwards each SDK event to the matching private handler, so all filtering and view work
     * stays in this class.
     */
    private VideoInfoNotifyCallback mVideoInfoNotifyCallback = new VideoInfoNotifyCallback() {
        @Override
        public void onVideoNameChanged(int userId, String name) {
            VideoEntity.this.handleVideoNameChanged(userId, name);
        }

        @Override
        public void onVideoIsMuteChanged(int userId, boolean isMute) {
            VideoEntity.this.handleVideoIsMuteChanged(userId, isMute);
        }

        @Override
        public void onVideoIsHandupChanged(int userId, boolean isHandup) {
            VideoEntity.this.handleVideoIsHandupChanged(userId, isHandup);
        }

        @Override
        public void onVideoNetQualityChanged(int userId, int level) {
            VideoEntity.this.handleVideoNetQualityChanged(userId, level);
        }

        @Override
        public void onVideoIsHighLightChanged(int userId) {
            VideoEntity.this.handleVideoIsHighLightChanged(userId);
        }

        @Override
        public void onVideoIsProcessCircleChanged(int userId, boolean isProcessCircle) {
            VideoEntity.this.handleVideoIsProcessCircleChanged(userId, isProcessCircle);
        }

        @Override
        public void onVideoIsCoverImageChanged(int userId, boolean isCoverImage) {
            VideoEntity.this.handleVideoIsCoverImageChanged(userId, isCoverImage);
        }
    };

    /**
     * Returns the same instance every time, so a subclass can hand it to the SDK when adding and
     * again when removing.
     */
    protected VideoInfoNotifyCallback getDefaultVideoInfoNotify() {
        return mVideoInfoNotifyCallback;
    }

    private VideoView mVideoView;

    /**
     * Kept so the surface can be attached later if it arrives before the view or before the tile
     * is shown; removeSurfaceView clears it.
     */
    private SurfaceView mSurfaceView;

    public VideoEntity(int index, int userId) {
        mIndex = index;
        mUserId = userId;
    }

    /**
     * Only retargets the view's user id. Name and status icons keep their old values until the
     * next visibility change or callback.
     */
    public void refreshUserId(int userId) {
        mUserId = userId;
        if (mVideoView != null) {
            mVideoView.setUserId(mUserId);
        }
    }

    public int getUserId() {
        return mUserId;
    }


    /**
     * A null view is accepted, but the avatar and listeners are still set up. EventBus rejects
     * registering the same subscriber twice, so each call must be paired with destroyVideoView.
     * Because the toolbar subscription is sticky, the latest ToolbarState is delivered during
     * registration.
     */
    public void createVideoView(VideoView videoView) {
        HCLog.i(TAG, " setVideoView mUserId: " + mUserId);
        this.mVideoView = videoView;
        if (mVideoView != null) {
            mVideoView.setUserId(mUserId);
        }
        addAvatarView();
        addListener();
    }

    /**
     * The circle is hidden before the view reference is dropped, because the update helpers skip
     * their work once mVideoView is null. mSurfaceView itself is left set.
     */
    public void destroyVideoView() {
        updateProcessCircleLayout(false);
        removeListener();
        if (mVideoView != null) {
            mVideoView.removeSurfaceView();
            mVideoView = null;
        }
    }

    /**
     * Blanks the name, cover and status icons, then detaches the surface. isVisibleToUser is left
     * unchanged.
     */
    public void setContainerLayoutInvisibility() {
        if (mVideoView != null) {
            updateNameLayout("");
            updateAvatarLayout(false);
            updateStatusImgLayout(false, false);
            updateLayoutWhenInvisibleToUser();
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        HCLog.i(TAG, " setUserVisibleHint isVisibleToUser: " + isVisibleToUser + " mUserId: " + mUserId);
        this.isVisibleToUser = isVisibleToUser;
        if (mVideoView == null) {
            HCLog.w(TAG, " setUserVisibleHint mVideoView is null ");
            return;
        }
        if (isVisibleToUser) {
            updateLayoutWhenVisibleToUser();
        } else {
            updateLayoutWhenInvisibleToUser();
        }
    }

    private void updateLayoutWhenInvisibleToUser() {
        removeSurfaceView();
        updateProcessCircleLayout(false);
    }

    /**
     * State is read from the SDK rather than taken from events, because events that arrived while
     * hidden may have been filtered or ignored.
     */
    private void updateLayoutWhenVisibleToUser() {
        boolean isCoverImage = NativeSDK.getConfCtrlApi().getVideoIsCoverImageByUserId(mUserId, false);
        boolean isMute= NativeSDK.getConfCtrlApi().getVideoIsMuteByUserId(mUserId, false);
        boolean isHandsUp = NativeSDK.getConfCtrlApi().getVideoIsHandupByUserId(mUserId, false);
        boolean isProcessCircle = NativeSDK.getConfCtrlApi().getVideoIsProcessCircleByUserId(mUserId, false);
        boolean isHighLight = NativeSDK.getConfCtrlApi().getVideoIsHighLightByUserId(mUserId);
        NameInfo nameInfo = NativeSDK.getConfCtrlApi().getVideoNameByUserId(mUserId, false);
        String name = "";
        // With no name info, an empty name is shown.
        if (nameInfo != null) {
            name = nameInfo.getName();
        }
        HCLog.i(TAG, " isCoverImage " + isCoverImage + " isMute " + isMute + " isHandsUp " + isHandsUp + " isProcessCircle "
            + isProcessCircle + " isHighLight: " + isHighLight + " name: " + StringUtil.formatName(name));
        updateNameLayout(name);
        updateStatusImgLayout(isHandsUp, isMute);
        updateAvatarLayout(isCoverImage);
        updateProcessCircleLayout(isProcessCircle);
        // Hiding nulls mSurfaceView, so after a hide and show this step does nothing until
        // setSurfaceView is called again.
        if (mSurfaceView != null) {
            mVideoView.addSurfaceView(mSurfaceView, isLocalVideo());
        }
    }

    /**
     * The surface is stored even without a view. A null surface clears the field but does not
     * detach what is already shown.
     */
    public void setSurfaceView(SurfaceView surfaceView) {
        this.mSurfaceView = surfaceView;
        if (mVideoView != null && surfaceView != null) {
            mVideoView.addSurfaceView(surfaceView, isLocalVideo());
        }
    }

    /**
     * The view is asked to detach even when no surface is stored.
     */
    private void removeSurfaceView() {
        HCLog.i(TAG, " removeSurfaceView " + mSurfaceView + " mUserId: " + mUserId);
        if (mSurfaceView != null) {
            mSurfaceView = null;
        }
        if (mVideoView != null) {
            mVideoView.removeSurfaceView();
        }
    }


    protected abstract boolean isLocalVideo();

    protected abstract void addVideoInfoNotifyCallback();

    protected abstract void removeVideoInfoNotifyCallback();

    private void addAvatarView() {
        if (mVideoView != null) {
            mVideoView.addAvatarView(getAvatarView(), getAvatarLayoutParams());
        }
    }

    private void addListener() {
        EventBus.getDefault().register(this);
        addVideoInfoNotifyCallback();
    }

    private void removeListener() {
        EventBus.getDefault().unregister(this);
        removeVideoInfoNotifyCallback();
    }

    /**
     * Filters every callback except highlight, so an entity reacts only to the user ids its
     * subclass accepts.
     */
    protected abstract boolean isNeedProcess(int userId);

    /**
     * Runs on the main thread. Because it is sticky, the most recent ToolbarState is replayed as
     * soon as createVideoView registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void subscriberToolbarState(ToolbarState state){
        updateVideoViewPosition(state.isShow());
    }

    public void updateVideoViewPosition(boolean isShow) {
        // Only video views from index 2 on follow the toolbar visibility
        if (mIndex >= 2 && mVideoView!=null){
            mVideoView.updateVideoViewPosition(isShow);
        }
    }


    private void handleVideoNameChanged(int userId, String name) {
        if (!isNeedProcess(userId)) {
            return;
        }
        HCLog.i(TAG, " handleVideoNameChanged mUserId " + mUserId + " name: " + StringUtil.formatName(name));
        updateNameLayout(name);
    }

    /**
     * The event carries only the hand-up flag, so mute is read from the SDK and both icons stay
     * consistent.
     */
    private void handleVideoIsHandupChanged(int userId, boolean isHandup) {
        if (!isNeedProcess(userId)) {
            return;
        }
        boolean isMute = NativeSDK.getConfCtrlApi().getVideoIsMuteByUserId(mUserId, false);
        HCLog.i(TAG, " handleVideoIsHandupChanged mUserId " + mUserId + " isMute: " + isMute + " isHandsUp: "
            + isHandup);
        updateStatusImgLayout(isHandup, isMute);
    }

    /**
     * Mirrors the hand-up handler: the hand-up flag is fetched so the combined status icon is
     * redrawn from both values.
     */
    private void handleVideoIsMuteChanged(int userId, boolean isMute) {
        if (!isNeedProcess(userId)) {
            return;
        }
        boolean isHandsUp = NativeSDK.getConfCtrlApi().getVideoIsHandupByUserId(mUserId, false);
        HCLog.i(TAG, " handleVideoIsMuteChanged mUserId " + mUserId + " isMute: " + isMute + " isHandsUp: " + isHandsUp);
        updateStatusImgLayout(isHandsUp, isMute);
    }

    private void handleVideoNetQualityChanged(int userId, int level) {
        if (!isNeedProcess(userId)) {
            return;
        }
        HCLog.i(TAG, " handleVideoNetQualityChanged mUserId " + mUserId + " level: " + level);
        if (mVideoView != null) {
            mVideoView.updateNetQuality(level);
        }
    }

    /**
     * Ignored while hidden; the next show reads the current value through
     * updateLayoutWhenVisibleToUser.
     */
    private void handleVideoIsProcessCircleChanged(int userId, boolean isProcessCircle) {
        if (!isNeedProcess(userId)) {
            return;
        }
        if (!isVisibleToUser) {
            HCLog.w(TAG, " handleVideoIsProcessCircleChanged isInVisibleToUser not deal ");
            return;
        }
        HCLog.i(TAG, " handleVideoIsProcessCircleChanged mUserId " + mUserId + " isProcess: " + isProcessCircle);
        updateProcessCircleLayout(isProcessCircle);
    }

    private void handleVideoIsCoverImageChanged(int userId, boolean isCoverImage) {
        if (!isNeedProcess(userId)) {
            return;
        }
        HCLog.i(TAG, " handleVideoIsCoverImageChanged mUserId " + mUserId + " isCover: " + isCoverImage);
        updateAvatarLayout(isCoverImage);
    }

    /**
     * Not filtered, because each tile must either set or clear its highlight. For example, if user
     * 7 is highlighted, the tile whose mUserId is 7 passes true and every other tile passes false.
     */
    private void handleVideoIsHighLightChanged(int userId) {
        HCLog.i(TAG, " handleVideoIsHighLightChanged mUserId " + mUserId + " userId: " + userId);
        if (mVideoView != null) {
            mVideoView.updateHighLightLayout(mUserId == userId);
        }
    }

    /**
     * These helpers are protected so subclasses can change how state is drawn. Each does nothing
     * without a view.
     */
    protected void updateAvatarLayout(boolean isCoverImage) {
        if (mVideoView != null) {
            mVideoView.updateAvatarLayout(isCoverImage);
        }
    }

    protected void updateNameLayout(String name) {
        if (mVideoView != null) {
            mVideoView.updateNameLayout(name, isLocalVideo());
        }
    }

    protected void updateStatusImgLayout(boolean isHandsUp, boolean isMute) {
        if (mVideoView != null) {
            mVideoView.updateStatusImgLayout(isHandsUp, isMute);
        }
    }

    protected void updateProcessCircleLayout(boolean isProcess) {
        if (mVideoView != null) {
            mVideoView.updateProcessCircleLayout(isProcess);
        }
    }

    /**
     * Builds a new avatar view on every call. Its id comes from getAvatarImageId, which a subclass
     * can override.
     */
    protected View getAvatarView() {
        CircleImageView circleImageView = new CircleImageView(Utils.getApp());
        circleImageView.setAdjustViewBounds(true);
        circleImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        circleImageView.setId(getAvatarImageId());
        return circleImageView;
    }

    @IdRes

    protected int getAvatarImageId() {
        return R.id.hwmconf_gallery_avatar_img;
    }

    /**
     * The 80 dp size is converted to pixels with the app's display metrics, so at density 2.0 the
     * avatar is a 160 by 160 pixel square centred in its parent.
     */
    protected ViewGroup.LayoutParams getAvatarLayoutParams() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, Utils.getApp().getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, Utils.getApp().getResources().getDisplayMetrics()));
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        return lp;
    }

}
