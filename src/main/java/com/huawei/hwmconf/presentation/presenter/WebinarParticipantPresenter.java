/*
 * Drives the webinar participant screen. It reads audience and attendee counts from the native
 * conference-state API, pushes them to the view, and shows or hides the share and add-attendee
 * buttons according to the user's conference role. The constructor registers a conference-state
 * callback and an EventBus subscriber; onDestroy removes both and clears the view reference, which
 * is why most handlers check the view for null first. Count changes, broadcast and roll-call
 * notices, and role changes arrive through the callback. The enterprise-type event stores whether
 * the user is a personal user, and the role handler reads that flag when it decides on the
 * add-attendee button.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmbiz.eventbus.CorpTypeState;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.presentation.dependency.share.model.ShareTypeEnum;
import com.huawei.hwmconf.presentation.interactor.ParticipantAddHelper;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.view.WebinarParticipantView;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeSizeInfo;
import com.huawei.hwmsdk.model.result.BroadcastInfo;
import com.huawei.hwmsdk.model.result.RollCallInfo;
import com.huawei.hwmsdk.model.result.SelfConstantInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebinarParticipantPresenter extends InMeetingBasePresenter {
    private static final String TAG = WebinarParticipantPresenter.class.getSimpleName();

    private WebinarParticipantView mWebinarParticipantView;

    /**
     * Stays false until a CorpTypeState event arrives, so a host or co-host sees the add-attendee
     * button until an event marks the user as personal.
     */
    private boolean isPersonalUser;

    public WebinarParticipantPresenter(WebinarParticipantView view) {
        super(view);
        this.mWebinarParticipantView = view;
        // The callback can fire as soon as it is registered, even before initDataWithIntent runs,
        // so the handlers it calls must cope with partial state.
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
        EventBus.getDefault().register(this);
    }

    /**
     * Because the subscription is sticky, the last CorpTypeState posted before register() is
     * delivered during construction, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void subscriberEnterpriseTypeState(CorpTypeState corpTypeState) {
        HCLog.i(TAG, "subscriberEnterpriseTypeState. type:" + corpTypeState.getType());
        boolean curIsPersonalUser = corpTypeState.isPersonalUser();
        if (this.isPersonalUser != curIsPersonalUser) {
            this.isPersonalUser = curIsPersonalUser;
        }
    }

    /**
     * Hosts and co-hosts get the add-attendee button unless they joined anonymously or are
     * personal users. Everyone else gets share visible and add-attendee hidden. This method only
     * ever shows the share button and never hides it, so a host in a call keeps whatever
     * visibility the button already had.
     */
    private void handleSelfRoleChanged(ConfRole selfConfRole) {
        if (mWebinarParticipantView == null) {
            return;
        }
        HCLog.i(TAG, " handleSelfRoleChanged confRole: " + selfConfRole);
        if (selfConfRole != ConfRole.ROLE_HOST && selfConfRole != ConfRole.ROLE_COHOST) {
            mWebinarParticipantView.setShareBtnVisibility(View.VISIBLE);
            mWebinarParticipantView.setAddAttendeesBtnVisibility(View.GONE);
        } else {
            String joinConfType = ConfRouter.getJoinConfType();
            // getJoinConfType is dereferenced directly, so it must not return null here.
            if (!joinConfType.equals(ConfRouter.ACTION_ANONYMOUS_JOIN_CONF)) {
                // While a call is active, share visibility for a host is left unchanged rather
                // than forced visible.
                if (!NativeSDK.getCallApi().isInCall()) {
                    mWebinarParticipantView.setShareBtnVisibility(View.VISIBLE);
                }
                mWebinarParticipantView.setAddAttendeesBtnVisibility(isPersonalUser ? View.GONE : View.VISIBLE);
            } else {
                mWebinarParticipantView.setAddAttendeesBtnVisibility(View.GONE);
            }
        }
    }

    /**
     * Seeds both counters and the title from the current SDK state, then applies role rules. For
     * example, 120 audience members plus 3 video and 2 audio attendees give counts of 120 and 5
     * and a title total of 125.
     */
    public void initDataWithIntent() {
        if (mWebinarParticipantView != null) {
            int audienceNumber = NativeSDK.getConfStateApi().getConfAudienceSize();
            int attendeeNumber = 0;
            AttendeeSizeInfo attendeeSizeInfo = NativeSDK.getConfStateApi().getConfAttendeeSize();
            if (attendeeSizeInfo != null) {
                attendeeNumber = attendeeSizeInfo.getVideoAttendeeSize() + attendeeSizeInfo.getAudioAttendeeSize();
            }
            mWebinarParticipantView.updateAudienceCount(audienceNumber);
            mWebinarParticipantView.updateAttendeeCount(attendeeNumber);
            mWebinarParticipantView.setNavigationBarTitle(audienceNumber + attendeeNumber);
            // Share is made visible before the role check, so a host who is in a call still ends
            // up with it shown.
            mWebinarParticipantView.setShareBtnVisibility(View.VISIBLE);
            handleSelfRoleChanged(NativeSDK.getConfStateApi().getSelfRole());
        }
    }

    /**
     * onResume
     */
    public void onResume() {
        HCLog.i(TAG, "start onResume");

        if (mWebinarParticipantView == null) {
            HCLog.e(TAG, "mWebinarParticipantView obj is null");
            return;
        }
        // Closes the screen when the conference ended while the screen was in the background.
        if (!NativeSDK.getConfMgrApi().isInConf()) {
            mWebinarParticipantView.finishUi();
        }
    }

    /**
     * onStop
     */
    public void onStop() {
    }

    /**
     * onPause
     */
    public void onPause() {
    }

    /**
     * onDestroy
     */
    public void onDestroy() {
        super.onDestroy();
        // The callback is removed before the view is cleared, so no further SDK events reach this
        // presenter once teardown finishes.
        NativeSDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
        mWebinarParticipantView = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * onBackPressed
     */
    public void onBackPressed() {
        if (mWebinarParticipantView != null) {
            mWebinarParticipantView.leaveParticipantActivity(false);
        }
    }

    /**
     * onClickShareBtn
     *
     * @param v view
     */
    public void onClickShareBtn(View v) {
        // Builds a snapshot of the meeting info at click time. The popup lambda captures this same
        // object, and a later choice mutates it.
        ConfInfo curConfInfo = ConfInfo.newInstance(NativeSDK.getConfStateApi().getMeetingInfo());
        ConfRole selfConfRole = NativeSDK.getConfStateApi().getSelfRole();
        boolean isHostOrCoHost = (selfConfRole == ConfRole.ROLE_COHOST || selfConfRole == ConfRole.ROLE_HOST) ? true : false;
        boolean isRoleSwitchFromAudience = NativeSDK.getConfStateApi().getSelfCanSwitchToAudience();
        // Only a host or co-host who cannot switch to audience gets the guest/audience choice.
        // Everyone else, including a host who can switch, shares the audience invitation with the
        // guest URI and password blanked.
        if (isHostOrCoHost && !isRoleSwitchFromAudience) {
            if (mWebinarParticipantView != null) {
                mWebinarParticipantView.showMorePopupWindow(v, getWebinarShareItemList(),
                        (viewTag, index) -> onWebinarClickShareBtn(viewTag, curConfInfo));
            }
        } else {
            curConfInfo.setConfGuestUri("");
            curConfInfo.setConfPwd("");
            shareConf(curConfInfo, ShareTypeEnum.SHARE_IN_WEBINAR_AUDIENCE);
        }
    }

    /**
     * The tag comes from the popup item and must match the tags set in getWebinarShareItemList.
     * Each branch blanks the other group's link and password so that only one set of join
     * credentials is shared. An unrecognised tag shares the info unchanged with a null share type.
     */
    private void onWebinarClickShareBtn(String shareTag, ConfInfo curConfInfo) {
        HCLog.i(TAG, " userClick share btn ");
        ShareTypeEnum shareTypeEnum = null;
        if (shareTag.equals("SHARE_GUEST_CONF")) {
            shareTypeEnum = ShareTypeEnum.SHARE_IN_WEBINAR_GUEST;
            curConfInfo.setAudienceJoinUri("");
            curConfInfo.setAudienceJoinPwd("");
        } else if (shareTag.equals("SHARE_AUDIENCE_CONF")) {
            shareTypeEnum = ShareTypeEnum.SHARE_IN_WEBINAR_AUDIENCE;
            curConfInfo.setConfGuestUri("");
            curConfInfo.setConfPwd("");
        } else {
            HCLog.i(TAG, " userClick normal conf share btn ");
        }
        shareConf(curConfInfo, shareTypeEnum);
    }

    /**
     * Builds the guest and audience share items for the popup window.
     */
    public List<ViewGroup> getWebinarShareItemList() {
        List<ViewGroup> viewList = new ArrayList<>();
        viewList.add(getViewGroup(R.string.hwmconf_webinar_share_guest, "SHARE_GUEST_CONF"));
        viewList.add(getViewGroup(R.string.hwmconf_webinar_share_audience, "SHARE_AUDIENCE_CONF"));
        // Hides the divider on the last item so the popup list does not end with a separator.
        if (viewList.size() > 0) {
            viewList.get(viewList.size() - 1).findViewById(com.huawei.hwmmobileconfui.R.id.line).setVisibility(View.GONE);
        }
        return viewList;
    }

    private ViewGroup getViewGroup(int resId, String curTag) {
        // Inflates against the current foreground activity with no parent. That is why layout
        // params are set explicitly, and the tag lets the popup report which item was picked.
        Activity curActivity = HCActivityManager.getInstance().getCurrentActivity();
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(curActivity).inflate(com.huawei.hwmmobileconfui.R.layout.hwmconf_more_popwindow_item_default, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewGroup.setLayoutParams(params);
        viewGroup.setTag(curTag);
        TextView viewText = (TextView) viewGroup.findViewById(com.huawei.hwmmobileconfui.R.id.text);
        viewText.setText(Utils.getResContext().getString(resId));
        return viewGroup;
    }

    /**
     * Field initializers run before the constructor body, so this object already exists when the
     * constructor registers it.
     */
    private ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {
        @Override
        public void onConfAudienceSizeChanged(int audienceSize) {
            handleUpdateAudience(audienceSize);
        }

        @Override
        public void onConfAttendeeSizeChanged(AttendeeSizeInfo attendeeSize) {
            // A null size payload is ignored, and the displayed attendee count keeps its previous
            // value.
            if (attendeeSize != null) {
                handleUpdateAttendee(attendeeSize.getAudioAttendeeSize() + attendeeSize.getVideoAttendeeSize());
            }
        }

        @Override
        public void onConfBroadcastInfoChanged(BroadcastInfo broadCastInfo) {
            if (broadCastInfo != null) {
                handleBroadcastChangeNotify(broadCastInfo.getIsBroadcasting(),
                        broadCastInfo.getBroadcastedUserId(),
                        broadCastInfo.getBroadcastedName(),
                        broadCastInfo.getWatchUserId());
            }
        }

        @Override
        public void onConfRollCallInfoChanged(RollCallInfo rollCallInfo) {
            if (rollCallInfo == null) return;
            handleRollCallChangeNotify(rollCallInfo.getIsRollCalling(),
                    rollCallInfo.getRollCalledUserId(),
                    rollCallInfo.getRollCalledName(),
                    rollCallInfo.getWatchUserId());
        }

        @Override
        public void onSelfRoleChanged(ConfRole curSelfRole) {
            handleSelfRoleChanged(curSelfRole);
        }
    };

    /**
     * The notification carries only the audience size, so the attendee size is re-queried to
     * rebuild the total. For example, audience 50 with 4 video and 1 audio attendee gives a title
     * of 55.
     */
    private void handleUpdateAudience(int audience) {
        int attendeeNumber = 0;
        AttendeeSizeInfo attendeeSizeInfo = NativeSDK.getConfStateApi().getConfAttendeeSize();
        if (attendeeSizeInfo != null) {
            attendeeNumber = attendeeSizeInfo.getVideoAttendeeSize() + attendeeSizeInfo.getAudioAttendeeSize();
        }

        if (mWebinarParticipantView != null) {
            mWebinarParticipantView.updateAudienceCount(audience);
            mWebinarParticipantView.setNavigationBarTitle(audience + attendeeNumber);
        }
    }

    /**
     * The mirror case: the audience size is re-queried and added to the new attendee count for the
     * title.
     */
    private void handleUpdateAttendee(int attendee) {
        int audienceNumber = NativeSDK.getConfStateApi().getConfAudienceSize();
        if (mWebinarParticipantView != null) {
            mWebinarParticipantView.updateAttendeeCount(attendee);
            mWebinarParticipantView.setNavigationBarTitle(audienceNumber + attendee);
        }
    }

    /**
     * The user ids are used only for logging. Starting a broadcast shows the broadcast user's name
     * as the tip, and stopping shows a fixed cancel message, both raised 133 dp.
     */
    private void handleBroadcastChangeNotify(boolean isBroadcasting, int userId, String userName, int watchUserId) {
        HCLog.i(TAG, " handleBroadcastChangeNotify isBroadcast: " + isBroadcasting +
                " broadcastUserId: " + userId + " broadcastName: " + StringUtil.formatName(userName) +
                " watchUserId: " + watchUserId);
        if (mWebinarParticipantView != null) {
            if (isBroadcasting) {
                mWebinarParticipantView.setBottomTipsParams(userName, Constants.ConfBottomTipLevel.BROADCAST_TIPS_LEVEL,
                        DensityUtil.dp2px(133.0f));
            } else {
                mWebinarParticipantView.setBottomTipsParams(Utils.getResContext().getString(R.string.hwmconf_broadcast_cancel_tips),
                        Constants.ConfBottomTipLevel.BROADCAST_CANCEL_TIPS_LEVEL, DensityUtil.dp2px(133.0f));
            }
        }
    }

    private void handleRollCallChangeNotify(boolean isRollCalling, int rollCalledUserId,
                                            String rollCalledName, int watchUserId) {
        HCLog.i(TAG, " handleRollCallChangeNotify isRollCalling: " + isRollCalling +
                " rollCalledUserId: " + rollCalledUserId + " rollCalledName: " + StringUtil.formatName(rollCalledName) +
                " watchUserId: " + watchUserId);
        // If the self info is unavailable, this stays false and a roll call is treated as
        // targeting someone else.
        boolean isRollCallSelf = false;
        SelfConstantInfo info = NativeSDK.getConfStateApi().getSelfConstantInfo();
        if (info != null) {
            isRollCallSelf = info.getUserId() == rollCalledUserId;
        }

        if (mWebinarParticipantView != null) {
            // A roll call on the local user shows a centered toast for 3000 ms. A roll call on
            // anyone else shows a bottom tip naming them, and ending a roll call shows the cancel
            // tip.
            if (isRollCalling) {
                if (isRollCallSelf) {
                    mWebinarParticipantView.showToast(Utils.getResContext().getString(R.string.hwmconf_call_inform),
                            3000, Gravity.CENTER);
                } else {
                    mWebinarParticipantView.setBottomTipsParams(String.format(Utils.getResContext().getString(R.string.hwmconf_call_by_host),
                            StringUtil.formatContent(rollCalledName)), Constants.ConfBottomTipLevel.ROLL_CALL_TIPS_LEAVE, DensityUtil.dp2px(133.0f));
                }
            } else {
                mWebinarParticipantView.setBottomTipsParams(Utils.getResContext().getString(R.string.hwmconf_call_cancel),
                        Constants.ConfBottomTipLevel.ROLL_CALL_CANCEL_TIPS_LEAVE, DensityUtil.dp2px(133.0f));
            }
        }
    }

    private void shareConf(ConfInfo curConfInfo, ShareTypeEnum shareTypeEnum) {
        // A share request made after teardown, or with no meeting info, is silently dropped.
        if (mWebinarParticipantView == null || curConfInfo == null) {
            return;
        }
        mWebinarParticipantView.showSharePopWindow(curConfInfo, shareTypeEnum);
    }

    public void onClickAddAttendeesBtn(View view) {
        // During an active call, the in-call add-attendees page from ParticipantPresenter is used;
        // otherwise the request goes through the general routing helper.
        if (NativeSDK.getCallApi().isInCall()) {
            ParticipantPresenter.addAttendeesPageInCall(mWebinarParticipantView.getActivity(), null);
            return;
        }

        ParticipantAddHelper.goRouteAddAttendeesPage(mWebinarParticipantView.getActivity());
    }
}
