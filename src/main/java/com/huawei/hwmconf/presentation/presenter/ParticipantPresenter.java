/*
 * Presenter for the participant screen during a call or a meeting. The constructor registers SDK
 * conference-state and call callbacks plus an EventBus subscriber, and onDestroy removes them; in
 * between, role, broadcast, roll-call and speaker-list notifications become updates on the
 * participant view. Static helpers run the call-to-conference flow: the user picks attendees on a
 * page, PSTN permission is checked, the peer's corporate contact and the user's own info are
 * looked up, and a conference is requested with the user as host at the head of the list. Another
 * static helper asks for a group chat over EventBus and matches the reply by sequence number. The
 * isPersonalUser flag, fed by sticky CorpTypeState events, decides whether the add-attendees
 * button is shown.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;

import com.huawei.cloudlink.permission.R;
import com.huawei.cloudlink.tup.model.Sno;
import com.huawei.conflogic.HwmAttendeeInfo;
import com.huawei.hwmbiz.contact.cache.MyInfoCache;
import com.huawei.hwmbiz.contact.cache.model.MyInfoModel;
import com.huawei.hwmbiz.eventbus.CorpTypeState;
import com.huawei.hwmbiz.util.ConfInfoUtil;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.presentation.dependency.share.model.ShareTypeEnum;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.presentation.interactor.ParticipantAddHelper;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.view.ParticipantView;
import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.utils.LanguageUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfCallNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.AttendeeType;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfPromptLanguageType;
import com.huawei.hwmsdk.enums.ConfRecordMode;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.ConfCommonParam;
import com.huawei.hwmsdk.model.param.CorpConfigParam;
import com.huawei.hwmsdk.model.param.CreateConfParam;
import com.huawei.hwmsdk.model.result.AttendeeBaseInfo;
import com.huawei.hwmsdk.model.result.BroadcastInfo;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.ConfDeviceConfig;
import com.huawei.hwmsdk.model.result.ConfSpeaker;
import com.huawei.hwmsdk.model.result.CreateConfResult;
import com.huawei.hwmsdk.model.result.RollCallInfo;
import com.huawei.hwmsdk.model.result.SelfConstantInfo;
import com.huawei.hwmsdk.model.result.SpeakerList;
import com.mapp.hcmobileframework.eventbus.SnoRequestEvent;
import com.mapp.hcmobileframework.eventbus.SnoResponseEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 参会人界面的presenter
 *
 */
public class ParticipantPresenter extends InMeetingBasePresenter {

    private static final String TAG = ParticipantPresenter.class.getSimpleName();

    /**
     * Set to null in onDestroy. After that, the handlers that check it do nothing.
     */
    private ParticipantView mParticipantView;

    /**
     * False until a CorpTypeState event arrives. When true, initDataWithIntent and
     * handleSelfRoleChanged hide the add-attendees button.
     */
    private boolean isPersonalUser;

    /**
     * Forwards SDK state notifications to the handlers below. Null broadcast, roll-call and
     * speaker-list payloads are dropped, while the role is passed through as is.
     */
    private ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {

        @Override
        public void onSelfRoleChanged(ConfRole confRole) {
            handleSelfRoleChanged(confRole);
        }

        @Override
        public void onConfBroadcastInfoChanged(BroadcastInfo broadcastInfo) {
            if (broadcastInfo != null) {
                handleBroadcastChangeNotify(broadcastInfo.getIsBroadcasting(), broadcastInfo.getBroadcastedUserId(),
                    broadcastInfo.getBroadcastedName(), broadcastInfo.getWatchUserId());
            }
        }

        @Override
        public void onConfRollCallInfoChanged(RollCallInfo rollCallInfo) {
            if (rollCallInfo != null) {
                handleRollCallChangeNotify(rollCallInfo.getIsRollCalling(), rollCallInfo.getRollCalledUserId(),
                    rollCallInfo.getRollCalledName(), rollCallInfo.getWatchUserId());
            }
        }

        @Override
        public void onSpeakerListChanged(SpeakerList speakerSet) {
            if (speakerSet != null) {
                handleSpeakersListNotify(speakerSet.getSpeakers());
            }
        }
    };

    /**
     * Fires when the current call has become a conference, and reveals the speaker area that
     * initDataWithIntent hides while in a plain call.
     */
    private ConfCallNotifyCallback mConfCallNotifyCallback = new ConfCallNotifyCallback() {
        @Override
        public void onCallTransToConfNotify(ConfConnectedInfo confInfo) {
            handleCallTransToConf();
        }
    };

    /**
     * 构造方法
     *
     * @param view ParticipantView view
     */
    public ParticipantPresenter(ParticipantView view) {
        super(view);
        mParticipantView = view;
        // These two callbacks are removed again in onDestroy. The presenter must be destroyed, or
        // the SDK keeps delivering to a stale presenter.
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
        NativeSDK.getCallApi().addCallNotifyCallback(mConfCallNotifyCallback);

        // Registering makes EventBus deliver any sticky CorpTypeState at once, so isPersonalUser
        // may already be set when the constructor returns.
        EventBus.getDefault().register(this);
    }

    /**
     * Returns false only when the list holds a PSTN number and PSTN is not enabled for the
     * corporation. A missing corp config counts as disabled, so with a null config and one PSTN
     * attendee the method shows a 3000 ms warning toast and returns false.
     */
    private static boolean checkPstnAccess(List<AttendeeBaseInfo> attendeeBaseInfos) {
        boolean isEnablePstn = false;
        CorpConfigParam corpConfigParam = NativeSDK.getLoginApi().getCorpConfigInfo();
        if (corpConfigParam != null) {
            isEnablePstn = corpConfigParam.getEnablePstn();
        }
        if (ConfInfoUtil.containPstnNumber(attendeeBaseInfos) && !isEnablePstn) {
            ToastBuilder.getInstance()
                .setmContextReference(Utils.getApp())
                .setmText(Utils.getResContext().getString(R.string.hwmconf_corp_pstn_warn))
                .setmDuration(3000)
                .showToast();
            return false;
        }
        return true;
    }

    /**
     * 从会议中创建普通群聊
     *
     * @param attendeesList attendeesList
     * @param callback callback
     */
    public static void createChatFromConf(List<HwmAttendeeInfo> attendeesList, HwmCallback callback) {
        HCLog.i(TAG, "createChatFromConf start");
        try {
            // The callback must be non-null. An empty or null list fails with -1 before any
            // subscriber is registered or request posted.
            if (attendeesList == null || attendeesList.isEmpty()) {
                callback.onFailed(-1, "list is empty");
                return;
            }

            HCLog.i(TAG, "createChatFromConf attendeesList size=" + attendeesList.size());
            // The sequence number ties the later SnoResponseEvent to this request, since other
            // responses travel on the same bus.
            final int sno = Sno.buildSno();
            Object subscriber = createChatSubscriber(sno, callback);
            // The subscriber is registered before the request is posted, so a reply delivered
            // during post is not missed.
            EventBus.getDefault().register(subscriber);

            JSONArray contactList = new JSONArray();
            for (HwmAttendeeInfo attendee : attendeesList) {
                String uuid = attendee.getAcountId();
                HCLog.i(TAG, "createChatFromConf attendee uuid=" + uuid);

                JSONObject contact = new JSONObject();
                contact.put("name", attendee.getName());
                contact.put("account", uuid);

                contactList.put(contact);
            }

            // Request payload has the form {"contactList":[{"name":..., "account":...}, ...]}, one
            // entry per attendee in list order.
            JSONObject param = new JSONObject().put("contactList", contactList);

            EventBus.getDefault().post(new SnoRequestEvent("createChatFromConf", sno, param));
        } catch (JSONException e) {
            callback.onFailed(-1, "JSONException");
            HCLog.e(TAG, "[createChatFromConf]: " + e.toString());
        }
    }

    /**
     * One-shot subscriber on the main thread. Responses carrying another sequence number are
     * ignored. The matching one is parsed and reported, and then the subscriber unregisters
     * itself.
     */
    private static Object createChatSubscriber(final int sno, final HwmCallback callback) {
        return new Object() {
            @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
            public void subscriberSnoEvent(SnoResponseEvent snoEvent) {
                if (sno != snoEvent.getSno()) {
                    return;
                }
                HCLog.i(TAG, "createChatFromConf get result success");

                try {
                    JSONObject retObj = new JSONObject(snoEvent.getData().toString());
                    // A reply without "resultData" still counts as success, and the group id is
                    // then the empty string.
                    String groupId = retObj.has("resultData") ? retObj.getString("resultData") : "";
                    callback.onSuccess(groupId);
                } catch (JSONException e) {
                    callback.onFailed(-1, "JSONException");
                }
                EventBus.getDefault().unregister(this);
            }
        };
    }

    /**
     * 呼转会添加参会人操作
     *
     * @param activity activity
     * @param transformCallback complete callback
     */
    public static void addAttendeesPageInCall(@NonNull final Activity activity, final SdkCallback transformCallback) {
        // Each path that ends without a transfer (empty selection, PSTN refusal, picker failure)
        // clears InMeetingPresenter.isDoingTransToConf.
        HwmCallback<List<AttendeeModel>> callback = new HwmCallback<List<AttendeeModel>>() {
            @Override
            public void onSuccess(List<AttendeeModel> attendeeModels) {
                if (attendeeModels == null || attendeeModels.isEmpty()) {
                    InMeetingPresenter.isDoingTransToConf = false;
                    return;
                }
                // AttendeeModel.transform converts the picked models into the SDK attendee type
                // that checkPstnAccess inspects.
                if (!checkPstnAccess(AttendeeModel.transform(attendeeModels))) {
                    InMeetingPresenter.isDoingTransToConf = false;
                    return;
                }
                transToConf(attendeeModels, transformCallback);
            }

            @Override
            public void onFailed(int retCode, String desc) {
                InMeetingPresenter.isDoingTransToConf = false;
            }
        };

        ConfRouter.goRouteAddAttendeesPageInCall(activity, callback);
    }

    /**
     * 呼叫转会议
     *
     * @param ckAttendees attendees
     * @param callback callback
     */
    private static void transToConf(@NonNull List<AttendeeModel> ckAttendees, final SdkCallback callback) {
        // A mutable copy is needed because the peer is appended here and the host is inserted at
        // index 0 in doTransToConf.
        List<AttendeeBaseInfo> attendeeInfoList = new ArrayList<>();
        attendeeInfoList.addAll(AttendeeModel.transform(ckAttendees));

        AttendeeBaseInfo peerAttendee = new AttendeeBaseInfo();
        // With no peer info, the number stays unset and the lookup below runs with it as is.
        if (NativeSDK.getCallApi().getPeerInfo() != null) {
            peerAttendee.setNumber(NativeSDK.getCallApi().getPeerInfo().getNumber());
            peerAttendee.setName(NativeSDK.getCallApi().getPeerInfo().getName());
        }
        // Looks up the call peer by number. Only when a corporate contact comes back is the peer
        // filled from it and appended as a normal, unmuted attendee. Otherwise the conference
        // starts without the peer entry.
        ConfUI.getInstance().getInMeetingDifferenceHandle().queryUserDetailByNumber(peerAttendee.getNumber())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(corporateContactInfoModel -> {
                if (corporateContactInfoModel != null) {
                    HCLog.i(TAG, "transToConf number: " + StringUtil.formatString(corporateContactInfoModel.getBindNum()));
                    peerAttendee.setAccountId(corporateContactInfoModel.getAccount());
                    peerAttendee.setEmail(corporateContactInfoModel.getEmail());
                    peerAttendee.setIsMute(false);
                    peerAttendee.setName(corporateContactInfoModel.getName());
                    peerAttendee.setNumber(corporateContactInfoModel.getBindNum());
                    peerAttendee.setRole(ConfRole.ROLE_ATTENDEE);
                    peerAttendee.setSms(corporateContactInfoModel.getMobile() == null ? "" : corporateContactInfoModel.getMobile());
                    peerAttendee.setType(AttendeeType.ATTENDEE_TYPE_NORMAL);

                    attendeeInfoList.add(peerAttendee);
                }
                // Chains on to the cached own-user info. The result reaches subscribe, which casts
                // it to MyInfoModel.
                return MyInfoCache.getInstance(Utils.getApp()).getCacheDataAsyncBlock();
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> {
                doTransToConf(callback, attendeeInfoList, (MyInfoModel) result);
            }, throwable -> {
                HCLog.i(TAG, " actionCreateConf getMyInfo error ");
                InMeetingPresenter.isDoingTransToConf = false;
            });
    }

    /**
     * Builds the create-conference parameters from the chosen attendees and the user's own info,
     * then asks the call API to turn the current call into that conference.
     */
    private static void doTransToConf(SdkCallback callback, List<AttendeeBaseInfo> attendeeInfoList, MyInfoModel myInfoModel) {
        AttendeeBaseInfo myInfo = new AttendeeBaseInfo();
        myInfo.setAccountId(myInfoModel.getAccount());
        myInfo.setEmail(myInfoModel.getEmail());
        myInfo.setIsMute(false);
        myInfo.setName(myInfoModel.getName());
        myInfo.setNumber(myInfoModel.getBindNum());
        myInfo.setRole(ConfRole.ROLE_HOST);
        myInfo.setSms(myInfoModel.getMobile() == null ? "" : myInfoModel.getMobile());
        myInfo.setType(AttendeeType.ATTENDEE_TYPE_NORMAL);

        // 主持人放在最前面
        attendeeInfoList.add(0, myInfo);

        CreateConfParam createCommonConfParam = new CreateConfParam();
        ConfCommonParam confCommonParam = new ConfCommonParam();
        // Guests are not let in without a password.
        confCommonParam.setIsGuestJoinConfWithoutPwd(false);
        confCommonParam.setAttendees(attendeeInfoList);

        ConfDeviceConfig deviceConfig = new ConfDeviceConfig();
        boolean isVideoCall = NativeSDK.getCallApi().isVideoCall();
        // The camera follows whether the current call is video; the microphone is always on.
        deviceConfig.setIsCamOn(isVideoCall);
        deviceConfig.setIsMicOn(true);
        createCommonConfParam.setDevice(deviceConfig);
        // Only a language code starting with "zh" selects Chinese prompts, so "zh-TW" and "ZH"
        // both give CONF_PROMPT_LANGUAGE_ZH_CN and "en" or "fr" give US English.
        if (LanguageUtil.getLanguage(Utils.getApp()).toLowerCase().startsWith("zh")) {
            confCommonParam.setPromptLanguage(ConfPromptLanguageType.CONF_PROMPT_LANGUAGE_ZH_CN);
        } else {
            confCommonParam.setPromptLanguage(ConfPromptLanguageType.CONF_PROMPT_LANGUAGE_EN_US);
        }

        // Media type also follows the call: video only for a video call, audio otherwise.
        ConfMediaType meidaType = ConfMediaType.CONF_MEDIA_AUDIO;
        if (NativeSDK.getCallApi().isVideoCall()) {
            meidaType = ConfMediaType.CONF_MEDIA_VIDEO;
        }
        confCommonParam.setConfMediaType(meidaType);

        // Recording is allowed only when the corp config grants the permission; a missing config
        // disables it. Auto-record is off either way.
        boolean isRecordPermission = false;
        CorpConfigParam corpConfigParam = NativeSDK.getLoginApi().getCorpConfigInfo();
        if (corpConfigParam != null) {
            isRecordPermission = corpConfigParam.getHasRecordPerm();
        }
        confCommonParam.setRecordMode(isRecordPermission ? ConfRecordMode.CONF_RECORD_RECORD : ConfRecordMode.CONF_RECORD_DISABLE);
        confCommonParam.setIsAutoRecord(false);
        // The count covers the whole list: two picked attendees, a found peer and the host give 4.
        confCommonParam.setNumOfAttendee(attendeeInfoList.size());
        // 设置会议主题
        confCommonParam.setSubject(String.format(Utils.getResContext().getString(R.string.hwmconf_default_subject), myInfoModel.getName()));
        createCommonConfParam.setConfCommonParam(confCommonParam);

        // On success a toast is shown and 0 is reported. On failure the transfer flag is cleared
        // and the SDK error is forwarded. The success path leaves the flag as it is.
        SdkCallback transToConfCallback = new SdkCallback<CreateConfResult>() {
            @Override
            public void onSuccess(CreateConfResult createCommonConfResult) {
                HCLog.i(TAG, "transToConf onSuccess");
                ToastBuilder.getInstance()
                    .setmContextReference(Utils.getApp())
                    .setmText(Utils.getResContext().getString(R.string.hwmconf_call_to_meeting))
                    .setmDuration(1)
                    .showToast();
                if (callback != null) {
                    callback.onSuccess(0);
                }
            }

            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.i(TAG, "transToConf onFailed retCode" + retCode);
                InMeetingPresenter.isDoingTransToConf = false;
                if (callback != null) {
                    callback.onFailed(retCode);
                }
            }
        };
        NativeSDK.getCallApi().callTransferToConf(createCommonConfParam, transToConfCallback);
    }

    private void handleCallTransToConf() {
        if (mParticipantView != null) {
            mParticipantView.setSpeakerAreaVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows an alert for a failed transfer, using the message mapped from the SDK error, or a
     * generic failure text when that message is blank.
     */
    private void handleCallTransToConfResult(SDKERR resultCode) {
        HCLog.i(TAG, " handleCallTransToConfResult ");

        if (mParticipantView != null) {
            String errMsg = ErrorMessageFactory.create(resultCode);
            if (StringUtil.isBlank(errMsg)) {
                errMsg = Utils.getResContext().getString(R.string.hwmconf_error_trans_to_conf_fail);
            }
            mParticipantView.showAlertDialog(errMsg, null);
        }
    }

    /**
     * 参会人界面初始化数据
     */
    public void initDataWithIntent() {
        if (mParticipantView == null) {
            return;
        }
        // Inside a conference, buttons and speakers are set from the SDK's current speaker list
        // and role rather than from defaults.
        if (NativeSDK.getConfMgrApi().isInConf()) {
            handleSpeakersListNotify(NativeSDK.getConfStateApi().getSpeakerList());
            handleSelfRoleChanged(NativeSDK.getConfStateApi().getSelfRole());
            return;
        }
        // In a plain call the share button stays as it is, and the speaker area is hidden until
        // handleCallTransToConf shows it.
        if (!NativeSDK.getCallApi().isInCall()) {
            mParticipantView.setShareBtnVisibility(View.VISIBLE);
        }
        mParticipantView.setAddAttendeesBtnVisibility(isPersonalUser ? View.GONE : View.VISIBLE);
        mParticipantView.setSpeakerAreaVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        HCLog.i(TAG, "start onResume");
        // Closes the screen when there is neither a call nor a conference to show participants
        // for.
        if (!NativeSDK.getCallApi().isInCall() && !NativeSDK.getConfMgrApi().isInConf()) {
            if (mParticipantView != null) {
                mParticipantView.finishUi();
            }
        }
    }

    @Override
    public void onStop() {
        // do nothing
    }

    @Override
    public void onPause() {
        // do nothing
    }

    @Override
    public void onDestroy() {
        // Mirrors the constructor: callbacks and the EventBus registration are removed, and the
        // view reference is dropped.
        super.onDestroy();
        NativeSDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
        NativeSDK.getCallApi().removeCallNotifyCallback(mConfCallNotifyCallback);
        mParticipantView = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * onBackPressed
     */
    public void onBackPressed() {
        if (mParticipantView != null) {
            mParticipantView.leaveParticipantActivity(false);
        }
    }

    /**
     * onClickShareBtn
     *
     * @param view view
     */
    public void onClickShareBtn(View view) {
        shareConf();
    }

    /**
     * onClickAddAttendeesBtn
     *
     * @param view view
     */
    public void onClickAddAttendeesBtn(View view) {
        // During a call, adding attendees turns the call into a conference, and only failures
        // reach the UI, as an alert. Otherwise the regular add-attendees page opens.
        if (NativeSDK.getCallApi().isInCall()) {
            addAttendeesPageInCall(mParticipantView.getParticipantActivity(), new SdkCallback() {
                @Override
                public void onSuccess(Object o) {
                }

                @Override
                public void onFailed(SDKERR retCode) {
                    handleCallTransToConfResult(retCode);
                }
            });
        } else {
            ParticipantAddHelper.goRouteAddAttendeesPage(mParticipantView.getParticipantActivity());
        }
    }

    /**
     * Broadcast start shows the broadcaster's name as a bottom tip, and broadcast stop shows a
     * cancel tip. Both tips use a 133 dp offset. The user ids are only logged.
     */
    private void handleBroadcastChangeNotify(boolean isBroadcast, int broadcastUserId, String broadcastName, int watchUserId) {
        HCLog.i(TAG, " handleBroadcastChangeNotify isBroadcast: "
            + isBroadcast + " broadcastUserId: " + broadcastUserId + " broadcastName: " + StringUtil.formatName(
            broadcastName) + " watchUserId: " + watchUserId);
        if (isBroadcast) {
            mParticipantView.setBottomTipsParams(broadcastName, Constants.ConfBottomTipLevel.BROADCAST_TIPS_LEVEL, DensityUtil.dp2px(133.0F));
        } else {
            mParticipantView.setBottomTipsParams(Utils.getResContext().getString(R.string.hwmconf_broadcast_cancel_tips),
                Constants.ConfBottomTipLevel.BROADCAST_CANCEL_TIPS_LEVEL, DensityUtil.dp2px(133.0F));
        }
    }

    private void handleRollCallChangeNotify(boolean isRollCalling, int rollCalledUserId, String rollCalledName, int watchUserId) {
        HCLog.i(TAG, " handleRollCallChangeNotify isRollCalling: "
            + isRollCalling + " rollCalledUserId: " + rollCalledUserId + " rollCalledName: " + StringUtil.formatName(
            rollCalledName) + " watchUserId: " + watchUserId);
        // Without self info the roll call is treated as being for someone else.
        SelfConstantInfo selfConstantInfo = NativeSDK.getConfStateApi().getSelfConstantInfo();
        boolean isRollCallSelf = false;
        if (selfConstantInfo != null) {
            isRollCallSelf = selfConstantInfo.getUserId() == rollCalledUserId;
        }
        if (isRollCalling) {
            // The called user gets a 3000 ms centered toast. Everyone else sees a bottom tip
            // naming the called user.
            if (isRollCallSelf) {
                mParticipantView.showToast(Utils.getResContext().getString(R.string.hwmconf_call_inform),
                    3000, Gravity.CENTER);
            } else {
                mParticipantView.setBottomTipsParams(String.format(Utils.getResContext().getString(R.string.hwmconf_call_by_host),
                    StringUtil.formatContent(rollCalledName)), Constants.ConfBottomTipLevel.ROLL_CALL_TIPS_LEAVE,
                    DensityUtil.dp2px(133.0F));
            }
        } else {
            mParticipantView.setBottomTipsParams(Utils.getResContext().getString(R.string.hwmconf_call_cancel),
                Constants.ConfBottomTipLevel.ROLL_CALL_CANCEL_TIPS_LEAVE,
                DensityUtil.dp2px(133.0F));
        }
    }

    private void handleSpeakersListNotify(List<ConfSpeaker> confSpeakerList) {
        if (mParticipantView == null) {
            HCLog.e(TAG, " handleSpeakersListNotify mParticipantView is null ");
            return;
        }
        // Null or empty input becomes an empty list, so the view clears its speakers instead of
        // keeping stale ones.
        if (confSpeakerList == null || confSpeakerList.isEmpty()) {
            mParticipantView.updateParticipantSpeaker(Collections.<ConfSpeaker>emptyList());
            return;
        }
        printSpeakers(confSpeakerList);

        mParticipantView.updateParticipantSpeaker(confSpeakerList);
    }

    private void printSpeakers(List<ConfSpeaker> speakers) {
        if (speakers == null || speakers.isEmpty()) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (ConfSpeaker speakerInfo : speakers) {
            // Name and number go through the StringUtil formatters before they are logged.
            stringBuilder.append(" name: " + StringUtil.formatName(speakerInfo.getName()));
            stringBuilder.append(" number: " + StringUtil.formatString(speakerInfo.getNumber()));
        }
        HCLog.i(TAG, " printSpeakers:" + stringBuilder);
    }

    private void handleSelfRoleChanged(ConfRole confRole) {
        if (mParticipantView == null) {
            return;
        }
        HCLog.i(TAG, " handleSelfRoleChanged confRole: " + confRole);
        // Only host and co-host may add attendees, and they too are denied after an anonymous
        // join; that path returns early and leaves the share button as it was. Other roles always
        // get share and never get add.
        if (confRole == ConfRole.ROLE_COHOST || confRole == ConfRole.ROLE_HOST) {
            // 匿名加入会议，不显示添加参会人入口
            if (ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_ANONYMOUS_JOIN_CONF)) {
                mParticipantView.setAddAttendeesBtnVisibility(View.GONE);
                return;
            }

            if (!NativeSDK.getCallApi().isInCall()) {
                mParticipantView.setShareBtnVisibility(View.VISIBLE);
            }
            mParticipantView.setAddAttendeesBtnVisibility(isPersonalUser ? View.GONE : View.VISIBLE);
        } else {
            mParticipantView.setShareBtnVisibility(View.VISIBLE);
            mParticipantView.setAddAttendeesBtnVisibility(View.GONE);
        }
    }

    private void shareConf() {
        // Builds the share content from the SDK's current meeting info. Nothing is shown when that
        // info or the view is missing.
        ConfInfo curConfInfo = ConfInfo.newInstance(NativeSDK.getConfStateApi().getMeetingInfo());
        if (mParticipantView == null || curConfInfo == null) {
            return;
        }
        this.mParticipantView.showSharePopWindow(curConfInfo, ShareTypeEnum.SHARE_IN_CONF);
    }

    /**
     * Sticky, so the latest corporation type is delivered on registration. Only the field changes
     * here; button visibility picks it up at the next initDataWithIntent or role change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void subscriberEnterpriseTypeState(CorpTypeState corpTypeState) {
        HCLog.i(TAG, "subscriberEnterpriseTypeState. type:" + corpTypeState.getType());
        boolean isPersonalUser = corpTypeState.isPersonalUser();
        if (this.isPersonalUser == isPersonalUser) {
            return;
        }
        this.isPersonalUser = isPersonalUser;
    }
}
