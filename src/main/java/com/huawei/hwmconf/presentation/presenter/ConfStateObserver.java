/*
 * Receives conference state notifications from the native SDK and turns them into cached UI state
 * in ConfUIConfig, short toast prompts and a few follow-up actions. The single instance registers
 * itself with the conference state API in its constructor, so registration happens once, when the
 * holder class is first initialized through getInstance. Most handlers read the current role or
 * meeting info back from the SDK and compare the new value with what ConfUIConfig last stored.
 * They decide from that whether to toast, then store the new value so the next notification
 * compares against it. Some handlers also stop sharing or leave the data conference, and the
 * audience-list handler posts a SpeakerState event on the EventBus.
 */
package com.huawei.hwmconf.presentation.presenter;

import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.constant.LanguageManager;
import com.huawei.hwmconf.presentation.eventbus.SpeakerState;
import com.huawei.hwmconf.presentation.model.LanguageModel;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfType;
import com.huawei.hwmconf.sdk.model.dataconf.DataConfManager;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AttendeeList;
import com.huawei.hwmsdk.model.result.BroadcastInfo;
import com.huawei.hwmsdk.model.result.InterpreInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.RollCallInfo;

import org.greenrobot.eventbus.EventBus;

public class ConfStateObserver extends ConfStateNotifyCallback {
    private static final String TAG = ConfCtrlObserver.class.getSimpleName();

    /**
     * Private so the holder is the only creator; building the object is what subscribes it to SDK
     * callbacks, so a second instance would receive and handle every notification twice.
     */
    private ConfStateObserver() {
        init();
    }

    /**
     * The holder class is initialized on the first call, and Java class initialization makes that
     * creation happen once even when several threads call here at the same time.
     */
    public static ConfStateObserver getInstance() {
        return ConfStateObserverHolder.INSTANCE;
    }

    private void init() {
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(this);
    }

    @Override
    public void onSelfIsMutedChanged(boolean isMuted) {
        ConfUIConfig.getInstance().setConfMuted(isMuted);
    }

    @Override
    public void onMeetingInfoChanged(MeetingInfo meetingInfo) {
        ConfUIConfig.getInstance().setConfType(meetingInfo.getIsWebinar() ? ConfType.WEBINAR : ConfType.NORMAL);
    }

    @Override
    public void onConfIsAllMutedChanged(boolean bAllMuted) {
        // Milliseconds since the recorded start time; inside the first 1000 ms no toast appears,
        // e.g. a start time 500 ms ago gives 500 and the prompt is skipped. Only plain attendees
        // are told.
        long joinConfTime = System.currentTimeMillis() - ConfUIConfig.getInstance().getStartTime();
        if (joinConfTime > 1000 && NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_ATTENDEE) {
            boolean isAllowUnMute = NativeSDK.getConfStateApi().getConfIsAllowUnmute();
            // The text depends on both flags: all muted with self-unmute allowed, all muted
            // without it, or all unmuted regardless of the allow flag.
            ToastBuilder.getInstance().setmContextReference(Utils.getApp())
                .setmText(Utils.getResContext().getString(bAllMuted ?
                    (isAllowUnMute ?
                        R.string.hwmconf_all_mute_participant_can_unmute_toast :
                        R.string.hwmconf_all_mute_participant_can_not_unmute_toast) :
                    R.string.hwmconf_all_unmute_participant_toast))
                .setmDuration(2000)
                .showToast();
        }
    }

    @Override
    public void onSelfAllowSpeakChanged(boolean selfAllowSpeak) {
        // Only losing permission to speak is announced, and for 5 seconds rather than the usual 2;
        // being granted speech shows nothing.
        if (!selfAllowSpeak) {
            ToastBuilder.getInstance().setmContextReference(Utils.getApp())
                .setmText(Utils.getResContext().getString(R.string.hwmconf_webinar_disabled_mic_prompt))
                .setmDuration(5000)
                .showToast();
        }
    }

    @Override
    public void onConfIsLockedChanged(boolean isConfLocked) {
        HCLog.i(TAG, " onConfIsLockedChanged isLocked: " + isConfLocked);
        // Audience members keep the cached lock state current but never see a lock prompt.
        if (ConfUIConfig.getInstance().isAudience()) {
            HCLog.i(TAG, " onConfIsLockedChanged audience not deal ");
            ConfUIConfig.getInstance().setConfLocked(isConfLocked);
            return;
        }

        // Comparing against the cached value before storing it means a repeated notification with
        // the same state shows no toast. The setter below must stay after this check, or every
        // call would compare equal.
        if (ConfUIConfig.getInstance().isConfLocked() != isConfLocked) {
            ToastBuilder.getInstance().setmContextReference(Utils.getApp())
                .setmText(isConfLocked ?
                    Utils.getResContext().getString(R.string.hwmconf_been_lock_success) :
                    Utils.getResContext().getString(R.string.hwmconf_been_unlock_success))
                .setmDuration(2000)
                .showToast();
        }
        ConfUIConfig.getInstance().setConfLocked(isConfLocked);
    }

    @Override
    public void onConfIsShareLockedChanged(boolean isShareLocked) {
        HCLog.i(TAG, " onConfIsShareLockedChanged isLocked: " + isShareLocked);
        if (ConfUIConfig.getInstance().isAudience()) {
            HCLog.i(TAG, " onConfIsShareLockedChanged audience not deal ");
            ConfUIConfig.getInstance().setShareLocked(isShareLocked);
            return;
        }

        String tips = "";
        // Which pair of texts is used depends on whether the conference supports inviting others
        // to share.
        if (NativeSDK.getConfStateApi().getConfSupportInviteShare()) {
            HCLog.i(TAG, " onConfIsShareLockedChanged getConfSupportInviteShare is true ");
            tips = isShareLocked ?
                Utils.getResContext().getString(R.string.hwmconf_unallow_share_success) :
                Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_allow_share_success);
        } else {
            HCLog.i(TAG, " onConfIsShareLockedChanged getConfSupportInviteShare is false ");
            ConfRole selfConfRole = NativeSDK.getConfStateApi().getSelfRole();
            boolean isHostOrCoHost = selfConfRole == ConfRole.ROLE_COHOST || selfConfRole == ConfRole.ROLE_HOST;
            // Without invite-share support, a participant who is neither host nor co-host and is
            // currently sharing has the share stopped as soon as sharing becomes locked.
            if (!isHostOrCoHost && NativeSDK.getConfShareApi().getProactiveSharingInfo().getIsSharing()
                && isShareLocked) {
                NativeSDK.getConfShareApi().stopShare();
            }
            tips = isShareLocked ?
                Utils.getResContext().getString(R.string.hwmconf_unallow_share_success_nosupprot_inviteshare) :
                Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_allow_share_success);
        }
        // Unlike the lock handler, this toast is shown on every non-audience notification, even
        // when the locked state did not change.
        ToastBuilder.getInstance().setmContextReference(Utils.getApp())
            .setmText(tips)
            .setmDuration(2000)
            .showToast();
        ConfUIConfig.getInstance().setShareLocked(isShareLocked);
    }

    @Override
    public void onConfIsPausedChanged(boolean pausedMode) {
        String tip =
            !pausedMode ? Utils.getResContext().getString(R.string.hwmconf_webinar_attendee_view_start) :
                Utils.getResContext().getString(R.string.hwmconf_webinar_pause_attendee_view);
        // The role is read live from the SDK here, not from the role cached in ConfUIConfig.
        boolean isAudience = (NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE);
        HCLog.i(TAG, " onConfIsPausedChanged isPaused: " + pausedMode + " isAudience: " + isAudience);
        // A paused conference drops an audience member out of the data conference; the joined flag
        // is cleared before the leave call.
        if (isAudience && pausedMode) {
            DataConfManager.getIns().setDataConfJoined(false);
            DataConfManager.getIns().leaveDataConference();
        }

        boolean isWebinar = false;
        // Missing meeting info counts as a non-webinar, so no toast is shown in that case.
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        if (meetingInfo != null) {
            isWebinar = meetingInfo.getIsWebinar();
        }
        if (isWebinar && !isAudience) {
            ToastBuilder.getInstance().setmContextReference(Utils.getApp()).setmText(tip).setmDuration(5000).showToast();
        }
    }

    @Override
    public void onSelfInterpreChanged(InterpreInfo selfInter) {
        // Nothing happens unless simultaneous interpretation is open and the info is present.
        if (!NativeSDK.getConfStateApi().getConfIsSimuInterpretOpened() || selfInter == null) {
            return;
        }
        // A listen-channel code with no matching language gives no toast.
        LanguageModel language = LanguageManager.findLanguageByCode(selfInter.getListenChannel());
        if (language != null) {
            String msg = String.format(Utils.getResContext().getString(R.string.hwmconf_set_listen_channel),
                language.getLanguageName());
            ToastBuilder.getInstance().setmContextReference(Utils.getApp()).
                setmText(msg).setmDuration(2000).showToast();
        }
    }

    @Override
    public void onConfIsSimuInterpretOpenedChanged(boolean isEnabled) {
        ToastBuilder.getInstance().setmContextReference(Utils.getApp()).setmText(isEnabled ?
                Utils.getResContext().getString(R.string.hwmconf_simultaneous_interpretation_enabled) :
                Utils.getResContext().getString(R.string.hwmconf_host_end_interpretation))
            .setmDuration(2000).showToast();
    }

    @Override
    public void onConfIsAllowAudienceJoinChanged(boolean bAllowJoin) {
        boolean isConfPaused = NativeSDK.getConfStateApi().getConfIsPaused();
        // The pause text wins whenever joining is disallowed or the conference is already paused,
        // e.g. allowJoin true while paused still shows the pause text.
        String tip = (!bAllowJoin || isConfPaused) ?
            Utils.getResContext().getString(R.string.hwmconf_webinar_pause_attendee_view) :
            Utils.getResContext().getString(R.string.hwmconf_webinar_attendee_view_start);
        boolean isAudience = (NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE);
        boolean isWebinar = false;
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        if (meetingInfo != null) {
            isWebinar = meetingInfo.getIsWebinar();
        }
        // Only hosts, co-hosts and attendees of a webinar see this toast; audience members and
        // normal meetings get nothing.
        if (!isWebinar || isAudience) {
            return;
        }
        ToastBuilder.getInstance().setmContextReference(Utils.getApp()).setmText(tip).setmDuration(5000).showToast();
    }

    @Override
    public void onSelfRoleChanged(ConfRole confRole) {
        // Becoming host or co-host is announced only when the cached role differs, so a repeated
        // notification for the same role shows no toast.
        if (confRole == ConfRole.ROLE_COHOST || confRole == ConfRole.ROLE_HOST) {
            if (ConfUIConfig.getInstance().getConfRole() != confRole) {
                String toastTips = Utils.getResContext().getString(R.string.hwmconf_role_change_host);
                // The host text is the default and is replaced only for co-host.
                if (confRole == ConfRole.ROLE_COHOST) {
                    toastTips = Utils.getResContext().getString(R.string.hwmconf_you_are_co_host);
                }
                ToastBuilder.getInstance()
                    .setmContextReference(Utils.getApp())
                    .setmText(toastTips)
                    .setmDuration(5000)
                    .showToast();
            }
        } else {
            // 如果已经锁定共享，主持人转变时，自动取消共享
            if (ConfUIConfig.getInstance().isShareLocked() &&
                NativeSDK.getConfShareApi().getProactiveSharingInfo().getIsSharing()) {
                NativeSDK.getConfShareApi().stopShare();
            }

            // 会议角色从联席转变为参会者
            if (ConfUIConfig.getInstance().getConfRole() == ConfRole.ROLE_COHOST) {
                ToastBuilder.getInstance()
                    .setmContextReference(Utils.getApp())
                    .setmText(Utils.getResContext().getString(R.string.hwmconf_host_have_rescinded_co_host))
                    .setmDuration(5000)
                    .showToast();
            }
        }

        // The old cached role is still available here because it is overwritten only after this
        // check. A switch is needed when entering or leaving the audience, e.g. cached AUDIENCE
        // and new ATTENDEE gives true, ATTENDEE to COHOST gives false.
        if (ConfUIConfig.getInstance().getConfRole() == ConfRole.ROLE_AUDIENCE || confRole == ConfRole.ROLE_AUDIENCE) {
            ConfUIConfig.getInstance().setNeedSwitchView(true);
        } else {
            ConfUIConfig.getInstance().setNeedSwitchView(false);
        }
        ConfUIConfig.getInstance().setConfRole(confRole);
    }

    @Override
    public void onAudienceListChanged(AttendeeList audienceSet) {
        // Runs only while the current speaker is flagged as an audience member; otherwise audience
        // updates are ignored here.
        if (ConfUIConfig.getInstance().isSpeakerAudience()) {
            if (audienceSet != null && audienceSet.getAttendeeInfos() != null
                && !audienceSet.getAttendeeInfos().isEmpty()) {
                // The flag is kept if the special-video user appears in the list, has not left and
                // may still speak. Any other outcome clears it and posts SpeakerState(false), and
                // this includes a null or empty list.
                int userId = NativeSDK.getConfCtrlApi().getSpecialVideoUserId();
                for (AttendeeInfo audienceInfo : audienceSet.getAttendeeInfos()) {
                    if (audienceInfo != null && audienceInfo.getUserId() == userId &&
                        audienceInfo.getState() != ConfAttendeeState.CONF_ATTENDEE_STATE_LEAVED
                        && audienceInfo.getAllowSpeaking()) {
                        HCLog.i(TAG, "Audience list updated, current speaker is audience!");
                        return;
                    }
                }
            }
            ConfUIConfig.getInstance().setSpeakerAudience(false);
            EventBus.getDefault().post(new SpeakerState(false));
        }
    }

    @Override
    public void onVideoAttendeeListChanged(AttendeeList attendeeSet) {
        printVideoAttendeeList(attendeeSet);
    }

    /**
     * Any non-null broadcast info resets the watch-lock user id to 0; a null argument leaves it
     * unchanged.
     */
    public void onConfBroadcastInfoChanged(BroadcastInfo dataInfo) {
        if (dataInfo != null) {
            ConfUIConfig.getInstance().setWatchLockUserId(0);
        }
    }

    /**
     * Same reset as for broadcast info, triggered by any non-null roll-call info.
     */
    public void onConfRollCallInfoChanged(RollCallInfo rollCallInfo) {
        if (rollCallInfo != null) {
            ConfUIConfig.getInstance().setWatchLockUserId(0);
        }
    }

    @Override
    public void onWaitingListChanged(AttendeeList attendeeSet) {
        // The dialog flag is set whenever the list object and its entries are non-null, even when
        // there are zero entries, and it is never cleared here.
        if (attendeeSet != null && attendeeSet.getAttendeeInfos() != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (AttendeeInfo attendeeInfo : attendeeSet.getAttendeeInfos()) {
                // Names pass through StringUtil.formatName before logging and are separated by
                // spaces.
                stringBuilder.append(StringUtil.formatName(attendeeInfo.getName()) + " ");
            }
            HCLog.i(TAG, "onWaitingListChanged " + stringBuilder.toString());
            ConfUIConfig.getInstance().setNeedShowWaitingDialog(true);
        }
    }

    /**
     * Builds a single log line from the reported size and the name and user id of each non-null
     * entry. A null, null-entry or empty list logs a warning instead.
     */
    private void printVideoAttendeeList(AttendeeList attendeeSet) {
        if (attendeeSet == null || attendeeSet.getAttendeeInfos() == null ||
            attendeeSet.getAttendeeInfos().isEmpty()) {
            HCLog.w(TAG, " printVideoAttendeeList attendeeSet is empty ");
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // The size printed comes from getAttendeeSize, not from counting the entries appended
        // below.
        stringBuilder.append(" onVideoAttendeeListChanged size: ")
            .append(attendeeSet.getAttendeeSize()).append(" ");
        for (AttendeeInfo attendeeInfo : attendeeSet.getAttendeeInfos()) {
            if (attendeeInfo == null) {
                continue;
            }

            stringBuilder.append("[").append("name: ")
                .append(StringUtil.formatName(attendeeInfo.getName())).append(" ")
                .append("userId: ")
                .append(attendeeInfo.getUserId())
                .append("]");
        }
        HCLog.i(TAG, stringBuilder.toString());
    }

    /**
     * Holder for the lazily built singleton; INSTANCE is created when this class is first accessed
     * from getInstance.
     */
    private static class ConfStateObserverHolder {
        private static final ConfStateObserver INSTANCE = new ConfStateObserver();
    }
}
