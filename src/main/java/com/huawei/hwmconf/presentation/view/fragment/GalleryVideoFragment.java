/*
 * Shows one page of a gallery pager that holds up to four attendee videos, each slot a VideoEntity
 * bound to a frame view. newInstance copies the attendees, pads the slots with placeholder
 * entities and creates the presenter. The view is inflated once, and only the page matching the
 * activity's current gallery page initializes its views and requests streams. updatePagerInfo
 * swaps in new attendees, rebinds the slots and re-requests streams when the user set changed.
 * startMultiStreamScanRequest binds surfaces to entities and sends one generalWatch call to
 * NativeSDK. onDestroy runs through the UiHook advice and destroys the presenter.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.hwmconf.presentation.constant.ObserverConstants;
import com.huawei.hwmconf.presentation.hicar.HiCarInMeetingActivity;
import com.huawei.hwmconf.presentation.model.ConfAttendeeEntity;
import com.huawei.hwmconf.presentation.model.GalleryVideoMode;
import com.huawei.hwmconf.presentation.presenter.GalleryVideoPresenter;
import com.huawei.hwmconf.presentation.view.GalleryVideoView;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.presentation.view.component.HiCarLocalVideoEntity;
import com.huawei.hwmconf.presentation.view.component.HiCarSmallVideoEntity;
import com.huawei.hwmconf.presentation.view.component.LocalVideoEntity;
import com.huawei.hwmconf.presentation.view.component.SmallVideoEntity;
import com.huawei.hwmconf.presentation.view.component.VideoEntity;
import com.huawei.hwmconf.presentation.view.component.VideoView;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.sdk.model.conf.entity.GeneralWatchItemParamEx;
import com.huawei.hwmconf.sdk.model.device.RenderManager;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.GeneralWatchResolutionLevel;
import com.huawei.hwmsdk.enums.GeneralWatchType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 画廊分页视频页面
 *
 */
public class GalleryVideoFragment extends BaseFragment implements GalleryVideoView {

    private static final String TAG = GalleryVideoFragment.class.getSimpleName();

    /**
     * Slots per page; setGalleryVideoPagerEntity and onAttach pad mVideoEntityList up to this
     * count, matching the four frames in mVideoLayoutMap.
     */
    private static final int MAX_VIDEO_NUM = 4;

    /**
     * The second divider shows only above this count: 3 attendees gives VISIBLE, 2 gives GONE.
     */
    private static final int EMPTY_VIDEO_COUNT_SHOW_SECOND_VERTICAL_LINE = 2;

    /**
     * Built once by the static block and shared by every instance's onDestroy.
     */
    private static JoinPoint.StaticPart onDestroyStaticPart;

    static {
        initJoinPointStaticParts();
    }

    private List<ConfAttendeeEntity> mAttendeeList = new ArrayList<>();

    /**
     * Compared in onCreateView with the activity's current gallery page number to decide whether
     * this page starts.
     */
    private int mPagerNo;

    /**
     * Kept across view recreation so onCreateView inflates only once; entities are rebound to its
     * frames on every call.
     */
    private View parent;

    private GalleryVideoPresenter mGalleryVideoPresenter;

    /**
     * Mirrors the last setUserVisibleHint value. It defaults to true, so a page created before any
     * hint is treated as visible.
     */
    private volatile boolean mUserVisibleHint = true;

    /**
     * Set in onActivityCreated and cleared in the destroy body; it keeps setUserVisibleHint from
     * calling initViews before the activity is created.
     */
    private boolean isViewInitFinished = false;

    private GalleryVideoMode mGalleryVideoMode = GalleryVideoMode.FOUR_VIDEO_CONTAINS_SELF;

    /**
     * userId used for placeholder slots that have no attendee.
     */
    private static final int INIT_USER_ID = -1;

    /**
     * Slot i maps to the frame under key i in mVideoLayoutMap, and filled slots line up with
     * mAttendeeList by index.
     */
    private List<VideoEntity> mVideoEntityList = new ArrayList<>();

    private View mSecondVerticalLine;

    /**
     * Maps a slot index to its frame view id; createVideoViews looks frames up by list position.
     */
    private Map<Integer, Integer> mVideoLayoutMap = new HashMap<Integer, Integer>() {
        {
            put(0, R.id.frame0);
            put(1, R.id.frame1);
            put(2, R.id.frame2);
            put(3, R.id.frame3);
        }
    };

    /**
     * Found when the layout is inflated; onOrientationChange adjusts its top margin.
     */
    private RelativeLayout topLayout;

    /**
     * newInstance
     *
     * @param list 数据
     * @param pagerNo 页码
     * @param galleryVideoMode 视频模式
     * @return GalleryVideoFragment
     */
    public static GalleryVideoFragment newInstance(List<ConfAttendeeEntity> list, int pagerNo,
            GalleryVideoMode galleryVideoMode) {
        // Entities are built here before the fragment is attached, and the presenter is created
        // last.
        GalleryVideoFragment galleryVideoFragment = new GalleryVideoFragment();
        galleryVideoFragment.setGalleryVideoPagerEntity(list, pagerNo, galleryVideoMode);
        galleryVideoFragment.setPresenter();
        return galleryVideoFragment;
    }

    /**
     * setPresenter
     */
    public void setPresenter() {
        mGalleryVideoPresenter = new GalleryVideoPresenter(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Entities built in newInstance have no activity yet, so isHiCar was false and non-HiCar
        // types were made. Once attached to HiCarInMeetingActivity, the list is rebuilt with HiCar
        // types.
        if (isHiCar() && !mVideoEntityList.isEmpty() && !(mVideoEntityList.get(0) instanceof HiCarLocalVideoEntity)
            && !(mVideoEntityList.get(0) instanceof HiCarSmallVideoEntity)) {
            mVideoEntityList.clear();
            // The rebuild makes exactly four entries; indices past the attendee list get
            // placeholders with INIT_USER_ID.
            for (int i = 0; i < MAX_VIDEO_NUM; i++) {
                mVideoEntityList.add(i < mAttendeeList.size()
                    ? newVideoEntity(i, mAttendeeList.get(i).isSelf(), mAttendeeList.get(i).getUserId())
                    : newVideoEntity(i, false, INIT_USER_ID));
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        HCLog.i(TAG, " onCreate  pagerNo = " + mPagerNo + " mGalleryVideoMode: " + mGalleryVideoMode);
        super.onCreate(savedInstanceState);
        // The presenter is set only by setPresenter, so a fragment built without newInstance skips
        // this call.
        if (mGalleryVideoPresenter != null) {
            mGalleryVideoPresenter.onCreate(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflate and find topLayout only on the first call; later calls reuse the same root.
        if (parent == null) {
            parent = inflater.inflate(R.layout.hwmconf_fragment_gallery_video_layout, container, false);
            topLayout = (RelativeLayout) parent.findViewById(R.id.top_layout);
        }
        createVideoViews();
        // Applies the status-bar top margin for the current orientation.
        int orientation = LayoutUtil.getOrientation(getActivity());
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            onOrientationChange(Configuration.ORIENTATION_LANDSCAPE);
        } else {
            onOrientationChange(Configuration.ORIENTATION_PORTRAIT);
        }
        HCLog.i(TAG, " onCreateView savedInstanceState flag = " + mPagerNo + " getUserVisibileHint = "
            + getUserVisibleHint());
        // Only a visible page that matches the activity's current page initializes. Without an
        // activity currPagerNo stays 1, so only page 1 goes on; with one, the activity is cast to
        // InMeetingView.
        if (mUserVisibleHint) {
            int currPagerNo = 1;
            if (getActivity() != null) {
                currPagerNo = ((InMeetingView) getActivity()).getCurrentGalleryVideoPagerNo();
            }
            HCLog.i(TAG, " onCreateView currPagerNo = " + currPagerNo + " pagerNo = " + mPagerNo);
            if (currPagerNo == mPagerNo) {
                initViews();
                startMultiStreamScanRequest();
            }
        }
        return parent;
    }


    /**
     * Requires parent to be inflated; each entity gets the VideoView found by its slot's frame id.
     */
    private void createVideoViews() {
        for (int i = 0; i < mVideoEntityList.size(); i++) {
            VideoEntity videoEntity = mVideoEntityList.get(i);
            videoEntity.createVideoView((VideoView) parent.findViewById(mVideoLayoutMap.get(i)));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        HCLog.i(TAG, "enter onActivityCreated ");
        super.onActivityCreated(savedInstanceState);
        // From here on, setUserVisibleHint(true) may run initViews.
        isViewInitFinished = true;
    }

    // onDestroy 交由 UiHook 的页面关闭切面包裹执行
    @Override
    public void onDestroy() {
        // Same wrapping as BaseFragment: the fragment and join point go into the closure, and the
        // advice runs onDestroy_aroundBody0.
        JoinPoint point = Factory.makeJP(onDestroyStaticPart, this, this);
        UiHook hook = UiHook.aspectOf();
        Object[] state = new Object[2];
        state[0] = this;
        state[1] = point;
        hook.aroundJoinPageClosePoint(new GalleryVideoFragment$AjcClosure1(state)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onDestroyView() {
        HCLog.i(TAG, " onDestroyView pagerNo: " + mPagerNo);
        super.onDestroyView();
        // Unbinds every entity from its VideoView; onCreateView binds them again if the view is
        // recreated.
        destroyVideoViews();
    }

    private void destroyVideoViews() {
        for (int i = 0; i < mVideoEntityList.size(); i++) {
            VideoEntity videoEntity = mVideoEntityList.get(i);
            videoEntity.destroyVideoView();
        }
    }

    /**
     * get attendeeList
     *
     * @return list
     */
    public List<ConfAttendeeEntity> getAttendeeList() {
        // Returns the live list, so a later updatePagerInfo clear and addAll shows through to
        // callers.
        return mAttendeeList;
    }


    /**
     * Marks entities visible, positions them for the toolbar state and caches mSecondVerticalLine,
     * so updatePagerInfo can toggle the divider later.
     */
    private void initViews() {
        HCLog.i(TAG, " initViews pagerNo: " + mPagerNo + "size: " + mAttendeeList.size());
        setVideoViewsVisibleHint(true);
        updateVideoViewsPosition();
        if (getActivity() != null) {
            // Enables the orientation listener only while attached to an activity.
            ConfMsgHandler.getInstance().noticeDataChange(ObserverConstants.CONF_ENABLE_ORIENTATION_LISTENER, true);
        }
        if (parent != null) {
            mSecondVerticalLine = parent.findViewById(R.id.gallery_layout_second_vertical_line);
            mSecondVerticalLine.setVisibility(mAttendeeList.size() > EMPTY_VIDEO_COUNT_SHOW_SECOND_VERTICAL_LINE ?
                View.VISIBLE : View.GONE);
        }
    }

    private void updateVideoViewsPosition() {
        // Defaults to false when the host activity is not an InMeetingView.
        boolean isToolbarShow = false;
        if (getActivity() instanceof InMeetingView) {
            isToolbarShow = ((InMeetingView) getActivity()).isToolbarShow();
        }
        for (VideoEntity videoEntity : mVideoEntityList) {
            videoEntity.updateVideoViewPosition(isToolbarShow);
        }
    }

    private void setVideoViewsVisibleHint(boolean isVisibleToUser) {
        for (VideoEntity videoEntity : mVideoEntityList) {
            videoEntity.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mUserVisibleHint = isVisibleToUser;
        HCLog.i(TAG, " isViewInitFinished: " + isViewInitFinished +
            " isVisibleToUser: " + isVisibleToUser + " mPageNo: " + mPagerNo);
        // Showing a page re-initializes its views only after onActivityCreated; this path does not
        // start a stream request.
        if (isViewInitFinished && mUserVisibleHint) {
            initViews();
        }
        // Only hiding is passed straight to the entities here; showing reaches them through
        // initViews.
        if (!isVisibleToUser) {
            setVideoViewsVisibleHint(false);
        }
    }

    @Override
    public void restoreView() {
        // Restoring the page resends the watch request for the current attendees.
        startMultiStreamScanRequest();
    }

    /**
     * 更新参会者列表
     *
     * @param newAttendeeList 新的参会者列表
     * @param galleryVideoMode 画廊视频模式
     */
    public void updatePagerInfo(List<ConfAttendeeEntity> newAttendeeList, GalleryVideoMode galleryVideoMode) {
        // Must run before mAttendeeList is overwritten, since it compares the new list with the
        // old one.
        boolean isSelectWatch = isSelectWatch(newAttendeeList);
        mAttendeeList.clear();
        mAttendeeList.addAll(newAttendeeList);
        if (mSecondVerticalLine != null) {
            mSecondVerticalLine.setVisibility(mAttendeeList.size() > EMPTY_VIDEO_COUNT_SHOW_SECOND_VERTICAL_LINE ?
                View.VISIBLE : View.GONE);
        }
        updateVideoEntity(galleryVideoMode);
        // Streams are re-requested only when the user set or order changed. For example, old [7,
        // 9] and new [7, 9] sends nothing, while new [9, 7] sends a request.
        if (isSelectWatch) {
            startMultiStreamScanRequest();
        }
        HCLog.i(TAG, " updatePagerInfo is called, mPagerNo=" + mPagerNo);
    }

    private boolean isSelectWatch(List<ConfAttendeeEntity> newAttendeeList) {
        boolean isSelectWatch = false;
        // A null or empty new list counts as no change, so no request is sent.
        if (newAttendeeList == null || newAttendeeList.isEmpty()) {
            return false;
        }
        // Different sizes mean a change without comparing ids; otherwise the first position whose
        // userId differs decides it.
        if (newAttendeeList.size() != mAttendeeList.size()) {
            return true;
        }
        for (int i = 0; i < newAttendeeList.size(); i++) {
            if (mAttendeeList.get(i).getUserId() != newAttendeeList.get(i).getUserId()) {
                isSelectWatch = true;
                break;
            }
        }
        return isSelectWatch;
    }

    /**
     * Assumes no more attendees than entity slots, since slot i is read for each attendee index.
     */
    private void updateVideoEntity(GalleryVideoMode galleryVideoMode) {
        mGalleryVideoMode = galleryVideoMode;
        for (int i = 0; i < mAttendeeList.size(); i++) {
            // Only slots whose userId differs are refreshed; the entity's self or remote type
            // stays as built.
            if (mAttendeeList.get(i).getUserId() != mVideoEntityList.get(i).getUserId()) {
                mVideoEntityList.get(i).refreshUserId(mAttendeeList.get(i).getUserId());
            }
        }

        // Clears the tail: with 2 attendees, slots 2 and 3 get INIT_USER_ID and hidden containers.
        for (int i = mAttendeeList.size(); i < MAX_VIDEO_NUM; i++) {
            mVideoEntityList.get(i).refreshUserId(INIT_USER_ID);
            mVideoEntityList.get(i).setContainerLayoutInvisibility();
        }
    }

    private void setGalleryVideoPagerEntity(List<ConfAttendeeEntity> list, int pagerNo,
                                            GalleryVideoMode galleryVideoMode) {
        this.mGalleryVideoMode = galleryVideoMode;
        // A null list leaves the attendees empty, so all four slots become placeholders.
        if (list != null) {
            this.mAttendeeList.addAll(list);
        }
        this.mPagerNo = pagerNo;
        // Adds rather than replaces; newInstance calls it once on a fresh instance.
        for (int i = 0; i < mAttendeeList.size(); i++) {
            ConfAttendeeEntity confAttendeeEntity = mAttendeeList.get(i);
            VideoEntity videoEntity = newVideoEntity(i, confAttendeeEntity.isSelf(),
                confAttendeeEntity.getUserId());
            mVideoEntityList.add(videoEntity);
        }
        for (int i = mAttendeeList.size(); i < MAX_VIDEO_NUM; i++) {
            VideoEntity emptyVideoEntity = newVideoEntity(i, false,
                INIT_USER_ID);
            mVideoEntityList.add(emptyVideoEntity);
        }
    }

    private boolean isHiCar() {
        // False when not attached, because getActivity() then returns null and instanceof fails.
        if (getActivity() instanceof HiCarInMeetingActivity) {
            return true;
        }
        return false;
    }

    private VideoEntity newVideoEntity(int index, boolean isSelf, int userId) {
        // Chooses one of four entity types from the host activity type and whether the attendee is
        // the local user.
        if (isHiCar()) {
            return isSelf ? new HiCarLocalVideoEntity(index, userId)
                : new HiCarSmallVideoEntity(index, userId);
        }
        return isSelf ? new LocalVideoEntity(index, userId) : new SmallVideoEntity(index, userId);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HCLog.i(TAG, " onConfigurationChanged orientation = " + newConfig.orientation + " mPagerNo: " + mPagerNo);
        onOrientationChange(newConfig.orientation);
    }

    @Override
    public void startMultiStreamScanRequest() {
        // In video float mode nothing is sent and no surfaces are bound here.
        if (FloatWindowsManager.getInstance().isVideoFloatMode()) {
            HCLog.i(TAG, "now isVideoFloatMode, do not send ScanRequest, let float window deal with it");
            return;
        }
        if (mAttendeeList == null) {
            HCLog.e(TAG, "mAttendeeList is null");
            return;
        }
        HCLog.i(TAG, " startMultiStreamScanRequest. " + mAttendeeList.toString());
        List<GeneralWatchItemParamEx> generalWatchItemParamExList = new ArrayList<>();

        for (ConfAttendeeEntity attendee : mAttendeeList) {
            // The local user gets the local call view and is left out of the watch list.
            if (attendee.isSelf()) {
                VideoEntity videoEntity = getVideoEntityByUserId(attendee.getUserId());
                if (videoEntity != null) {
                    videoEntity.setSurfaceView(RenderManager.getIns().getLocalCallView());
                }
                HCLog.i(TAG, "GeneralWatch add self video to gallery");
                continue;
            }
            SurfaceView surfaceView = RenderManager.getIns().getNormalSurfaceView(attendee.getUserId());
            // If any remote surface is missing, the whole request is dropped and nothing is sent,
            // though entities handled earlier keep their bound surfaces.
            if (surfaceView == null) {
                HCLog.e(TAG, "can't get a normal surface view from render manager");
                return;
            }
            HCLog.i(TAG, "get a normal surface view " + surfaceView.hashCode() + " handle "
                + RenderManager.getIns().getIndexFromSurfaceView(surfaceView));
            // Each remote attendee is watched at standard resolution with the NORMAL watch type on
            // its own surface.
            GeneralWatchItemParamEx generalWatchItemParamEx = new GeneralWatchItemParamEx();
            generalWatchItemParamEx.setUserId(attendee.getUserId());
            generalWatchItemParamEx.setResolutionLevel(GeneralWatchResolutionLevel.WATCH_RESOLUTION_STANDARD);
            generalWatchItemParamEx.setSurfaceView(surfaceView);
            generalWatchItemParamEx.setWatchType(GeneralWatchType.NORMAL);
            generalWatchItemParamExList.add(generalWatchItemParamEx);
            VideoEntity videoEntity = getVideoEntityByUserId(attendee.getUserId());
            if (videoEntity != null) {
                HCLog.i(TAG, "bind surface view " + surfaceView.hashCode()
                    + " to video entity " + videoEntity.hashCode());
                videoEntity.setSurfaceView(surfaceView);
            }
        }

        StringBuilder sb = new StringBuilder();
        for (GeneralWatchItemParamEx generalWatchItemParamEx : generalWatchItemParamExList) {
            sb.append("GeneralWatch userId: ").append(generalWatchItemParamEx.getUserId()).append(" surfaceView: ")
                    .append(generalWatchItemParamEx.getSurfaceView().hashCode()).append(" resolutionLevel: ")
                    .append(generalWatchItemParamEx.getResolutionLevel()).append(" watchType: ")
                    .append(generalWatchItemParamEx.getWatchType());
        }
        HCLog.i(TAG, sb.toString());
        // Sends every remote entry in one call; a page with only the local user sends an empty
        // list.
        NativeSDK.getConfCtrlApi().generalWatch(generalWatchItemParamExList);
    }

    // 按userId查找对应的VideoEntity
    private VideoEntity getVideoEntityByUserId(int userId) {
        // Returns the first match; since every placeholder shares INIT_USER_ID, a lookup for that
        // id gets the lowest empty slot.
        if (mVideoEntityList != null) {
            for (VideoEntity videoEntity : mVideoEntityList) {
                if (videoEntity.getUserId() == userId) {
                    return videoEntity;
                }
            }
        }
        HCLog.w(TAG, " getVideoViewByUserId not find videoView by userId ");
        return null;
    }

    private void onOrientationChange(int orientation) {
        // Does nothing before the layout is inflated, such as when called early from onCreateView.
        if (topLayout == null || topLayout.getLayoutParams() == null) {
            return;
        }
        // Assumes topLayout sits in a LinearLayout.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        // Portrait keeps a margin equal to the status-bar height; landscape sets it to 0.
        int topMargin = LayoutUtil.getStatusBarHeight(Utils.getApp());
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            topMargin = 0;
        }
        linearParams.topMargin = topMargin;
        topLayout.setLayoutParams(linearParams);
    }

    // onDestroy 的实际逻辑，由切面闭包回调
    static final void onDestroy_aroundBody0(GalleryVideoFragment fragment, JoinPoint point) {
        // Fragment.onDestroy runs first. The flag is then cleared so a later
        // setUserVisibleHint(true) skips initViews, and the presenter is torn down last.
        fragment.superOnDestroy();
        fragment.isViewInitFinished = false;
        HCLog.i(TAG, " onDestroy pagerNo: " + fragment.mPagerNo);
        if (fragment.mGalleryVideoPresenter != null) {
            fragment.mGalleryVideoPresenter.onDestroy();
        }
    }

    private static void initJoinPointStaticParts() {
        Factory factory = new Factory("GalleryVideoFragment.java", GalleryVideoFragment.class);
        // Describes public void onDestroy of this class with no parameters or exceptions.
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy",
                "com.huawei.hwmconf.presentation.view.fragment.GalleryVideoFragment", "", "", "", "void"), 158);
    }

    /**
     * Lets the static around-body reach BaseFragment.onDestroy, since super is usable only from an
     * instance method.
     */
    private void superOnDestroy() {
        super.onDestroy();
    }
}
