/*
 * Drives the in-meeting screen for this conference role as a ConfRoleStrategy. It turns
 * data-sharing, broadcast, roll-call, attendee-list, webinar and audience events into
 * InMeetingView page switches, ViewPager item choices, page-indicator refreshes and
 * high-resolution watch requests. Waiting-room, pause, role and audience-join flags are read from
 * NativeSDK's conference state API on each call, so the class holds no state beyond its log tag.
 * Attendee lists of three or more are split into gallery pages by the four-video strategy that
 * includes self. The restore page index from ConfUIConfig is clamped to the last pager item before
 * it is used.
 */
package com.huawei.hwmconf.presentation.interactor;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.constant.ObserverConstants;
import com.huawei.hwmconf.presentation.constant.VideoPageConstants;
import com.huawei.hwmconf.presentation.model.GalleryVideoMode;
import com.huawei.hwmconf.presentation.model.GalleryVideoPagerEntity;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.presentation.view.fragment.BaseFragment;
import com.huawei.hwmconf.presentation.view.fragment.DataFragment;
import com.huawei.hwmconf.presentation.view.fragment.GalleryVideoFragment;
import com.huawei.hwmconf.presentation.view.fragment.LargeVideoFragment;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.ConfShareUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.AudienceLayoutType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.GeneralWatchResolutionLevel;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AttendeeList;
import com.huawei.hwmsdk.model.result.ShowAudienceSizeInfo;

import java.util.Collections;
import java.util.List;

public class AttendeeStrategy implements ConfRoleStrategy {
    private static final String TAG = AttendeeStrategy.class.getSimpleName();

    @Override
    public void startData(InMeetingView inMeetingView) {
        if(inMeetingView == null){
            return;
        }
        inMeetingView.switchViewPage(VideoPageConstants.SWITCH_DATACONF);
        // Item 0 is selected and the page indicator is set to the same index, so both agree once
        // the data page set is shown.
        inMeetingView.setViewPageCurrentItem(0);
        inMeetingView.refreshPageIndex(0);
        // Sensor orientation lets the screen follow the device rotation while data is shown;
        // stopData sets the same value again.
        inMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @Override
    public void stopData(InMeetingView inMeetingView) {
        if(inMeetingView == null){
            return;
        }
        inMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        // Read before switchViewPage changes the page set, so it reflects the page shown while
        // data was active.
        boolean isInLargeVideoPage = inMeetingView.getCurrentFragment() instanceof LargeVideoFragment;
        inMeetingView.switchViewPage(VideoPageConstants.SWITCH_VIDEO);
        // Only a large-video page sends the pager back to item 0; on any other page the current
        // item is kept and only the indicator is refreshed to match it.
        if(isInLargeVideoPage){
            inMeetingView.setViewPageCurrentItem(0);
        }
        inMeetingView.refreshPageIndex(inMeetingView.getViewPageCurrentItem());
    }

    @Override
    public void handleBroadcastChanged(InMeetingView inMeetingView, boolean broadcast) {
        if(inMeetingView == null){
            HCLog.w(TAG, " handleBroadcastChanged inMeetingView is null ");
            return;
        }
        // When broadcast starts on a large-video or data page, high-resolution watch is requested
        // again. On any other page the pager moves to the first non-data item: item 1 if item 0 is
        // a DataFragment, otherwise item 0.
        if (broadcast) {
            if (inMeetingView.getCurrentFragment() instanceof LargeVideoFragment || inMeetingView.getCurrentFragment() instanceof DataFragment) {
                HCLog.i(TAG, " handleBroadcastChanged currLargeVideo watchMode= 2 number= ");
                RemoteViewWatchStrategy.startWatchRequest(GeneralWatchResolutionLevel.WATCH_RESOLUTION_HIGH);
            } else {
                inMeetingView.setViewPageCurrentItem(inMeetingView.getFragmentItem(0)
                        instanceof DataFragment ? 1 : 0);
            }
        } else {
            // When broadcast ends, the pager is never moved; high-resolution watch is only
            // re-requested on large-video or data pages.
            if (inMeetingView.getCurrentFragment() instanceof LargeVideoFragment || inMeetingView.getCurrentFragment() instanceof DataFragment) {
                RemoteViewWatchStrategy.startWatchRequest(GeneralWatchResolutionLevel.WATCH_RESOLUTION_HIGH);
            }
        }
    }

    @Override
    public void handleRollCallChanged(InMeetingView inMeetingView, boolean rollCall) {
        if(inMeetingView == null){
            HCLog.w(TAG, " handleRollCallChanged inMeetingView is null ");
            return;
        }
        // Same branching as handleBroadcastChanged: move to the first non-data page, or re-request
        // high-resolution watch on large-video or data pages.
        if (rollCall) {
            if (inMeetingView.getCurrentFragment() instanceof LargeVideoFragment || inMeetingView.getCurrentFragment() instanceof DataFragment) {
                HCLog.i(TAG, " handleRollCallChanged currLargeVideo watchMode= 2 number= ");
                RemoteViewWatchStrategy.startWatchRequest(GeneralWatchResolutionLevel.WATCH_RESOLUTION_HIGH);
            } else {
                inMeetingView.setViewPageCurrentItem(inMeetingView.getFragmentItem(0)
                        instanceof DataFragment ? 1 : 0);
            }
        } else {
            if (inMeetingView.getCurrentFragment() instanceof LargeVideoFragment || inMeetingView.getCurrentFragment() instanceof DataFragment) {
                RemoteViewWatchStrategy.startWatchRequest(GeneralWatchResolutionLevel.WATCH_RESOLUTION_HIGH);
            }
        }
    }

    @Override
    public void processOnlineAttendee(InMeetingView inMeetingView, AttendeeList attendeeSet) {

        // 视图组件为空，不做处理
        if(inMeetingView == null){
            HCLog.w(TAG, " processOnlineAttendee inMeetingView is null ");
            return;
        }

        if (attendeeSet == null) {
            HCLog.w(TAG, " processOnlineAttendee attendeeSet is empty ");
            return;
        }

        // A null info list counts as 0 attendees, so the count notification below is still sent,
        // with 0.
        int number = attendeeSet.getAttendeeInfos() == null ? 0 : attendeeSet.getAttendeeInfos().size();

        // 通知与会人数变化
        ConfMsgHandler.getInstance().noticeDataChange(ObserverConstants.CONF_ONLINE_ATTENDEE_UPDATE, number);

        // 与会者少于3人时不分画廊页
        if (number < 3) {
            HCLog.i(TAG, " processOnlineAttendee attendee num is < 3");
            // 刷新ViewPager
            inMeetingView.refreshViewPager(Collections.emptyList(), GalleryVideoMode.FOUR_VIDEO_CONTAINS_SELF);
            // 刷新PageIndex
            inMeetingView.refreshPageIndex(inMeetingView.getViewPageCurrentItem());
            return;
        }

        // With three or more attendees, the four-video strategy divides the list into pager
        // entities. A null result is only skipped by the log line and is still passed to
        // refreshViewPager.
        List<GalleryVideoPagerEntity> tempGalleryVideoPagerList = GalleryVideoStrategyFactory
            .getStrategy(GalleryVideoMode.FOUR_VIDEO_CONTAINS_SELF).getGalleryVideoPagerEntities(attendeeSet.getAttendeeInfos());

        if (tempGalleryVideoPagerList != null) {
            HCLog.i(TAG,
                " processOnlineAttendee divide pagers mGalleryVideoPagerList number : " + tempGalleryVideoPagerList.size());
        }
        // 刷新ViewPager和GalleryVideo
        inMeetingView.refreshViewPager(tempGalleryVideoPagerList, GalleryVideoMode.FOUR_VIDEO_CONTAINS_SELF);
        // 刷新PageIndex
        inMeetingView.refreshPageIndex(inMeetingView.getViewPageCurrentItem());
    }

    @Override
    public void handleWebinarStateChanged(InMeetingView inMeetingView, boolean isPaused) {
        HCLog.i(TAG, " handleWebinarStateChanged isPaused: " + isPaused);

        if(inMeetingView == null){
            return;
        }

        // 【观众加入会议】按钮
        boolean isAllowAudienceJoin = NativeSDK.getConfStateApi().getConfIsAllowAudienceJoin();
        // The join button is enabled only when audience join is allowed and the webinar is not
        // paused; allowed=true and paused=true gives false.
        inMeetingView.updateAudienceJoinBtn(isAllowAudienceJoin && !isPaused);

        // Watch tips are skipped when the local user's role is audience.
        if (NativeSDK.getConfStateApi().getSelfRole() != ConfRole.ROLE_AUDIENCE) {
            inMeetingView.updateAudienceWatchTips(isAllowAudienceJoin, isPaused);
        }
    }

    @Override
    public void handleSelfSpeakStateChanged(InMeetingView inMeetingView, boolean canSpeak) {
        // This role takes no action on speak-state changes; the event is only logged.
        HCLog.i(TAG, " handleSelfSpeakStateChanged " + canSpeak + " attendee do nothing ");
    }

    @Override
    public void handleLayoutTypeChanged(InMeetingView inMeetingView, AudienceLayoutType audienceLayoutType) {
        // Layout-type changes are likewise only logged for this role.
        HCLog.i(TAG, " handleLayoutTypeChanged " + audienceLayoutType + " attendee do nothing ");
    }

    @Override
    public void handleAllowAudienceJoinStateChanged(InMeetingView inMeetingView, boolean isAllowAudienceJoin) {
        HCLog.i(TAG, " handleAllowAudienceJoinStateChanged isAllow: " + isAllowAudienceJoin);

        if(inMeetingView == null){
            return;
        }

        // This callback carries only the allow flag, so the pause state is read from the SDK to
        // compute the button state and the tips.
        boolean isConfPaused = NativeSDK.getConfStateApi().getConfIsPaused();
        // 【观众加入会议】按钮
        inMeetingView.updateAudienceJoinBtn(isAllowAudienceJoin && !isConfPaused);

        // 更新会议信息
        inMeetingView.updateConfInfo(NativeSDK.getConfStateApi().getMeetingInfo());

        // Unlike handleWebinarStateChanged, the tips are updated here whatever the local role is.
        inMeetingView.updateAudienceWatchTips(isAllowAudienceJoin, isConfPaused);

    }

    @Override
    public void initView(InMeetingView inMeetingView, boolean isWatch) {
        HCLog.i(TAG, " initView isWatch: " + isWatch);

        if(inMeetingView == null){
            HCLog.e(TAG, " initView mInMeetingView is null ");
            return;
        }

        // In the waiting room, only the waiting-room page is shown, the indicator is set to 0, the
        // waiting-room toolbar is switched on and the bullet-screen layout is hidden. The method
        // then returns, so no video pages are built.
        boolean isWaitingRoom =  isInWaitingRoom();
        // 是否在等候室状态 true(等候室)
        if(isWaitingRoom){
            HCLog.i(TAG, " initView isInWaitingRoom = true. ");
            // 观众等候界面
            inMeetingView.updateWaitingRoomInfo(NativeSDK.getConfStateApi().getWaitingRoomInfo());

            inMeetingView.switchOnlyAttendeeWaitingRoom();

            // 页码指示设置为0
            inMeetingView.refreshPageIndex(0);
            inMeetingView.switchAttendeeWaitingRoomToolbar(true);

            inMeetingView.setBulletScreenLayoutVisibility(View.GONE);

            return;
        }

        // 加载VideoPage
        List<AttendeeInfo> attendeeSet = NativeSDK.getConfStateApi().getVideoAttendeeList();

        int currentAttendeeSize = attendeeSet.size();
        HCLog.i(TAG, " currentAttendeeSize = " + currentAttendeeSize);
        // Fewer than three video attendees: the pager is built with a null gallery list, and the
        // restore index is clamped to the last item. For example, restore index 3 with 2 items
        // gives 1. The item is set only when there are at least two items, so a clamped value of
        // -1 from an empty pager is never applied.
        if (currentAttendeeSize < 3) {
            HCLog.i(TAG, " processOnlineAttendee attendee num is < 3");
            inMeetingView.initViewPager(null, GalleryVideoMode.FOUR_VIDEO_CONTAINS_SELF);

            int allItemCount = inMeetingView.getViewPageItemCount();
            int restorePageIndex = ConfUIConfig.getInstance().getRestorePageIndex();
            int index = Math.min(restorePageIndex, allItemCount - 1);

            if (allItemCount > 1) {
                inMeetingView.setViewPageCurrentItem(
                        index);
            }

            inMeetingView.refreshPageIndex(inMeetingView.getViewPageCurrentItem());

            return;
        }

        List<GalleryVideoPagerEntity> tempGalleryVideoPagerList = GalleryVideoStrategyFactory
            .getStrategy(GalleryVideoMode.FOUR_VIDEO_CONTAINS_SELF).getGalleryVideoPagerEntities(attendeeSet);

        // 添加布局组件
        inMeetingView.initViewPager(tempGalleryVideoPagerList, GalleryVideoMode.FOUR_VIDEO_CONTAINS_SELF);

        int allItemCount = inMeetingView.getViewPageItemCount();
        int restorePageIndex = ConfUIConfig.getInstance().getRestorePageIndex();
        // Same clamp as above. For example, restore index 5 with 3 items gives 2.
        int index = Math.min(restorePageIndex, allItemCount - 1);

        HCLog.i(TAG, " initSvcView index: " + index);

        // In watch mode the restore index is ignored: item 1 is chosen when another participant is
        // sharing, otherwise item 0.
        if(isWatch){
            inMeetingView.setViewPageCurrentItem(
                ConfShareUtil.isOtherSharing() ? 1 : 0);
            inMeetingView.refreshPageIndex(inMeetingView.getViewPageCurrentItem());
        } else {
            inMeetingView.setViewPageCurrentItem(index);
            inMeetingView.refreshPageIndex(inMeetingView.getViewPageCurrentItem());
        }
    }

    @Override
    public void restoreView(InMeetingView inMeetingView) {
        HCLog.i(TAG, "enter restoreView ");

        if(inMeetingView == null){
            HCLog.e(TAG, " restoreView mInMeetingView is null ");
            return;
        }

        BaseFragment curFragment = inMeetingView.getCurrentFragment();

        // 如果是空白内容，直接返回
        if (curFragment == null) {
            HCLog.i(TAG, "restoreView curFragment == null ");
            return;
        }

        int allItemCount = inMeetingView.getViewPageItemCount();
        int restorePageIndex = ConfUIConfig.getInstance().getRestorePageIndex();
        // Clamped to the last item so the index never runs past the pager; for example, restore
        // index 4 with 3 items gives 2.
        restorePageIndex = Math.min(restorePageIndex, allItemCount - 1);

        // 需要恢复时刷新当前页，否则切回要恢复的页
        if (isNeedRestore(inMeetingView, restorePageIndex)) {
            HCLog.i(TAG, " restoreSvcView ");
            // The fragment redraws itself in place, and the pager position is left unchanged.
            curFragment.restoreView();
        } else {
            // 设置ViewPage显示当前页
            inMeetingView.setViewPageCurrentItem(Math.min(restorePageIndex, allItemCount - 1));
        }
    }

    @Override
    public void switchVideoView(InMeetingView inMeetingView) {
        HCLog.i(TAG, " switchVideoView ");

        if(inMeetingView == null){
            return;
        }

        // Repeats initView's waiting-room sequence; outside the waiting room only the large-video
        // page is shown.
        if(isInWaitingRoom()){
            HCLog.i(TAG, " initView isInWaitingRoom = true. ");
            // 观众等候界面
            inMeetingView.updateWaitingRoomInfo(NativeSDK.getConfStateApi().getWaitingRoomInfo());

            inMeetingView.switchOnlyAttendeeWaitingRoom();

            // 页码指示设置为0
            inMeetingView.refreshPageIndex(0);
            inMeetingView.switchAttendeeWaitingRoomToolbar(true);

            inMeetingView.setBulletScreenLayoutVisibility(View.GONE);
        } else {
            inMeetingView.switchOnlyLargeVideo();
        }
    }


    @Override
    public void createVideoFloatWindow(int viewType) {
        HCLog.i(TAG, " createVideoFloatWindow viewType: " + viewType);

        // The two boolean flags are passed as given; viewType comes from the caller unchanged.
        FloatWindowsManager.getInstance()
                .createVideoFloatWindow(Utils.getApp(), true, true, viewType);
    }

    @Override
    public boolean isInWaitingRoom() {
        HCLog.i(TAG, " isInWaitingRoom : " + NativeSDK.getConfStateApi().getConfIsEnterWaitingRoom());
        // The flag is queried again for the return value rather than reusing the logged read.
        return NativeSDK.getConfStateApi().getConfIsEnterWaitingRoom();
    }

    @Override
    public boolean isNeedSwitchToGalleryLayout() {
        // This role always asks to switch to the gallery layout.
        return true;
    }

    @Override
    public void updateBeforeConfAudienceSize(InMeetingView inMeetingView, ShowAudienceSizeInfo showAudienceSizeInfo) {
        if(inMeetingView == null){
            return;
        }
        // The waiting-audience count is shown first, then the join tips are refreshed with the
        // current allow and pause flags read from the SDK.
        inMeetingView.updateWaitingAudienceSize(showAudienceSizeInfo.getActualAudienceSize());

        // 其他观众入会提示
        boolean isAllowAudienceJoin = NativeSDK.getConfStateApi().getConfIsAllowAudienceJoin();
        boolean isPause = NativeSDK.getConfStateApi().getConfIsPaused();
        inMeetingView.updateAudienceWatchTips(isAllowAudienceJoin, isPause);
    }

    /**
     * Decides whether restoreView refreshes the current page (true) or moves the pager to
     * restorePageIndex (false). Checks run in order. The result is true when the current page is
     * data, when item 0 is data and the index is 1, when the index is 0, or when the current page
     * is a gallery. For example, a large-video page with index 2 and no data page gives false.
     */
    private boolean isNeedRestore(InMeetingView inMeetingView, int restorePageIndex) {

        if(inMeetingView == null){
            HCLog.i(TAG, " isNeedRestore inMeetingView is null ");
            return false;
        }

        BaseFragment curFragment = inMeetingView.getCurrentFragment();

        boolean needRestore;

        if (curFragment instanceof DataFragment) {
            needRestore = true;
        } else if (inMeetingView.getFragmentItem(0) instanceof DataFragment
                && 1 == restorePageIndex) {
            needRestore = true;
        } else if (0 == restorePageIndex) {
            needRestore = true;
        } else if (curFragment instanceof GalleryVideoFragment) {
            needRestore = true;
        } else {
            HCLog.i(TAG, " isNeedRestore curFragment else");
            needRestore = false;
        }
        return needRestore;
    }
}
