/*
 * Supplies a ViewPager with conference pages: first a short main list (data-sharing page, large
 * video or audience speaker page, or a single waiting-room page), then one gallery page per
 * GalleryVideoPagerEntity. The page count is the main list size plus the gallery entry count,
 * unless ignoreGalleryPage hides the gallery. Gallery fragments are built lazily in getItem or
 * preloadNext and cached by pager position, and destroyItem drops them from that cache. Each
 * switch or refresh method rebuilds the lists and then calls notifyDataSetChanged, and
 * getItemPosition reads each fragment's stored position flag to decide whether the pager keeps it.
 * setViewPager must be called before any method that reads the pager's current item.
 */
package com.huawei.hwmconf.presentation.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ViewGroup;

import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.model.ConfAttendeeEntity;
import com.huawei.hwmconf.presentation.model.GalleryVideoMode;
import com.huawei.hwmconf.presentation.model.GalleryVideoPagerEntity;
import com.huawei.hwmconf.presentation.view.component.SwitchPager;
import com.huawei.hwmconf.presentation.view.fragment.AttendeeWaitingRoomFragment;
import com.huawei.hwmconf.presentation.view.fragment.AudienceSpeakerFragment;
import com.huawei.hwmconf.presentation.view.fragment.BaseFragment;
import com.huawei.hwmconf.presentation.view.fragment.DataFragment;
import com.huawei.hwmconf.presentation.view.fragment.GalleryVideoFragment;
import com.huawei.hwmconf.presentation.view.fragment.LargeVideoFragment;
import com.huawei.hwmconf.presentation.view.fragment.WaitingRoomFragment;
import com.huawei.hwmconf.sdk.util.ConfShareUtil;
import com.huawei.hwmlogger.HCLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoPageAdapter extends FragmentStatePagerAdapter implements ZoomAdapter {

    private static final String TAG = VideoPageAdapter.class.getSimpleName();

    /**
     * Pages shown before the gallery; positions 0 to size-1 map straight to this list.
     */
    private List<BaseFragment> mainFragments = new ArrayList<>();
    /**
     * Keyed by pager position, not gallery index; the gallery index is position minus
     * mainFragments.size().
     */
    private Map<Integer, BaseFragment> galleryFragmentsMap = new HashMap<>();
    private LargeVideoFragment mLargeVideoFragment;
    private AudienceSpeakerFragment mAudienceSpeakerFragment;
    private DataFragment mDataFragment;
    /**
     * Gallery entry i is shown at pager position mainFragments.size() + i.
     */
    private List<GalleryVideoPagerEntity> galleryPageList = new ArrayList<>();

    /**
     * Passed to every GalleryVideoFragment created here.
     */
    private GalleryVideoMode galleryVideoMode;
    // 为true时只显示主界面，不显示缩略图页
    private boolean ignoreGalleryPage = false;

    /**
     * Last selected position, used by onPageSelected to pick the preload direction; clearList and
     * refreshViewPager reset it to 0.
     */
    private int currentPosition;
    private ViewPager viewPager;

    /**
     * Codes for switchViews; the two BFCP codes and unknown values change nothing.
     */
    public static final int SWITCH_VIDEO = 0;
    public static final int SWITCH_BFCP = 1;
    public static final int SWITCH_DATACONF = 2;
    public static final int SWITCH_BFCP_SEND = 3;   // 发送端本地共享
    public static final int SWITCH_ONLY_DATACONF = 4;
    public static final int SWITCH_WAITING_ROOM = 5;

    public VideoPageAdapter(FragmentManager fm) {
        super(fm);
        // 初始化要显示的第一个大窗口Fragment，初始化时不显示
        mLargeVideoFragment = LargeVideoFragment.newInstance();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * Leaves one page, the speaker page for audience members and the large video otherwise; hiding
     * the gallery makes getCount return 1.
     */
    public void switchOnlyLargeVideo() {
        HCLog.i(TAG, " switchOnlyLargeVideo isAudience: " + ConfUIConfig.getInstance().isAudience());
        clearList();
        if (ConfUIConfig.getInstance().isAudience()) {
            mainFragments.add(getAudienceSpeakerFragment());
        } else {
            mainFragments.add(mLargeVideoFragment);
        }
        ignoreGalleryPage = true;
        notifyDataSetChanged();
    }

    /**
     * Does not notify the pager; every caller notifies afterwards.
     */
    private void clearList() {
        mainFragments.clear();
        galleryPageList.clear();
        galleryFragmentsMap.clear();
        currentPosition = 0;
    }

    /**
     * Notifies while the lists are empty, so the pager sees zero pages before the fragments are
     * released; the data and speaker getters create new instances on their next call.
     */
    public void clearData() {
        clearList();
        notifyDataSetChanged();
        if (mLargeVideoFragment != null) {
            mLargeVideoFragment.clearData();
            mLargeVideoFragment = null;
        }
        if (mDataFragment != null) {
            mDataFragment.clearData();
            mDataFragment = null;
        }
        if (mAudienceSpeakerFragment != null) {
            mAudienceSpeakerFragment.clearData();
            mAudienceSpeakerFragment = null;
        }
    }

    private DataFragment getDataFragment() {
        if (mDataFragment == null) {
            mDataFragment = DataFragment.newInstance();
        }
        return mDataFragment;
    }

    private AudienceSpeakerFragment getAudienceSpeakerFragment() {
        if (mAudienceSpeakerFragment == null) {
            mAudienceSpeakerFragment = AudienceSpeakerFragment.newInstance();
        }
        return mAudienceSpeakerFragment;
    }

    /**
     * A new instance on every call, unlike the cached data and speaker getters.
     */
    private WaitingRoomFragment getWaitingRoomFragment() {
        return WaitingRoomFragment.newInstance();
    }

    private BaseFragment getAttendeeWaitingRoomFragment() {
        return AttendeeWaitingRoomFragment.newInstance();
    }




    /**
     * A gallery position only resolves while the gallery is shown and within the count; an
     * uncached gallery position gives null from the map and nothing is started.
     */
    public void startMultiStreamScanRequest(int position) {
        BaseFragment nowFragment = null;
        if (position < mainFragments.size()) {
            nowFragment = mainFragments.get(position);
        } else if (!ignoreGalleryPage && position < getValidPageSize()) {
            nowFragment = galleryFragmentsMap.get(position);
        } else {
            HCLog.i(TAG, "ignoreGalleryPage : " + ignoreGalleryPage + " position : " + position + " size : " + getValidPageSize());
        }
        if (nowFragment != null) {
            nowFragment.startMultiStreamScanRequest();
        }
    }

    /**
     * Example: moving from 1 to 2 preloads 3, moving from 2 to 1 preloads 0, which preloadNext
     * skips as a main page. A position found in neither collection leaves currentPosition
     * unchanged.
     */
    public void onPageSelected(int pos) {
        BaseFragment nowFragment;
        if (mainFragments.size() > pos) { // 操作主图或者数据界面
            nowFragment = mainFragments.get(pos);
        } else { // 操作缩略图界面
            nowFragment = galleryFragmentsMap.get(pos);
        }
        if (nowFragment != null) {
            nowFragment.onPageSelected();
            if (pos != currentPosition) {
                preloadNext(pos > currentPosition ? pos + 1 : pos - 1);
                currentPosition = pos;
            }
        }
    }

    /**
     * Creates only gallery fragments inside the page count and keeps any already cached. Example:
     * with 2 main pages, position 4 builds a fragment from gallery entry 2.
     */
    private void preloadNext(int nextPosition) {
        if (nextPosition < mainFragments.size() || ignoreGalleryPage) {
            HCLog.i(TAG, "no need to preload " + nextPosition);
            return;
        }
        if (nextPosition >= getValidPageSize()) {
            HCLog.i(TAG, "no need to preload out of size ");
            return;
        }
        if (!galleryFragmentsMap.containsKey(nextPosition)) {
            // 预加载下一个视频界面
            int startIndex = nextPosition - mainFragments.size();
            GalleryVideoPagerEntity entity = galleryPageList.get(startIndex);
            GalleryVideoFragment tempFragment = GalleryVideoFragment.newInstance(entity.getAttendeeList(), entity.getPagerNo(), galleryVideoMode);
            galleryFragmentsMap.put(nextPosition, tempFragment);
        }
    }

    // 获取当前第几屏缩略图
    public int getCurrentGalleryVideoPagerNo() {
        // Audience members have no main pages, so the pager index counts gallery pages directly.
        if (ConfUIConfig.getInstance().isAudience()) {
            return getAudienceCurrentGalleryVideoPagerNo();
        }
        // Main pages come first. Example: data page at 0, large video at 1, current item 3 gives
        // pager 2; current item 1 gives 0, meaning no gallery page is shown.
        int pagerNo = 0;
        int currIdx = viewPager.getCurrentItem();
        // 从1开始(第1屏缩略图)
        if (getItem(0) instanceof DataFragment) { // 当前显示数据共享,则下一个界面才是主图界面
            if (currIdx > 1) {
                pagerNo = currIdx - 1;
            }
        } else if (currIdx > 0) {
            pagerNo = currIdx;
        }

        return pagerNo;
    }

    /**
     * Example: current item 0 gives pager 1.
     */
    private int getAudienceCurrentGalleryVideoPagerNo() {
        int pagerNo;
        int currIdx = viewPager.getCurrentItem();
        // 从1开始(第1屏缩略图)
        pagerNo = currIdx + 1;
        return pagerNo;
    }

    /**
     * Reads the pager number and current fragment before rebuilding the main list, because both
     * depend on the old layout. A null or empty list leaves the gallery empty and
     * ignoreGalleryPage unchanged.
     */
    public void refreshViewPager(List<GalleryVideoPagerEntity> galleryPageList, GalleryVideoMode galleryVideoMode) {
        HCLog.i(TAG, " start refreshViewPager galleryVideoMode: "
                + galleryVideoMode);
        this.galleryVideoMode = galleryVideoMode;
        this.galleryPageList.clear();
        currentPosition = 0;
        if ((galleryPageList != null) && (galleryPageList.size() > 0)) {
            this.galleryPageList.addAll(galleryPageList);
            ignoreGalleryPage = false;
        }

        // 更新视图模式前，先获取当前页码
        GalleryVideoFragment unChangeFragment = null;
        // Together with a pager number above 0, this index finds the gallery fragment currently on
        // screen so it can be reused.
        int currIdx = viewPager.getCurrentItem();

        int pagerNo = getCurrentGalleryVideoPagerNo();
        // 获取已存在的缩略图 Fragment，为切换模式后的更新保留
        if (pagerNo > 0 && galleryFragmentsMap.containsKey(currIdx)) {
            unChangeFragment = (GalleryVideoFragment) galleryFragmentsMap.get(currIdx);
        }
        // 重新初始化主图界面
        if (getItem(0) instanceof DataFragment) { // 当前显示数据共享
            mainFragments.clear();
            mainFragments.add(getDataFragment()); // 重新添加数据界面
        } else {
            mainFragments.clear();
        }
        // Only the reused current fragment is put back, at its new position; getItem rebuilds the
        // other gallery pages on demand.
        galleryFragmentsMap.clear();
        if (!(ConfUIConfig.getInstance().isAudience())) {
            mainFragments.add(mLargeVideoFragment); // 重新添加主图界面
        }

        // 根据页码刷新Fragment
        for (int index = 0; index < this.galleryPageList.size(); index++) {
            GalleryVideoPagerEntity entity = this.galleryPageList.get(index);
            if (entity.getPagerNo() == pagerNo) {
                // Position counts the rebuilt main list. Example: pager 2 stored at index 1 with
                // one main page lands at position 2.
                processCurrentPage(unChangeFragment, entity, pagerNo, index + mainFragments.size(), galleryVideoMode);
                break;
            }
        }
        HCLog.i(TAG, " refreshViewPager end" + " and mainFragments size =" + mainFragments.size());
        notifyDataSetChanged();
    }

    /**
     * Marks the reused fragment POSITION_UNCHANGED so getItemPosition tells the pager to keep it
     * and only updates its attendees and mode; with no fragment to reuse nothing is stored.
     */
    private void processCurrentPage(GalleryVideoFragment unChangeFragment,
                                    GalleryVideoPagerEntity entity,
                                    int pagerNo, int position,
                                    GalleryVideoMode galleryVideoMode) {
        if (null != unChangeFragment) {
            List<ConfAttendeeEntity> newAttendeeList = entity.getAttendeeList();
            HCLog.i(TAG, " refreshViewPager "
                    + " pagerNo: " + pagerNo);
            unChangeFragment.setIsPositionChanged(POSITION_UNCHANGED);
            unChangeFragment.updatePagerInfo(newAttendeeList, galleryVideoMode);
            this.galleryFragmentsMap.put(position, unChangeFragment);
        }
    }

    /**
     * Full rebuild: the data page comes first only while another party is sharing, then the large
     * video. Audience members get no main pages, so their gallery starts at position 0.
     */
    public void initViewPager(List<GalleryVideoPagerEntity> galleryPageList,
                              GalleryVideoMode galleryVideoMode) {
        HCLog.i(TAG, " initViewPager galleryVideoMode: "
                + galleryVideoMode);
        this.galleryVideoMode = galleryVideoMode;
        clearList();
        ignoreGalleryPage = false;
        if (!(ConfUIConfig.getInstance().isAudience())) {
            if (ConfShareUtil.isOtherSharing()) {
                mainFragments.add(getDataFragment());
            }
            mainFragments.add(mLargeVideoFragment);
        }
        if ((galleryPageList != null) && (galleryPageList.size() > 0)) {
            this.galleryPageList.addAll(galleryPageList);
        }
        notifyDataSetChanged();
    }


    /**
     * Appends the large video after whatever the caller left in mainFragments and shows the
     * gallery again.
     */
    private void setVideoData(GalleryVideoMode galleryVideoMode) {
        this.galleryVideoMode = galleryVideoMode;
        mainFragments.add(mLargeVideoFragment);
        ignoreGalleryPage = false;
        HCLog.i(TAG, " setVideoData end" + " and mainFragments size = " + mainFragments.size());
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        HCLog.i(TAG, " notifyDataSetChanged ");
        super.notifyDataSetChanged();
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        HCLog.i(TAG, " instantiateItem "
                + " pos: " + position);
        return super.instantiateItem(container, position);
    }

    /**
     * Main pages stay held by mainFragments; gallery fragments leave the cache so getItem
     * recreates them later. While the gallery is hidden the map is left alone.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        HCLog.i(TAG,"  destroyItem "
                + " pos: " + position + " object: " + object);
        super.destroyItem(container, position, object);

        if (ignoreGalleryPage || position < mainFragments.size()) {
            return;
        }
        galleryFragmentsMap.remove(position);
    }

    /**
     * Fragments in neither collection return POSITION_NONE so the pager destroys them. Others
     * return their own flag, set to POSITION_NONE by setFragmentPositionNone or POSITION_UNCHANGED
     * by processCurrentPage. Objects that are not BaseFragment also get POSITION_NONE.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        if (object instanceof BaseFragment) {
            if (!mainFragments.contains(object) && !galleryFragmentsMap.containsValue(object)) {
                HCLog.i(TAG, " Fragments not contains object: " + object);
                return POSITION_NONE;
            }
            HCLog.i(TAG, " getItemPosition: "
                    + ((BaseFragment) object).getIsPositionChanged()
                    + " object: " + object);
            return ((BaseFragment) object).getIsPositionChanged();
        }
        return POSITION_NONE;
    }

    /**
     * Returns null when there are no pages; a gallery fragment is created from entry position
     * minus main size on first request and cached.
     */
    @Override
    public Fragment getItem(int position) {
        if (getValidPageSize() == 0) {
            return null;
        }
        if (position < mainFragments.size()) {
            return mainFragments.get(position);
        }

        if (galleryFragmentsMap.containsKey(position)) {
            return galleryFragmentsMap.get(position);
        } else {
            GalleryVideoFragment fragment;
            int index = position - mainFragments.size();
            GalleryVideoPagerEntity pageEntity = galleryPageList.get(index);
            fragment = GalleryVideoFragment.newInstance(pageEntity.getAttendeeList(), pageEntity.getPagerNo(), galleryVideoMode);
            galleryFragmentsMap.put(position, fragment);
            return fragment;
        }
    }


    @Override
    public int getCount() {
        return getValidPageSize();
    }

    public void switchViews(int switchCaseInt) {
        switch (switchCaseInt) {
            case SWITCH_VIDEO: {
                // 切换到视频
                switchVideoFragment();
                break;
            }
            case SWITCH_DATACONF: {
                // 显示数据会议
                switchDataConfFragment();
                break;
            }
            case SWITCH_ONLY_DATACONF: {
                switchOnlyDataConf();
                break;
            }
            case SWITCH_WAITING_ROOM: {
                switchOnlyWaitingRoom();
                break;
            }
            case SWITCH_BFCP:
            case SWITCH_BFCP_SEND:
            default:
                break;
        }
    }

    /**
     * Flags the large video and data fragments POSITION_NONE so their existing pages are recreated
     * after the notify. The result is the large video page followed by the gallery in four-video
     * mode.
     */
    public void switchVideoFragment() {
        HCLog.i(TAG, " switchVideoFragment ");
        setFragmentPositionNone();
        mainFragments.clear();
        galleryFragmentsMap.clear();
        setVideoData(GalleryVideoMode.FOUR_VIDEO_CONTAINS_SELF);
    }

    /**
     * Same as switchVideoFragment but with the data page placed before the large video.
     */
    private void switchDataConfFragment() {
        HCLog.i(TAG, " switchDataConfFragment");
        setFragmentPositionNone();
        mainFragments.clear();
        galleryFragmentsMap.clear();
        mainFragments.add(getDataFragment());
        setVideoData(GalleryVideoMode.FOUR_VIDEO_CONTAINS_SELF);
    }

    /**
     * The gallery cache is kept but hidden, so the count is 1.
     */
    private void switchOnlyDataConf() {
        HCLog.i(TAG, " switchOnlyDataConf ");
        mainFragments.clear();
        mainFragments.add(getDataFragment());
        ignoreGalleryPage = true;
        notifyDataSetChanged();
    }

    public void switchOnlyWaitingRoom() {
        HCLog.i(TAG, " switchOnlyWaitingRoom ");
        mainFragments.clear();
        mainFragments.add(getWaitingRoomFragment());
        ignoreGalleryPage = true;
        notifyDataSetChanged();
    }

    public void switchOnlyAttendeeWaitingRoom() {
        HCLog.i(TAG, " switchOnlyAttendeeWaitingRoom ");
        mainFragments.clear();
        mainFragments.add(getAttendeeWaitingRoomFragment());
        ignoreGalleryPage = true;
        notifyDataSetChanged();
    }

    /**
     * getDataFragment creates the data fragment if none exists, so both calls always have a
     * target.
     */
    public void setFragmentPositionNone() {
        mLargeVideoFragment.setIsPositionChanged(POSITION_NONE);
        getDataFragment().setIsPositionChanged(POSITION_NONE);
    }

    public void clear() {
        HCLog.i(TAG, "[SvcConf_Key_Log] SvcPagerAdapter clear");
        clearList();
        notifyDataSetChanged();
    }

    /**
     * Reads the pager's current item; an uncached gallery position logs a stack trace and returns
     * null.
     */
    public BaseFragment getCurrFragment() {
        if (getValidPageSize() == 0) {
            return null;
        }
        int position = viewPager.getCurrentItem();
        if (position < mainFragments.size()) {
            return mainFragments.get(position);
        }
        if (galleryFragmentsMap.containsKey(position)) {
            return galleryFragmentsMap.get(position);
        } else {
            HCLog.e(TAG, "failed get current GalleryFragment from map " + Log.getStackTraceString(new Throwable()));
        }
        return null;
    }

    /**
     * 根据新序号显示
     */
    @Override
    public SwitchPager currentPager(int location) {
        if (mainFragments == null || mainFragments.size() == 0 || location > getValidPageSize()) {
            return null;
        }
        if (location == getValidPageSize()) { // 超出最后一页时展示最后一页
            location = location - 1;
        }
        if (location < mainFragments.size()) {
            return mainFragments.get(location);
        }
        return galleryFragmentsMap.get(location);
    }

    /**
     * Example: 2 main pages and 5 gallery entries give 7, or 2 while the gallery is hidden.
     */
    private int getValidPageSize() {
        if (ignoreGalleryPage) {
            return mainFragments.size();
        } else {
            return mainFragments.size() + galleryPageList.size();
        }
    }
}
