/*
 * Implements the conference-role strategy for a webinar audience member, to which the in-meeting
 * view hands its role events. Most events (broadcast, roll call, online attendees, speak state,
 * layout type) are only logged. The rest update the view, and each of those returns early when the
 * view is null. The audience join button depends on two SDK conference-state flags,
 * allow-audience-join and paused, so each handler reads the other flag from the SDK instead of
 * keeping local state. Video is always one large view on page 0.
 */
package com.huawei.hwmconf.presentation.interactor;

import android.content.pm.ActivityInfo;

import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.presentation.view.fragment.BaseFragment;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.AudienceLayoutType;
import com.huawei.hwmsdk.model.result.AttendeeList;
import com.huawei.hwmsdk.model.result.ShowAudienceSizeInfo;

/**
 * 网络研讨会观众的视图策略：观众只有一个观看页面（发言人视频及共享），不分画廊页
 */
public class AudienceStrategy implements ConfRoleStrategy {
    private static final String TAG = AudienceStrategy.class.getSimpleName();

    /**
     * 共享在观看页面内显示，不切换页面
     */
    @Override
    public void startData(InMeetingView inMeetingView) {
        if (inMeetingView == null) {
            return;
        }
        // Starting and stopping shared data both hand orientation to the device sensor, so the
        // audience screen rotates the same way with or without sharing.
        inMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @Override
    public void stopData(InMeetingView inMeetingView) {
        if (inMeetingView == null) {
            return;
        }
        inMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @Override
    public void handleBroadcastChanged(InMeetingView inMeetingView, boolean isBroadCast) {
        HCLog.i(TAG, " handleBroadcastChanged " + isBroadCast + " audience do nothing ");
    }

    @Override
    public void handleRollCallChanged(InMeetingView inMeetingView, boolean isRollCall) {
        HCLog.i(TAG, " handleRollCallChanged " + isRollCall + " audience do nothing ");
    }

    /**
     * 观看页面自己处理在线与会者
     */
    @Override
    public void processOnlineAttendee(InMeetingView inMeetingView, AttendeeList attendeeList) {
        HCLog.i(TAG, " processOnlineAttendee audience do nothing ");
    }

    @Override
    public void handleWebinarStateChanged(InMeetingView inMeetingView, boolean isPaused) {
        HCLog.i(TAG, " handleWebinarStateChanged isPaused: " + isPaused);
        if (inMeetingView == null) {
            return;
        }
        // This event carries only the pause state, so the allow flag is read from the SDK; e.g.
        // allowed=true with isPaused=true gives false and the button is turned off.
        inMeetingView.updateAudienceJoinBtn(NativeSDK.getConfStateApi().getConfIsAllowAudienceJoin() && !isPaused);
    }

    @Override
    public void handleSelfSpeakStateChanged(InMeetingView inMeetingView, boolean canSpeak) {
        HCLog.i(TAG, " handleSelfSpeakStateChanged canSpeak: " + canSpeak);
    }

    @Override
    public void handleLayoutTypeChanged(InMeetingView inMeetingView, AudienceLayoutType audienceLayoutType) {
        HCLog.i(TAG, " handleLayoutTypeChanged " + audienceLayoutType + " audience keeps speaker layout ");
    }

    @Override
    public void handleAllowAudienceJoinStateChanged(InMeetingView inMeetingView, boolean enabled) {
        HCLog.i(TAG, " handleAllowAudienceJoinStateChanged isAllow: " + enabled);
        if (inMeetingView == null) {
            return;
        }
        // The allow-join handler mirrors the webinar-state handler: here the event carries the
        // allow flag and the pause flag comes from the SDK, so both compute the same expression.
        // The meeting info is then re-read from the SDK and pushed to the view.
        inMeetingView.updateAudienceJoinBtn(enabled && !NativeSDK.getConfStateApi().getConfIsPaused());
        inMeetingView.updateConfInfo(NativeSDK.getConfStateApi().getMeetingInfo());
    }

    @Override
    public void initView(InMeetingView inMeetingView, boolean isWatch) {
        HCLog.i(TAG, " initView ");
        // isWatch is ignored; every audience view starts in the single large-video layout.
        switchVideoView(inMeetingView);
    }

    @Override
    public void restoreView(InMeetingView inMeetingView) {
        if (inMeetingView == null) {
            return;
        }
        // Restoring is delegated to the fragment currently shown; with no current fragment nothing
        // is restored.
        BaseFragment curFragment = inMeetingView.getCurrentFragment();
        if (curFragment != null) {
            curFragment.restoreView();
        }
    }

    @Override
    public void switchVideoView(InMeetingView inMeetingView) {
        if (inMeetingView == null) {
            return;
        }
        // The audience has no gallery pages, so the view is forced to the large video and the page
        // index is reset to 0 to match the only page.
        inMeetingView.switchOnlyLargeVideo();
        inMeetingView.refreshPageIndex(0);
    }

    @Override
    public void createVideoFloatWindow(int viewType) {
        HCLog.i(TAG, " createVideoFloatWindow viewType: " + viewType);
        // viewType is logged and forwarded as is, together with the app context and two fixed true
        // flags.
        FloatWindowsManager.getInstance().createVideoFloatWindow(Utils.getApp(), true, true, viewType);
    }

    @Override
    public boolean isInWaitingRoom() {
        // Nothing is cached; every call queries the SDK for the waiting-room state.
        return NativeSDK.getConfStateApi().getConfIsEnterWaitingRoom();
    }

    /**
     * 观众始终为发言人布局
     */
    @Override
    public boolean isNeedSwitchToGalleryLayout() {
        return false;
    }

    @Override
    public void updateBeforeConfAudienceSize(InMeetingView inMeetingView, ShowAudienceSizeInfo showAudienceSizeInfo) {
        if (inMeetingView == null || showAudienceSizeInfo == null) {
            return;
        }
        // Only the actual audience size is shown; a null view or null info leaves the count
        // unchanged.
        inMeetingView.updateWaitingAudienceSize(showAudienceSizeInfo.getActualAudienceSize());
    }
}
