/*
 * Presenter for the audience list: it registers conference state and control callbacks with
 * NativeSDK in onCreate and removes them in onDestroy, pushing audience list, list visibility and
 * waiting-size changes into the AudienceView. When a host or co-host taps an audience entry, it
 * builds a bottom sheet of menu items filtered for that member. confControl then routes the tapped
 * item's type string to a rename, hands-down, speak, mute, role-switch, remove or profile action.
 * Types it does not know go to the app-level OnMenuItemClickListener. SDK results come back
 * through SdkCallback and are shown as toasts when a view is present.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmcommonui.ui.popup.dialog.edit.EditDialog;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuWithState;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.AllowSpeakerOrNotMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.HandsUpOrDownMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.AttendeeProfileMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.HangupMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.MuteOrUnmuteMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.RemoveMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.RenameMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.SetPaneListMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.OnMenuItemClickListener;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.view.AudienceView;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfCtrlNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.ClientDeviceType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AttendeeList;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.ShowAudienceSizeInfo;
import com.huawei.hwmsdk.model.result.SwitchRoleResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no audience state of its own: the list is always read from NativeSDK or taken from
 * notifications and handed straight to the view.
 */
public class AudiencePresenter extends ParticipantListPresenter {
    private static final String TAG = GuestPresenter.class.getSimpleName();

    // view
    private AudienceView mAudienceView;

    public AudiencePresenter(AudienceView audienceView) {
        HCLog.i(TAG, " AudiencePresenter " + this);
        this.mAudienceView = audienceView;
    }

    /**
     * Stored in a field so that onDestroy can remove the same instance that onCreate registered.
     */
    private ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {
        @Override
        public void onAudienceListChanged(AttendeeList audienceSet) {
            // A null notification is ignored, so the view keeps the list it last showed; a
            // non-null set with a null list is cleared in processAudience.
            if (audienceSet == null) {
                return;
            }
            processAudience(audienceSet.getAttendeeInfos());
        }

        @Override
        public void onConfIsAllowAudienceJoinChanged(boolean isAllowAudienceJoin) {
            handleConfIsAllowAudienceJoinChanged(isAllowAudienceJoin);
        }

        @Override
        public void onSelfRoleChanged(ConfRole role) {
            // 身份变化
            handleSelfRoleChanged(role);
        }
    };

    /**
     * Registered and removed together with mConfStateNotifyCallback; it only feeds the
     * waiting-audience count.
     */
    private ConfCtrlNotifyCallback mConfCtrlNotifyCallback = new ConfCtrlNotifyCallback() {
        @Override
        public void onAudienceInfoSizeChanged(ShowAudienceSizeInfo showAttendeeInfo) {
            if (showAttendeeInfo == null) {
                return;
            }
            handleAudienceInfoSizeChanged(showAttendeeInfo);
        }
    };

    /**
     * Must run before notifications can reach this presenter and must be paired with onDestroy,
     * which removes exactly these two callback instances.
     */
    public void onCreate(Bundle savedInstanceState) {
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
        NativeSDK.getConfCtrlApi().addConfCtrlNotifyCallback(mConfCtrlNotifyCallback);
    }

    /**
     * Pulls the current state once, because the callbacks only report later changes; without this
     * the view would stay empty until the first change notification.
     */
    public void onCreateView() {
        if (mAudienceView == null) {
            HCLog.e(TAG, " mAudienceView obj is null ");
            return;
        }
        List<AttendeeInfo> audienceInfoList = NativeSDK.getConfStateApi().getAudienceList();
        mAudienceView.updateAudienceList(audienceInfoList);

        // Only a host gets an explicit visibility value here; for other roles the view keeps
        // whatever it shows by default until handleSelfRoleChanged runs.
        if (NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST) {
            boolean confIsAllowAudienceJoin = NativeSDK.getConfStateApi().getConfIsAllowAudienceJoin();
            mAudienceView.updateAudienceListVisible(confIsAllowAudienceJoin);
        }

    }

    public void onDestroy() {
        NativeSDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
        NativeSDK.getConfCtrlApi().removeConfCtrlNotifyCallback(mConfCtrlNotifyCallback);
    }

    /**
     * Confirmation dialog before enabling audience viewing: the cancel button only dismisses,
     * while confirm dismisses and then sends the request. No path here turns viewing off.
     */
    public void enableViewClickListener() {
        if (mAudienceView != null) {
            // 弹框 是否允许观众查看
            mAudienceView.showBaseTitleDialog(Utils.getResContext()
                    .getString(R.string.hwmconf_webinar_attendee_view_or_not),
                    Utils.getResContext().getString(R.string.hwmconf_webinar_attendee_view_after_start),
                    (builder, target, isPositive) -> {
                        if (builder != null) {
                            builder.dismiss();
                        }
                    }, Utils.getResContext().getString(R.string.hwmconf_dialog_confirm_btn_str),
                    (builder, target, isPositive) -> {
                        if (builder != null) {
                            builder.dismiss();
                        }

                        // Passes true only; the view's visibility changes later, when the SDK
                        // reports it through onConfIsAllowAudienceJoinChanged.
                        handleAllowAudienceJoin();
                    });
        }
    }

    /**
     * A null audienceInfo yields an empty item list and returns before getName is called, and so
     * does a caller who is neither host nor co-host; in both cases no sheet opens.
     */
    public void onAudienceItemClick(AttendeeInfo audienceInfo) {
        if (mAudienceView != null) {
            List<PopWindowItem> itemList = getAudienceItemList(audienceInfo);
            if (itemList.size() == 0) {
                return;
            }
            mAudienceView.showParticipantBottomSheet(audienceInfo, itemList, audienceInfo.getName(),
                    (view, position) -> {
                        HCLog.i(TAG, " onItemClicked type: " + view.getPopWindowItemType());
                        // Built-in actions are consumed by confControl; only items it rejects
                        // reach the custom menu listener, with a fresh ConfInfo snapshot of the
                        // current meeting.
                        if (confControl(view, audienceInfo)) {
                            return;
                        }

                        ConfInfo confInfo = ConfInfo.newInstance(NativeSDK.getConfStateApi().getMeetingInfo());
                        OnMenuItemClickListener onMenuItemClickListener = ConfUI.getOnMenuItemClickListener();
                        if (onMenuItemClickListener == null) {
                            return;
                        }
                        // The tag holds the IConfMenu set in buildPopWindowItemWithAudience, so
                        // custom menus receive their own menu object back.
                        if (view.getTag() != null && view.getTag() instanceof IConfMenu) {
                            onMenuItemClickListener.onCustomMenuItemClick((IConfMenu) view.getTag(), confInfo);
                        }
                    }, false);
        }
    }

    /**
     * Returns true when the click is consumed, including the null-participant case, which is
     * treated as handled so nothing else runs. It returns false only for an unknown or null type,
     * because the literal-first equals calls never throw on null.
     */
    private boolean confControl(PopWindowItem view, AttendeeInfo participantModel) {
        if (participantModel == null) {
            HCLog.e(TAG, " participantModel obj is null");
            return true;
        }

        int userId = participantModel.getUserId();
        String type = view.getPopWindowItemType();
        if ("CONF_CONTROL_CHANGE_NICK_NAME".equals(type)) {
            // 改名
            ConfRole selfConfRole = NativeSDK.getConfStateApi().getSelfRole();
            boolean roleCanChangeName = selfConfRole == ConfRole.ROLE_COHOST
                    || selfConfRole == ConfRole.ROLE_HOST;

            if (roleCanChangeName) {
                if (!participantModel.getIsSelf()) {
                    handleChangeOtherAttendeeNickName(userId, participantModel.getName());
                }
            }
        } else if ("CONF_CONTROL_PUT_DOWN_HANDS".equals(type)) {
            // 观众举手 执行放下手操作
            handleRaiseHandsUp(userId, false);
        } else if ("CONF_CONTROL_ALLOW_SPEAK".equals(type)) {
            // 允许发言
            handleAllowAudienceSpeak(userId, participantModel.getName(), participantModel.getIsAnonymous());
        } else if ("CONF_CONTROL_NO_SPEAK".equals(type)) {
            // 禁止发言
            progressAllowAudienceSpeak(userId, false);
        } else if ("CONF_CONTROL_MUTE".equals(type)) {
            // true means mute and false means unmute; the audience member's own device state is
            // left to the SDK notifications.
            handleMuteAttendee(userId, true);

        } else if ("CONF_CONTROL_UNMUTE".equals(type)) {
            handleMuteAttendee(userId, false);

        } else if ("CONF_CONTROL_SET_PANELIST".equals(type)) {
            // 设为嘉宾
            handleSwitchRole(userId, participantModel.getName(), participantModel.getIsAnonymous());

        } else if ("CONF_CONTROL_REMOVE_PARTICIPANT".equals(type)) {
            handleRemoveAudience(userId, participantModel.getName());

        } else if ("CONF_CONTROL_ATTENDEE_PROFILE".equals(type)) {
            // 点击头像展示对应的个人信息
            handleAttendeeProfile(participantModel);
        } else {
            return false;
        }

        return true;
    }

    /**
     * A successful call only logs, and timeout is the only failure shown to the user; any other
     * error is silent.
     */
    private void handleAllowAudienceJoin() {
        NativeSDK.getConfCtrlApi().allowAudienceJoin(true, new SdkCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                HCLog.i(TAG, " allowAudienceJoin Success ");
            }

            @Override
            public void onFailed(SDKERR errMsg) {
                if (errMsg == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                    // The timeout template is filled with the label of the enable-viewing action,
                    // so the toast names which operation timed out.
                    String operateTimeOutMessage = String.format(Utils.getResContext().getString(R.string.hwmconf_webinar_operation_time_out_try_again),
                            Utils.getResContext().getString(com.huawei.hwmmobileconfui.R.string.hwmconf_webinar_enable_attendee_view));
                    if (mAudienceView != null) {
                        mAudienceView.showToast(operateTimeOutMessage, 2000, Gravity.CENTER);
                    }
                }
            }
        });
    }

    /**
     * 入会主持人更改参会者名称
     * @param userId 需要更名的参会者
     * @param curName 当前名称
     */
    private void handleChangeOtherAttendeeNickName(int userId, String curName) {
        // Shows an edit dialog that is prefilled with the current name; the rename request is sent
        // from the positive button only.
        if (mAudienceView == null) {
            HCLog.e(TAG, "mAudienceView obj is null");
            return;
        }
        mAudienceView.showChangeNickNameDialog((dialog, target, isPositive) -> {
            EditDialog editDialog = (EditDialog) dialog;
            String nickName = editDialog.getInput();
            // A blank or whitespace-only input is rejected with a toast and the dialog closes.
            // Otherwise the untrimmed text is sent, so " Ann " keeps its spaces.
            if (TextUtils.isEmpty(nickName.trim())) {
                mAudienceView.showToast(Utils.getResContext().getString(
                        com.huawei.hwmmobileconfui.R.string.hwmconf_nick_name_cannot_be_empty), 2000, Gravity.CENTER);
                editDialog.dismiss();
                return;
            }
            processChangeOtherAttendNickName(userId, nickName);
            editDialog.dismiss();
        }, false, curName);
    }

    /**
     * Success and failure both end in a toast; a timeout gets its own message, and every other
     * error shares one generic failure text.
     */
    private void processChangeOtherAttendNickName(int userId, String nickName) {
        NativeSDK.getConfCtrlApi().rename(userId, nickName, new SdkCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                HCLog.i(TAG, " handleChangeAttendeeNickName onSuccess ");
                String changeNickSuccessContent = Utils.getResContext().getString(
                        com.huawei.hwmmobileconfui.R.string.hwmconf_change_other_nick_name_success);
                if (mAudienceView != null) {
                    mAudienceView.showToast(changeNickSuccessContent, 2000, Gravity.CENTER);
                }
            }

            @Override
            public void onFailed(SDKERR errMsg) {
                HCLog.i(TAG, " processChangeOtherAttendNickName onFailed retCode: " + errMsg);
                String failedMessage;
                if (errMsg == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                    failedMessage = Utils.getResContext().getString(
                            com.huawei.hwmmobileconfui.R.string.hwmconf_change_nick_name_timed_out);
                } else {
                    failedMessage = Utils.getResContext().getString(
                            com.huawei.hwmmobileconfui.R.string.hwmconf_change_nick_name_failed);
                }
                if (mAudienceView != null) {
                    mAudienceView.showToast(failedMessage, 2000, Gravity.CENTER);
                }
            }
        });
    }

    /**
     * The flag chooses the toast text on both success and failure, so the same method serves
     * raising and lowering.
     */
    private void handleRaiseHandsUp(int userId, boolean isRaiseHands) {

        NativeSDK.getConfCtrlApi().attendeeHandsup(userId, isRaiseHands, new SdkCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // 提示举手或放下手的结果
                if (mAudienceView != null) {
                    if(isRaiseHands){
                        mAudienceView.showToast(Utils.getResContext()
                                .getString(R.string.hwmconf_hands_up_tips), 2000, Gravity.CENTER);
                    } else {
                        mAudienceView.showToast(Utils.getResContext()
                                .getString(R.string.hwmconf_hands_down_tips), 2000, Gravity.CENTER);
                    }
                }
            }

            @Override
            public void onFailed(SDKERR errMsg) {
                if (mAudienceView != null) {
                    String operateResult = isRaiseHands ? Utils.getResContext().getString(R.string.hwmconf_hands_up_fail) :
                            Utils.getResContext().getString(R.string.hwmconf_hands_down_fail);
                    // A timeout replaces the plain failure text with the retry template, filled
                    // with the action name: "hand up" when raising, "put hands down" when
                    // lowering.
                    if (errMsg == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                        operateResult = String.format(Utils.getResContext().getString(
                                R.string.hwmconf_operation_time_out_try_again), isRaiseHands ?
                                Utils.getResContext().getString(R.string.hwmconf_handup) :
                                Utils.getResContext().getString(R.string.hwmconf_put_hands_down));
                    }

                    mAudienceView.showToast(operateResult, 2000, Gravity.CENTER);
                }
            }
        });
    }

    private void handleAllowAudienceSpeak(int userId, String name, boolean isAnonymous) {
        // Anonymous audience members trigger a risk warning that includes their name; the cancel
        // slot is null, so only confirm acts, sending the request and then dismissing.
        if (isAnonymous) {
            mAudienceView.showBaseTitleDialog(Utils.getResContext().getString(
                    com.huawei.hwmmobileconfui.R.string.hwmconf_anonymous_speak_risk_warning_title),
                    String.format(Locale.getDefault(),
                    Utils.getResContext().getString(com.huawei.hwmmobileconfui.R.string.hwmconf_anonymous_speak_risk_warning), name),
                    null,
                    Utils.getResContext().getString(com.huawei.hwmmobileconfui.R.string.hwmconf_confirm),
                    (builder, target, isPositive) -> {
                        progressAllowAudienceSpeak(userId, true);
                        builder.dismiss();
                    }
            );
        } else {
            progressAllowAudienceSpeak(userId, true);
        }
    }

    /**
     * Serves both allow and forbid; only a successful allow shows a prompt, which is a 5000 ms
     * toast built on the application context rather than the view.
     */
    private void progressAllowAudienceSpeak(int userId, boolean isAllowSpeak) {
        NativeSDK.getConfCtrlApi().allowAudienceSpeak(userId, isAllowSpeak, new SdkCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (mAudienceView != null) {
                    if (isAllowSpeak) {
                        ToastBuilder.getInstance().setmContextReference(Utils.getApp()).setmText(Utils.getResContext().
                                getString(R.string.hwmconf_webinar_allow_speak_prompt)).setmDuration(5000).showToast();
                    }
                }
            }

            @Override
            public void onFailed(SDKERR errMsg) {
                // ErrorMessageFactory may return an empty message, in which case no toast appears;
                // a timeout always replaces it with the retry template naming allow or block.
                String msg = "";
                msg = ErrorMessageFactory.create(errMsg);
                if (errMsg == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                    msg = String.format(Utils.getResContext().getString(R.string.hwmconf_operation_time_out_try_again),
                            isAllowSpeak ? Utils.getResContext().getString(R.string.hwmconf_webinar_allow_speak) :
                                    Utils.getResContext().getString(R.string.hwmconf_webinar_block_speak));
                }

                if (mAudienceView != null && !TextUtils.isEmpty(msg)) {
                    mAudienceView.showToast(msg, 2000, Gravity.CENTER);
                }
            }
        });
    }

    /**
     * A null view stops the request before it is sent, unlike the rename and hands actions, which
     * still call the SDK.
     */
    private void handleMuteAttendee(int userId, boolean isMute) {
        if (mAudienceView == null) {
            HCLog.e(TAG, " handleMuteAttendee mAudienceView is null ");
            return;
        }

        // Success only logs; the visible mute state is expected to change through list
        // notifications.
        NativeSDK.getConfCtrlApi().muteAttendee(userId, isMute, new SdkCallback<Integer>() {
            @Override
            public void onSuccess(Integer msg) {
                HCLog.i(TAG, " muteAttendee Success ");
            }

            @Override
            public void onFailed(SDKERR errMsg) {
                if (errMsg == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                    String operateTimeOutMessage = String.format(Utils.getResContext().getString(
                            R.string.hwmconf_operation_time_out_try_again), isMute ? Utils.getResContext().
                            getString(R.string.hwmconf_mute) : Utils.getResContext().getString(R.string.hwmconf_unmute));
                    if (mAudienceView != null) {
                        mAudienceView.showToast(operateTimeOutMessage, 2000, Gravity.CENTER);
                    }
                }
            }
        });
    }

    private void handleSwitchRole(int userId, String name, boolean isAnonymous) {
        // Tracked before the view check, so the click is recorded even when no dialog can be
        // shown.
        switchRoleTrack("item_set_attendee");
        if (mAudienceView == null) {
            HCLog.e(TAG, " handleSwitchRole mAudienceView is null ");
            return;
        }

        // Anonymous members need explicit confirmation, and cancel and confirm each send their own
        // tracking event; named members are switched without a dialog.
        if (isAnonymous) {
            mAudienceView.showBaseTitleDialog(Utils.getResContext().getString(
                    R.string.hwmconf_webinar_set_as_panelist_confirm_title),
                    String.format(Utils.getResContext().getString(R.string.hwmconf_webinar_set_as_panelist_confirm_message), name),
                    (builder, target, isPositive) -> {
                        builder.dismiss();
                        switchRoleTrack("item_set_attendee_cancel");
                    },
                    Utils.getResContext().getString(R.string.hwmconf_confirm),
                    (builder, target, isPositive) -> {
                        progressSwitchRole(userId, name);
                        builder.dismiss();
                        switchRoleTrack("item_set_attendee_confirm");
                    });
        } else {
            progressSwitchRole(userId, name);
        }
    }

    /**
     * Reports the click with the target role and is_webinar set to 1; a JSONException is logged so
     * that tracking never stops the role switch.
     */
    private void switchRoleTrack(String operateId) {
        try {
            Foundation.getUTHandle().addUTUiUserClick("Participant",
                    operateId, new JSONObject().put("role", ConfRole.ROLE_ATTENDEE)
                            .put("is_webinar", 1));
        } catch (JSONException e) {
            HCLog.e(TAG, "[switchRoleTrack]: " + e.toString());
        }
    }

    private void progressSwitchRole(int userId, String name) {
        // Requests ROLE_ATTENDEE for the chosen user; the success toast uses the display name
        // captured when the menu was clicked.
        NativeSDK.getConfCtrlApi().switchRoleByHost(userId, ConfRole.ROLE_ATTENDEE,
                new SdkCallback<SwitchRoleResult>() {
            @Override
            public void onSuccess(SwitchRoleResult result) {
                String successTip = Utils.getResContext().getString(R.string.hwmconf_webinar_upgrade_panelist_someone, name);
                if (mAudienceView != null) {
                    mAudienceView.showToast(successTip, 2000, Gravity.CENTER);
                }
            }

            @Override
            public void onFailed(SDKERR sdkerr) {
                String switchErrorString;
                // Three error codes get dedicated texts, for conference timeout, panelist limit
                // and unsupported role switching; every other code goes through
                // ErrorMessageFactory.
                if (sdkerr == SDKERR.CMS_CONF_EXCEPTION) {
                    switchErrorString = Utils.getResContext().getString(R.string.hwmconf_webinar_set_panelist_timeout);
                } else if (sdkerr == SDKERR.CMS_PARTICIPANT_VMR_LOGIC_RESOURCE_NOT_ENOUGH) {
                    switchErrorString = Utils.getResContext().getString(R.string.hwmconf_webinar_max_panelists);
                } else if (sdkerr == SDKERR.CMS_DISABLE_ROLE_SWITCH_OVER) {
                    // 升级不支持身份切换的版本时提示
                    switchErrorString = Utils.getResContext().getString(R.string.hwmconf_weninar_the_version_too_early);
                } else {
                    switchErrorString = ErrorMessageFactory.create(sdkerr);
                }

                // Fallback for codes the factory cannot describe, so a failure always shows a
                // toast when the view exists.
                if (TextUtils.isEmpty(switchErrorString)) {
                    switchErrorString = Utils.getResContext().getString(R.string.hwmconf_webinar_set_panelist_failed);
                }

                if (mAudienceView != null) {
                    mAudienceView.showToast(switchErrorString, 2000, Gravity.CENTER);
                }

            }
        });
    }

    /**
     * Tracks the click, then asks for confirmation with the member's name; only the confirm button
     * issues removeAttendee.
     */
    private void handleRemoveAudience(int userId, String name) {
        removeAudienceTrack("item_remove");
        if (mAudienceView == null) {
            HCLog.e(TAG, " handleRemoveAudience mAudienceView is null ");
            return;
        }

        mAudienceView.showBaseDialog(String.format(Utils.getResContext().
                getString(R.string.hwmconf_remove_participants_enter), name),
                (builder, target, isPositive) -> {
                    removeAudienceTrack("item_remove_cancel");
                    builder.dismiss();
                }, Utils.getResContext().getString(R.string.hwmconf_permission_dialog_confirm_string),
                (builder, target, isPositive) -> {
                    removeAudienceTrack("item_remove_confirm");
                    NativeSDK.getConfCtrlApi().removeAttendee(userId, new SdkCallback<Void>() {
                        @Override
                        public void onSuccess(Void result) {
                            HCLog.i(TAG, "removeAttendee ");
                            // The name passes through StringUtil.formatName before it is recorded
                            // in telemetry, on success and on failure.
                            Foundation.getUTHandle().addUTRemoveAttendees(StringUtil.formatName(name), "success");
                        }

                        @Override
                        public void onFailed(SDKERR errMsg) {
                            HCLog.i(TAG, "removeAttendee result " + errMsg);
                            Foundation.getUTHandle().addUTRemoveAttendees(StringUtil.formatName(name), "fail");
                            if (errMsg == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                                String resultMessage = String.format(Utils.getResContext().getString(
                                        R.string.hwmconf_remove_timeout));
                                if (mAudienceView != null) {
                                    mAudienceView.showToast(resultMessage, 2000, Gravity.CENTER);
                                }
                            }
                        }
                    });
                    // Dismissed right after the asynchronous call is issued, so the dialog closes
                    // without waiting for the result.
                    builder.dismiss();
                });
    }

    /**
     * confId stays empty when there is no meeting info, and the event is still sent with an empty
     * conference id.
     */
    private void removeAudienceTrack(String operateId) {
        String confId = "";
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        if (meetingInfo != null) {
            confId = meetingInfo.getConfId();
        }

        try {
            Foundation.getUTHandle().addUTUiUserClick("Participant",
                    operateId, new JSONObject().put("role", ConfRole.ROLE_AUDIENCE.getValue())
                            .put("confId", confId));
        } catch (JSONException e) {
            HCLog.e(TAG, "[removeAudienceTrack]: " + e.toString());
        }
    }

    /**
     * Counts the profile view, then routes to the profile page; the item is marked as navigating
     * to another page in buildPopWindowItemWithAudience.
     */
    private void handleAttendeeProfile(AttendeeInfo attendeeInfo) {
        HCLog.i(TAG, " handleCheckAttendeeProfile: " + StringUtil.formatName(attendeeInfo.getName()));
        Foundation.getUTHandle().addUTActionCounter(
                "ut_event_conf_view_profile", null, new String[]{});
        ConfRouter.goRouteUserProfile(attendeeInfo);
    }

    /**
     * Only a host or co-host gets items; every other role receives an empty list, so no sheet
     * opens. Stateful menus are kept only when isVisible approves them for this member, while
     * stateless menus are always added, in the order of buildAudienceItemMenuItems.
     */
    private List<PopWindowItem> getAudienceItemList(AttendeeInfo audienceInfo) {
        if (audienceInfo == null) {
            return Collections.emptyList();
        }

        ClientDeviceType clientDeviceType = audienceInfo.getClientDeviceType();
        ConfRole selfConfRole = NativeSDK.getConfStateApi().getSelfRole();
        boolean roleHasControl = selfConfRole == ConfRole.ROLE_COHOST
                || selfConfRole == ConfRole.ROLE_HOST;
        if (roleHasControl) {
            List<PopWindowItem> list = new ArrayList<>();
            List<IConfMenu> items = buildAudienceItemMenuItems();
            // Defensive: the builder below always returns seven items, so this branch is not taken
            // with the current list.
            if (items == null || items.isEmpty()) {
                return list;
            }

            for (IConfMenu item : items) {
                if (item instanceof IConfMenuWithState) {
                    if (((IConfMenuWithState) item).isVisible(audienceInfo)) {
                        list.add(buildPopWindowItemWithAudience(item, audienceInfo, clientDeviceType));
                    }
                } else {
                    list.add(buildPopWindowItemWithAudience(item, audienceInfo, clientDeviceType));
                }
            }
            return list;
        }
        return Collections.emptyList();
    }

    /**
     * Builds new menu instances on each tap; the insertion order here is the order the bottom
     * sheet shows.
     */
    private List<IConfMenu> buildAudienceItemMenuItems() {
        List<IConfMenu> list = new ArrayList<>();
        list.add(new MuteOrUnmuteMenu());
        list.add(new HandsUpOrDownMenu());
        list.add(new RenameMenu());
        list.add(new AllowSpeakerOrNotMenu());
        list.add(new SetPaneListMenu());
        list.add(new AttendeeProfileMenu());
        list.add(new RemoveMenu());
        return list;
    }

    /**
     * Converts one menu into a sheet row: the profile menu shows the member's head image and is
     * flagged as leading to another page, while the others use the menu's icon.
     */
    private PopWindowItem buildPopWindowItemWithAudience(IConfMenu iConfMenu, AttendeeInfo participantModel,
                                                         ClientDeviceType clientDeviceType) {
        PopWindowItem popWindowItem = new PopWindowItem(Utils.getApp(),
                Utils.getResContext().getString(iConfMenu.getTextRes()));
        popWindowItem.setId(iConfMenu.getId());
        if (iConfMenu instanceof AttendeeProfileMenu) {
            setUserProfileHead(participantModel, popWindowItem, clientDeviceType);
            popWindowItem.setGoRouteOtherPage(true);
        } else {
            popWindowItem.setItemImageRes(iConfMenu.getImage());
        }
        popWindowItem.setItemCheckedName(Utils.getResContext().getString(iConfMenu.getCheckedText()));
        popWindowItem.setItemUnCheckedName(Utils.getResContext().getString(iConfMenu.getUnCheckedText()));

        popWindowItem.setHasItemIcon(true);
        popWindowItem.setHasRightMark(false);
        popWindowItem.setItemLayoutRes(com.huawei.hwmmobileconfui.R.drawable.hwmconf_popupdialog_item_bg);
        popWindowItem.setTextColor(com.mapp.hccommonui.R.color.hwmconf_popupwindow_item_dark_bg_normal);
        // Destructive actions are drawn in red, overriding the default text colour set just above.
        if (iConfMenu instanceof RemoveMenu || iConfMenu instanceof HangupMenu) {
            popWindowItem.setTextColor(com.mapp.hccommonui.R.color.hwmconf_popupwindow_item_text_red);
        }
        // The tag lets onAudienceItemClick hand the menu back to a custom listener.
        popWindowItem.setTag(iConfMenu);
        // Only stateful menus get a checked state and a type string; a stateless menu has no type,
        // so confControl returns false and the custom listener handles it.
        if (iConfMenu instanceof IConfMenuWithState) {
            popWindowItem.setChecked(((IConfMenuWithState) iConfMenu).isChecked(participantModel));
            popWindowItem.setPopWindowItemType(((IConfMenuWithState) iConfMenu).getItemType(participantModel));
        }
        return popWindowItem;
    }

    private void handleConfIsAllowAudienceJoinChanged(boolean isAllowAudienceJoin) {
        if (mAudienceView != null) {
            mAudienceView.updateAudienceListVisible(isAllowAudienceJoin);
        }
    }

    /**
     * Non-hosts always see the list, while a host sees it only when audience joining is allowed.
     * For example, a co-host gets true and a host with joining disallowed gets false.
     */
    private void handleSelfRoleChanged(ConfRole role) {
        if (mAudienceView != null) {
            boolean isAllowAudienceJoin = NativeSDK.getConfStateApi().getConfIsAllowAudienceJoin();
            mAudienceView.updateAudienceListVisible(role != ConfRole.ROLE_HOST || isAllowAudienceJoin);
        }
    }

    /**
     * The null case is already filtered in the callback, so in practice only a missing view
     * reaches the error log.
     */
    private void handleAudienceInfoSizeChanged(ShowAudienceSizeInfo showAudienceSizeInfo) {
        if (mAudienceView != null && showAudienceSizeInfo != null) {
            mAudienceView.updateWaitingAudienceSize(showAudienceSizeInfo.getActualAudienceSize());
        } else {
            HCLog.e(TAG, " mAudienceView or showAudienceSizeInfo is null");
        }
    }
    /**
     * A null list is turned into an empty one, so the view clears instead of receiving null.
     */
    private void processAudience(List<AttendeeInfo> audienceInfoList) {
        if (mAudienceView == null) {
            HCLog.e(TAG, " audienceInfoList is null");
            return;
        }

        mAudienceView.updateAudienceList(audienceInfoList == null ? Collections.emptyList() : audienceInfoList);
    }
}
