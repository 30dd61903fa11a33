/*
 * Acts as a process-wide registry of replaceable strategy objects that the conference screens ask
 * for routing, dialogs, menus, notifications, avatars, sharing and incoming-call behaviour. Most
 * getters are synchronized and lazily install a built-in default the first time they find the
 * field null, so a host that never calls a setter still gets working behaviour. A setter can
 * replace the object at any time, and setting null makes the next getter rebuild the default. Some
 * accessors have no default and return null until a host sets them. The file also builds localized
 * invitation text from a ConfInfo, and runs the add-attendee round trip by opening a router URL
 * and waiting for a matching EventBus response.
 */
package com.huawei.hwmconf.presentation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.huawei.cloudlink.permission.R;
import com.huawei.cloudlink.tup.model.Sno;
import com.huawei.conflogic.HwmAttendeeInfo;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.contact.api.impl.HeadPortraitInfoImpl;
import com.huawei.hwmbiz.contact.cache.MyInfoCache;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;
import com.huawei.hwmbiz.contact.cache.model.MyInfoModel;
import com.huawei.hwmbiz.contact.dependency.IQueryContactInfoStrategy;
import com.huawei.hwmcommonui.ui.dependency.IShareModel;
import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialogBuilder;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams.OnDialogButtonClick;
import com.huawei.hwmcommonui.ui.popup.dialog.checkbox.CheckboxDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.checkbox.CheckboxDialogBuilder;
import com.huawei.hwmcommonui.utils.NotifyUtil;
import com.huawei.hwmconf.presentation.dependency.IAddAttendeesHandle;
import com.huawei.hwmconf.presentation.dependency.IAnonymousJoinConfDifferenceHandle;
import com.huawei.hwmconf.presentation.dependency.IBaseDailogHandle;
import com.huawei.hwmconf.presentation.dependency.IConfRouteDifferenceHandle;
import com.huawei.hwmconf.presentation.dependency.IDeviceStrategyWhenConfAccept;
import com.huawei.hwmconf.presentation.dependency.IGotoPmfService;
import com.huawei.hwmconf.presentation.dependency.IHideExternalLabelHandle;
import com.huawei.hwmconf.presentation.dependency.IInMeetingDifferenceHandle;
import com.huawei.hwmconf.presentation.dependency.IInMeetingTitleBarMenu;
import com.huawei.hwmconf.presentation.dependency.IIncomingHandle;
import com.huawei.hwmconf.presentation.dependency.INotificationChanelStrategy;
import com.huawei.hwmconf.presentation.dependency.INotificationStrategy;
import com.huawei.hwmconf.presentation.dependency.IPlatformHandle;
import com.huawei.hwmconf.presentation.dependency.IQuickFeedbackDialogStrategy;
import com.huawei.hwmconf.presentation.dependency.IRecallDifferenceHandle;
import com.huawei.hwmconf.presentation.dependency.IThemeHandle;
import com.huawei.hwmconf.presentation.dependency.IUiStrategyWhenConfIncoming;
import com.huawei.hwmconf.presentation.dependency.IUserProfileHandle;
import com.huawei.hwmconf.presentation.dependency.IWatermarkHandle;
import com.huawei.hwmconf.presentation.dependency.inmeeting.IConfTitleBarPopwindowHandle;
import com.huawei.hwmconf.presentation.dependency.menu.DefaultConfMenuHandle;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuHandle;
import com.huawei.hwmconf.presentation.dependency.menu.v2.IParticipantMenuStrategy;
import com.huawei.hwmconf.presentation.dependency.menu.v2.IToolbarMenuStrategy;
import com.huawei.hwmconf.presentation.dependency.menu.v2.OnMenuItemClickListener;
import com.huawei.hwmconf.presentation.dependency.menu.v2.buildin.participant.ParticipantMenuHandle;
import com.huawei.hwmconf.presentation.dependency.menu.v2.buildin.toolbar.ToolBarMenuProxy;
import com.huawei.hwmconf.presentation.dependency.share.IShareHandle;
import com.huawei.hwmconf.presentation.dependency.share.model.CopyShareModel;
import com.huawei.hwmconf.presentation.dependency.share.model.EmailShareModel;
import com.huawei.hwmconf.presentation.dependency.share.model.ShareTypeEnum;
import com.huawei.hwmconf.presentation.dependency.share.model.SmsShareModel;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.presentation.eventbus.HiCarLeaveOrEndConfState;
import com.huawei.hwmconf.presentation.hicar.HiCarInMeetingActivity;
import com.huawei.hwmconf.presentation.model.HWMIncomingAnswerType;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.TimeZoneUtil;
import com.huawei.hwmconf.presentation.view.AddAttendeeData;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.presentation.view.floatwindow.ShowHideFloatWindowHandle;
import com.huawei.hwmconf.sdk.model.call.entity.CallInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.MediaServerType;
import com.huawei.hwmconf.sdk.util.BaseDateUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmfoundation.utils.route.Router;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.mapp.hcmobileframework.eventbus.SnoResponseEvent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Nearly all state is static, so every screen and thread reads the same handles. The lone instance
 * from getInstance carries only the host's gotoPmfService field. Synchronized getters and setters
 * lock on the class object. The plain accessors for watermark, title-bar menu, title popwindow,
 * menu click listener, device strategy and incoming UI strategy are not synchronized and have no
 * fallback.
 */
public class ConfUI {
    private static final String TAG = ConfUI.class.getSimpleName();
    /**
     * Fallback dial-in number, used by getShareContentByShareType only when ConfUIConfig's
     * outgoing show number is empty. It reaches only the China-site MCU share templates.
     */
    private static final String DIAL_CONF = "021-55501234";

    /**
     * Null until a host sets it or getAddAttendees installs the EventBus-based default below. The
     * other lazily defaulted handle fields in this block work the same way.
     */
    private static IAddAttendeesHandle addAttendees;
    /**
     * Has no default; getWatermarkHandle returns null until setWatermarkHandle is called.
     */
    private static IWatermarkHandle watermarkHandle;
    private static IShareHandle iShareHandle;
    private static IConfRouteDifferenceHandle iConfRouteDifferenceHandle;
    private static IInMeetingDifferenceHandle inMeetingDifferenceHandle;
    private static IQueryContactInfoStrategy queryContactInfoStrategy;
    private static IRecallDifferenceHandle recallDifferenceHandle;
    private static INotificationStrategy notificationStrategy;
    private static IQuickFeedbackDialogStrategy quickFeedbackDialogStrategy;
    private static INotificationChanelStrategy notificationChanelStrategy;
    // 会中标题栏菜单
    private static IInMeetingTitleBarMenu inMeetingTitleBarMenu;
    private static IPlatformHandle iPlatformHandle;
    private static IThemeHandle iThemeHandle;
    private static IConfTitleBarPopwindowHandle confTitlePopwindowHandle;
    private static IParticipantMenuStrategy participantMenuStrategy;
    private static OnMenuItemClickListener onMenuItemClickListener;
    private static IUserProfileHandle userProfileHandle;
    private static IBaseDailogHandle iBaseDailogHandle;
    private static IAnonymousJoinConfDifferenceHandle anonymousJoinConfDifferenceHandle;
    private static IIncomingHandle inComingHandle;
    private static IHideExternalLabelHandle hideExternalLabelHandle;
    private static IDeviceStrategyWhenConfAccept deviceStrategyWhenConfAccept;
    private static IUiStrategyWhenConfIncoming uiStrategyWhenConfIncoming;
    //接收到会中通知是是否可以隐藏与会者离线信息
    private static boolean hideAttendeeHasLeftConf = false;
    // 是否支持二维码分享
    private static boolean supportQrShare = false;

    /**
     * 获取会中会议标题工具条
     *
     * @return 会议标题工具条实现
     */
    public static IInMeetingTitleBarMenu getInMeetingTitleBarMenu() {
        // Returns null when no host has called the setter, because this getter installs no
        // default.
        return ConfUI.inMeetingTitleBarMenu;
    }

    /**
     * 设置会议标题工具条
     *
     * @param inMeetingTitleBarMenu 会议标题工具条
     */
    public static void setInMeetingTitleBarMenu(IInMeetingTitleBarMenu inMeetingTitleBarMenu) {
        // Plain static write with no synchronization, unlike most setters in this class.
        ConfUI.inMeetingTitleBarMenu = inMeetingTitleBarMenu;
    }


    /**
     * Builds a fresh ShowHideFloatWindowHandle for each call, so init here and release below
     * always run on two different instances.
     */
    public static void initShowHideFloatWindowHandle() {
        new ShowHideFloatWindowHandle().init();
    }

    public static void releaseShowHideFloatWindowHandle() {
        new ShowHideFloatWindowHandle().release();
    }

    /**
     * The default handle leaves onActivityResult and dealContactSelect empty and does all its work
     * in doAddAttendees. That method stores the chosen accounts in AddAttendeeData, opens the
     * add-contact page through the router, and waits for a SnoResponseEvent whose serial number
     * equals the request id it put in the URL.
     */
    public static synchronized IAddAttendeesHandle getAddAttendees() {
        if (null == addAttendees) {
            addAttendees = new IAddAttendeesHandle() {
                // Empty body; the default flow gets its result from the EventBus response, not
                // from an activity result.
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {

                }

                @Override
                public void dealContactSelect(Intent data) {

                }

                @Override
                public void doAddAttendees(Activity curActivity, List<AttendeeModel> selectedAccount, String selectParam, boolean isScheled, HwmCallback<List<AttendeeModel>> callback) {
                    // 使用SNO的相应使界面相应唯一
                    final int requestId = Sno.buildSno();
                    // Uses the id from Sno.buildSno as both the URL's requestId and the key that
                    // handleAddAttendeeSnoEvent compares. The subscriber is registered before the
                    // page opens, so a reply cannot arrive unseen. Because it is sticky, EventBus
                    // also delivers at once the last SnoResponseEvent posted as sticky, even one
                    // from an earlier request. The MAIN thread mode runs the callback on the UI
                    // thread.
                    Object eventBusSubscriber = new Object() {
                        @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
                        public void subscriberSnoEvent(SnoResponseEvent snoEvent) {
                            // Passes this anonymous subscriber itself so that the handler can
                            // unregister exactly this object once the ids match.
                            handleAddAttendeeSnoEvent(requestId, snoEvent, this, callback);
                        }
                    };
                    // 进入添加与会者界面，并接受返回值
                    EventBus.getDefault().register(eventBusSubscriber);
                    String addContactUrl = null;
                    // The add-contact page and handleAddAttendeeSnoEvent exchange the attendee
                    // list through this static holder rather than through the URL. Overlapping
                    // requests therefore share one list.
                    AddAttendeeData.setAttendeeModels(selectedAccount);
                    if (TextUtils.isEmpty(selectParam)) {
                        addContactUrl = "cloudlink://hwmeeting/AddContactActivity?requestId=" + requestId
                            + "&isScheled=" + isScheled + "&isConfAddContact=" + true;
                    } else {
                        addContactUrl = "cloudlink://hwmeeting/AddContactActivity?requestId=" + requestId
                            + "&isScheled=" + isScheled;
                    }
                    Router.openUrl(addContactUrl);
                }
            };
        }
        return addAttendees;
    }

    /**
     * Passing null makes the next getAddAttendees call rebuild the EventBus-based default.
     */
    public static synchronized void setAddAttendees(IAddAttendeesHandle mAddAttendees) {
        addAttendees = mAddAttendees;
    }

    public static synchronized void setConfRouteDifferenceHandle(IConfRouteDifferenceHandle confRouteDifferenceHandle) {
        iConfRouteDifferenceHandle = confRouteDifferenceHandle;
    }

    public static synchronized IAnonymousJoinConfDifferenceHandle getAnonymousJoinConfDifferenceHandle() {
        if (anonymousJoinConfDifferenceHandle == null) {
            anonymousJoinConfDifferenceHandle = new IAnonymousJoinConfDifferenceHandle() {
                public boolean isNeedPhoneVerfication() {
                    return false;
                }
            };
        }
        return anonymousJoinConfDifferenceHandle;
    }

    public static synchronized void setAnonymousJoinConfDifferenceHandle(IAnonymousJoinConfDifferenceHandle anonymousJoinConfDifferenceHandle) {
        ConfUI.anonymousJoinConfDifferenceHandle = anonymousJoinConfDifferenceHandle;
    }

    public static IWatermarkHandle getWatermarkHandle() {
        return watermarkHandle;
    }

    public static void setWatermarkHandle(IWatermarkHandle _watermarkHandle) {
        watermarkHandle = _watermarkHandle;
    }

    /**
     * The default route handle sends conference end or leave to
     * handleGoRouteAfterConfEndedOrLeaveConf. For a call that ended, it only finishes the view.
     * The back-to-video and screen-share return hooks do nothing.
     */
    public static synchronized IConfRouteDifferenceHandle getConfDifferenceHandle() {
        if (iConfRouteDifferenceHandle == null) {
            iConfRouteDifferenceHandle = new IConfRouteDifferenceHandle() {
                @Override
                public void goRouteAfterConfEndedOrLeaveConf(InMeetingView inMeetingView, int result, String errorMsg) {
                    HCLog.i(TAG, " goRouteOtherActivity: " + ConfRouter.getJoinConfType() + " result: " + result);
                    // Logs the join type before the handler resets it to an empty string.
                    handleGoRouteAfterConfEndedOrLeaveConf(inMeetingView, result, errorMsg);
                }

                @Override
                public void goRouteAfterCallEnded(InMeetingView inMeetingView, int requestCode) {
                    // Finishes the view without any toast and ignores requestCode. A null view is
                    // skipped.
                    if (null != inMeetingView) {
                        inMeetingView.justFinish();
                    }
                }

                // Empty bodies: the default adds no navigation for these two events.
                @Override
                public void doBackToVideo() {
                }

                @Override
                public void startScreenShareReturnMainView(InMeetingView inMeetingView) {
                }
            };
        }
        return iConfRouteDifferenceHandle;
    }

    /**
     * Returns at once for a null view. Otherwise it posts HiCarLeaveOrEndConfState for the car
     * view, finishes the view, clears the join type, and then picks a toast message. Several
     * result codes and a ConfUIConfig flag suppress the toast, but the view is always finished
     * first.
     */
    private static void handleGoRouteAfterConfEndedOrLeaveConf(InMeetingView inMeetingView, int result, String errorMsg) {
        if (null == inMeetingView) {
            return;
        }

        if (inMeetingView instanceof HiCarInMeetingActivity) {
            HCLog.i(TAG, "post HiCarLeaveOrEndConfState");
            // Other subscribers learn of the leave or end through EventBus only when the view is a
            // HiCarInMeetingActivity.
            EventBus.getDefault().post(new HiCarLeaveOrEndConfState());
        }

        // The view is finished on the next line, before any early return, so the screen closes
        // even when no toast follows.
        String msg = "";
        // 退出会议界面
        inMeetingView.justFinish();
        // Cleared so that later readers such as buildContent do not see the join type of the
        // conference that just ended.
        ConfRouter.setJoinConfType("");
        // For result 0, the toast shows errorMsg when it is non-empty and otherwise the generic
        // exit string.
        if (TextUtils.isEmpty(errorMsg)) {
            msg = Utils.getResContext().getString(R.string.hwmconf_exit);
        } else {
            msg = errorMsg;
        }
        // For any non-zero result, errorMsg is dropped. Three locked or invite-only codes end the
        // method with no toast. Every other code is mapped by ErrorMessageFactory through
        // SDKERR.enumOf, with the generic exit string used when the mapping comes back empty.
        if (0 != result) {
            // 不显示终止理由的错误码
            if (result == SDKERR.CMS_PARTICIPANT_CONF_IS_LOCKED.getValue()
                || result == SDKERR.CMS_CONF_LINK_LOGIN_LOCKED.getValue()
                || result == SDKERR.CMS_CONF_ONLY_ALLOW_USER_INVITED.getValue()) {
                return;
            }
            String errorString = ErrorMessageFactory.createErrorMsg(SDKERR.enumOf(result));
            msg = !TextUtils.isEmpty(errorString) ? errorString : Utils.getResContext().getString(R.string.hwmconf_exit);
        }

        // 这些结束原因不提示
        if (result == 487 || result == SDKERR.SDK_CONFCTRL_CONF_END_REJECT_CONF.getValue()) {
            // Result 487 is compared as a raw integer. It and the reject-conference code both end
            // the method without a toast, whatever message was chosen above.
            return;
        }
        if (ConfUIConfig.getInstance().isRemoveAttendeesShow()) {
            // When ConfUIConfig says the removed-attendees display is on, the toast is also
            // skipped.
            return;
        }
        // Shown centered with 2000 as the duration argument; this is the only way the user sees
        // the message.
        inMeetingView.showToast(msg, 2000, Gravity.CENTER);
    }

    /**
     * The default in-meeting handle is almost all no-ops. beforeTransToConf reports success at
     * once with an empty string, queryUserDetailByNumber goes straight to the corporate contact
     * API, and defaultFirstUse answers true.
     */
    public static synchronized IInMeetingDifferenceHandle getInMeetingDifferenceHandle() {
        if (inMeetingDifferenceHandle == null) {
            inMeetingDifferenceHandle = new IInMeetingDifferenceHandle() {
                @Override
                public void prepareForConf(Bundle bundle, Intent intent) {
                }

                @Override
                public void prepareForCall(Activity activity) {
                }

                @Override
                public void beforeTransToConf(List<HwmAttendeeInfo> attendeeInfos, HwmCallback<String> callback) {
                    // Calls the callback synchronously on the caller's thread, so callback must
                    // not be null.
                    callback.onSuccess("");
                }

                @Override
                public Observable<CorporateContactInfoModel> queryUserDetailByNumber(String number) {
                    // Returns the API's Observable unchanged; nothing runs until the caller
                    // subscribes.
                    return HWMBizSdk.getCorporateContactInfoApi().queryUserDetailByNumber(number);
                }

                @Override
                public void beforeIncomingCall(String account, Boolean isVideoCall) {

                }

                @Override
                public void afterCallEnded(CallInfo callinfo) {
                }

                @Override
                public boolean defaultFirstUse() {
                    return true;
                }

                @Override
                public void setCurrentCallState(Boolean isCalling) {
                }

                @Override
                public void doLeaveFromAnonymouse() {
                }

                @Override
                public void dealAnonymouseErrorInfo(boolean isDealError) {

                }
            };
        }
        return inMeetingDifferenceHandle;
    }

    public static synchronized void setInMeetingDifferenceHandle(IInMeetingDifferenceHandle _inMeetingDifferenceHandle) {
        inMeetingDifferenceHandle = _inMeetingDifferenceHandle;
    }

    /**
     * By default both call and conference invitations are answered the normal way.
     */
    public static synchronized IIncomingHandle getInComingHandle() {
        if (inComingHandle == null) {
            inComingHandle = new IIncomingHandle() {
                @Override
                public HWMIncomingAnswerType answerTypeOnCallIncoming() {
                    return HWMIncomingAnswerType.HWM_IMCOMING_NORMAL;
                }

                @Override
                public HWMIncomingAnswerType answerTypeOnConfIncoming() {
                    return HWMIncomingAnswerType.HWM_IMCOMING_NORMAL;
                }

            };
        }
        return inComingHandle;
    }

    public static synchronized void setInComingHandle(IIncomingHandle _inComingHandle) {
        inComingHandle = _inComingHandle;
    }

    /**
     * The default keeps external labels visible.
     */
    public static synchronized IHideExternalLabelHandle getHideExternalLabelHandle() {
        if (hideExternalLabelHandle == null) {
            hideExternalLabelHandle = new IHideExternalLabelHandle() {
                @Override
                public boolean onHideExternalLabelEvent() {
                    //false代表不需要隐藏
                    return false;
                }

            };
        }
        return hideExternalLabelHandle;
    }

    public static synchronized void setHideExternalLabelHandle(IHideExternalLabelHandle _hideExternalLabelHandle) {
        hideExternalLabelHandle = _hideExternalLabelHandle;
    }

    /**
     * The default returns -1 in place of a small-icon resource id, so callers get -1 whenever no
     * host strategy is set.
     */
    public static synchronized INotificationStrategy getNotificationStrategy() {
        if (notificationStrategy == null) {
            notificationStrategy = new INotificationStrategy() {
                @Override
                public int resSmallIcon() {
                    return -1;
                }
            };
        }
        return notificationStrategy;
    }

    public static synchronized void setNotificationStrategy(INotificationStrategy strategy) {
        notificationStrategy = strategy;
    }

    /**
     * The default never asks for the quick feedback dialog.
     */
    public static synchronized IQuickFeedbackDialogStrategy getQuickFeedbackDialogStrategy() {
        if (quickFeedbackDialogStrategy == null) {
            quickFeedbackDialogStrategy = new IQuickFeedbackDialogStrategy() {
                @Override
                public boolean isShowQuickFeedbackDialog() {
                    //false代表不需要显示
                    return false;
                }
            };
        }
        return quickFeedbackDialogStrategy;
    }

    public static synchronized void setQuickFeedbackDialogStrategy(IQuickFeedbackDialogStrategy strategy) {
        quickFeedbackDialogStrategy = strategy;
    }

    /**
     * Declared here but used like the other handles: DefaultConfMenuHandle is installed on first
     * get, and setting null brings it back.
     */
    private static IConfMenuHandle confMenuHandle;

    public static synchronized IConfMenuHandle getConfMenuHandle() {
        if (confMenuHandle == null) {
            confMenuHandle = new DefaultConfMenuHandle();
        }
        return confMenuHandle;
    }

    public static synchronized void setConfMenuHandle(IConfMenuHandle handle) {
        confMenuHandle = handle;
    }

    /**
     * The default recall handler finishes the foreground activity only if it implements
     * InMeetingView. Any other activity is left alone, and if there is no current activity the
     * instanceof check is false and nothing happens.
     */
    public static synchronized IRecallDifferenceHandle getRecallDifferenceHandle() {
        if (recallDifferenceHandle == null) {
            recallDifferenceHandle = () -> {
                Activity currentActivity = HCActivityManager.getInstance().getCurrentActivity();
                if (currentActivity instanceof InMeetingView) {
                    currentActivity.finish();
                }
            };
        }
        return recallDifferenceHandle;
    }

    public static synchronized void setRecallDifferenceHandle(IRecallDifferenceHandle handle) {
        recallDifferenceHandle = handle;
    }

    static public synchronized void setPlatformHandle(IPlatformHandle PlatformHander) {
        iPlatformHandle = PlatformHander;
    }

    /**
     * The default platform handle is a lambda that always returns 2.
     */
    static public synchronized IPlatformHandle getiPlatformHandle() {
        if (iPlatformHandle == null) {
            iPlatformHandle = () -> 2;
        }
        return iPlatformHandle;
    }

    /**
     * No default; returns null until setConfTitlePopwindowHandle is called.
     */
    public static IConfTitleBarPopwindowHandle getConfTitlePopwindowHandle() {
        return confTitlePopwindowHandle;
    }

    public static void setConfTitlePopwindowHandle(IConfTitleBarPopwindowHandle confTitlePopwindowHandle) {
        ConfUI.confTitlePopwindowHandle = confTitlePopwindowHandle;
    }

    /**
     * The default returns a Bitmap for an account. An empty account gives the bundled default head
     * portrait. Otherwise it asks HeadPortraitInfoImpl for a file path and decodes that file.
     * thirdAccount and number are not used.
     */
    public static synchronized IQueryContactInfoStrategy getQueryContactInfoStrategy() {
        if (queryContactInfoStrategy == null) {
            queryContactInfoStrategy = (account, thirdAccount, number) -> {
                if (TextUtils.isEmpty(account)) {
                    HCLog.i(TAG, "get avatar account is empty.");
                    return BitmapFactory.decodeResource(Utils.getApp().getResources(), com.huawei.hwmmobileconfui.R.drawable.hwmconf_default_headportrait);
                }

                String imgPath = null;

                try {
                    // blockingFirst blocks the calling thread until the avatar Observable emits.
                    // If it completes without emitting, NoSuchElementException is caught and
                    // imgPath stays null, which leads to the default portrait below.
                    imgPath = HeadPortraitInfoImpl.getInstance(Utils.getApp()).getAvatarPath(account).blockingFirst();
                } catch (NoSuchElementException e) {
                    HCLog.e(TAG, e.toString());
                }

                if (StringUtil.isEmpty(imgPath)) {
                    HCLog.i(TAG, "get avatar path is null.");
                    return BitmapFactory.decodeResource(Utils.getApp().getResources(), com.huawei.hwmmobileconfui.R.drawable.hwmconf_default_headportrait);
                }

                // decodeFile yields null for a missing or unreadable file. That null is logged and
                // returned as is, with no fallback to the default portrait, unlike the two earlier
                // exits.
                Bitmap b = BitmapFactory.decodeFile(imgPath);
                if (b == null) {
                    HCLog.i(TAG, "get avatar bitmap is null.");
                }
                return b;
            };
        }
        return queryContactInfoStrategy;
    }

    public static synchronized void setQueryContactInfoStrategy(IQueryContactInfoStrategy strategy) {
        queryContactInfoStrategy = strategy;
    }

    public static synchronized IUserProfileHandle getUserProfileHandle() {
        if (userProfileHandle == null) {
            userProfileHandle = (AttendeeInfo member) -> {
                String getRef = "cloudlink://hwmeeting/im/userprofile";
                Uri.Builder builder = Uri.parse(getRef).buildUpon();
                builder.appendQueryParameter("accountid", member.getAccountId());
                builder.appendQueryParameter("number", member.getNumber());
                builder.appendQueryParameter("name", member.getName());
                Uri uri = builder.build();
                // getEncodedPath leaves out the query string, so the log shows only the path and
                // not the account id, number or name.
                HCLog.i(TAG, "goRouteUserProfile: " + uri.getEncodedPath());
                Router.openUrl(uri.toString());
            };
        }
        return userProfileHandle;
    }

    public static synchronized void setUserProfileHandle(IUserProfileHandle handle) {
        userProfileHandle = handle;
    }


    public static synchronized void setiThemeHandle(IThemeHandle newThemeHandle) {
        iThemeHandle = newThemeHandle;
    }

    /**
     * The default leaves the TextView's font unchanged.
     */
    public static synchronized IThemeHandle getiThmeHandle() {
        if (iThemeHandle == null) {
            iThemeHandle = new IThemeHandle() {
                @Override
                public void setThemeFont(TextView textView) {

                }
            };
        }
        return iThemeHandle;
    }

    public static synchronized void setiBaseDailogHandle(IBaseDailogHandle newBaseHandle) {
        iBaseDailogHandle = newBaseHandle;
    }

    /**
     * The default dialog handle sends all five confirmAlertDialog overloads to showAlertDialog.
     * Those that take no button text use the localized confirm string, those that take no
     * cancelable flag use true, and those that take no position center the message. The prompt,
     * two-button and checkbox variants delegate to the private builders below.
     */
    public static synchronized IBaseDailogHandle getiBaseDailogHandle() {
        if (iBaseDailogHandle == null) {
            iBaseDailogHandle = new IBaseDailogHandle() {

                @Override
                public Dialog confirmAlertDialog(String content, OnDialogButtonClick
                        buttonOneListener, Context context) {
                    // Single-button confirm with default text, cancelable with back, message
                    // centered.
                    return showAlertDialog(content, Utils.getResContext().getString(com.huawei.hwmmobileconfui.R.string.hwmconf_dialog_confirm_btn_str), true, Gravity.CENTER, buttonOneListener, context);
                }

                @Override
                public Dialog confirmAlertDialog(String content, boolean isCancelable, OnDialogButtonClick buttonOneListener, Context context) {
                    // Same as above, but the caller decides whether back or cancel closes the
                    // dialog.
                    return showAlertDialog(content, Utils.getResContext().getString(com.huawei.hwmmobileconfui.R.string.hwmconf_dialog_confirm_btn_str), isCancelable, Gravity.CENTER, buttonOneListener, context);
                }

                @Override
                public Dialog confirmAlertDialog(String alertMessage, int alertMessagePostion, OnDialogButtonClick
                        buttonOneListener, Context context) {
                    // Default text and cancelable, but the caller sets the message gravity.
                    return showAlertDialog(alertMessage, Utils.getResContext().getString(com.huawei.hwmmobileconfui.R.string.hwmconf_dialog_confirm_btn_str), true, alertMessagePostion, buttonOneListener, context);
                }

                @Override
                public Dialog confirmAlertDialog(String content, String buttonContent, boolean isCancelable, int alertMessagePostion, OnDialogButtonClick buttonOneListener, Context context) {
                    // Passes every argument straight through; this is the only overload that fixes
                    // nothing.
                    return showAlertDialog(content, buttonContent, isCancelable, alertMessagePostion, buttonOneListener, context);
                }

                @Override
                public Dialog confirmAlertDialog(String alertMessage, String buttonContent, int alertMessagePostion, OnDialogButtonClick buttonOneListener, Context context) {
                    // Caller supplies text and position; cancelable is fixed to true.
                    return showAlertDialog(alertMessage, buttonContent, true, alertMessagePostion, buttonOneListener, context);
                }

                @Override
                public Dialog promptDialog(String title, String content, String buttonContent, OnDialogButtonClick
                        buttonOneListener, Context context) {
                    // A prompt differs from the alerts in having a title and closing when the user
                    // touches outside it.
                    return getPromptDialog(title, content, buttonContent, buttonOneListener, context);
                }

                @Override
                public Dialog twoButtonAlertDialog(String title, String alertMessage, String buttonOneContent,
                                                   OnDialogButtonClick buttonOneListener, String buttonTwoContent,
                                                   OnDialogButtonClick buttonTwoListener, Context context) {
                    // context is cast to Activity here, so a non-Activity context throws
                    // ClassCastException before any dialog is built.
                    return getTwoButtonAlertDialog(title, alertMessage, buttonOneContent, buttonOneListener, buttonTwoContent, buttonTwoListener, (Activity) context);
                }

                @Override
                public Dialog showCheckBoxDialog(String title, String content, String checkBoxContent, int checkBoxColor, boolean isCheckBoxEnabled, OnDialogButtonClick onDialogButtonClick, OnDialogButtonClick onSureButtonClick, Context context) {
                    // This variant uses the builder overloads that take no button ids.
                    return getCheckBoxDialog(title, content, checkBoxContent, checkBoxColor, isCheckBoxEnabled, onDialogButtonClick, onSureButtonClick, context);
                }

                @Override
                public Dialog showCheckBoxDialog(String title, String content, String checkBoxContent, int checkBoxColor, boolean isCheckBoxEnabled,
                                                 int cancelId, int sureId, OnDialogButtonClick onDialogButtonClick,
                                                 OnDialogButtonClick onSureButtonClick, Context context) {
                    // Packs the arguments into CheckBoxDialogParam so that the cancel and confirm
                    // buttons get the caller's cancelId and sureId.
                    CheckBoxDialogParam dialogParam = new CheckBoxDialogParam();
                    dialogParam.title = title;
                    dialogParam.message = content;
                    dialogParam.checkboxDesc = checkBoxContent;
                    dialogParam.checkDescColor = checkBoxColor;
                    dialogParam.isChecked = isCheckBoxEnabled;
                    dialogParam.cancelId = cancelId;
                    dialogParam.sureId = sureId;
                    dialogParam.cancelListener = onDialogButtonClick;
                    dialogParam.sureListener = onSureButtonClick;
                    dialogParam.context = context;
                    return getCheckBoxDialog(dialogParam);
                }
            };
        }
        return iBaseDailogHandle;
    }

    /**
     * Mutable argument bag for the id-carrying checkbox dialog. The constructor is private, so
     * only ConfUI creates it, and getCheckBoxDialog may overwrite cancelListener with a default.
     */
    static class CheckBoxDialogParam{
        String title;
        String message;
        String checkboxDesc; // checkbox内容
        int checkDescColor; // checkbox内容颜色
        boolean isChecked; // 默认是否勾选
        /**
         * Ids handed to the builder together with the cancel and confirm actions.
         */
        int cancelId;
        int sureId;
        OnDialogButtonClick cancelListener; // 取消对话框监听
        OnDialogButtonClick sureListener; // 确定对话框监听
        Context context; // 上下文

        private CheckBoxDialogParam() {
        }
    }

    /**
     * A null cancel listener is replaced with ConfUIClosure11. The dialog gets title, checkbox
     * text, a gray cancel action and a confirm action with style -1, each with its id, and is
     * shown. Only after show() returns are the message (when non-empty) and the checkbox text
     * color (when not -1) set on the builder.
     */
    private static Dialog getCheckBoxDialog(CheckBoxDialogParam checkBoxDialogParam) {
        CheckboxDialogBuilder mCheckboxDialogBuilder = new CheckboxDialogBuilder(checkBoxDialogParam.context, checkBoxDialogParam.isChecked);
        if (checkBoxDialogParam.cancelListener == null) {
            checkBoxDialogParam.cancelListener = new ConfUIClosure11();
        }
        CheckboxDialog dialog = mCheckboxDialogBuilder
                .setTitle(checkBoxDialogParam.title)
                .setCheckboxText(checkBoxDialogParam.checkboxDesc)
                .addAction(Utils.getResContext().getString(R.string.hwmconf_dialog_cancle_btn_str), com.huawei.hwmmobileconfui.R.style.hwmconf_ClBtnTransBgGrayTxt, checkBoxDialogParam.cancelId, checkBoxDialogParam.cancelListener)
                .addAction(Utils.getResContext().getString(R.string.hwmconf_dialog_confirm_btn_str), -1, checkBoxDialogParam.sureId, checkBoxDialogParam.sureListener)
                .show();

        if (!TextUtils.isEmpty(checkBoxDialogParam.message)) {
            mCheckboxDialogBuilder.setMessage(checkBoxDialogParam.message);
        }
        // -1 means the caller chose no color, so the builder's own checkbox color stays.
        if (checkBoxDialogParam.checkDescColor != -1) {
            mCheckboxDialogBuilder.setCheckboxTextColor(checkBoxDialogParam.checkDescColor);
        }
        return dialog;
    }

    /**
     * Same flow as the CheckBoxDialogParam overload, but the actions carry no ids and
     * ConfUIClosure12 stands in for a null cancel listener. The message and color are again
     * applied to the builder after show().
     */
    private static Dialog getCheckBoxDialog(String title, String content, String checkBoxContent, int checkBoxColor, boolean isCheckBoxEnabled, OnDialogButtonClick onDialogButtonClick, OnDialogButtonClick onSureButtonClick, Context context) {
        CheckboxDialogBuilder mCheckboxDialogBuilder = new CheckboxDialogBuilder(context, isCheckBoxEnabled);
        if (onDialogButtonClick == null) {
            onDialogButtonClick = new ConfUIClosure12();
        }
        CheckboxDialog dialog = mCheckboxDialogBuilder
                .setTitle(title)
                .setCheckboxText(checkBoxContent)
                .addAction(Utils.getResContext().getString(R.string.hwmconf_dialog_cancle_btn_str), com.huawei.hwmmobileconfui.R.style.hwmconf_ClBtnTransBgGrayTxt, onDialogButtonClick)
                .addAction(Utils.getResContext().getString(R.string.hwmconf_dialog_confirm_btn_str), onSureButtonClick)
                .show();

        if (!TextUtils.isEmpty(content)) {
            mCheckboxDialogBuilder.setMessage(content);
        }
        if (checkBoxColor != -1) {
            mCheckboxDialogBuilder.setCheckboxTextColor(checkBoxColor);
        }
        return dialog;
    }

    /**
     * Uses ConfUIClosure13 when the listener is null. The context is cast to Activity, so it must
     * be one. Returns null without building anything when that activity is finishing, so callers
     * must handle a null Dialog.
     */
    private static Dialog getPromptDialog(String title, String content, String btnText, OnDialogButtonClick buttonOneListener, Context context) {
        if (buttonOneListener == null) {
            buttonOneListener = new ConfUIClosure13();
        }

        Activity activity = (Activity) context;
        if (!activity.isFinishing()) {
            // Message size 14, and the dialog closes on back or outside touch, unlike
            // showAlertDialog.
            return new BaseDialogBuilder(context)

                .setTitle(title)
                .setMessage(content)
                .setMessageSize(14)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setTitlePosition(Gravity.CENTER)
                .addAction(btnText, buttonOneListener)
                .show();
        }
        return null;
    }

    /*
     * 带取消按钮的提示对话框
     */
    private static Dialog getTwoButtonAlertDialog(String title, String message, String buttonOneContent, OnDialogButtonClick buttonOneListener, String buttonTwoContent, OnDialogButtonClick buttonTwoListener, Activity context) {
        // Returns null for a finishing activity. Otherwise an empty first-button label becomes the
        // localized cancel text and a null first listener becomes ConfUIClosure14. The second
        // button's text and listener are passed through unchanged.
        if (!context.isFinishing()) {
            if (TextUtils.isEmpty(buttonOneContent)) {
                buttonOneContent = Utils.getResContext().getString(R.string.hwmconf_dialog_cancle_btn_str);
            }

            if (buttonOneListener == null) {
                buttonOneListener = new ConfUIClosure14();
            }

            BaseDialogBuilder mBaseDialogBuilder = new BaseDialogBuilder(context);
            // Title and the smaller message size of 14 are set only together; an empty title
            // leaves both at the builder defaults.
            if (!TextUtils.isEmpty(title)) {
                mBaseDialogBuilder.setTitle(title);
                mBaseDialogBuilder.setMessageSize(14);
            }

            mBaseDialogBuilder.setMessage(message);
            // The first action gets the gray cancel-style button; the second keeps the builder's
            // default style.
            mBaseDialogBuilder.addAction(buttonOneContent, com.huawei.hwmmobileconfui.R.style.hwmconf_ClBtnTransBgGrayTxt, buttonOneListener)
                .addAction(buttonTwoContent, buttonTwoListener);

            BaseDialog baseDialog = mBaseDialogBuilder.show();
            return baseDialog;
        }
        return null;
    }

    /**
     * Single-button alert. A null listener becomes ConfUIClosure15. context must be an Activity,
     * and the method returns null when it is finishing. Outside touches never close it; back
     * closes it only when isCancelable is true.
     */
    private static Dialog showAlertDialog(String content, String buttonContent, boolean isCancelable, int alertMessagePostion,
                                          OnDialogButtonClick buttonOneListener, Context context) {
        if (buttonOneListener == null) {
            buttonOneListener = new ConfUIClosure15();
        }

        Activity activity = (Activity) context;
        if (!activity.isFinishing()) {
            return new BaseDialogBuilder(context)
                .setMessage(content)
                .setCancelable(isCancelable)
                .setCanceledOnTouchOutside(false)
                .setTitlePosition(Gravity.CENTER)
                .setMessagePosition(alertMessagePostion)
                .addAction(buttonContent, buttonOneListener)
                .show();
        }
        return null;
    }

    /**
     * Created eagerly and never replaced, so every screen shares this proxy. The setters below
     * change its four slots without synchronization.
     */
    private static ToolBarMenuProxy toolBarMenuProxy = new ToolBarMenuProxy();

    /**
     * Sets all four call and conference, audio and video toolbar strategies in one go; each single
     * setter below changes one slot.
     */
    public static void setToolbarMenuHandle(IToolbarMenuStrategy callAudioToolbarHandle,
                                            IToolbarMenuStrategy callVedioToolbarHandle,
                                            IToolbarMenuStrategy confAudioToolbarHandle,
                                            IToolbarMenuStrategy confVedioToolbarHandle) {
        toolBarMenuProxy.setCallAudioToolbarHandle(callAudioToolbarHandle);
        toolBarMenuProxy.setCallVideoToolbarHandle(callVedioToolbarHandle);
        toolBarMenuProxy.setConfAudioToolbarHandle(confAudioToolbarHandle);
        toolBarMenuProxy.setConfVideoToolbarHandle(confVedioToolbarHandle);
    }

    public static void setCallAudioToolbarHandle(IToolbarMenuStrategy callAudioToolbarHandle) {
        toolBarMenuProxy.setCallAudioToolbarHandle(callAudioToolbarHandle);
    }

    public static void setCallVideoToolbarHandle(IToolbarMenuStrategy callVideoToolbarHandle) {
        toolBarMenuProxy.setCallVideoToolbarHandle(callVideoToolbarHandle);
    }

    public static void setConfAudioToolbarHandle(IToolbarMenuStrategy confAudioToolbarHandle) {
        toolBarMenuProxy.setConfAudioToolbarHandle(confAudioToolbarHandle);
    }

    public static void setConfVideoToolbarHandle(IToolbarMenuStrategy confVideoToolbarHandle) {
        toolBarMenuProxy.setConfVideoToolbarHandle(confVideoToolbarHandle);
    }

    public static ToolBarMenuProxy getToolBarMenuProxy() {
        return toolBarMenuProxy;
    }

    /**
     * The default is the built-in ParticipantMenuHandle, created on the first call.
     */
    public static synchronized IParticipantMenuStrategy getParticipantMenuStrategy() {
        if (participantMenuStrategy == null) {
            participantMenuStrategy = new ParticipantMenuHandle();
        }
        return participantMenuStrategy;
    }

    public static synchronized void setParticipantMenuStrategy(IParticipantMenuStrategy strategy) {
        participantMenuStrategy = strategy;
    }

    /**
     * No default; null until setOnMenuItemClickListener is called.
     */
    public static OnMenuItemClickListener getOnMenuItemClickListener() {
        return onMenuItemClickListener;
    }

    public static void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        ConfUI.onMenuItemClickListener = onMenuItemClickListener;
    }

    /**
     * No default; null until a host sets it, so callers must handle null.
     */
    public static IDeviceStrategyWhenConfAccept getDeviceStrategyWhenConfAccept() {
        return deviceStrategyWhenConfAccept;
    }

    public static void setDeviceStrategyWhenConfAccept(IDeviceStrategyWhenConfAccept deviceStrategyWhenConfAccept) {
        ConfUI.deviceStrategyWhenConfAccept = deviceStrategyWhenConfAccept;
    }

    /**
     * No default; null until a host sets it.
     */
    public static IUiStrategyWhenConfIncoming getUiStrategyWhenConfIncoming() {
        return uiStrategyWhenConfIncoming;
    }

    public static void setUiStrategyWhenConfIncoming(IUiStrategyWhenConfIncoming uiStrategyWhenConfIncoming) {
        ConfUI.uiStrategyWhenConfIncoming = uiStrategyWhenConfIncoming;
    }

    /**
     * The default gives NotifyUtil's cloudlink channel id and a localized channel name. The name
     * is read from resources on each call, so it follows the current resource context.
     */
    public static synchronized INotificationChanelStrategy getNotificationChanelStrategy() {
        if (notificationChanelStrategy == null) {
            notificationChanelStrategy = new INotificationChanelStrategy() {
                public String buildChannelId() {
                    return NotifyUtil.cloudlinkChannelId;
                }

                public String buildChannelName() {
                    return Utils.getResContext().getString(
                        R.string.hwmconf_notification_channel_conf);
                }
            };
        }

        return notificationChanelStrategy;
    }

    public static synchronized void setNotificationChanelStrategy(INotificationChanelStrategy strategy) {
        notificationChanelStrategy = strategy;
    }

    /**
     * Builds the invitation text. Start and end are converted from UTC to the device zone and
     * joined into one time range with a zone label. The sender's name comes from MyInfoCache
     * unless the join type is anonymous. The template is then chosen by share type. curConfInfo
     * must not be null here, unlike in getWeChatShareUrlByShareType.
     */
    static public String buildContent(ConfInfo curConfInfo, ShareTypeEnum shareTypeEnum){
      // 0.会议时间由UTC转为用户时区
      String str_begin_time = curConfInfo.getConfStartTime();
      String str_end_time = curConfInfo.getConfEndTime();
      // Both times are read as UTC and rewritten in TimeZone.getDefault() using the pattern
      // yyyy-MM-dd HH:mm, which the formatTime calls below parse again.
      str_begin_time = BaseDateUtil.transTimeZone(str_begin_time, TimeZone.getTimeZone("GMT+00:00"), TimeZone.getDefault(), "yyyy-MM-dd HH:mm");
      str_end_time = BaseDateUtil.transTimeZone(str_end_time, TimeZone.getTimeZone("GMT+00:00"), TimeZone.getDefault(), "yyyy-MM-dd HH:mm");
      // The zone label comes from TimeZoneUtil's default position, which is looked up apart from
      // the TimeZone.getDefault() used for the conversion above.
      int timeZone   = TimeZoneUtil.getInstance().getDefaultTimeZonePos();
      // Result shape is "<start yyyy-MM-dd> <start HH:mm> - <end HH:mm>  <zone><zone
      // description>". The end date is put in before the end time only when getPlusDays reports
      // the end on a later day, so a same-day range shows one date and a range past midnight shows
      // two.
      String time = BaseDateUtil.formatTime(str_begin_time, "yyyy-MM-dd", "yyyy-MM-dd")
        + " " + BaseDateUtil.formatTime(str_begin_time, "yyyy-MM-dd HH:mm", "HH:mm")
        + " - " + (BaseDateUtil.getPlusDays(str_begin_time, str_end_time) > 0
        ? BaseDateUtil.formatTime(str_end_time, "yyyy-MM-dd", "yyyy-MM-dd") + " "
        : "")
        + BaseDateUtil.formatTime(str_end_time, "yyyy-MM-dd HH:mm", "HH:mm")
        + "  " + TimeZoneUtil.getInstance().getTimeZoneByPos(timeZone)+TimeZoneUtil.getInstance().getTimeZoneDesByPos(timeZone);
      // A one-element array so the name can stay null. It stays null for anonymous joins and when
      // the cache has no entry, and templates that use userName[0] then receive null.
      String[] userName = new String[1];
      // 1.获取用户姓名
      if (!ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_ANONYMOUS_JOIN_CONF)) {
        // Only non-anonymous joins read the cache; getMyInfoCacheSyn is a synchronous read on the
        // calling thread.
        HCLog.i(TAG, "[getShareContentByShareType] get my info start.");
        MyInfoModel myInfoModel = MyInfoCache.getInstance(Utils.getApp()).getMyInfoCacheSyn();
        if (myInfoModel != null) {
          userName[0] = myInfoModel.getName();
        } else {
          HCLog.i(TAG, "failed to get MyInfoModel in MyInfoCache");
        }
      }
      // 2.获取不同分享类型下的分享信息
      return getShareContentByShareType(curConfInfo, shareTypeEnum, time, userName);
    }
    /**
     * Returns an empty string for a null ConfInfo. The two webinar audience share types get the
     * audience join URI, and every other type, including null, gets the guest URI.
     */
    public static String getWeChatShareUrlByShareType(ConfInfo curConfInfo, ShareTypeEnum shareTypeEnum){
        if (curConfInfo == null) {
            HCLog.e(TAG , " getWeChatShareUrlByShareType curConfInfo is null ");
            return "";
        }
        String confGuestUri = curConfInfo.getConfGuestUri();
        String audienceJoinUri = curConfInfo.getAudienceJoinUri();
        if (shareTypeEnum != ShareTypeEnum.SHARE_IN_PREPARE_WEBINAR_AUDIENCE
                && shareTypeEnum != ShareTypeEnum.SHARE_IN_WEBINAR_AUDIENCE) {
            return confGuestUri;
        }
        return audienceJoinUri;
    }
    /**
     * Chooses the id to show: the VMR conference id when present, otherwise the plain conference
     * id. Chooses the dial-in number: ConfUIConfig's outgoing number, otherwise DIAL_CONF. Then
     * fills the template for the share type. A type outside the five cases leaves the result as an
     * empty string.
     */
    private static String getShareContentByShareType(ConfInfo curConfInfo,
                                                     ShareTypeEnum shareTypeEnum,
                                                     String time,
                                                     String[] userName) {
        String shareMsg = "";

        // 3.获取会议id，优先使用VMR会议id
        String confIdForWeb = "";
        // Example: a VMR id of 123 wins over a conference id of 456, so the text shows 123.
        if (TextUtils.isEmpty(curConfInfo.getVmrConferenceId())) {
            confIdForWeb = curConfInfo.getConfId();
        } else {
            confIdForWeb = curConfInfo.getVmrConferenceId();
        }

        String confCallNum = "";
        if (TextUtils.isEmpty(ConfUIConfig.getInstance().getOutGoingShowNumber())) {
            confCallNum = DIAL_CONF;
        } else {
            confCallNum = ConfUIConfig.getInstance().getOutGoingShowNumber();
        }

        // 4.获取不同分享类型下的分享信息
        switch (shareTypeEnum) {
            // In-meeting invitations have no sender name or time; getShareContentInConf picks the
            // text by media type, password and site.
            case SHARE_IN_CONF:
                // 视频信息 - 会中会议号邀请
                shareMsg = getShareContentInConf(curConfInfo, confIdForWeb, confCallNum);
                break;

            // Webinar guest text: subject, guest URI, formatted id and formatted conference
            // password, passed in the order the template expects.
            case SHARE_IN_WEBINAR_GUEST:
                shareMsg = String.format(
                    Utils.getResContext().getString(
                        com.huawei.hwmmobileconfui.R.string.hwmconf_share_info_in_conf_webinar_guest),
                    curConfInfo.getConfSubject(), curConfInfo.getConfGuestUri(),StringUtil.formatConfId(confIdForWeb),
                        StringUtil.formatConfId(curConfInfo.getConfPwd()));
                break;

            // Audience text uses the audience join URI and audience password instead of the guest
            // ones.
            case SHARE_IN_WEBINAR_AUDIENCE:
                shareMsg = String.format(
                    Utils.getResContext().getString(
                        com.huawei.hwmmobileconfui.R.string.hwmconf_share_info_in_conf_webinar_audience),
                    curConfInfo.getConfSubject(), curConfInfo.getAudienceJoinUri(),
                        StringUtil.formatConfId(confIdForWeb),
                        StringUtil.formatConfId(curConfInfo.getAudienceJoinPwd()));
                break;

            // Invitations sent before the meeting add the sender name and time range in front of
            // the usual fields.
            case SHARE_PREPARE_CONF:
                // 视频信息 - 视频会议号邀请
                shareMsg = getShareContentPrepareConf(curConfInfo, confIdForWeb, confCallNum, time, userName);
                break;

            // Guest webinar invitation before the meeting: name, subject, time, guest URI,
            // formatted id, formatted password.
            case SHARE_IN_PREPARE_WEBINAR_GUEST:
                shareMsg = String.format(
                    Utils.getResContext().getString(
                        com.huawei.hwmmobileconfui.R.string.hwmconf_share_info_prepare_conf_webinar_guest),
                    userName[0], curConfInfo.getConfSubject(), time, curConfInfo.getConfGuestUri(),StringUtil.formatConfId(confIdForWeb),
                        StringUtil.formatConfId(curConfInfo.getConfPwd()));
                break;

            // Audience webinar invitation before the meeting: same order, but with the audience
            // URI and audience password.
            case SHARE_IN_PREPARE_WEBINAR_AUDIENCE:
                shareMsg = String.format(
                    Utils.getResContext().getString(
                        com.huawei.hwmmobileconfui.R.string.hwmconf_share_info_prepare_conf_webinar_audience),
                    userName[0], curConfInfo.getConfSubject(), time, curConfInfo.getAudienceJoinUri(),StringUtil.formatConfId(confIdForWeb),
                        StringUtil.formatConfId(curConfInfo.getAudienceJoinPwd()));
                break;

            default:
                break;
        }
        return shareMsg;
    }

    /**
     * RTC meetings use one template for both sites, with or without a password. MCU meetings split
     * four ways on password and isChinaSite. Only the China-site templates add the dial-in number,
     * the raw unformatted id and, with a password, the raw password. Argument order must match
     * each template's placeholders.
     */
    private static String getShareContentPrepareConf(ConfInfo curConfInfo, String confIdForWeb, String confCallNum, String time, String[] userName) {
        String shareMsg;
        // RTC is checked first; every other media server type falls into the MCU branch.
        if (curConfInfo.getMediaServerType() == MediaServerType.AV_TYPE_RTC) { // RTC类型会议
            // 视频信息 - RTC会议会前邀请文案的国内站与国际站文案是一致的
            if (TextUtils.isEmpty(curConfInfo.getConfPwd())) { // 无密码
                // 视频会议号 + 视频链接
                shareMsg = String.format(
                    Utils.getResContext().getString(com.huawei.hwmmobileconfui.R.string.hwmconf_share_info_prepare_conf_rtc_no_pwd_content),
                    userName[0], curConfInfo.getConfSubject(), time, curConfInfo.getConfGuestUri(),StringUtil.formatConfId(confIdForWeb));
            } else { // 有密码
                // 视频会议号 + 视频链接 + 视频密码
                shareMsg = String.format(
                    Utils.getResContext().getString(com.huawei.hwmmobileconfui.R.string.hwmconf_share_info_prepare_conf_rtc_with_pwd_content),
                    userName[0], curConfInfo.getConfSubject(), time, curConfInfo.getConfGuestUri(),StringUtil.formatConfId(confIdForWeb), StringUtil.formatConfId(curConfInfo.getConfPwd()));
            }
        } else { // MCU类型会议
            // 视频信息 - 会前会议号邀请
            if (TextUtils.isEmpty(curConfInfo.getConfPwd())) { // 无密码
                // China site without a password: name, subject, time, guest URI, formatted id,
                // dial-in number, raw id.
                if (HWMBizSdk.getPublicConfigApi().isChinaSite()) {
                    // 视频会议号 + 视频链接 + 语音会议号
                    shareMsg = String.format(
                        Utils.getResContext().getString(com.huawei.hwmmobileconfui.R.string.hwmconf_share_info_prepare_conf_no_pwd_content),
                        userName[0], curConfInfo.getConfSubject(), time, curConfInfo.getConfGuestUri(), StringUtil.formatConfId(confIdForWeb),
                        confCallNum, confIdForWeb);
                } else {
                    // 视频会议号 + 视频链接 （国际站）
                    shareMsg = String.format(
                        Utils.getResContext().getString(com.huawei.hwmmobileconfui.R.string.hwmconf_share_info_prepare_conf_no_pwd_content_international),
                        userName[0], curConfInfo.getConfSubject(), time, curConfInfo.getConfGuestUri(), StringUtil.formatConfId(confIdForWeb));
                }
            } else { // 有密码
                // China site with a password: the formatted password follows the formatted id, and
                // the raw password comes last after the dial-in number and raw id.
                if (HWMBizSdk.getPublicConfigApi().isChinaSite()) {
                    // 视频会议号 + 视频链接 + 视频密码 + 语音会议号 + 语音会议号密码
                    shareMsg = String.format(
                        Utils.getResContext().getString(com.huawei.hwmmobileconfui.R.string.hwmconf_share_info_prepare_conf_with_pwd_content),
                        userName[0], curConfInfo.getConfSubject(), time, curConfInfo.getConfGuestUri(), StringUtil.formatConfId(confIdForWeb),
                        StringUtil.formatConfId(curConfInfo.getConfPwd()), confCallNum, confIdForWeb, curConfInfo.getConfPwd());
                } else {
                    // 视频会议号 + 视频链接 + 视频密码 （国际站）
                    shareMsg = String.format(
                        Utils.getResContext().getString(com.huawei.hwmmobileconfui.R.string.hwmconf_share_info_prepare_conf_with_pwd_content_international),
                        userName[0], curConfInfo.getConfSubject(), time, curConfInfo.getConfGuestUri(), StringUtil.formatConfId(confIdForWeb), StringUtil.formatConfId(curConfInfo.getConfPwd()));
                }
            }
        }
        return shareMsg;
    }

    /**
     * Same four-way choice as getShareContentPrepareConf, but the templates start at the subject,
     * with no sender name or time range.
     */
    private static String getShareContentInConf(ConfInfo curConfInfo, String confIdForWeb, String confCallNum) {
        String shareMsg;
        // RTC templates never include the dial-in number, so confCallNum goes unused on this
        // branch.
        if (curConfInfo.getMediaServerType() == MediaServerType.AV_TYPE_RTC) { // RTC类型会议
            // 视频信息 - RTC会议会中邀请的国内站与国际站文案是一致的
            if (TextUtils.isEmpty(curConfInfo.getConfPwd())) { // 无密码
                // 视频会议号 + 视频链接
                shareMsg = String.format(
                    Utils.getResContext().getString(com.huawei.hwmmobileconfui.R.string.hwmconf_share_info_in_conf_rtc_no_pwd_content),
                    curConfInfo.getConfSubject(), curConfInfo.getConfGuestUri(), StringUtil.formatConfId(confIdForWeb));
            } else { // 有密码
                // 视频会议号 + 视频链接 + 视频密码
                shareMsg = String.format(
                    Utils.getResContext().getString(com.huawei.hwmmobileconfui.R.string.hwmconf_share_info_in_conf_rtc_with_pwd_content),
                    curConfInfo.getConfSubject(), curConfInfo.getConfGuestUri(),StringUtil.formatConfId(confIdForWeb), StringUtil.formatConfId(curConfInfo.getConfPwd()));
            }
        } else { // MCU类型会议
            // 视频信息 - 会中会议号邀请
            if (TextUtils.isEmpty(curConfInfo.getConfPwd())) { // 无密码
                // China site without a password: subject, guest URI, formatted id, dial-in number,
                // raw id.
                if (HWMBizSdk.getPublicConfigApi().isChinaSite()) {
                    // 视频会议号 + 视频链接 + 语音会议号
                    shareMsg = String.format(
                        Utils.getResContext().getString(com.huawei.hwmmobileconfui.R.string.hwmconf_share_info_in_conf_no_pwd_content),
                        curConfInfo.getConfSubject(), curConfInfo.getConfGuestUri(), StringUtil.formatConfId(confIdForWeb), confCallNum, confIdForWeb);
                } else {
                    // 视频会议号 + 视频链接 （国际站）
                    shareMsg = String.format(
                        Utils.getResContext().getString(com.huawei.hwmmobileconfui.R.string.hwmconf_share_info_in_conf_no_pwd_content_international),
                        curConfInfo.getConfSubject(), curConfInfo.getConfGuestUri(), StringUtil.formatConfId(confIdForWeb));
                }
            } else { // 有密码
                // China site with a password: subject, guest URI, formatted id, formatted
                // password, dial-in number, raw id, raw password.
                if (HWMBizSdk.getPublicConfigApi().isChinaSite()) {
                    // 视频会议号 + 视频链接 + 视频密码 + 语音会议号 + 语音会议号密码
                    shareMsg = String.format(
                        Utils.getResContext().getString(com.huawei.hwmmobileconfui.R.string.hwmconf_share_info_in_conf_with_pwd_content),
                        curConfInfo.getConfSubject(), curConfInfo.getConfGuestUri(), StringUtil.formatConfId(confIdForWeb), StringUtil.formatConfId(curConfInfo.getConfPwd()), confCallNum, confIdForWeb,
                        curConfInfo.getConfPwd());
                } else {
                    // 视频会议号 + 视频链接 + 视频密码 （国际站）
                    shareMsg = String.format(
                        Utils.getResContext().getString(com.huawei.hwmmobileconfui.R.string.hwmconf_share_info_in_conf_with_pwd_content_international),
                        curConfInfo.getConfSubject(), curConfInfo.getConfGuestUri(), StringUtil.formatConfId(confIdForWeb), StringUtil.formatConfId(curConfInfo.getConfPwd()));
                }
            }
        }
        return shareMsg;
    }

    /**
     * The default share handle builds the text once with buildContent and wraps the same text in
     * SMS, email and copy models. The email model also gets a localized title.
     */
    public synchronized static IShareHandle getShareHandle() {
        if (iShareHandle == null) {
            iShareHandle =(context, curConfInfo, shareTypeEnum) -> {
                //获取信息
                String content = buildContent(curConfInfo,shareTypeEnum);

                SmsShareModel smsShareModel = new SmsShareModel();
                smsShareModel.setContent(content);

                EmailShareModel emailShareModel = new EmailShareModel();
                emailShareModel.setContent(content);
                emailShareModel.setTitle(Utils.getResContext().getString(R.string.hwmconf_email_share_title));

                CopyShareModel copyShareModel = new CopyShareModel();
                copyShareModel.setContent(content);

                List<IShareModel> shareModels = new ArrayList<>();
                // The SMS option is offered only on the China site. The list order is SMS, email,
                // copy, or email, copy elsewhere.
                if (HWMBizSdk.getPublicConfigApi().isChinaSite()) {
                    shareModels.add(smsShareModel);
                }

                shareModels.add(emailShareModel);
                shareModels.add(copyShareModel);
                return shareModels;
            };
        }

        return iShareHandle;
    }

    public synchronized static void setShareHandle(IShareHandle shareHandle) {
        iShareHandle = shareHandle;
    }

    /**
     * Plain static flag with no synchronization or volatile; defaults to false.
     */
    public static boolean isHideAttendeeHasLeftConf() {
        return hideAttendeeHasLeftConf;
    }

    public static void setHideAttendeeHasLeftConf(boolean hideAttendeeHasLeftConf) {
        ConfUI.hideAttendeeHasLeftConf = hideAttendeeHasLeftConf;
    }
    /**
     * Plain static flag; false until a host enables QR sharing.
     */
    public static boolean isSupportQrShare() {
        return supportQrShare;
    }

    public static void setSupportQrShare(boolean supportQrShare) {
        ConfUI.supportQrShare = supportQrShare;
    }

    /*********************************单例*******************************/
    private volatile static ConfUI mInstance = null;

    // 宿主应用的服务跳转（由宿主应用设置）
    public IGotoPmfService gotoPmfService;

    /**
     * The method is already synchronized on the class, so the inner check under the same lock only
     * repeats the outer one. The instance carries only gotoPmfService.
     */
    public static synchronized ConfUI getInstance() {
        if (mInstance == null) {
            synchronized (ConfUI.class) {
                if (mInstance == null) {
                    mInstance = new ConfUI();
                }
            }
        }
        return mInstance;
    }

    /**
     * Matching ids unregister the subscriber, read the list back from AddAttendeeData and report
     * success. Any other SnoResponseEvent, such as a sticky one left by an earlier request,
     * reports onFailed(0, "") and keeps the subscriber registered. The same callback can therefore
     * get a failure and later a success.
     */
    private static void handleAddAttendeeSnoEvent(int requestId, SnoResponseEvent snoEvent, Object eventBusSubscriber, HwmCallback<List<AttendeeModel>> callback) {
        // requestId 为界面约定的唯一标识，不匹配时回调失败
        if (requestId == snoEvent.getSno()) {
            // 添加完成后注销EventBus监听，并通知回调
            EventBus.getDefault().unregister(eventBusSubscriber);
            // Whatever the add-contact page left in AddAttendeeData is returned, which may be the
            // same list stored before the page opened.
            List<AttendeeModel> attendeeModels = AddAttendeeData.getAttendeeModels();
            callback.onSuccess(attendeeModels);
        } else {
            callback.onFailed(0, "");
        }
    }

}
