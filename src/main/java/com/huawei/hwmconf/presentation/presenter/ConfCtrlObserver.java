/*
 * Turns conference-control notifications from the native SDK into UI state changes and user-facing
 * actions. One instance is created lazily and, while it is being built, registers itself as a
 * callback with the SDK's conference-control API, so no notifications arrive before getInstance is
 * first called. Role-switch, big-video and share-invitation events update flags on the shared
 * ConfUIConfig singleton. They can also bring the in-meeting screen forward, show or hide the
 * invite-share dialog, post a sticky InviteShareState event, or show toasts. Every rejection of a
 * share invitation goes back to the SDK through one helper that reports a failed reply with a
 * toast.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.app.Activity;
import android.content.Intent;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.presentation.eventbus.InviteShareState;
import com.huawei.hwmconf.presentation.hicar.HiCarInMeetingActivity;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.view.activity.ConfBaseActivity;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfCtrlNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.SwitchRoleStatusType;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.SetShareResult;
import com.huawei.hwmsdk.model.result.SwitchRoleInfo;

import org.greenrobot.eventbus.EventBus;

public class ConfCtrlObserver extends ConfCtrlNotifyCallback {
	private static final String TAG = ConfCtrlObserver.class.getSimpleName();

	/**
	 * Registration happens in the constructor, so it runs only once, when the holder class creates
	 * the single instance.
	 */
	private ConfCtrlObserver() {
		init();
	}

	public static ConfCtrlObserver getInstance() {
		return ConfCtrlObserverHolder.INSTANCE;
	}

	/**
	 * The JVM initializes this holder on the first getInstance call, so the instance is built
	 * then, under class-initialization locking.
	 */
	private static class ConfCtrlObserverHolder {
		private static final ConfCtrlObserver INSTANCE = new ConfCtrlObserver();
	}

	private void init() {
	    NativeSDK.getConfCtrlApi().addConfCtrlNotifyCallback(this);
	}

	@Override
	public void onSwitchRoleNotify(SwitchRoleInfo switchRoleInfo) {
		if (switchRoleInfo == null) {
			return;
		}
		Activity activity = HCActivityManager.getInstance().getCurActivity();
		// When another screen is in front, the in-meeting activity is started with the
		// return-to-conf action. FLAG_ACTIVITY_NEW_TASK is required because the start comes from
		// the application context, not an activity.
		if (activity instanceof InMeetingActivity == false) {
			Intent intent = new Intent(Utils.getApp(), InMeetingActivity.class);
			intent.setAction(ConfRouter.ACTION_RETURN_TO_CONF);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Utils.getApp().startActivity(intent);
		}
		// Only the status for the destination role is recorded, and the other role's status is
		// reset to SWITCH_ROLE_BUTT. Destination roles other than attendee or audience leave both
		// statuses unchanged.
		if (switchRoleInfo.getDestRole() == ConfRole.ROLE_ATTENDEE) {
			ConfUIConfig.getInstance().setSwitchAttendeeStatus(switchRoleInfo.getStatus());
			ConfUIConfig.getInstance().setSwitchAudienceStatus(SwitchRoleStatusType.SWITCH_ROLE_BUTT);
		}
		else if (switchRoleInfo.getDestRole() == ConfRole.ROLE_AUDIENCE) {
			// When a switch to audience starts while this client is sharing, the share is stopped
			// first.
			if (SwitchRoleStatusType.SWITCH_ROLE_START == switchRoleInfo.getStatus()
					&& NativeSDK.getConfShareApi().getProactiveSharingInfo().getIsSharing()) {
				NativeSDK.getConfShareApi().stopShare();
			}

			ConfUIConfig.getInstance().setSwitchAudienceStatus(switchRoleInfo.getStatus());
			ConfUIConfig.getInstance().setSwitchAttendeeStatus(SwitchRoleStatusType.SWITCH_ROLE_BUTT);
		}
	}

	public void onBigVideoUserIdChanged(int userId) {
		HCLog.i(TAG, " onBigVideoUserIdChanged userId: " + userId);
		// A watch lock survives only while its user keeps the big video. For example, with lock
		// 12, a change to user 12 keeps it and a change to user 15 resets it to 0.
		if (ConfUIConfig.getInstance().getWatchLockUserId() != userId) {
			ConfUIConfig.getInstance().setWatchLockUserId(0);
		}

		AttendeeInfo attendeeInfo = NativeSDK.getConfStateApi().getAttendeeByUserId(userId);
		// This is true only when the lookup finds the user and that user's role is audience. An
		// unknown user gives false.
		ConfUIConfig.getInstance().setSpeakerAudience(attendeeInfo != null && attendeeInfo.getRole() == ConfRole.ROLE_AUDIENCE);
	}

	public void onInviteShareNotify(boolean isInviteShare) {
		HCLog.i(TAG, " onInviteShareNotify isInviteShare: " + isInviteShare);
		// An invitation is declined automatically with APP_CANNOT_ACCEPT_INVITE_SHARE when screen
		// share is not needed or the HiCar in-meeting screen is current. A withdrawn invitation
		// (false) never takes this branch.
		if (isInviteShare && (!TupConfig.isNeedScreenShare()
				|| HCActivityManager.getInstance().getHiCarCurActivity() instanceof HiCarInMeetingActivity)) {
			HCLog.i(TAG, "not need screen share or is HiCar. isInviteShare: " + isInviteShare);
			doRejectInviteShare(SDKERR.APP_CANNOT_ACCEPT_INVITE_SHARE.getValue());
			return;
		}
		Activity activity = HCActivityManager.getInstance().getCurActivity();
		if (isInviteShare) {
			// The user is asked through a dialog only when the floating view is hidden in the
			// foreground and the app is alive. If the current activity is not a ConfBaseActivity,
			// nothing is shown and the invitation is not answered here.
			if (ConfUIConfig.getInstance().isForegroundHideFloatView() && DeviceUtil.isAppAlive(Utils.getApp())) {
				// Any earlier invite dialog is hidden before the new one is shown, so only one is
				// on screen.
				if (activity instanceof ConfBaseActivity) {
					((ConfBaseActivity) activity).hideInviteShareDialog();
					((ConfBaseActivity) activity).showInviteShareDialog("",
							Utils.getResContext().getString(R.string.hwmconf_invited_to_share),
							Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_invited_to_share_reject),
							(dialog, button, index) -> {
								Foundation.getUTHandle().addUTUiUserClick("Participant",
										"item_answer_screen_share_cancel", null);
								dialog.dismiss();
								// Reason 0 marks a rejection made by the user.
								doRejectInviteShare(0);
							},
							Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_invited_to_share_accept),
							(dialog, button, index) -> {
								Foundation.getUTHandle().addUTUiUserClick("Participant",
										"item_answer_screen_share_confirm", null);
								dialog.dismiss();
								if (activity instanceof InMeetingActivity == false) {
									ConfRouter.returnToConf();
								}
								// The dialog path posts the sticky state with its second flag
								// false, while the direct path below passes true.
								EventBus.getDefault().postSticky(new InviteShareState(isInviteShare, false));
							});
				}
			} else {
				// Otherwise the invitation is taken up without asking: the conference screen is
				// brought back and the state is posted.
				ConfRouter.returnToConf();
				EventBus.getDefault().postSticky(new InviteShareState(isInviteShare, true));
			}
		} else {
			// A false notification ends the invitation, so a toast is shown and any open invite
			// dialog is closed.
			ToastBuilder.getInstance().setmContextReference(Utils.getApp())
					.setmText(Utils.getResContext().getString(R.string.hwmconf_stopped_share_tips)).setmDuration(5000)
					.showToast();
			if (activity instanceof ConfBaseActivity) {
				((ConfBaseActivity) activity).hideInviteShareDialog();
			}
		}
	}

	/**
	 * Rejects the pending screen-share invitation and shows a toast if the reply fails.
	 * @param rejectReason reason code sent with the rejection, 0 for a user rejection
	 */
	private void doRejectInviteShare(int rejectReason) {
		HCLog.i(TAG, "doRejectInviteShare");
		// The reply is always a refusal, and the callback only logs or reports its outcome.
		NativeSDK.getConfCtrlApi().answerInviteShare(false, rejectReason, new SdkCallback<SetShareResult>() {
			@Override
			public void onFailed(SDKERR retCode) {
				HCLog.i(TAG, "answerInviteShare failed isAccept: false");
				String err = ErrorMessageFactory.create(retCode);
				// A generic failure text is used when the error factory returns nothing. A timeout
				// replaces any earlier text with its own message.
				if (StringUtil.isEmpty(err)) {
					err = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_reject_invited_share_fail_tips);
				}
				if(retCode == SDKERR.SDK_CONFCTRL_TIMEOUT){
					err = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_reject_invited_share_timeout_tips);
				}
				ToastBuilder.getInstance().setmContextReference(Utils.getApp()).setmText(err).setmDuration(5000).showToast();
			}

			@Override
			public void onSuccess(SetShareResult setShareResult) {
				HCLog.i(TAG, "answerInviteShare success isAccept: false");
			}
		});
	}

	public void onAnswerShareNotify(int userId, SDKERR result) {
		HCLog.i(TAG, " onAnswerShareNotify result: " + result);
		AttendeeInfo attendeeInfo = NativeSDK.getConfStateApi().getAttendeeByUserId(userId);
		// A successful answer shows nothing. APP_CANNOT_ACCEPT_INVITE_SHARE uses the factory
		// message, and any other error names the attendee, or a generic remote-participant label
		// when the lookup returns null.
		if (result != SDKERR.SDKERR_SUCCESS) {
			String message = "";
			if (result == SDKERR.APP_CANNOT_ACCEPT_INVITE_SHARE) {
				message = ErrorMessageFactory.create(result);
			} else {
				message = String.format(Utils.getResContext().getString(R.string.hwmconf_rejected_invition_share),
						attendeeInfo != null ? attendeeInfo.getName()
								: Utils.getResContext().getString(R.string.hwmconf_remote_participant));
			}
			ToastBuilder.getInstance().setmContextReference(Utils.getApp()).setmText(message).setmDuration(1).showToast();
		}
	}
}
