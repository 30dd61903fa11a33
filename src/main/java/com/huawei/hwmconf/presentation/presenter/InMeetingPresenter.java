/*
 * Presenter for the in-meeting screen that turns toolbar, incoming-call, bottom-tip and
 * quality-panel callbacks into calls on the native SDK and on the helper group it is given. The
 * constructor registers a listener on each helper, and onDestroy removes and destroys them in the
 * same grouping; the chat helper is included only when conference chat is enabled.
 * initDataWithIntent must run once the view exists: it reads the intent flags, picks the call or
 * conference start-up path from the intent action, then registers with EventBus, which onDestroy
 * unregisters. Most actions branch on whether the SDK reports an ongoing call or a conference. The
 * isReCordData and isNormalFinish flags feed the floating window shown when the app leaves the
 * foreground.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.app.KeyguardManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.clpermission.CLPPermissionGrentListener;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.Login;
import com.huawei.hwmbiz.eventbus.CorpTypeState;
import com.huawei.hwmbiz.login.model.PrivacyType;
import com.huawei.hwmchat.ImChatManager;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmcommonui.utils.ClipboardUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.OnMenuItemClickListener;
import com.huawei.hwmconf.presentation.dependency.share.model.QRCodeShareModel;
import com.huawei.hwmconf.presentation.dependency.share.model.ShareTypeEnum;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.presentation.eventbus.HomePageTabSwitchState;
import com.huawei.hwmconf.presentation.eventbus.InviteShareState;
import com.huawei.hwmconf.presentation.eventbus.ToolbarState;
import com.huawei.hwmconf.presentation.interactor.ConfRoleStrategyFactory;
import com.huawei.hwmconf.presentation.interactor.InMeetingHelper;
import com.huawei.hwmconf.presentation.interactor.ParticipantAddHelper;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.PermissionUtil;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.presentation.view.component.BottomChatTips;
import com.huawei.hwmconf.presentation.view.component.BottomTips;
import com.huawei.hwmconf.presentation.view.component.ConfIncoming;
import com.huawei.hwmconf.presentation.view.component.ConfQos;
import com.huawei.hwmconf.presentation.view.component.ConfToolbarListener;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfType;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.eventbus.ApplicationState;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.PageCutCacheUtil;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.CallRecordInfo;
import com.huawei.hwmsdk.model.result.ConfEndInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.SelfConstantInfo;
import com.huawei.hwmsdk.model.result.SetShareResult;
import com.huawei.hwmsdk.model.result.ShowAudienceSizeInfo;
import com.huawei.hwrouter.audiorouter.HWAudioManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the listener interfaces of the quality panel, toolbar, incoming-call panel and both
 * bottom tip bars, so one object receives all of those callbacks and routes them to the helpers.
 */
public class InMeetingPresenter extends InMeetingBasePresenter
    implements ConfQos.Listener, ConfToolbarListener, ConfIncoming.Listener, BottomTips.Listener, BottomChatTips.Listener {

    private static final String TAG = InMeetingPresenter.class.getSimpleName();
    /**
     * Set in the constructor and set to null in onDestroy; many methods null-check it so that
     * callbacks arriving after destruction do nothing.
     */
    private InMeetingView mInMeetingView;
    /**
     * Groups the conference, call, share, device, data-conference, common and chat helpers. It may
     * be null if the constructor got null, and it is null after onDestroy; methods that check it
     * then return without effect.
     */
    private InMeetingHelper mInMeetingHelper;
    /**
     * True once the page index and fragment have been saved for the floating window.
     * recordDataForShowFloatWindow returns early while it is set, and onPause clears it so the
     * next stop or backgrounding saves fresh data.
     */
    private boolean isReCordData = false;
    /**
     * Cleared when the user leaves for the chat page and reset to true in onStart. onDestroy
     * writes its negation as the foreground-hide-float-view flag: true after a chat visit, false
     * after an ordinary finish.
     */
    private boolean isNormalFinish = true;
    /**
     * Static, so it is shared by every instance. onClickInvite sets it while a call is being moved
     * into a conference so that repeated taps are ignored; onDestroy and setIsDoingTransToConf
     * reset it.
     */
    public static boolean isDoingTransToConf = false;
    /**
     * Read from the "isPush" intent extra; onStart adds a push statistic only when it is true and
     * a push API exists.
     */
    private boolean isPush;
    /**
     * Kept in step by the sticky CorpTypeState subscription; when true, the invite menu item shows
     * the create-enterprise dialog instead of the add-attendee page.
     */
    private boolean isPersonalUser;
    /**
     * Read from the "isHiCarMode" intent extra and passed to the device helper's setCameraMode on
     * each onResume.
     */
    private boolean isHiCarMode = false;

    public InMeetingPresenter(InMeetingView inMeetingView, InMeetingHelper mInMeetingHelper) {
        super(inMeetingView);
        mInMeetingView = inMeetingView;
        this.mInMeetingHelper = mInMeetingHelper;
        // A null helper group is tolerated: no listeners are registered, and later actions that
        // check the helper become no-ops.
        if (mInMeetingHelper != null) {
            this.mInMeetingHelper.getConfHelper().addListener();
            this.mInMeetingHelper.getCallHelper().addListener();
            this.mInMeetingHelper.getShareHelper().addListener();
            this.mInMeetingHelper.getDeviceHelper().addListener();
            this.mInMeetingHelper.getDataConfHelper().addListener();
            this.mInMeetingHelper.getCommonHelper().addListener();
            // The chat helper is registered only when conference chat is enabled; onDestroy uses
            // the same check, so registration and removal stay paired.
            if (TupConfig.isNeedConfChat()) {
                this.mInMeetingHelper.getChatHelper().addListener();
            }
        }
        // Clears the attendee list held in the shared ConfUIConfig singleton, so this screen does
        // not start with a list left over from an earlier session.
        ConfUIConfig.getInstance().setAttendeeList(null);
    }

    /**
     * Routes a clicked more-menu item: call items are tried first, then conference items, and
     * anything neither claims goes to the custom menu listener registered with ConfUI, together
     * with the current meeting info. A null attendee stops all handling, including the custom
     * forward.
     */
    private void handleConfOrCallControl(PopWindowItem popWindowItem, AttendeeInfo attendeeInfo) {
        if (attendeeInfo == null) {
            return;
        }
        if (handleCallControl(popWindowItem, attendeeInfo)) {
            return;
        }
        if (handleConfControl(popWindowItem, attendeeInfo)) {
            return;
        }
        // Items not handled internally are forwarded to the custom menu listener
        ConfInfo confInfo = ConfInfo.newInstance(NativeSDK.getConfStateApi().getMeetingInfo());
        OnMenuItemClickListener listener = ConfUI.getOnMenuItemClickListener();
        // Forwarding needs an IConfMenu tag; an unclaimed item without such a tag is dropped
        // without any action.
        if (listener != null && popWindowItem.getTag() != null && popWindowItem.getTag() instanceof IConfMenu) {
            listener.onCustomMenuItemClick((IConfMenu) popWindowItem.getTag(), confInfo);
        }

    }

    /**
     * Returns true when the item is one of the call items (audio to video, video to audio, switch
     * camera) and has been acted on; false lets the caller try the conference items. With no
     * helper it returns false, and handleConfControl then also returns false, so only the
     * custom-menu forward remains.
     */
    private boolean handleCallControl(PopWindowItem popWindowItem, AttendeeInfo attendeeInfo) {
        if (mInMeetingHelper == null) {
            HCLog.e(TAG, " handleCallControl mInMeetingHelper is null ");
            return false;
        }
        if (popWindowItem.getId() == R.id.hwmconf_more_menu_audio_to_video) {
            mInMeetingHelper.getCallHelper().switchToVideo();
            return true;
        } else if (popWindowItem.getId() == R.id.hwmconf_more_menu_video_to_audio) {
            mInMeetingHelper.getCallHelper().switchToAudio();
            return true;
        } else if (popWindowItem.getId() == R.id.hwmconf_more_menu_switch_camera) {
            // Records a click statistic for the camera swap before the device helper switches the
            // camera.
            Foundation.getUTHandle().addUTUiUserClick("InMeeting", "video_swap", null);
            mInMeetingHelper.getDeviceHelper().switchCamera();
            return true;
        }
        return false;
    }

    /**
     * Matches the item id against the conference menu entries and runs the matching action,
     * returning false for unknown ids. The attendee's user id is used only for raise hand, where
     * showMoreMenu passes the local user's id.
     */
    private boolean handleConfControl(PopWindowItem popWindowItem, AttendeeInfo attendeeInfo) {
        if (mInMeetingView == null || mInMeetingHelper == null) {
            return false;
        }
        int userId = attendeeInfo.getUserId();
        if (popWindowItem.getId() == R.id.hwmconf_inmeeting_chat_btn) {
            mInMeetingView.goRouteConfMsgActivity();
            return true;
        } else if (popWindowItem.getId() == R.id.hwmconf_more_menu_start_or_stop_share) {
            mInMeetingHelper.getShareHelper().onClickShare();
            return true;
        } else if (popWindowItem.getId() == R.id.hwmconf_inmeeting_simul_interpret) {
            ConfUIConfig.getInstance().setShowInterpretRedDot(false);
            mInMeetingView.goRouteLanguageChannelActivity();
            return true;
        } else if (popWindowItem.getId() == R.id.hwmconf_inmeeting_hands_up_toast) {
            // Sends the negation of the item's checked state, so a checked item requests false and
            // an unchecked one requests true.
            mInMeetingHelper.getConfHelper().handleRaiseHandsUp(userId, !popWindowItem.isChecked());
            return true;
        } else if (popWindowItem.getId() == R.id.hwmconf_inmeeting_recording_start) {
            // Same toggle rule as raise hand: a checked recording item sends false and an
            // unchecked one sends true.
            mInMeetingHelper.getConfHelper().onClickStartRecord(!popWindowItem.isChecked());
            return true;
        } else if (popWindowItem.getId() == R.id.hwmconf_inmeeting_invite_btn) {
            handleInviteAttendee();
            return true;
        } else if (popWindowItem.getId() == R.id.hwmconf_inmeeting_virtual_bg) {
            mInMeetingView.goRouteVirtualBackgroundActivity();
            return true;
        } else if (popWindowItem.getId() == R.id.hwmconf_inmeeting_conf_setting) {
            mInMeetingView.goRouteConfSettingActivity();
            return true;
        } else if (popWindowItem.getId() == R.id.hwmconf_menu_share_conf_link) {
            onClickShareConfLink();
            return true;
        }
        return false;
    }

    /**
     * Personal users get the create-enterprise dialog. Other users have proximity monitoring
     * stopped before the add-attendee page opens from the view's activity; with no view only a log
     * line is written.
     */
    private void handleInviteAttendee() {
        if (isPersonalUser && mInMeetingView != null) {
            mInMeetingView.showCreateEnterpriseDialog();
        } else if (mInMeetingView != null) {
            mInMeetingView.unRegisterProximityMonitoring();
            ParticipantAddHelper.goRouteAddAttendeesPage(mInMeetingView.getActivity());
        } else {
            HCLog.i(TAG, "handleConfControl run else");
        }
    }

    /**
     * A sticky subscription, so the most recent corporate type posted before registration is
     * delivered as soon as initDataWithIntent registers this presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void subscriberEnterpriseTypeState(CorpTypeState corpTypeState) {
        HCLog.i(TAG, "subscriberEnterpriseTypeState. type:" + corpTypeState.getType());
        boolean isPersonalUser = corpTypeState.isPersonalUser();
        if (this.isPersonalUser != isPersonalUser) {
            this.isPersonalUser = isPersonalUser;
        }
    }

    /**
     * Delegates to the conference helper; the extra getConfHelper null check keeps this safe if
     * the group has no conference helper.
     */
    @Override
    public void handleConfEnded(SDKERR reason, ConfEndInfo confEndInfo) {
        HCLog.i(TAG, " handleConfEnded result: " + reason);
        if (mInMeetingHelper != null && mInMeetingHelper.getConfHelper() != null) {
            mInMeetingHelper.getConfHelper().handleConfEnded(reason, confEndInfo);
        }
    }

    /**
     * Delegates the end-of-call record to the call helper under the same null checks as
     * handleConfEnded.
     */
    @Override
    public void handleCallEnded(CallRecordInfo callEndInfo) {
        if (mInMeetingHelper != null && mInMeetingHelper.getCallHelper() != null) {
            mInMeetingHelper.getCallHelper().handleCallEnded(callEndInfo);
        }
    }

    private void enableOrientationListener(boolean isEnable) {
        if (mInMeetingView != null) {
            mInMeetingView.enableOrientationListener(isEnable);
        }
    }

    /**
     * Refreshes the speaker button, then offers the intent to the call start-up path and then to
     * the conference one; each returns true when it claimed the intent. When neither does,
     * floating windows are removed and the screen returns to whichever session the SDK reports,
     * checking for a call first. Example: a null action makes both paths return false, so an
     * active call takes the return-to-call branch.
     */
    private void initViews(Intent intent) {
        if (mInMeetingHelper == null) {
            HCLog.e(TAG, " initViews mInMeetingHelper is null ");
            return;
        }
        initSpeakerBtn();
        // Call checks run first, so a connected call wins over any conference action carried by
        // the intent.
        if (initCallViews(intent)) {
            return;
        }
        if (initConfViews(intent)) {
            return;
        }
        // For a non-null action this point is reached only when the SDK still reports a conference
        // that matched no action, since initConfViews finishes the screen when there is none.
        FloatWindowsManager.getInstance().removeAllFloatWindow(Utils.getApp());
        if (NativeSDK.getCallApi().isInCall()) {
            mInMeetingHelper.getCallHelper().returnCallInitData(intent);
        } else {
            mInMeetingHelper.getConfHelper().returnConfInitData(intent);
        }
    }

    private void initSpeakerBtn() {
        if (mInMeetingView != null) {
            // Reads the live audio route from the SDK so that the button matches the real route
            // when the screen opens or is recreated.
            AudioRouteType audioRouteType = NativeSDK.getDeviceMgrApi().getAudioRoute();
            HCLog.i(TAG, " initSpeakerBtn audioRouteType: " + audioRouteType);
            mInMeetingView.updateSpeakerBtn(audioRouteType);
        }
    }

    /**
     * Chooses the conference start-up helper from the intent action. A connected conference takes
     * the return path whatever the action; a return action counts only while the SDK reports a
     * conference; an unknown action with no conference finishes the screen and still returns true
     * so initViews stops. It returns false only for a null intent or action, or for an unknown
     * action during a conference.
     */
    private boolean initConfViews(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            HCLog.e(TAG, " initConfViews intent or intent.getAction() is null ");
            return false;
        }
        String action = intent.getAction();
        // Checked before the action, so an intent carrying a join or start action while a
        // conference is connected goes to returnConfInitData instead of the join or start helpers.
        if (NativeSDK.getConfStateApi().getConfIsConnected()) {
            HCLog.i(TAG, " initConfViews conf is connected ");
            mInMeetingHelper.getConfHelper().returnConfInitData(intent);
            return true;
        } else if (action.equals(ConfRouter.ACTION_NEW_INCOMING_CONF)) {
            mInMeetingHelper.getConfHelper().incomingConfInitData(intent);
            return true;
        } else if (action.equals(ConfRouter.ACTION_JOIN_BY_VMR)
            || action.equals(ConfRouter.ACTION_JOIN_BY_ID)
            || action.equals(ConfRouter.ACTION_JOIN_CONF_ONE_KEY)) {
            mInMeetingHelper.getConfHelper().joinConfInitData(intent);
            return true;
        } else if (action.equals(ConfRouter.ACTION_RETURN_TO_CONF) && NativeSDK.getConfMgrApi().isInConf()) {
            mInMeetingHelper.getConfHelper().returnConfInitData(intent);
            return true;
        } else if (action.equals(ConfRouter.ACTION_START_CONF)) {
            mInMeetingHelper.getConfHelper().startConfInitData(intent);
            return true;
        } else if (action.equals(ConfRouter.ACTION_ANONYMOUS_JOIN_CONF)) {
            mInMeetingHelper.getConfHelper().anonymousJoinConfInitData(intent);
            return true;
        } else if (!NativeSDK.getConfMgrApi().isInConf()) {
            if (mInMeetingView != null) {
                mInMeetingView.justFinish();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Call counterpart of initConfViews: a connected call, an incoming call, an outgoing or CTD
     * start, or a return action while a call exists claims the intent. Anything else returns false
     * so the conference path can try it; unlike that path, this one never finishes the screen.
     */
    private boolean initCallViews(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            HCLog.e(TAG, " initCallViews intent or intent.getAction() is null ");
            return false;
        }
        String action = intent.getAction();
        if (NativeSDK.getCallApi().isCallConnected()) {
            mInMeetingHelper.getCallHelper().returnCallInitData(intent);
            return true;
        } else if (action.equals(ConfRouter.ACTION_NEW_INCOMING_CALL)) {
            mInMeetingHelper.getCallHelper().incomingCallInitData(intent);
            return true;
        } else if (action.equals(ConfRouter.ACTION_START_CALL)) {
            mInMeetingHelper.getCallHelper().startCallInitData(intent);
            return true;
        } else if (action.equals(ConfRouter.ACTION_START_CTD)) {
            mInMeetingHelper.getCallHelper().startCTDCallInitData(intent);
            return true;
        } else if (action.equals(ConfRouter.ACTION_RETURN_TO_CONF) && NativeSDK.getCallApi().isInCall()) {
            mInMeetingHelper.getCallHelper().returnCallInitData(intent);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Writes the static flag, so the change is seen by every instance, not only this one.
     */
    public void setIsDoingTransToConf(boolean isDoing) {
        isDoingTransToConf = isDoing;
    }

    /**
     * Uses the helper without a null check, so it must not be called with a null helper or after
     * onDestroy.
     */
    public void floatWindowReturnConf() {
        mInMeetingHelper.getConfHelper().floatWindowReturnConf();
    }

    /**
     * Forwards the rotation to the device helper; like floatWindowReturnConf it requires a
     * non-null helper.
     */
    public void setCameraAngle(int rotation) {
        mInMeetingHelper.getDeviceHelper().setCameraAngle(rotation);
    }

    /**
     * Entry point once the view is built. A null intent returns before registration, so this
     * presenter then receives no EventBus events, including the sticky corporate-type and
     * invite-share states.
     */
    public void initDataWithIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        isPush = intent.getBooleanExtra("isPush", false);
        isHiCarMode = intent.getBooleanExtra("isHiCarMode", false);
        initViews(intent);
        // Registration comes after initViews, so sticky events are delivered only once the
        // start-up path has been chosen.
        EventBus.getDefault().register(this);
    }

    public void startShareScreen(Intent data) {
        if (mInMeetingHelper != null) {
            mInMeetingHelper.getShareHelper().startShareScreen(data);
        }
    }

    /**
     * Passes the contact-picker result to the add-attendee handler held by ConfUI.
     */
    public void returnContactsData(Intent data) {
        ConfUI.getInstance().getAddAttendees().dealContactSelect(data);
    }

    /**
     * Forwards activity results to the same add-attendee handler, which matches them by request
     * code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ConfUI.getInstance().getAddAttendees().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Resets the participant button for the session type, runs a share queued in ConfUIConfig, and
     * refreshes the more-menu red point, the webinar audience size and, for audience members, the
     * unread chat count. Floating windows are removed on every resume, and a pending add-video
     * prompt is handled now that the screen is visible again.
     */
    @Override
    public void onResume() {
        if (mInMeetingHelper != null && mInMeetingView != null) {
            if (NativeSDK.getCallApi().isInCall()) {
                mInMeetingView.setParticipantBtnImg(R.drawable.hwmconf_participant_add);
                mInMeetingView.setParticipantBtnText(
                    Utils.getResContext().getString(R.string.hwmconf_toolbar_btn_invite_str));
            }
            // The two checks are independent, so if the SDK reports both a call and a conference,
            // this branch runs second and its icon and text remain.
            if (NativeSDK.getConfMgrApi().isInConf()) {
                if (ConfUIConfig.getInstance().isConfLocked()) {
                    mInMeetingView.setParticipantBtnImg(R.drawable.hwmconf_toolbar_btn_participan_lock);
                } else {
                    mInMeetingView.setParticipantBtnImg(R.drawable.hwmconf_toolbar_btn_participant);
                }
                mInMeetingView.setParticipantBtnText(
                    Utils.getResContext().getString(R.string.hwmconf_toolbar_btn_participant_str));
                // The queued-share flag is cleared before onClickShare, so each queued request
                // starts sharing once.
                if (ConfUIConfig.getInstance().isNeedClickShare()) {
                    ConfUIConfig.getInstance().setNeedClickShare(false);
                    onClickShare();
                }
            }
            mInMeetingHelper.getDeviceHelper().setCameraMode(isHiCarMode);
            updateMoreRedPointVisible();
            if (ConfUIConfig.getInstance().getConfType() == ConfType.WEBINAR) {
                ShowAudienceSizeInfo showAudienceSizeInfo = NativeSDK.getConfCtrlApi().getAudienceSizeInfo();
                ConfRoleStrategyFactory.getStrategy().updateBeforeConfAudienceSize(mInMeetingView, showAudienceSizeInfo);
            }
            if (NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE) {
                initMessageNum();
            }
        }
        FloatWindowsManager.getInstance().removeAllFloatWindow(Utils.getApp());
        // Keeps the float view hidden while this screen is in front; onDestroy may later overwrite
        // the flag from isNormalFinish.
        if (!ConfUIConfig.getInstance().isForegroundHideFloatView()) {
            ConfUIConfig.getInstance().setForegroundHideFloatView(true);
        }
        if (FloatWindowsManager.getInstance().hadAddVideoPrompt()) {
            CallObserverV2.handleAddVideoRequest();
        }
    }

    /**
     * Saves the page state for the floating window, then sends an empty watch list so the SDK
     * cancels all video watch requests while the screen is hidden; onRestart starts them again for
     * the current page in a video meeting.
     */
    @Override
    public void onStop() {
        recordDataForShowFloatWindow();
        HCLog.i(TAG, "in meeting view is invisible, cancel all watch requests");
        NativeSDK.getConfCtrlApi().generalWatch(new ArrayList<>());
    }

    /**
     * Acts only when the app goes to the background while this screen is the current activity: it
     * saves the page state if that has not been done since the last onPause, then shows the
     * floating window unless the keyguard is restricting input.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeApplicationState(ApplicationState applicationState) {
        if (applicationState.getState() == ApplicationState.State.BACKGROUND
            && HCActivityManager.getInstance().getCurActivity() instanceof InMeetingView) {
            if (!isReCordData) {
                recordDataForShowFloatWindow();
            }
            KeyguardManager mKeyguardManager = (KeyguardManager) Utils.getResContext().getSystemService(
                Utils.getResContext().KEYGUARD_SERVICE);
            // True while the lock screen is showing, in which case no floating window is shown.
            boolean isKeyguardLocked = mKeyguardManager.inKeyguardRestrictedInputMode();
            HCLog.i(TAG, "subscribeApplicationState isKeyguardLocked = " + isKeyguardLocked);
            // Show the floating window only while the screen is not locked
            if (!isKeyguardLocked) {
                FloatWindowsManager.getInstance().showFloatWindow();
            }
        }
    }

    /**
     * Removes the sticky invite-share event at once, so a later registration does not receive the
     * same invite again. An invite without the dialog flag starts sharing directly; an invite with
     * it replaces any open invite dialog with a new reject/accept dialog. A state whose
     * isInviteShare is false only has its sticky copy removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void subscribeInviteShareState(InviteShareState inviteShareState) {
        EventBus.getDefault().removeStickyEvent(inviteShareState);
        if (mInMeetingView == null) {
            HCLog.i(TAG, " subscribeInviteShareState mInMeetingView is null ");
            return;
        }
        if (inviteShareState.isInviteShare() && !inviteShareState.isShowInviteShareDialog()) {
            onClickShare();
            return;
        }
        if (inviteShareState.isInviteShare()) {
            // Hides any earlier invite dialog first, so repeated invites leave a single dialog on
            // screen.
            mInMeetingView.hideInviteShareDialog();
            mInMeetingView.showInviteShareDialog("",
                Utils.getResContext().getString(R.string.hwmconf_invited_to_share),
                Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_invited_to_share_reject),
                (dialog, button, index) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Foundation.getUTHandle().addUTUiUserClick(
                        "Participant", "item_answer_screen_share_cancel", null);
                    // Rejection answers the invite through the SDK; the dialog is dismissed first,
                    // so failures are reported by toast only.
                    doRejectInviteShare();
                },
                Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_invited_to_share_accept),
                (dialog, button, index) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Foundation.getUTHandle().addUTUiUserClick(
                        "Participant", "item_answer_screen_share_confirm", null);
                    // Accepting goes through onClickShare, the same path as the toolbar share
                    // button.
                    onClickShare();
                });
        }
    }

    /**
     * Answers the share invitation with a refusal. Success is only logged; failure shows a
     * five-second toast with the mapped SDK error, or a generic rejection text when the mapping is
     * empty.
     */
    public void doRejectInviteShare() {
        HCLog.i(TAG, "doRejectInviteShare");
        NativeSDK.getConfCtrlApi().answerInviteShare(false, 0, new SdkCallback<SetShareResult>() {
            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.i(TAG, "answerInviteShare failed isAccept: false");
                String err = ErrorMessageFactory.create(retCode);
                if (StringUtil.isEmpty(err)) {
                    err = Utils.getResContext()
                        .getString(com.huawei.cloudlink.permission.R.string.hwmconf_reject_invited_share_fail_tips);
                }
                // Checked after the empty-message fallback, so a timeout replaces both the mapped
                // message and the generic text with the timeout text.
                if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                    err = Utils.getResContext()
                        .getString(com.huawei.cloudlink.permission.R.string.hwmconf_reject_invited_share_timeout_tips);
                }
                ToastBuilder.getInstance().setmContextReference(Utils.getApp()).setmText(err)
                    .setmDuration(5000).showToast();
            }

            @Override
            public void onSuccess(SetShareResult setShareResult) {
                HCLog.i(TAG, "answerInviteShare success isAccept: false");
            }
        });
    }

    /**
     * Clears the record flag, so the following onStop or backgrounding event saves the page state
     * again.
     */
    @Override
    public void onPause() {
        isReCordData = false;
    }

    /**
     * Tears down in this order: stores the float-view flag from isNormalFinish, removes and
     * destroys each helper, hides the toolbar and stops proximity monitoring, then drops the view
     * and helper references. The static transfer flag is reset, the cached contact selection is
     * cleared and EventBus is unregistered last.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ConfUIConfig.getInstance().setForegroundHideFloatView(!isNormalFinish);
        if (mInMeetingHelper != null) {
            mInMeetingHelper.getConfHelper().removeListener();
            mInMeetingHelper.getConfHelper().destroy();
            mInMeetingHelper.getCallHelper().removeListener();
            mInMeetingHelper.getCallHelper().destroy();
            mInMeetingHelper.getShareHelper().removeListener();
            mInMeetingHelper.getShareHelper().destroy();
            mInMeetingHelper.getDeviceHelper().removeListener();
            mInMeetingHelper.getDeviceHelper().destroy();
            mInMeetingHelper.getDataConfHelper().removeListener();
            mInMeetingHelper.getDataConfHelper().destroy();
            mInMeetingHelper.getCommonHelper().removeListener();
            mInMeetingHelper.getCommonHelper().destroy();
            // Uses the same chat check as the constructor, so the chat helper is only torn down
            // when it was registered.
            if (TupConfig.isNeedConfChat()) {
                mInMeetingHelper.getChatHelper().removeListener();
                mInMeetingHelper.getChatHelper().destroy();
            }
        }
        if (mInMeetingView != null) {
            mInMeetingView.setToolbarVisibility(View.GONE);
            mInMeetingView.unRegisterProximityMonitoring();
            mInMeetingView = null;
        }
        isDoingTransToConf = false;
        enableOrientationListener(false);
        mInMeetingHelper = null;
        PageCutCacheUtil.getInstance().clear("contactSelected");
        EventBus.getDefault().unregister(this);
    }

    /**
     * For anonymous joins, back acts as the leave button; otherwise the call or conference helper
     * decides, depending on which session the SDK reports. Without a helper, non-anonymous back
     * presses do nothing.
     */
    public void onBackPressed() {
        HCLog.i(TAG, " onBackPressed ");
        if (ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_ANONYMOUS_JOIN_CONF)) {
            HCLog.i(TAG, " now is anonymous, redirect to leave click ");
            onClickLeave();
            return;
        }
        if (null != mInMeetingHelper) {
            if (NativeSDK.getCallApi().isInCall()) {
                mInMeetingHelper.getCallHelper().onBackPressed();
            } else {
                mInMeetingHelper.getConfHelper().onBackPressed();
            }
        }
    }

    @Override
    public void onCloseQosLayout() {
        if (null != mInMeetingHelper) {
            mInMeetingHelper.getCommonHelper().closeQos();
        }
    }

    /**
     * Ignored during a SIM call. Webinar audience members get a five-second toast instead of a mic
     * change when the meeting is paused or they may not speak, and the pause message takes
     * precedence. Otherwise the mic is toggled through the device helper when there is no
     * conference or no attendee list yet, and through a conference mute request once there is one.
     */
    @Override
    public void onClickMic() {
        HCLog.i(TAG, " userClick mic ");
        if (DeviceUtil.isInSIMCall(Utils.getApp())) {
            HCLog.w(TAG, " onClickMic now is in sim call ");
            return;
        }
        boolean isWebinar = ConfUIConfig.getInstance().getConfType() == ConfType.WEBINAR;
        boolean isAudience = NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE;
        boolean isConfPaused = NativeSDK.getConfStateApi().getConfIsPaused();
        boolean isAllowSpeak = NativeSDK.getConfStateApi().getSelfAllowSpeak();
        if (isWebinar && isAudience && isConfPaused) {
            ToastBuilder.getInstance().setmContextReference(Utils.getApp())
                .setmText(Utils.getResContext().getString(R.string.hwmconf_webinar_pause_and_unable_mic))
                .setmDuration(5000).showToast();
            return;
        }
        if (isWebinar && isAudience && !isAllowSpeak) {
            ToastBuilder.getInstance().setmContextReference(Utils.getApp())
                .setmText(Utils.getResContext().getString(R.string.hwmconf_webinar_disabled_mic))
                .setmDuration(5000).showToast();
            return;
        }
        if (mInMeetingHelper != null) {
            List<AttendeeInfo> infoList = NativeSDK.getConfStateApi().getAttendeeList();
            if (!NativeSDK.getConfMgrApi().isInConf() || infoList == null || infoList.size() == 0) {
                mInMeetingHelper.getDeviceHelper().setLocalMicMute(NativeSDK.getDeviceMgrApi().getMicState());
            } else {
                boolean isConfMute = NativeSDK.getConfStateApi().getSelfIsMuted();
                // Requests the opposite of the current conference mute state, e.g. muted becomes a
                // request with false.
                mInMeetingHelper.getConfHelper().muteSelf(!isConfMute);
            }
        }
    }

    /**
     * Opening the camera needs the camera permission and is refused with a two-second toast when
     * ConfUIConfig reports low video bandwidth; closing skips both checks. A denied permission
     * leaves the camera as it was.
     */
    @Override
    public void onClickCamera() {
        if (mInMeetingHelper != null) {
            // The target is the inverse of the current camera state, captured once so the
            // permission callback uses the value from the moment of the click.
            final boolean open = !NativeSDK.getDeviceMgrApi().getCameraState();
            if (open) {
                PermissionUtil.checkAndRequestPermission(mInMeetingView.getActivity(),
                    "CAMERA_PERMISSION", new CLPPermissionGrentListener() {
                        @Override
                        public void onGrant() {
                            if (ConfUIConfig.getInstance().isLowVideoBw()) {
                                mInMeetingView.showToast(
                                    Utils.getResContext().getString(
                                        com.huawei.cloudlink.permission.R.string.hwmconf_enable_camera_failed),
                                    2000, Gravity.CENTER);
                                return;
                            }
                            mInMeetingHelper.getDeviceHelper().openCamera(open);

                        }

                        @Override
                        public void onDeny() {
                        }
                    });
            } else {
                mInMeetingHelper.getDeviceHelper().openCamera(open);
            }
        }
    }

    /**
     * Lets the device helper decide whether the red point on the more button is shown.
     */
    private void updateMoreRedPointVisible() {
        if (mInMeetingHelper != null) {
            mInMeetingHelper.getDeviceHelper().showMoreRedPoint();
        }
    }

    /**
     * Starts or stops sharing through the share helper; invite acceptance and the queued share in
     * onResume also go through here.
     */
    @Override
    public void onClickShare() {
        if (mInMeetingHelper != null) {
            mInMeetingHelper.getShareHelper().onClickShare();
        }
    }

    @Override
    public void onClickParticipant() {
        if (mInMeetingView != null) {
            mInMeetingView.goRouteParticipantActivity();
        }
    }

    /**
     * During a connected call with a view, stops proximity monitoring and opens the in-call
     * add-attendee page, setting the static transfer flag so repeated taps are ignored. On failure
     * a three-second toast shows the mapped error, or a fallback text, and the view is told to
     * clear its transfer flag; success leaves the flag as it is.
     */
    @Override
    public void onClickInvite() {
        if (isDoingTransToConf) {
            HCLog.i(TAG, "The conf is being transferred.");
            return;
        }
        if (mInMeetingView != null && NativeSDK.getCallApi().isCallConnected()) {
            mInMeetingView.unRegisterProximityMonitoring();
            isDoingTransToConf = true;
            ParticipantPresenter.addAttendeesPageInCall(mInMeetingView.getActivity(), new SdkCallback() {
                @Override
                public void onFailed(SDKERR retCode) {
                    HCLog.i(TAG, " handleCallTransToConfResult retCode: " + retCode);
                    if (mInMeetingView != null) {
                        String errMsg = ErrorMessageFactory.create(retCode);
                        if (StringUtil.isBlank(errMsg)) {
                            errMsg = Utils.getResContext().getString(
                                com.huawei.cloudlink.permission.R.string.hwmconf_error_trans_to_conf_fail);
                        }
                        mInMeetingView.showToast(errMsg, 3000, Gravity.CENTER);
                        mInMeetingView.setIsDoingTransToConf(false);
                    }
                }

                @Override
                public void onSuccess(Object o) {
                }
            });
        }
    }

    /**
     * Removes spaces from the shown id before copying, e.g. "123 456 789" becomes "123456789"; a
     * null id is passed to the clipboard helper unchanged.
     */
    @Override
    public void onClickCopy(String confId) {
        if (confId != null) {
            confId = confId.replace(" ", "");
        }
        ClipboardUtil.doCopy(confId, Utils.getApp());
        if (mInMeetingView != null) {
            mInMeetingView.showToast(
                Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_id_copied), 2000,
                17);
        }
    }

    /**
     * Marks the finish as not normal before opening the chat page, so that if this screen is
     * destroyed meanwhile, onDestroy stores true as the float-view flag.
     */
    @Override
    public void onClickChat() {
        if (mInMeetingView != null) {
            isNormalFinish = false;
            mInMeetingView.goRouteConfMsgActivity();
        }
    }

    /**
     * Uses the local user's id, or zero when the SDK has no self info, and requests the opposite
     * of the current raise-hand state.
     */
    @Override
    public void onClickHands() {
        int selfUserId = 0;
        SelfConstantInfo selfConstantInfo = NativeSDK.getConfStateApi().getSelfConstantInfo();
        if (selfConstantInfo != null) {
            selfUserId = selfConstantInfo.getUserId();
        }
        boolean isHandsUp = NativeSDK.getConfStateApi().getSelfHandup();
        if (mInMeetingHelper != null) {
            mInMeetingHelper.getConfHelper().handleRaiseHandsUp(selfUserId, !isHandsUp);
        }
    }

    /**
     * Builds a share payload from the current meeting. For webinars the guest link and password
     * are set to empty values and the audience share type is used; other meetings share the full
     * info.
     */
    @Override
    public void onClickShareConfLink() {
        ConfInfo curConfInfo = ConfInfo.newInstance(NativeSDK.getConfStateApi().getMeetingInfo());
        if (mInMeetingView != null) {
            if (ConfUIConfig.getInstance().getConfType() == ConfType.WEBINAR) {
                curConfInfo.setConfGuestUri("");
                curConfInfo.setConfPwd("");
                mInMeetingView.showSharePopWindow(curConfInfo, ShareTypeEnum.SHARE_IN_WEBINAR_AUDIENCE);
            } else {
                mInMeetingView.showSharePopWindow(curConfInfo, ShareTypeEnum.SHARE_IN_CONF);
            }
        }
    }

    @Override
    public void onClickAudienceJoin() {
        if (mInMeetingHelper != null) {
            mInMeetingHelper.getConfHelper().onClickAudienceJoin();
        }
    }

    @Override
    public void onClickBubbleTips() {
    }

    /**
     * Applies the same webinar blanking as the link share, but checks the meeting info's own type
     * instead of ConfUIConfig's, then lets the QR model share with the application context.
     */
    @Override
    public void onClickQrShare() {
        QRCodeShareModel qrCodeShareModel = new QRCodeShareModel();
        ConfInfo confInfo = ConfInfo.newInstance(NativeSDK.getConfStateApi().getMeetingInfo());
        if (confInfo.getConfType() == ConfType.WEBINAR) {
            confInfo.setConfGuestUri("");
            confInfo.setConfPwd("");
        }
        qrCodeShareModel.setConfInfo(confInfo);
        qrCodeShareModel.handleShareAction(Utils.getApp());
    }

    /**
     * Saves the visible page index and current fragment into ConfUIConfig so the floating window
     * can restore them. The lock keeps the check and the setting of isReCordData together; without
     * a view nothing is saved and the flag stays false, so a later call can try again.
     */
    public void recordDataForShowFloatWindow() {
        synchronized (this) {
            if (isReCordData) {
                return;
            }
            if (mInMeetingView != null) {
                ConfUIConfig.getInstance().setRestorePageIndex(mInMeetingView.getViewPageCurrentItem());
                Fragment fragment = mInMeetingView.getCurrentFragment();
                ConfUIConfig.getInstance().setViewType(fragment);
                isReCordData = true;
            }
        }
    }

    /**
     * Shows the webinar or the normal more-menu list from the common helper, or nothing when that
     * list is null or empty. Each click builds an AttendeeInfo for the local user (empty number
     * and id zero without self info) and routes it through handleConfOrCallControl. The unread
     * chat count is refreshed after the menu opens.
     */
    @Override
    public void showMoreMenu(View view) {
        if (mInMeetingView == null || mInMeetingHelper == null) {
            HCLog.e(TAG, " showMoreMenu mInMeetingView or mInMeetingHelper is null ");
            return;
        }
        List<PopWindowItem> itemList = null;
        if (ConfUIConfig.getInstance().getConfType() == ConfType.WEBINAR) {
            itemList = mInMeetingHelper.getCommonHelper().getWebinarMoreItemList();
        } else {
            itemList = mInMeetingHelper.getCommonHelper().getMoreItemList();
        }
        if (itemList == null || itemList.size() == 0) {
            HCLog.i(TAG, "showMoreMenu itemList == null");
            return;
        }
        mInMeetingView.showPopupLayout(itemList, (clickedItem, position) -> {
            // Rechecked when the item is clicked, because onDestroy may have cleared the helper
            // after the menu opened.
            if (mInMeetingHelper != null && mInMeetingHelper.getConfHelper() != null) {
                String number = "";
                if (NativeSDK.getConfStateApi().getSelfConstantInfo() != null) {
                    number = NativeSDK.getConfStateApi().getSelfConstantInfo().getNumber();
                }
                int selfUserId = 0;
                if (NativeSDK.getConfStateApi().getSelfConstantInfo() != null) {
                    selfUserId = NativeSDK.getConfStateApi().getSelfConstantInfo().getUserId();
                }
                AttendeeInfo attendeeInfo = new AttendeeInfo();
                attendeeInfo.setNumber(number);
                attendeeInfo.setUserId(selfUserId);
                handleConfOrCallControl(clickedItem, attendeeInfo);
            }
        });
        initMessageNum();
    }

    /**
     * Shows the chat manager's unread count; does nothing without a view or when conference chat
     * is disabled.
     */
    private void initMessageNum() {
        if (mInMeetingView == null || !TupConfig.isNeedConfChat()) {
            return;
        }
        int unreadNum = ImChatManager.getInstance().getUnReadCount();
        mInMeetingView.setMessageNum(unreadNum);
    }

    @Override
    public void onClickTransVideo() {
        if (mInMeetingHelper != null) {
            mInMeetingHelper.getCallHelper().switchToVideo();
        }
    }

    @Override
    public void onClickSpeaker() {
        changeSpeaker();
    }

    /**
     * Ignored during a SIM call. When LayoutUtil reports a tablet and isMatex is false, moving off
     * the speaker is refused unless a wired or Bluetooth headset is connected. Otherwise the SDK
     * changes the audio route, and in audio-only sessions proximity monitoring follows the change.
     */
    public void changeSpeaker() {
        if (DeviceUtil.isInSIMCall(Utils.getApp())) {
            HCLog.w(TAG, " onClickSpeaker now is in sim call ");
            return;
        }
        // Captured before changeAudioRouter, so it describes the route in use before the switch.
        boolean isSpeaker = NativeSDK.getDeviceMgrApi().getAudioRoute() == AudioRouteType.AUDIO_ROUTE_SPEAK;
        if (LayoutUtil.isTablet(Utils.getApp()) && !LayoutUtil.isMatex()) {
            boolean isHeadSetOrBluetoothConnect = HWAudioManager.getInstance().isBluetoothHeadSetConnected()
                || HWAudioManager.getInstance().isWireHeadSetConnected();
            if (!isHeadSetOrBluetoothConnect && isSpeaker) {
                HCLog.i(TAG, " pad and no HeadSetOrBluetoothConnect not deal ");
                return;
            }
        }
        if (mInMeetingHelper != null && mInMeetingView != null) {
            NativeSDK.getDeviceMgrApi().changeAudioRouter();
            boolean isVideoConf = true; // treated as video when no meeting info is available
            MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
            if (meetingInfo != null) {
                isVideoConf = (meetingInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO);
            }
            if (isVideoConf || NativeSDK.getCallApi().isVideoCall()) {
                HCLog.i(TAG, "isAudio: false");
            } else {
                // isSpeaker is the old route, so leaving the speaker (e.g. for the earpiece) turns
                // proximity monitoring on, while switching to the speaker turns it off.
                if (isSpeaker) {
                    mInMeetingView.configProximityMonitoring();
                } else {
                    mInMeetingView.unRegisterProximityMonitoring();
                }
            }
        }
    }

    /**
     * Ends the call when the SDK reports one, otherwise leaves or ends the conference through the
     * conference helper.
     */
    @Override
    public void onClickLeave() {
        HCLog.i(TAG, " userClick leave ");
        if (mInMeetingHelper == null) {
            HCLog.e(TAG, " onClickLeave mInMeetingHelper is null ");
            return;
        }
        if (NativeSDK.getCallApi().isInCall()) {
            mInMeetingHelper.getCallHelper().endCall();
        } else {
            mInMeetingHelper.getConfHelper().leaveOrEndConf();
        }
    }

    @Override
    public void onClickSwitchCamera() {
        if (mInMeetingHelper != null) {
            mInMeetingHelper.getDeviceHelper().switchCamera();
        }
    }

    /**
     * Exits the call or conference screen, chosen the same way as in onClickLeave;
     * showFloatAndSwitchToContactPage relies on this step.
     */
    @Override
    public void onClickExit() {
        if (mInMeetingHelper == null) {
            return;
        }
        if (NativeSDK.getCallApi().isInCall()) {
            mInMeetingHelper.getCallHelper().exit();
        } else {
            mInMeetingHelper.getConfHelper().exit();
        }
    }

    /**
     * Posts the state as a sticky event, so subscribers that register later still see the current
     * toolbar visibility. The page indicator takes the opposite visibility, e.g. a shown toolbar
     * hides it, and the status bar follows the toolbar.
     */
    @Override
    public void onToolbarVisibilityChanged(boolean isShow) {
        EventBus.getDefault().postSticky(new ToolbarState(isShow));
        if (mInMeetingView != null) {
            mInMeetingView.setPageIndexVisibility(isShow ? View.GONE : View.VISIBLE);
            mInMeetingView.updateBottomTipsLayout(isShow);
            LayoutUtil.setStatusBarVisibility(mInMeetingView.getActivity(), isShow);
        }
    }

    @Override
    public void onDetailBarVisibilityChanged(boolean isShow) {
    }

    @Override
    public void onClickQos() {
        if (mInMeetingHelper != null) {
            mInMeetingHelper.getCommonHelper().showQos();
        }
    }

    /**
     * During a call the detail tap shows the quality panel; in a conference it toggles the
     * toolbar, opens the detail page and starts with both passwords hidden.
     */
    @Override
    public void onClickConfDetail() {
        if (mInMeetingView != null) {
            if (mInMeetingHelper != null && NativeSDK.getCallApi().isInCall()) {
                mInMeetingHelper.getCommonHelper().showQos();
            } else {
                mInMeetingView.showOrHideToolbar();
                mInMeetingView.setDetailPageVisibility(View.VISIBLE);
                mInMeetingView.setChairPasswordShowOrHide(false);
                mInMeetingView.setGuestPasswordShowOrHide(false);
            }
        }
    }

    /**
     * Forwards pager scroll-state changes to the common helper.
     */
    public void onPageScrollStateChanged(int state) {
        if (mInMeetingHelper != null) {
            mInMeetingHelper.getCommonHelper().onPageScrollStateChanged(state);
        }
    }

    /**
     * Forwards the selected pager position to the common helper.
     */
    public void onPageSelected(int position) {
        if (mInMeetingHelper != null) {
            mInMeetingHelper.getCommonHelper().onPageSelected(position);
        }
    }

    /**
     * Passes device orientation changes to the device helper.
     */
    public void handleOrientationChanged(int orientation) {
        if (mInMeetingHelper != null) {
            mInMeetingHelper.getDeviceHelper().orientationChanged(orientation);
        }
    }

    /**
     * Hides any popup dialog and lets the device helper check the rotation again; the view is used
     * without a null check, so this must not run after onDestroy.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        mInMeetingView.setPopupDialogHidden();
        if (mInMeetingHelper != null) {
            mInMeetingHelper.getDeviceHelper().checkRotation();
        }
    }

    @Override
    public boolean isMorePopupWindowShow() {
        if (mInMeetingView != null) {
            return mInMeetingView.isMorePopupWindowShow();
        }
        return false;
    }

    /**
     * Starts the join statistic event before the helper check, so it is recorded even when nothing
     * can be accepted, then accepts the call or conference with the chosen media type.
     */
    @Override
    public void onClickAccept(boolean isVideo) {
        HCLog.i(TAG, " userClick Accept btn isVideo: " + isVideo);
        NativeSDK.getUtilsApi().startEvent("ut_index_common_join_conf");
        if (mInMeetingHelper == null) {
            HCLog.i(TAG, " onClickAccept mInMeetingHelper is null ");
            return;
        }
        if (NativeSDK.getCallApi().isInCall()) {
            mInMeetingHelper.getCallHelper().acceptCall(isVideo);
        } else {
            mInMeetingHelper.getConfHelper().acceptConf(isVideo);
        }
    }

    /**
     * The incoming-call record in ConfUIConfig is cleared even when doReject returned early
     * because there is no helper.
     */
    @Override
    public void onClickReject() {
        HCLog.i(TAG, " onClickReject ");
        doReject();
        ConfUIConfig.getInstance().clearIncomingCall();
    }

    /**
     * Rejects the incoming call when the SDK reports one, otherwise the incoming conference.
     */
    private void doReject() {
        if (mInMeetingHelper == null) {
            HCLog.e(TAG, " onClickReject mInMeetingHelper is null ");
            return;
        }
        if (NativeSDK.getCallApi().isInCall()) {
            mInMeetingHelper.getCallHelper().rejectCall();
        } else {
            mInMeetingHelper.getConfHelper().rejectConf();
        }
    }

    @Override
    public void onClickBottomTips() {
        if (mInMeetingView != null) {
            mInMeetingView.goRouteParticipantActivity();
        }
    }

    /**
     * Acts only on the howling tip level: clears that tip, turns off howling detection in
     * ConfUIConfig, and sends a mute request with false through the conference helper when
     * connected, or through the local mic setter otherwise. Other tip levels are ignored.
     */
    @Override
    public void onClickBottomButton(int bottomTipsCurrentLevel) {
        HCLog.i(TAG, "howling mute.");
        if (null == mInMeetingHelper || mInMeetingView == null) {
            HCLog.i(TAG, "mInMeetingHelper is null");
            return;
        }
        // level 2 is the howling tip
        if (bottomTipsCurrentLevel == Constants.ConfBottomTipLevel.MIC_MUTE_LEVEL) {
            mInMeetingView.setBottomTipsParams("", Constants.ConfBottomTipLevel.MIC_MUTE_LEVEL);
            ConfUIConfig.getInstance().setOpenHowlingDetection(false);
            if (NativeSDK.getConfStateApi().getConfIsConnected()) {
                mInMeetingHelper.getConfHelper().muteSelf(false);
            } else {
                mInMeetingHelper.getDeviceHelper().setLocalMicMute(false);
            }
        }
    }

    /**
     * Restarts the video watch for the current page that onStop cancelled, but only for video
     * meetings while a view exists.
     */
    public void onRestart() {
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        if (mInMeetingView != null && meetingInfo != null && meetingInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO) {
            HCLog.i(TAG, "in meeting view is visible, start watch request on page "
                + mInMeetingView.getViewPageCurrentItem());
            mInMeetingView.startMultiStreamScanRequest(mInMeetingView.getViewPageCurrentItem());
        }
    }

    /**
     * Audio-only sessions not routed to the speaker get proximity monitoring. It also resets
     * isNormalFinish, keeps the float view hidden, adds a push statistic when opened from a push,
     * and uploads the privacy version for anonymous joins.
     */
    public void onStart() {
        boolean isVideoConf = true; // treated as video when no meeting info is available
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        if (meetingInfo != null) {
            isVideoConf = (meetingInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO);
        }
        if (!isVideoConf && !NativeSDK.getCallApi().isVideoCall()
            && NativeSDK.getDeviceMgrApi().getAudioRoute() != AudioRouteType.AUDIO_ROUTE_SPEAK) {
            mInMeetingView.configProximityMonitoring();
        }
        isNormalFinish = true;
        ConfUIConfig.getInstance().setForegroundHideFloatView(true);
        if (isPush && Login.getPushApi() != null) {
            Login.getPushApi().addUTPush();
        }
        if (ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_ANONYMOUS_JOIN_CONF)) {
            uploadPrivacyVersion();
        }
    }

    /**
     * Reads the stored privacy version from the "mjet_preferences" preferences and uploads it as
     * the mobile privacy statement; both success and failure are only logged.
     */
    public void uploadPrivacyVersion() {
        String signVersion = PreferenceUtils.read("mjet_preferences", "privacy_version", "",
            Utils.getApp());
        HWMBizSdk.getPrivacyApi().uploadSignVersion(signVersion, true, PrivacyType.MOBILE_PRIVACY_STATEMENT)
            .subscribe(result -> HCLog.e(TAG, "[uploadSignVersion] success: "),
                throwable -> HCLog.e(TAG, "[uploadSignVersion] failed: " + throwable.toString()));
    }

    /**
     * Revealing the chair password while this device is sharing first asks for confirmation,
     * because the shared screen would show it; hiding it, or revealing it when not sharing,
     * applies at once.
     */
    @Override
    public void onClickShowOrHideChairmanPwd(boolean isShow) {
        // While sharing, ask for confirmation before revealing the password
        if (isShow && NativeSDK.getConfShareApi().getProactiveSharingInfo().getIsSharing()) {
            mInMeetingView.showBaseDialog(
                Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_show_chair_password_tip),
                Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_cancel_text),
                (dialog, button, index) -> {
                    dialog.dismiss();
                },
                Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_confirm_btn_str),
                (dialog, button, index) -> {
                    mInMeetingView.setChairPasswordShowOrHide(true);
                    dialog.dismiss();
                });
        } else {
            mInMeetingView.setChairPasswordShowOrHide(isShow);
        }
    }

    /**
     * Same confirmation rule for the guest password, reusing the chair password tip text in the
     * dialog.
     */
    @Override
    public void onClickShowOrHideGuestPwd(boolean isShow) {
        if (isShow && NativeSDK.getConfShareApi().getProactiveSharingInfo().getIsSharing()) {
            mInMeetingView.showBaseDialog(
                Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_show_chair_password_tip),
                Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_cancel_text),
                (dialog, button, index) -> {
                    dialog.dismiss();
                },
                Utils.getResContext().getString(R.string.hwmconf_dialog_confirm_btn_str),
                (dialog, button, index) -> {
                    mInMeetingView.setGuestPasswordShowOrHide(true);
                    dialog.dismiss();
                });
        } else {
            mInMeetingView.setGuestPasswordShowOrHide(isShow);
        }
    }

    /**
     * Same as onClickChat: marks a finish that is not normal and opens the chat page.
     */
    @Override
    public void onClickBottomChatTips() {
        if (mInMeetingView != null) {
            isNormalFinish = false;
            mInMeetingView.goRouteConfMsgActivity();
        }
    }

    /**
     * Lets the view mark the coming finish as normal or not, which decides the float-view flag
     * written by onDestroy.
     */
    public void setIsNormalFinish(boolean isNormalFinish) {
        this.isNormalFinish = isNormalFinish;
    }

    /**
     * Exits through onClickExit, then posts a non-sticky tab switch so the home page shows the
     * contact tab.
     */
    public void showFloatAndSwitchToContactPage() {
        onClickExit();
        EventBus.getDefault().post(new HomePageTabSwitchState(HomePageTabSwitchState.TabName.CONTACT));
    }

}
