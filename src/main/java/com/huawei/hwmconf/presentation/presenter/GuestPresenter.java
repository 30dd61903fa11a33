/*
 * Shows the meeting's participant list for a non-host screen and turns taps on it into
 * conference-control requests to the native SDK. A GuestView receives attendee lists, button
 * visibility, dialogs and toasts, and the presenter reads all live meeting state from NativeSDK
 * rather than caching it. onCreate registers a state notifier and a call notifier and onDestroy
 * removes the same instances, so the two calls must be paired. A tap on a participant or on the
 * toolbar's "more" button builds PopWindowItem lists from the menu strategy. The chosen item is
 * dispatched by type string or id to a handler that issues one SDK request and maps its
 * SdkCallback result to toast text.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.huawei.cloudlink.permission.R;
import com.huawei.clpermission.CLPPermissionGrentListener;
import com.huawei.hwmbiz.Login;
import com.huawei.hwmbiz.contact.cache.MyInfoCache;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;
import com.huawei.hwmbiz.util.ConfInfoUtil;
import com.huawei.hwmcommonui.ui.popup.dialog.checkbox.CheckboxDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.edit.EditDialog;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuWithState;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.AttendeeProfileMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.CallOtherNumberMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.HangupMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.RemoveMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.OnMenuItemClickListener;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.presentation.model.OtherNumberModel;
import com.huawei.hwmconf.presentation.model.WatchInfoModel;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.CheckNickNameUtil;
import com.huawei.hwmconf.presentation.util.ParticipantFilterUtil;
import com.huawei.hwmconf.presentation.util.ParticipantListComparator;
import com.huawei.hwmconf.presentation.util.PermissionUtil;
import com.huawei.hwmconf.presentation.view.GuestView;
import com.huawei.hwmconf.sdk.dao.impl.ConfSysDaoImpl;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.util.ConfShareUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.FastClickJudge;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfCallNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.ClientDeviceType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.CorpConfigParam;
import com.huawei.hwmsdk.model.result.AddAttendeeList;
import com.huawei.hwmsdk.model.result.AttendeeBaseInfo;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AttendeeList;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.GrantAttendRecordResult;
import com.huawei.hwmsdk.model.result.InterpreInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.SelfConstantInfo;
import com.huawei.hwmsdk.model.result.SetCohostResult;
import com.huawei.hwmsdk.model.result.SetShareResult;
import com.huawei.hwmsdk.model.result.SwitchRoleResult;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Beyond the view reference, a re-entry flag and a click debouncer, every decision here reads its
 * state from NativeSDK or ConfUIConfig at the moment it runs, so menus and buttons reflect the
 * SDK's state when they are built.
 */
public class GuestPresenter extends ParticipantListPresenter {
    private static final String TAG = GuestPresenter.class.getSimpleName();

    /**
     * Set only by the constructor; many callbacks below check it for null before use because they
     * run after an asynchronous SDK reply.
     */
    private GuestView mGuestView;

    /**
     * Re-entry guard for participant taps: onParticipantItemClick clears it before starting the
     * possibly asynchronous contact lookup, and each branch of clickParticipantItemInConf sets it
     * back to true before building the sheet, so a second tap during a pending lookup is dropped.
     */
    private boolean isParticipantItemEnable = true;

    /**
     * Created lazily by isFastClick with a 1000 ms interval and used only to debounce clicks
     * inside the participant bottom sheet.
     */
    private FastClickJudge fastClickJudge;

    /**
     * 呼叫前检查企业是否允许呼叫 PSTN 号码
     *
     * @param attendeeBaseInfos 呼叫与会者信息
     * @return true：可以呼叫 false：含 PSTN 号码且企业未开通 PSTN
     */
    private static boolean checkPstnAccess(List<AttendeeBaseInfo> attendeeBaseInfos) {
        // PSTN starts as disabled, so a missing corporate config counts as "not enabled" and any
        // list holding a PSTN number is then refused.
        boolean isEnablePstn = false;
        CorpConfigParam corpConfigParam = NativeSDK.getLoginApi().getCorpConfigInfo();
        if (corpConfigParam != null) {
            isEnablePstn = corpConfigParam.getEnablePstn();
        }
        // Lists with no PSTN number pass whatever the config says. For a single attendee that
        // ConfInfoUtil treats as PSTN while enablePstn is false, this branch shows the warning
        // toast for 3000 ms and returns false, and processOtherNumber then skips addAttendee.
        if (ConfInfoUtil.containPstnNumber(attendeeBaseInfos) && !isEnablePstn) {
            ToastBuilder.getInstance().setmContextReference(Utils.getApp())
                    .setmText(Utils.getResContext().getString(R.string.hwmconf_corp_pstn_warn))
                    .setmDuration(3000)
                    .showToast();
            return false;
        }
        return true;
    }

    /**
     * Only stores the view; SDK notifications are not subscribed until onCreate runs.
     */
    public GuestPresenter(GuestView guestView) {
        HCLog.i(TAG, " GuestPresenter " + this);
        mGuestView = guestView;
    }

    /**
     * The two callbacks are fields rather than new objects so that onDestroy can hand the exact
     * same instances back to the remove calls.
     */
    public void onCreate(Bundle savedInstanceState) {
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
        NativeSDK.getCallApi().addCallNotifyCallback(mConfCallNotifyCallback);
    }

    /**
     * Fills the view once at creation through one of two paths. In a conference it takes a
     * snapshot of the attendee list, filters and sorts it, and pushes it together with the waiting
     * list, then drives the buttons through the same handlers the notifiers use later. In a plain
     * call it hides the bottom area and builds a two-entry list of self and the peer from cached
     * profile data.
     */
    public void onCreateView() {
        if (mGuestView == null) {
            return;
        }
        if (NativeSDK.getConfMgrApi().isInConf()) {
            List<AttendeeInfo> attendeeSet = NativeSDK.getConfStateApi().getAttendeeList();
            // A null snapshot becomes an empty list, so the filter and sort below can run and the
            // view receives an empty list rather than null.
            if (attendeeSet == null) {
                attendeeSet = new ArrayList<>();
            }
            // Filtering runs before sorting, and both work on the list object itself, so the
            // object that reaches the view is the one just filtered and sorted.
            ParticipantFilterUtil.filterLeftAttendees(attendeeSet);
            Collections.sort(attendeeSet, new ParticipantListComparator());
            mGuestView.updateAttendee(attendeeSet);
            mGuestView.updateAttendeeInWaitingRoom(NativeSDK.getConfStateApi().getWaitingList());
            // handleSelfRoleChanged already ends with a host-presence check, and the explicit call
            // after it repeats that check. The hands-status call runs last because it sets both
            // hand buttons, whereas the role handler sets only the hands-up button for non-hosts.
            handleSelfRoleChanged(NativeSDK.getConfStateApi().getSelfRole());
            handleHasHostChanged(NativeSDK.getConfStateApi().getConfHasHost());
            handleSelfHandsStatusChanged(NativeSDK.getConfStateApi().getSelfHandup());
        } else {
            // Hidden while only a call exists; handleCallTransToConf makes it visible again when
            // the call becomes a conference.
            mGuestView.setBottomAreaVisibility(View.GONE);
            // The profile cache answers asynchronously and the subscriber runs on the main thread.
            // The list it builds always holds self first and the call peer second, with the peer's
            // number and name taken from ConfUIConfig's call record.
            MyInfoCache.getInstance(Utils.getApp())
                    .getCacheDataAsyncBlock()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(myInfoModel -> {
                                List<AttendeeInfo> list = new ArrayList<>();
                                AttendeeInfo myInfo = new AttendeeInfo();
                                myInfo.setNumber(myInfoModel.getBindNum());
                                myInfo.setName(myInfoModel.getName());
                                // The mute flag is the inverse of the microphone state: with the
                                // mic on, getMicState is true and self is shown as not muted.
                                myInfo.setIsMute(!NativeSDK.getDeviceMgrApi().getMicState());
                                list.add(myInfo);

                                AttendeeInfo peerInfo = new AttendeeInfo();
                                peerInfo.setNumber(ConfUIConfig.getInstance().getCallRecordModel().getNumber());
                                peerInfo.setName(ConfUIConfig.getInstance().getCallRecordModel().getName());
                                list.add(peerInfo);
                                // Checked again here because the subscriber runs after
                                // onCreateView has returned.
                                if (mGuestView != null) {
                                    mGuestView.updateAttendee(list);
                                }
                            },
                            throwable -> HCLog.e(TAG, " updateParticipant error: " + throwable.toString()));
            // While a call is active the operation area is hidden as well, and
            // onParticipantItemClick ignores taps in that state.
            boolean isCallExist = NativeSDK.getCallApi().isInCall();
            if (isCallExist) {
                if (mGuestView != null) {
                    mGuestView.setParticipantOperAreaVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Removes the same callback instances that onCreate registered, so no notifications reach this
     * presenter afterwards.
     */
    public void onDestroy() {
        NativeSDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
        NativeSDK.getCallApi().removeCallNotifyCallback(mConfCallNotifyCallback);
    }

    public void onClickAllMute() {
        muteConf();
    }

    public void onClickCancelAllMute() {
        cancelMuteConf();
    }

    public void onClickHandsUp() {
        putHandsUp();
    }

    /**
     * Raises the user's own hand. If the SDK has no self constant info, the user id stays 0 and
     * that 0 is passed to the SDK as is.
     */
    private void putHandsUp() {
        int selfUserId = 0;
        SelfConstantInfo selfConstantInfo = NativeSDK.getConfStateApi().getSelfConstantInfo();
        if (selfConstantInfo != null) {
            selfUserId = selfConstantInfo.getUserId();
        }

        handleRaiseHandsUp(selfUserId, true);
    }

    /**
     * Lowers the user's own hand using the same self-id lookup as putHandsUp, including the
     * fallback to 0.
     */
    public void putHandsDown() {
        int selfUserId = 0;
        SelfConstantInfo selfConstantInfo = NativeSDK.getConfStateApi().getSelfConstantInfo();
        if (selfConstantInfo != null) {
            selfUserId = selfConstantInfo.getUserId();
        }
        handleRaiseHandsUp(selfUserId, false);
    }

    /**
     * The item list is rebuilt on every tap, so checked states come from live state. No attendee
     * is passed because the sheet belongs to the toolbar, and the click position is ignored
     * because confMoreControl works by item id.
     */
    public void onClickBottomMore(View v) {
        if (mGuestView == null) {
            HCLog.e(TAG, " onClickBottomMore mGuestView is null ");
            return;
        }
        mGuestView.showParticipantBottomSheet(null, getParticipantMoreItemList(),
                Utils.getResContext().getString(com.huawei.hwmmobileconfui.R.string.hwmconf_more),
                (popWindowItem, i) -> confMoreControl(popWindowItem), false);
    }

    public void onClickRequestChairman() {
        handleRequestChairman();
    }

    public void onClickHandsDown() {
        putHandsDown();
    }

    /**
     * Taps during a call are ignored. If an earlier tap's lookup is still running the flag is
     * false, and the tap is silently dropped with no log.
     */
    public void onParticipantItemClick(AttendeeInfo attendeeInfo) {
        if (mGuestView != null) {
            if (NativeSDK.getCallApi().isInCall()) {
                HCLog.i(TAG, "onParticipantItemClick return since in call");
                return;
            } else {
                if (isParticipantItemEnable) {
                    isParticipantItemEnable = false;
                    clickParticipantItemInConf(attendeeInfo);
                }
            }
        }
    }

    /**
     * Admits one attendee from the waiting room. Success is only logged; on failure
     * showToastWhenFailed picks between the SDK message and the single-admit text.
     */
    public void moveAttendeeFromWaitingRoomToMeeting(int userId) {
        HCLog.i(TAG, "allowWaitingEnter start. userId = " + userId);
        NativeSDK.getConfCtrlApi().allowWaitingAttendeeEnter(userId, new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.i(TAG, "allowWaitingEnter onFailed. retCode = " + retCode);
                showToastWhenFailed(retCode,
                        com.huawei.hwmmobileconfui.R.string.hwmconf_waiting_room_fail_to_admit_guest);
            }

            @Override
            public void onSuccess(Void aVoid) {
                HCLog.i(TAG, "allowWaitingEnter onSuccess.");
            }
        });
    }

    /**
     * Removes one waiting-room attendee by id. Failures go through showToastWhenFailed with the
     * single-removal text, and success is only logged.
     */
    public void removeAttendeeFromWaitingRoom(int userId) {
        HCLog.i(TAG, "removeOneFromWaitingRoom start. userId = " + userId);
        NativeSDK.getConfCtrlApi().removeWaitingAttendee(userId, new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.i(TAG, "removeOneFromWaitingRoom onFailed. retCode = " + retCode);
                showToastWhenFailed(retCode,
                        com.huawei.hwmmobileconfui.R.string.hwmconf_waiting_room_fail_to_remove_guest);
            }

            @Override
            public void onSuccess(Void aVoid) {
                HCLog.i(TAG, "removeOneFromWaitingRoom onSuccess.");
            }
        });
    }

    /**
     * Passes -1 as the user id to the same SDK call used for a single attendee, and on failure
     * shows the admit-all text.
     */
    public void moveAllAttendeeFromWaitingRoomToMeeting() {
        HCLog.i(TAG, "allowAllWaitingEnter start.");
        NativeSDK.getConfCtrlApi().allowWaitingAttendeeEnter(-1, new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.i(TAG, "allowAllWaitingEnter onFailed. retCode = " + retCode);
                showToastWhenFailed(retCode,
                        com.huawei.hwmmobileconfui.R.string.hwmconf_waiting_room_fail_to_admit_all_guests);
            }

            @Override
            public void onSuccess(Void aVoid) {
                HCLog.i(TAG, "allowAllWaitingEnter onSuccess.");
            }
        });
    }

    /**
     * Uses a dedicated SDK call that takes no id, unlike the single-attendee removal.
     */
    public void removeAllAttendeeFromWaitingRoom() {
        HCLog.i(TAG, "removeAllFromWaitingRoom start.");
        NativeSDK.getConfCtrlApi().removeAllWaitingAttendee(new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.i(TAG, "removeAllFromWaitingRoom onFailed. retCode = " + retCode);
                showToastWhenFailed(retCode,
                        com.huawei.hwmmobileconfui.R.string.hwmconf_waiting_room_fail_to_remove_all_guest);
            }

            @Override
            public void onSuccess(Void aVoid) {
                HCLog.i(TAG, "removeAllFromWaitingRoom onSuccess.");
            }
        });
    }

    /**
     * Moves an attendee from the meeting into the waiting room. Success is only logged.
     */
    public void moveAttendeeFromMeetingToWaitingRoom(int userId) {
        HCLog.i(TAG, "moveToWaitingRoom start. userId = " + userId);
        NativeSDK.getConfCtrlApi().moveToWaitingRoom(userId, new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.i(TAG, "moveToWaitingRoom onFailed. retCode = " + retCode);
                String msg = ErrorMessageFactory.create(retCode);
                // Precedence: a timeout or an empty factory message gives the generic move-failed
                // text first. Only a non-empty message for CMS_CLIENT_NOT_SUPPORT is then swapped
                // for the "version too early" text. If the factory returns nothing for that code,
                // the first branch wins.
                if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT || TextUtils.isEmpty(msg)) {
                    msg = Utils.getResContext().getString(
                            com.huawei.hwmmobileconfui.R.string.hwmconf_waiting_room_fail_to_move_participant_to_waiting_room);
                } else if (retCode == SDKERR.CMS_CLIENT_NOT_SUPPORT) {
                    msg = Utils.getResContext()
                            .getString(com.huawei.hwmmobileconfui.R.string.hwmconf_weninar_the_version_too_early);
                }
                if (mGuestView != null) {
                    mGuestView.showToast(msg, 2000, Gravity.CENTER);
                }
            }

            @Override
            public void onSuccess(Void aVoid) {
                HCLog.i(TAG, "moveToWaitingRoom onSuccess.");
            }
        });
    }

    /**
     * Shared failure toast for the waiting-room calls. The text from ErrorMessageFactory is
     * preferred, but the caller's resource text replaces it on a timeout or when the factory gives
     * an empty string. For example, a timeout with a non-empty factory message still shows the
     * resource text.
     */
    private void showToastWhenFailed(SDKERR retCode, int toastContentResourceId) {
        String msg = ErrorMessageFactory.create(retCode);
        // 若 retCode 为 SDKERR.SDK_CONFCTRL_TIMEOUT 或从 ErrorMessageFactory 中获取为空，则取较详细的文案
        if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT || TextUtils.isEmpty(msg)) {
            msg = Utils.getResContext().getString(toastContentResourceId);
        }
        if (mGuestView != null) {
            mGuestView.showToast(msg, 2000, Gravity.CENTER);
        }
    }

    /**
     * Decides whether the participant sheet should offer "call another number". The contact lookup
     * runs only when the corporation has PSTN enabled and the join is not anonymous; otherwise the
     * sheet opens at once without that item.
     */
    private void clickParticipantItemInConf(AttendeeInfo attendeeInfo) {
        boolean isEnablePstn = false;
        CorpConfigParam corpConfigParam = NativeSDK.getLoginApi().getCorpConfigInfo();
        if (corpConfigParam != null) {
            isEnablePstn = corpConfigParam.getEnablePstn();
        } else {
            HCLog.i(TAG, "clickParticipantItemInConf corpConfigParam is null");
        }
        String number = attendeeInfo.getNumber();
        // When corpConfigParam is null, isEnablePstn stays false, so this takes the direct path.
        if (isEnablePstn && !ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_ANONYMOUS_JOIN_CONF)) {
            ConfUI.getInstance().getInMeetingDifferenceHandle().queryUserDetailByNumber(number)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(corporateContactInfoModel -> {
                        String mobile = corporateContactInfoModel.getMobile();
                        HCLog.i(TAG, "clickParticipantItemInConf mobile:" + StringUtil.formatString(mobile));
                        isParticipantItemEnable = true;
                        // The item is shown only when the contact has a mobile string different
                        // from the attendee's number. Number "123" with mobile "456" gives true,
                        // and mobile "123" gives false. The comparison covers the whole string, so
                        // mobile "123/456" against "123" also gives true.
                        boolean showCallOtherItem = !TextUtils.isEmpty(mobile) && !mobile.equals(number);
                        clickParticipantItemInConf(attendeeInfo, showCallOtherItem);
                    }, throwable -> {
                        HCLog.e(TAG, "clickParticipantItemInConf queryUserDetailByNumber error ");
                        // A failed lookup still opens the sheet, just without the other-number
                        // item, and re-enables taps first.
                        isParticipantItemEnable = true;
                        clickParticipantItemInConf(attendeeInfo, false);
                    });
        } else {
            isParticipantItemEnable = true;
            clickParticipantItemInConf(attendeeInfo, false);
        }
    }

    /**
     * Builds the participant sheet items in the strategy's order. It returns an empty list when
     * there is no menu handle or when the strategy yields null or no menus. Menus that implement
     * IConfMenuWithState are added only when isVisible accepts this attendee; all other menus are
     * always added.
     */
    private List<PopWindowItem> getParticipantItemList(AttendeeInfo attendeeInfo, boolean showCallOtherItem) {
        List<PopWindowItem> itemList = new ArrayList<>();
        if (ConfUI.getConfMenuHandle() == null) {
            return itemList;
        }
        ClientDeviceType clientDeviceType = attendeeInfo.getClientDeviceType();

        List<IConfMenu> confMenus = ConfUI.getParticipantMenuStrategy().buildParticipantItemMenuItems();
        if (confMenus == null || confMenus.isEmpty()) {
            return itemList;
        }
        for (IConfMenu confMenu : confMenus) {
            // 其他号码 - 构建条件设置
            if (confMenu instanceof CallOtherNumberMenu) {
                ((CallOtherNumberMenu) confMenu).setShowCallOtherItem(showCallOtherItem);
            }
            if (confMenu instanceof IConfMenuWithState) {
                if (((IConfMenuWithState) confMenu).isVisible(attendeeInfo)) {
                    itemList.add(buildPopWindowItemWithParticipant(confMenu, attendeeInfo, clientDeviceType));
                }
            } else {
                itemList.add(buildPopWindowItemWithParticipant(confMenu, attendeeInfo, clientDeviceType));
            }
        }
        return itemList;
    }

    /**
     * An empty item list means no sheet is shown at all. For a chosen item the order is: debounce,
     * the first type dispatcher, the second type dispatcher, and then the custom listener. Each
     * dispatcher returns true when it has consumed the tap.
     */
    private void clickParticipantItemInConf(AttendeeInfo attendeeInfo, boolean showCallOtherItem) {
        List<PopWindowItem> itemList = getParticipantItemList(attendeeInfo, showCallOtherItem);

        if (itemList.isEmpty()) {
            return;
        }
        if (mGuestView != null) {
            mGuestView.showParticipantBottomSheet(attendeeInfo, itemList, attendeeInfo.getName(), (popWindowItem, i) -> {
                HCLog.i(TAG, " onItemClicked type: " + popWindowItem.getPopWindowItemType());
                // Taps that FastClickJudge reports as fast are dropped before any dispatch, so
                // repeated taps do not send repeated SDK requests.
                if (isFastClick()) {
                    HCLog.i(TAG, " onItemClicked isFastClick");
                    return;
                }
                if (handleThisItemsClick(popWindowItem, attendeeInfo)) {
                    return;
                }

                if (handleThatItemsClick(popWindowItem, attendeeInfo)) {
                    return;
                }

                // Types unknown to both dispatchers are handed to the app's custom listener, along
                // with a ConfInfo built from the current meeting info. The item tag must be an
                // IConfMenu, which buildPopWindowItemWithParticipant sets.
                ConfInfo confInfo = ConfInfo.newInstance(NativeSDK.getConfStateApi().getMeetingInfo());
                OnMenuItemClickListener listener = ConfUI.getOnMenuItemClickListener();
                if (listener != null && popWindowItem.getTag() != null && popWindowItem.getTag() instanceof IConfMenu) {
                    listener.onCustomMenuItemClick((IConfMenu) popWindowItem.getTag(), confInfo);
                }
            }, false);
        }
    }

    /**
     * The profile menu gets a head image from the attendee and is marked as routing to another
     * page; every other menu gets its static image. Item type and checked state are set only for
     * stateful menus, and that type string is what handleThisItemsClick and handleThatItemsClick
     * compare against.
     */
    private PopWindowItem buildPopWindowItemWithParticipant(IConfMenu confMenu, AttendeeInfo attendeeInfo,
                                                            ClientDeviceType clientDeviceType) {
        PopWindowItem popWindowItem = new PopWindowItem(Utils.getApp(),
                Utils.getResContext().getString(confMenu.getTextRes()));
        popWindowItem.setId(confMenu.getId());

        if (confMenu instanceof AttendeeProfileMenu) {
            setUserProfileHead(attendeeInfo, popWindowItem, clientDeviceType);
            popWindowItem.setGoRouteOtherPage(true);
        } else {
            popWindowItem.setItemImageRes(confMenu.getImage());
        }
        popWindowItem.setItemCheckedName(Utils.getResContext().getString(confMenu.getCheckedText()));
        popWindowItem.setItemUnCheckedName(Utils.getResContext().getString(confMenu.getUnCheckedText()));
        popWindowItem.setHasItemIcon(true);
        popWindowItem.setTextColor(com.mapp.hccommonui.R.color.hwmconf_popupwindow_item_dark_bg_normal);
        popWindowItem.setHasRightMark(false);
        popWindowItem.setItemLayoutRes(com.huawei.hwmmobileconfui.R.drawable.hwmconf_popupdialog_item_bg);
        // This runs after the default colour is set above, so remove and hang-up items end up in
        // red text; moving it earlier would lose the override.
        if (confMenu instanceof RemoveMenu || confMenu instanceof HangupMenu) {
            popWindowItem.setTextColor(com.mapp.hccommonui.R.color.hwmconf_popupwindow_item_text_red);
        }
        popWindowItem.setTag(confMenu);
        // The checked state and type are computed for this particular attendee, so the same menu
        // can show differently for different participants.
        if (confMenu instanceof IConfMenuWithState) {
            popWindowItem.setChecked(((IConfMenuWithState) confMenu).isChecked(attendeeInfo));
            popWindowItem.setPopWindowItemType(((IConfMenuWithState) confMenu).getItemType(attendeeInfo));
        }
        return popWindowItem;
    }

    /**
     * Toolbar variant with no icon, no item type and no checked state. confMoreControl dispatches
     * these items by id, and getParticipantMoreItemList fills in their checked state afterwards.
     */
    private PopWindowItem buildPopWindowItem(IConfMenu confMenu) {
        PopWindowItem popWindowItem = new PopWindowItem(Utils.getApp(),
                Utils.getResContext().getString(confMenu.getTextRes()));
        popWindowItem.setId(confMenu.getId());
        popWindowItem.setItemImageRes(confMenu.getImage());
        popWindowItem.setItemCheckedName(Utils.getResContext().getString(confMenu.getCheckedText()));
        popWindowItem.setItemUnCheckedName(Utils.getResContext().getString(confMenu.getUnCheckedText()));
        popWindowItem.setTextColor(com.mapp.hccommonui.R.color.hwmconf_popupwindow_item_dark_bg_normal);
        popWindowItem.setItemLayoutRes(com.huawei.hwmmobileconfui.R.drawable.hwmconf_popupdialog_item_bg);
        popWindowItem.setHasItemIcon(false);
        if (confMenu instanceof RemoveMenu || confMenu instanceof HangupMenu) {
            popWindowItem.setTextColor(com.mapp.hccommonui.R.color.hwmconf_popupwindow_item_text_red);
        }
        popWindowItem.setTag(confMenu);
        return popWindowItem;
    }

    /**
     * A checked item means the state is currently on, and each action sends the opposite. A
     * checked release_host means self is host, so it releases, and unchecked requests. A checked
     * allow-unmute means unmute is allowed, so handleAllowAttendeeUnMute(false) is sent. Unknown
     * ids go to the custom listener and are logged.
     */
    private void confMoreControl(PopWindowItem popWindowItem) {
        int id = popWindowItem.getId();
        if (id == com.huawei.hwmmobileconfui.R.id.hwmconf_participant_release_host) {
            if (popWindowItem.isChecked()) {
                handleReleaseChairman();
            } else {
                handleRequestChairman();
            }
        } else if (id == com.huawei.hwmmobileconfui.R.id.hwmconf_participant_allow_unmute_self) {
            boolean isAllow = popWindowItem.isChecked();
            handleAllowAttendeeUnMute(!isAllow);
        } else if (id == com.huawei.hwmmobileconfui.R.id.hwmconf_participant_lock_meeting) {
            boolean isLock = popWindowItem.isChecked();
            handleLockConf(!isLock);
        }  else {
            ConfInfo confInfo = ConfInfo.newInstance(NativeSDK.getConfStateApi().getMeetingInfo());
            OnMenuItemClickListener listener = ConfUI.getOnMenuItemClickListener();
            if (listener != null && popWindowItem.getTag() != null && popWindowItem.getTag() instanceof IConfMenu) {
                listener.onCustomMenuItemClick((IConfMenu) popWindowItem.getTag(), confInfo);
            }
            HCLog.i(TAG, "onMenuItemClick unknown menu id: " + popWindowItem.getItemName() + " " + popWindowItem.getId());
        }
    }

    /**
     * A null attendee returns true, which consumes the tap without doing anything so no later
     * fallback runs. Paired types share one handler, and the boolean passed to it depends on which
     * of the two strings matched.
     */
    private boolean handleThisItemsClick(PopWindowItem popWindowItem, AttendeeInfo attendeeInfo) {
        if (attendeeInfo == null) {
            return true;
        }
        int userId = attendeeInfo.getUserId();
        String type = popWindowItem.getPopWindowItemType();
        if ("CONF_CONTROL_REQUEST_CHAIRMAN".equals(type)) {
            handleRequestChairman();
        } else if ("CONF_CONTROL_RELEASE_CHAIRMAN".equals(type)) {
            handleReleaseChairman();
        } else if ("CONF_CONTROL_TRANSFER_CHAIRMAN".equals(type)) {
            handleTransferChairman(attendeeInfo);
        } else if ("CONF_CONTROL_SET_ATTENDEE".equals(type)) {
            handleSwitchRole(attendeeInfo);
        } else if ("CONF_CONTROL_RAISE_HANDS".equals(type)
                || "CONF_CONTROL_PUT_DOWN_HANDS".equals(type)) {
            // For example, type "CONF_CONTROL_PUT_DOWN_HANDS" gives isRaise false, so the
            // attendee's hand is lowered through the same SDK call used for raising.
            boolean isRaise = "CONF_CONTROL_RAISE_HANDS".equals(type);
            handleRaiseHandsUp(userId, isRaise);
        } else if ("CONF_CONTROL_BROADCAST".equals(type)
                || "CONF_CONTROL_CANCEL_BROADCAST".equals(type)) {
            boolean isBroadcast = "CONF_CONTROL_BROADCAST".equals(type);
            handleBroadcastAttendee(userId, isBroadcast);
        } else {
            // Types not matched here move on to the second half of this dispatcher; its result is
            // returned unchanged.
            return dealThisItemClickNew(type, userId, attendeeInfo);
        }
        return true;
    }

    /**
     * Returns false when no type matches, so the caller then tries handleThatItemsClick and, after
     * that, the custom listener.
     */
    private boolean dealThisItemClickNew(String type, int userId, AttendeeInfo attendeeInfo) {
        if ("CONF_CONTROL_OPEN_CAMERA".equals(type)) {
            handleOpenCamera();
        } else if ("CONF_CONTROL_LOCAL_RECORD_GRANT".equals(type)
                || "CONF_CONTROL_LOCAL_RECORD_CANCEL".equals(type)) {
            boolean isAllow = "CONF_CONTROL_LOCAL_RECORD_GRANT".equals(type);
            handleLocalRecordPermission(userId, attendeeInfo.getName(), isAllow);
        } else if ("CONF_CONTROL_MUTE".equals(type) || "CONF_CONTROL_UNMUTE".equals(type)) {
            boolean isMute = "CONF_CONTROL_MUTE".equals(type);
            handleMuteAttendee(userId, isMute, attendeeInfo.getInterpreInfo(), attendeeInfo.getName());
        } else if ("CONF_CONTROL_CALL_OTHER_NUMBER".equals(type)) {
            handleCallOtherNumber(attendeeInfo);
        } else if ("CONF_CONTROL_CHANGE_NICK_NAME".equals(type)) {
            // A host or co-host renaming someone else gets the other-attendee dialog. Everyone
            // else, including a host renaming themselves, takes the own-rename path, which
            // receives the role flag for analytics.
            ConfRole selfConfRole = NativeSDK.getConfStateApi().getSelfRole();
            boolean isHostOrCoHost = selfConfRole == ConfRole.ROLE_COHOST || selfConfRole == ConfRole.ROLE_HOST;
            if (isHostOrCoHost && !attendeeInfo.getIsSelf()) {
                handleChangeOtherAttendeeNickName(userId, attendeeInfo.getName());
            } else {
                handleChangeAttendeeNickName(userId, isHostOrCoHost, attendeeInfo.getName());
            }
        } else if ("CONF_CONTROL_INVITE_SHARE".equals(type)
                || "CONF_CONTROL_CANCLE_INVITE_SHARE".equals(type)) {
            boolean isShare = "CONF_CONTROL_INVITE_SHARE".equals(type);
            handleInviteOrStopShare(userId, attendeeInfo.getName(), isShare);
        } else {
            return false;
        }
        return true;
    }

    /**
     * A null attendee again consumes the tap. Watch and cancel-watch both go through handleWatch,
     * and the mode in the WatchInfoModel picks the branch.
     */
    private boolean handleThatItemsClick(PopWindowItem popWindowItem, AttendeeInfo attendeeInfo) {
        if (attendeeInfo == null) {
            return true;
        }
        int userId = attendeeInfo.getUserId();
        String type = popWindowItem.getPopWindowItemType();
        if ("CONF_CONTROL_HANG_UP".equals(type)) {
            handleHangupAttendee(userId);
        } else if ("CONF_CONTROL_RECALL".equals(type)) {
            handleCallAttendee(attendeeInfo);
        } else if ("CONF_CONTROL_WATCH".equals(type)) {
            handleWatch(new WatchInfoModel(userId, Constants.ConfWatchMode.WATCH_MODE_WATCH));
        } else if ("CONF_CONTROL_SET_OR_CANCLE_COHOST".equals(type)) {
            handleSetOrCancleCohost(attendeeInfo);
        } else if ("CONF_CONTROL_CANCEL_WATCH".equals(type)) {
            handleWatch(new WatchInfoModel(userId, Constants.ConfWatchMode.WATCH_MODE_VOICE_CONTROL));
        } else if ("CONF_CONTROL_FORBID_ATTENDEE_UNMUTE".equals(type)) {
            // These lock and unmute types send a fixed value, unlike the toolbar items, which send
            // the inverse of their checked state.
            handleAllowAttendeeUnMute(false);
        } else if ("CONF_CONTROL_ALLOW_ATTENDEE_UNMUTE".equals(type)) {
            handleAllowAttendeeUnMute(true);
        } else if ("CONF_CONTROL_LOCK".equals(type)) {
            handleLockConf(true);
        } else if ("CONF_CONTROL_UNLOCK".equals(type)) {
            handleLockConf(false);
        } else if ("CONF_CONTROL_ATTENDEE_PROFILE".equals(type)) {
            handleAttendeeProfile(attendeeInfo);
        } else if("CONF_CONTROL_REMOVE_PARTICIPANT".equals(type)) {
            handleRemoveParticipant(attendeeInfo);
        } else {
            return dealThatItemsClickNew(userId, type, attendeeInfo);
        }
        return true;
    }

    /**
     * Recognises only move-to-waiting-room. The analytics event is recorded right after the
     * request is issued, whatever the SDK later reports. Any other type returns false.
     */
    private boolean dealThatItemsClickNew(int userId, String type, AttendeeInfo attendeeInfo) {
        if ("CONF_CONTROL_MOVE_TO_WAITING_ROOM".equals(type)) {
            handleMoveToWaitingRoom(userId, attendeeInfo);
            Foundation.getUTHandle().addUTUiUserClick("Participant", "item_move_to_waiting_room", null);
            return true;
        }
        return false;
    }

    /**
     * Delegates to the public move method using only the user id.
     */
    private void handleMoveToWaitingRoom(int userId, AttendeeInfo attendeeInfo) {
        moveAttendeeFromMeetingToWaitingRoom(userId);
    }

    /**
     * isSharing is true when a sharing user with a non-zero id exists or a proactive share is
     * active. To invite: if someone else is sharing, ask to stop them first; if nothing is shared,
     * invite at once; if self is sharing, ask to stop self first. To stop: with nothing shared,
     * send at once; otherwise confirm.
     */
    private void handleInviteOrStopShare(int userId, String userName, boolean isShare) {
        if (mGuestView == null) {
            HCLog.i(TAG, "handleInviteOrStopShare mGuestView is null");
            return;
        }
        Foundation.getUTHandle().addUTUiUserClick("Participant", "item_invite_screen_share", null);
        AttendeeInfo shareUser = NativeSDK.getConfShareApi().getSharingUserInfo();
        // getSharingUserInfo's result is used without a null check, so this code relies on the SDK
        // returning an object.
        boolean isSharing = shareUser.getUserId() != 0
                || NativeSDK.getConfShareApi().getProactiveSharingInfo().getIsSharing();
        String message = "";
        if (isShare) {
            if (isSharing && ConfShareUtil.isOtherSharing()) {
                message = String.format(Utils.getResContext().getString(R.string.hwmconf_stop_sharing_and_invite_share),
                        shareUser.getName(),
                        userName);
            } else if (!isSharing || ConfShareUtil.isOtherSharing()) {
                doInviteOrStopShare(userId, userName, true);
                return;
            } else {
                message = String.format(Utils.getResContext().getString(R.string.hwmconf_stop_your_sharing_and_invite_share), userName);
            }
        } else {
            if (!isSharing) {
                doInviteOrStopShare(userId, userName, false);
                return;
            }
            message = String.format(Utils.getResContext().getString(R.string.hwmconf_stop_sharing), userName);
        }

        // Cancel records a cancel event and just closes the dialog. Confirm records a confirm
        // event and then sends the request. addConfirmOrCancelUt picks the invite key or the stop
        // key from isShare.
        mGuestView.showBaseDialog(message,
                Utils.getResContext().getString(R.string.hwmconf_app_cancel),
                (dialog, button, index) -> {
                    addConfirmOrCancelUt(isShare, "item_invite_screen_share_cancel", "item_cancel_screen_share_cancel");
                    dialog.dismiss();
                },
                Utils.getResContext().getString(R.string.hwmconf_dialog_confirm_btn_str),
                (dialog, button, index) -> {
                    addConfirmOrCancelUt(isShare, "item_invite_screen_share_confirm", "item_cancel_screen_share_confirm");
                    doInviteOrStopShare(userId, userName, isShare);
                    dialog.dismiss();
                });
    }

    /**
     * Picks the first key for invites and the second for stops. Callers pass either a pair of
     * cancel keys or a pair of confirm keys despite the parameter names.
     */
    private void addConfirmOrCancelUt(boolean isShare, String itemInviteScreenShareCancel, String itemCancelScreenShareCancel) {
        if (isShare) {
            Foundation.getUTHandle().addUTUiUserClick("Participant", itemInviteScreenShareCancel, null);
        } else {
            Foundation.getUTHandle().addUTUiUserClick("Participant", itemCancelScreenShareCancel, null);
        }
    }

    /**
     * On failure, a timeout gets its own invite or stop text and returns before the factory is
     * consulted. Other codes use the factory message or an invite/stop fallback. Failure toasts
     * pass a duration of 1, and success toasts pass 2000.
     */
    private void doInviteOrStopShare(int userId, String userName, boolean isShare) {
        NativeSDK.getConfCtrlApi().inviteShare(userId, isShare, new SdkCallback<SetShareResult>() {
            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.i(TAG, "inviteShare failed, reCode: " + retCode);
                if (mGuestView == null) {
                    HCLog.e(TAG, "mGuestView is null.");
                    return;
                }
                if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                    String hint = isShare
                            ? Utils.getResContext().getString(R.string.hwmconf_invited_share_timeout_tips)
                            : Utils.getResContext().getString(R.string.hwmconf_stop_sharing_timeout_tips);
                    mGuestView.showToast(hint, 1, Gravity.CENTER);
                    return;
                }
                String err = ErrorMessageFactory.create(retCode);
                if (TextUtils.isEmpty(err)) {
                    err = isShare ? Utils.getResContext().getString(R.string.hwmconf_invited_share_fail_tips)
                            : Utils.getResContext().getString(R.string.hwmconf_stop_sharing_fail_tips);
                }
                mGuestView.showToast(err, 1, Gravity.CENTER);
            }

            @Override
            public void onSuccess(SetShareResult setShareResult) {
                if (mGuestView == null) {
                    return;
                }
                String hint = "";
                if (isShare) {
                    hint = Utils.getResContext().getString(R.string.hwmconf_sharing_invitation_sent);
                } else {
                    hint = Utils.getResContext().getString(R.string.hwmconf_sharing_stopped);
                }
                mGuestView.showToast(hint, 2000, Gravity.CENTER);
            }
        });
    }

    /**
     * Only a timeout is reported, with the template filled by the attempted action's label. Other
     * failures and success show nothing.
     */
    private void handleAllowAttendeeUnMute(boolean isAllow) {
        NativeSDK.getConfCtrlApi().allowAttendeeUnMute(isAllow, new SdkCallback<Boolean>() {
            @Override
            public void onFailed(SDKERR retCode) {
                if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                    String hint = String.format(
                            Utils.getResContext().getString(R.string.hwmconf_operation_time_out_try_again),
                            isAllow ? Utils.getResContext().getString(R.string.hwmconf_allow_unmute_fixed)
                                    : Utils.getResContext().getString(R.string.hwmconf_not_allow_unmute));
                    if (mGuestView != null) {
                        mGuestView.showToast(hint, 2000, Gravity.CENTER);
                    }
                }
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
            }
        });
    }

    /**
     * Grants or revokes local recording for one attendee. Failures map to three texts: timeout,
     * terminal not supporting it, or a generic failure. Success shows an allow or forbid message
     * containing the user name.
     */
    private void handleLocalRecordPermission(int userId, String userName, boolean isAllow) {
        NativeSDK.getConfCtrlApi().localRecordGrantAttendee(userId, isAllow, new SdkCallback<GrantAttendRecordResult>() {
            @Override
            public void onFailed(SDKERR retCode) {
                String error;
                if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                    error = String.format(
                            Utils.getResContext().getString(
                                    com.huawei.hwmmobileconfui.R.string.hwmconf_operation_time_out_try_again),
                            Utils.getResContext().getString(R.string.hwmconf_release_chairman));
                } else if (retCode == SDKERR.CMS_TERMINAL_NOT_SUPPORT_LOCAL_RECORD) {
                    error = Utils.getResContext()
                            .getString(com.huawei.hwmmobileconfui.R.string.hwmconf_terminal_not_support_invite_share);
                } else {
                    error = Utils.getResContext()
                            .getString(com.huawei.hwmmobileconfui.R.string.hwmconf_allow_record_failed);
                }
                if (mGuestView != null) {
                    mGuestView.showToast(error, 2000, Gravity.CENTER);
                }
            }

            @Override
            public void onSuccess(GrantAttendRecordResult aVoid) {
                if (mGuestView != null) {
                    String toastInfo = String.format(Utils.getResContext()
                            .getString(com.huawei.hwmmobileconfui.R.string.hwmconf_record_user_allow), userName);
                    if (!isAllow) {
                        toastInfo = String.format(Utils.getResContext()
                                .getString(com.huawei.hwmmobileconfui.R.string.hwmconf_record_forbidden_user), userName);
                    }
                    mGuestView.showToast(toastInfo, 2000, Gravity.CENTER);
                }
            }
        });
    }

    /**
     * Releasing the host role asks for confirmation first; the SDK request is sent only from the
     * dialog's confirm button.
     */
    private void handleReleaseChairman() {
        if (mGuestView == null) {
            return;
        }
        mGuestView.showBaseDialog(Utils.getResContext().getString(R.string.hwmconf_release_chairman_tip),
                Utils.getResContext().getString(R.string.hwmconf_dialog_confirm_btn_str),
                (dialog, button, i) -> {
                    processReleaseChairman();
                    dialog.dismiss();
                });
    }

    /**
     * Timeouts show the try-again template; any other failure shows a fixed release-failed text,
     * without consulting ErrorMessageFactory.
     */
    private void processReleaseChairman() {
        NativeSDK.getConfCtrlApi().releaseHostRole(new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR retCode) {
                if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                    String hint = String.format(
                            Utils.getResContext().getString(
                                    com.huawei.hwmmobileconfui.R.string.hwmconf_operation_time_out_try_again),
                            Utils.getResContext().getString(R.string.hwmconf_release_chairman));
                    if (mGuestView != null) {
                        mGuestView.showToast(hint, 2000, Gravity.CENTER);
                    }
                } else {
                    if (mGuestView != null) {
                        mGuestView.showToast(Utils.getResContext()
                                        .getString(com.huawei.hwmmobileconfui.R.string.hwmconf_release_chairman_fail),
                                2000, Gravity.CENTER);
                    }
                }
            }

            @Override
            public void onSuccess(Void aVoid) {
                if (mGuestView != null) {
                    mGuestView.showToast(Utils.getResContext()
                                    .getString(com.huawei.hwmmobileconfui.R.string.hwmconf_release_chairman_success),
                            2000, Gravity.CENTER);
                }
            }
        });
    }

    /**
     * Asks for confirmation with the target's name filled into the message;
     * processTransferChairman sends grantHostRole only after confirm.
     */
    private void handleTransferChairman(AttendeeInfo attendeeInfo) {
        if (mGuestView == null) {
            return;
        }
        String message = String.format(Utils.getResContext().getString(R.string.hwmconf_trans_chairman_tip),
                attendeeInfo.getName());
        mGuestView.showBaseDialog(message,
                Utils.getResContext().getString(R.string.hwmconf_dialog_confirm_btn_str),
                (dialog, button, i) -> {
                    processTransferChairman(attendeeInfo);
                    dialog.dismiss();
                });
    }

    /**
     * Demotes an attendee to audience role without confirmation. The analytics event is recorded
     * right after the request is issued, not after the result, and JSONObject.put's checked
     * JSONException is caught and logged.
     */
    private void handleSwitchRole(AttendeeInfo attendeeInfo) {
        NativeSDK.getConfCtrlApi().switchRoleByHost(attendeeInfo.getUserId(), ConfRole.ROLE_AUDIENCE,
                new SdkCallback<SwitchRoleResult>() {
                    @Override
                    public void onFailed(SDKERR retCode) {
                        String error;
                        // Specific codes are checked before the factory. Any path that ends with
                        // an empty message falls back to the generic set-attendee failure.
                        if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                            error = Utils.getResContext().getString(R.string.hwmconf_webinar_set_attendee_timeout);
                        } else if (retCode == SDKERR.CMS_AUDIENCE_VMR_LOGIC_RESOURCE_NOT_ENOUGH) {
                            error = Utils.getResContext().getString(R.string.hwmconf_webinar_max_attendee);
                        } else if (retCode == SDKERR.CMS_DISABLE_ROLE_SWITCH_OVER) {
                            error = Utils.getResContext().getString(R.string.hwmconf_weninar_the_version_too_early);
                        } else {
                            error = ErrorMessageFactory.create(retCode);
                        }
                        if (TextUtils.isEmpty(error)) {
                            error = Utils.getResContext().getString(R.string.hwmconf_webinar_set_attendee_failed);
                        }
                        if (mGuestView != null) {
                            mGuestView.showToast(error, 2000, Gravity.CENTER);
                        }
                    }

                    @Override
                    public void onSuccess(SwitchRoleResult aVoid) {
                        String hint = Utils.getResContext().getString(R.string.hwmconf_webinar_degrade_attendee_someone,
                                attendeeInfo.getName());
                        if (mGuestView != null) {
                            mGuestView.showToast(hint, 2000, Gravity.CENTER);
                        }
                    }
                });
        try {
            Foundation.getUTHandle().addUTUiUserClick("Participant", "item_set_audience",
                    new JSONObject().put("role", ConfRole.ROLE_AUDIENCE.getValue()).put("is_webinar", 1));
        } catch (JSONException e) {
            HCLog.e(TAG, "[switchRoleTrack]: " + e.toString());
        }

    }

    /**
     * Revoking co-host from someone who already has it needs no confirmation, while granting it
     * asks first.
     */
    private void handleSetOrCancleCohost(AttendeeInfo attendeeInfo) {
        if (mGuestView == null) {
            return;
        }
        if (ConfRole.ROLE_COHOST == attendeeInfo.getRole()) {
            processSetOrCancleCohost(attendeeInfo);
        } else {
            String message = String.format(Utils.getResContext().getString(R.string.hwmconf_sure_to_set_co_host),
                    attendeeInfo.getName());
            mGuestView.showBaseDialog(message,
                    Utils.getResContext().getString(R.string.hwmconf_dialog_confirm_btn_str),
                    (dialog, button, i) -> {
                        processSetOrCancleCohost(attendeeInfo);
                        dialog.dismiss();
                    });
        }
    }

    private void processSetOrCancleCohost(AttendeeInfo attendeeInfo) {
        NativeSDK.getConfCtrlApi().setCohostRight(attendeeInfo.getUserId(),
                !(attendeeInfo.getRole() == ConfRole.ROLE_COHOST), new SdkCallback<SetCohostResult>() {
                    @Override
                    public void onFailed(SDKERR retCode) {
                        if (mGuestView == null) {
                            HCLog.w(TAG, " setCohostRight onSuccess mGuestView is null ");
                            return;
                        }
                        String errTips = ErrorMessageFactory.create(retCode);
                        if (TextUtils.isEmpty(errTips)) {
                            errTips = Utils.getResContext()
                                    .getString(com.huawei.hwmmobileconfui.R.string.hwmconf_set_co_host_failed);
                        }
                        mGuestView.showToast(errTips, 1, Gravity.CENTER);
                    }

                    @Override
                    public void onSuccess(SetCohostResult setCohostResult) {
                        if (mGuestView == null || setCohostResult == null) {
                            HCLog.w(TAG, " setCohostRight onSuccess mGuestView or setCohostResult is null ");
                            return;
                        }
                        String message;
                        if (setCohostResult.getIsSetCoHost()) {
                            message = String.format(Utils.getResContext().getString(R.string.hwmconf_is_co_host),
                                    attendeeInfo.getName());
                        } else {
                            message = String.format(
                                    Utils.getResContext().getString(R.string.hwmconf_you_have_rescinded_co_host),
                                    attendeeInfo.getName());
                        }
                        mGuestView.showToast(message, 2000, Gravity.CENTER);
                    }
                });
    }

    private void processTransferChairman(AttendeeInfo attendeeInfo) {
        NativeSDK.getConfCtrlApi().grantHostRole(attendeeInfo.getUserId(), new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR retCode) {
                if (mGuestView != null) {
                    if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                        String hint = String.format(Utils.getResContext()
                                        .getString(com.huawei.hwmmobileconfui.R.string.hwmconf_operation_time_out_try_again),
                                Utils.getResContext().getString(R.string.hwmconf_set_chairman));
                        mGuestView.showToast(hint, 2000, Gravity.CENTER);
                    } else {
                        mGuestView.showToast(Utils.getResContext()
                                        .getString(com.huawei.hwmmobileconfui.R.string.hwmconf_trans_chairman_failed),
                                2000, Gravity.CENTER);
                    }
                }
            }

            @Override
            public void onSuccess(Void aVoid) {
                if (mGuestView != null) {
                    mGuestView.showToast(Utils.getResContext()
                                    .getString(com.huawei.hwmmobileconfui.R.string.hwmconf_trans_chairman_success),
                            2000, Gravity.CENTER);
                }
            }
        });
    }

    /**
     * Returns early without a view. Result handling is split into the two helpers below, which
     * both receive isLock.
     */
    private void handleLockConf(boolean isLock) {
        if (mGuestView == null) {
            return;
        }
        NativeSDK.getConfCtrlApi().lockConf(isLock, new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR retCode) {
                handleLockConfFailed(retCode, isLock);
            }

            @Override
            public void onSuccess(Void aVoid) {
                handleLockConfSuccess(isLock);
            }
        });
    }

    /**
     * Precedence: timeout gives the template with the lock or unlock label; CMS_CONF_EXCEPTION
     * gives the frequent-operations text even if the factory has a message; otherwise a non-empty
     * factory message; otherwise a generic lock or unlock failure.
     */
    private void handleLockConfFailed(SDKERR retCode, boolean isLock) {
        if (mGuestView != null) {
            String err = ErrorMessageFactory.create(retCode);
            if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                err = String.format(Utils.getResContext().getString(R.string.hwmconf_operation_time_out_try_again),
                        isLock ? Utils.getResContext().getString(R.string.hwmconf_lock)
                                : Utils.getResContext().getString(R.string.hwmconf_unlock));
                mGuestView.showToast(err, 2000, Gravity.CENTER);
                return;
            }

            if (retCode == SDKERR.CMS_CONF_EXCEPTION) {
                err = Utils.getResContext().getString(R.string.hwmconf_conf_frequent_operations);
                mGuestView.showToast(err, 2000, Gravity.CENTER);
                return;
            }
            if (!TextUtils.isEmpty(err)) {
                mGuestView.showToast(err, 2000, Gravity.CENTER);
                return;
            }

            mGuestView.showToast(isLock ? Utils.getResContext().getString(R.string.hwmconf_lock_failed)
                            : Utils.getResContext().getString(R.string.hwmconf_unlock_failed),
                    2000, Gravity.CENTER);
        }
    }

    /**
     * The flag stored here is what getParticipantMoreItemList reads to set the lock item's checked
     * state; it is written inside the view check.
     */
    private void handleLockConfSuccess(boolean isLock) {
        if (mGuestView != null) {
            mGuestView.showToast(isLock ? Utils.getResContext().getString(R.string.hwmconf_lock_success)
                            : Utils.getResContext().getString(R.string.hwmconf_unlock_success),
                    2000,
                    Gravity.CENTER);
            ConfUIConfig.getInstance().setConfLocked(isLock);
        }
    }

    /**
     * A timeout shows the try-again toast. A no-permission code, or a host now being present,
     * shows "already has one". Any other failure opens a dialog whose confirm calls
     * handleRequestChairman again, so the user can retry the password as often as needed.
     */
    private void handleRequestChairmanFailed(SDKERR retCode) {
        if (mGuestView != null) {
            if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                String hint = String.format(Utils.getResContext().getString(R.string.hwmconf_operation_time_out_try_again),
                        Utils.getResContext().getString(R.string.hwmconf_request_chairman));
                mGuestView.showToast(hint, 2000, Gravity.CENTER);
                return;
            } else {
                if (retCode == SDKERR.CMS_GUEST_NO_PERMISSION_OPERATION
                        || hasChairman()) {
                    mGuestView.showToast(Utils.getResContext().getString(R.string.hwmconf_request_chairman_fail_already_has_one),
                            2000, Gravity.CENTER);
                    return;
                }

                mGuestView.showBaseDialog(Utils.getResContext().getString(R.string.hwmconf_request_chairman_fail_tip),
                        Utils.getResContext().getString(R.string.hwmconf_dialog_confirm_btn_str),
                        (dialog, button, index) -> {
                            handleRequestChairman();
                            dialog.dismiss();
                        });
            }
        }
    }

    /**
     * Removal asks for confirmation first. Both outcomes record analytics with the formatted name
     * and "fail" or "success", and only a timeout produces a toast.
     */
    private void handleRemoveParticipant(AttendeeInfo attendeeInfo) {
        if (mGuestView == null) {
            return;
        }
        mGuestView.showBaseDialog(String.format(Utils.getResContext().getString(R.string.hwmconf_remove_participants_enter),
                attendeeInfo.getName()),
                Utils.getResContext().getString(R.string.hwmconf_permission_dialog_confirm_string),
                (dialog, button, index) -> {
                    NativeSDK.getConfCtrlApi().removeAttendee(attendeeInfo.getUserId(), new SdkCallback<Void>() {
                        @Override
                        public void onFailed(SDKERR retCode) {
                            HCLog.i(TAG, "removeAttendee result " + retCode);

                            Foundation.getUTHandle().addUTRemoveAttendees(StringUtil.formatName(attendeeInfo.getName()),"fail");

                            if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                                String hint = String.format(Utils.getResContext().getString(R.string.hwmconf_remove_timeout));
                                if (mGuestView != null) {
                                    mGuestView.showToast(hint, 2000, Gravity.CENTER);
                                }
                            }
                        }

                        @Override
                        public void onSuccess(Void aVoid) {
                            HCLog.i(TAG, "removeAttendee onSuccess ");
                            Foundation.getUTHandle().addUTRemoveAttendees(StringUtil.formatName(attendeeInfo.getName()),"success");
                        }
                    });
                    dialog.dismiss();
                });
    }


    /**
     * Records the view-profile counter before routing to the profile page for this attendee.
     */
    private void handleAttendeeProfile(AttendeeInfo attendeeInfo) {
        HCLog.i(TAG, " handleCheckAttendeeProfile: " + StringUtil.formatName(attendeeInfo.getName()));
        Foundation.getUTHandle().addUTActionCounter("ut_event_conf_view_profile", null, new String[0]);
        ConfRouter.goRouteUserProfile(attendeeInfo);
    }

    /**
     * Three outcomes. A non-host unmuting while the conference forbids self-unmute gets a dialog
     * offering to raise a hand. Muting someone else who is an interpreter with a confirmed
     * interpretation asks for confirmation. Every other case sends the mute request directly.
     */
    private void handleMuteAttendee(int userId, boolean isMute, InterpreInfo interpreInfo,
                                 String displayName) {
        if (mGuestView == null) {
            HCLog.e(TAG, " handleMuteAttendee mGuestView is null ");
            return;
        }
        int selfUserId = 0;
        SelfConstantInfo selfConstantInfo = NativeSDK.getConfStateApi().getSelfConstantInfo();
        if (selfConstantInfo != null) {
            selfUserId = selfConstantInfo.getUserId();
        }

        if (!isMute) {
            ConfRole selfConfRole = NativeSDK.getConfStateApi().getSelfRole();
            boolean isHostOrCoHost = (selfConfRole == ConfRole.ROLE_COHOST || selfConfRole == ConfRole.ROLE_HOST);
            if (!isHostOrCoHost && !NativeSDK.getConfStateApi().getConfIsAllowUnmute()) {
                // Copied into a final local because selfUserId is reassigned above and a lambda
                // can only capture effectively final values.
                final int finalSelfUserId = selfUserId;
                String confirmStr = Utils.getResContext().getString(R.string.hwmconf_handup);
                // With the hand already raised, the button reads "confirm" instead of "hand up",
                // and the press handler below re-reads the hand state so it does not raise twice.
                if (NativeSDK.getConfStateApi().getSelfHandup()) {
                    confirmStr = Utils.getResContext().getString(R.string.hwmconf_confirm);
                }

                mGuestView.showBaseDialog(Utils.getResContext().getString(R.string.hwmconf_not_allow_unmute_tip),
                        confirmStr,
                        (dialog, button, index) -> {
                            if (!NativeSDK.getConfStateApi().getSelfHandup()) {
                                handleRaiseHandsUp(finalSelfUserId, true);
                            }
                            dialog.dismiss();
                        });
                return;
            }
        }

        boolean isInterpreter = interpreInfo != null;
        boolean hasConfirm = isInterpreter ? interpreInfo.getHasConfirm() : false;
        // Example: selfUserId 5, userId 7, isMute true, and interpreInfo present with hasConfirm
        // true gives the confirmation dialog. With userId 5 (muting self), the request is sent
        // directly.
        if (!(selfUserId == userId) && isMute && isInterpreter && hasConfirm) {
            mGuestView.showBaseDialog(
                    String.format(Utils.getResContext().getString(R.string.hwmconf_mute_interpreter_tips), displayName),
                    Utils.getResContext().getString(R.string.hwmconf_app_cancel),
                    (dialog, button, index) -> {
                        dialog.dismiss();
                    },
                    Utils.getResContext().getString(R.string.hwmconf_confirm),
                    (dialog, button, index) -> {
                        dialog.dismiss();
                        muteAttendee(userId, true);
                    });
            return;
        }

        muteAttendee(userId, isMute);
    }

    /**
     * Only a timeout is reported, with the mute or unmute label; other failures and success are
     * silent.
     */
    private void muteAttendee(int userId, boolean isMute) {
        NativeSDK.getConfCtrlApi().muteAttendee(userId, isMute, new SdkCallback<Integer>() {
            @Override
            public void onFailed(SDKERR retCode) {
                if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                    String hint = String.format(Utils.getResContext().getString(R.string.hwmconf_operation_time_out_try_again),
                            isMute ? Utils.getResContext().getString(R.string.hwmconf_mute)
                                    : Utils.getResContext().getString(R.string.hwmconf_unmute));
                    if (mGuestView != null) {
                        mGuestView.showToast(hint, 2000, Gravity.CENTER);
                    }
                }
            }

            @Override
            public void onSuccess(Integer integer) {
            }
        });
    }

    /**
     * Looks up the contact by the attendee's number on the main thread. A lookup error is only
     * logged, so no sheet appears.
     */
    private void handleCallOtherNumber(AttendeeInfo attendeeInfo) {
        ConfUI.getInstance().getInMeetingDifferenceHandle().queryUserDetailByNumber(attendeeInfo.getNumber())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(corporateContactInfoModel -> {
                            HCLog.i(TAG, " handleCallOtherNumber corporateContactInfoModel " + corporateContactInfoModel.toString());
                            processOtherNumber(corporateContactInfoModel, attendeeInfo.getNumber(), attendeeInfo.getName());
                        },
                        throwable -> HCLog.e(TAG, " handleCallOtherNumber queryUserDetailByNumber error "));
    }

    /**
     * Builds one sheet item per alternative number and maps the tapped position back to the same
     * list. The request carries the contact's mobile as SMS, its email and account, and a name
     * taken from the display name or, if that is empty, the contact name. Failures go to
     * handleAddAttendeeFail.
     */
    private void processOtherNumber(CorporateContactInfoModel corporateContactInfoModel, String number, String displayName) {
        if (corporateContactInfoModel == null) {
            HCLog.e(TAG, "processOtherNumber error corporateContactInfoModel is null");
            return;
        }
        if (mGuestView == null) {
            HCLog.e(TAG, "processOtherNumber error mGuestView is null");
            return;
        }

        List<OtherNumberModel> otherNumberModels = getOtherNumberModelList(corporateContactInfoModel, number);

        List<PopWindowItem> itemList = new ArrayList<>();
        for (OtherNumberModel otherNumberModel : otherNumberModels) {
            PopWindowItem popWindowItem = new PopWindowItem(Utils.getApp(), otherNumberModel.getDesc());
            popWindowItem.setTextColor(com.mapp.hccommonui.R.color.hwmconf_popupwindow_item_dark_bg_normal);
            popWindowItem.setItemLayoutRes(com.huawei.hwmmobileconfui.R.drawable.hwmconf_popupdialog_item_bg);
            popWindowItem.setHasItemIcon(false);
            itemList.add(popWindowItem);
        }

        mGuestView.showParticipantBottomSheet(null, itemList,
                Utils.getResContext().getString(R.string.hwmconf_call_another_number_fixed),
                (clickedItem, position) -> {
                    // Position indexes otherNumberModels directly, which holds because itemList
                    // was built from it in the same order without skipping entries.
                    String selectedNumber = otherNumberModels.get(position).getNumber();
                    String name = !TextUtils.isEmpty(displayName) ? displayName : corporateContactInfoModel.getName();
                    AttendeeBaseInfo ckAttendee = new AttendeeBaseInfo();
                    ckAttendee.setSms(corporateContactInfoModel.getMobile());
                    ckAttendee.setNumber(selectedNumber);
                    ckAttendee.setRole(ConfRole.ROLE_ATTENDEE);
                    ckAttendee.setEmail(corporateContactInfoModel.getEmail());
                    ckAttendee.setName(name);
                    ckAttendee.setIsSelf(false);
                    ckAttendee.setAppId(Foundation.getAppid());
                    HCLog.i(TAG, "number: " + StringUtil.formatString(selectedNumber));
                    ckAttendee.setAccountId(corporateContactInfoModel.getAccount());

                    List<AttendeeBaseInfo> list = new ArrayList<>();
                    list.add(ckAttendee);

                    AddAttendeeList addAttendeeSet = new AddAttendeeList();
                    addAttendeeSet.setAttendeeSize(1);
                    addAttendeeSet.setAttendees(list);
                    // The PSTN check runs after the request object is built; a refusal shows the
                    // toast and returns without calling the SDK.
                    if (!checkPstnAccess(list)) {
                        return;
                    }

                    NativeSDK.getConfCtrlApi().addAttendee(addAttendeeSet, new SdkCallback<Void>() {
                        @Override
                        public void onFailed(SDKERR retCode) {
                            handleAddAttendeeFail(retCode);
                        }

                        @Override
                        public void onSuccess(Void aVoid) {

                        }
                    });
                }, false);
    }

    /**
     * Splits the contact's mobile on "/" and drops empty parts and the attendee's own number. For
     * example, mobile "111/222//333" with number "222" yields 111 and 333. Mobile "111" with
     * number "111" yields an empty list, and so does an empty mobile.
     */
    private List<OtherNumberModel> getOtherNumberModelList(CorporateContactInfoModel corporateContactInfoModel, String number) {
        List<OtherNumberModel> otherNumberModels = new ArrayList<>();
        if (!TextUtils.isEmpty(corporateContactInfoModel.getMobile())) {
            if (!corporateContactInfoModel.getMobile().contains("/")) {
                if (!corporateContactInfoModel.getMobile().equals(number)) {
                    otherNumberModels.add(new OtherNumberModel(corporateContactInfoModel.getMobile(), Constants.OtherNumberType.OTHER_NUMBER_TYPE_MOBILE));
                }
            } else {
                String[] mobiles = corporateContactInfoModel.getMobile().split("/");
                for (String mobile : mobiles) {
                    if (!TextUtils.isEmpty(mobile) && !mobile.equals(number)) {
                        otherNumberModels.add(new OtherNumberModel(mobile, Constants.OtherNumberType.OTHER_NUMBER_TYPE_MOBILE));
                    }
                }
            }
        }

        return otherNumberModels;
    }

    /**
     * A timeout uses the template with the call-another-number label. Any other code shows the
     * factory message, or nothing when it is empty.
     */
    private void handleAddAttendeeFail(SDKERR retCode) {
        if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
            String hint = String.format(Utils.getResContext()
                            .getString(com.huawei.hwmmobileconfui.R.string.hwmconf_operation_time_out_try_again),
                    Utils.getResContext()
                            .getString(com.huawei.hwmmobileconfui.R.string.hwmconf_call_another_number_fixed));
            if (mGuestView != null) {
                mGuestView.showToast(hint, 2000, Gravity.CENTER);
            }
        } else {
            String msg = ErrorMessageFactory.create(retCode);
            if (!TextUtils.isEmpty(msg)) {
                mGuestView.showToast(msg, 2000, Gravity.CENTER);
            }
        }
    }

    /**
     * Builds the analytics payload: role is 1 for chairman and 0 otherwise, confID is an empty
     * string when there is no meeting info, and target is passed through. A JSONException is
     * logged and the event is dropped.
     */
    private void addUTUiUserClick(String action, int target, boolean isChairMan) {
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        String confId = "";
        if (meetingInfo != null) {
            confId = meetingInfo.getConfId();
        }

        int role = isChairMan ? 1 : 0;
        try {
            Foundation.getUTHandle().addUTUiUserClick("Participant", action,
                    new JSONObject().put("role", role).put("confID", confId).put("target", target));
        } catch (JSONException e) {
            HCLog.e(TAG, "[addUTUiUserClick]: " + e.toString());
        }
    }

    /**
     * The rename analytics are recorded before the view check. Blank or whitespace-only input
     * shows a toast and closes the dialog without sending. The nickname record is saved before the
     * rename request is sent, so it is kept even if the rename later fails.
     */
    private void handleChangeAttendeeNickName(int userId, boolean isChairMan, String curName) {
        addUTUiUserClick("item_rename", 0, isChairMan);
        if (mGuestView == null) {
            return;
        }
        boolean isAnonymous = ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_ANONYMOUS_JOIN_CONF);
        mGuestView.showChangeNickNameDialog((dialog, button, index) -> {
            EditDialog editDialog = (EditDialog) dialog;
            String nickName = editDialog.getInput();
            if (TextUtils.isEmpty(nickName.trim())) {
                mGuestView.showToast(Utils.getResContext()
                                .getString(com.huawei.hwmmobileconfui.R.string.hwmconf_nick_name_cannot_be_empty),
                        2000, Gravity.CENTER);
                editDialog.dismiss();
                return;
            }
            if (isAnonymous) {
                CheckNickNameUtil.doSaveNickNameRecordAnonymous(nickName);
            } else {
                CheckNickNameUtil.doSaveNickNameRecord(nickName);
            }

            // The dialog's checkbox only has an effect in processChangeAttendNickName when the
            // join is also anonymous.
            boolean isChecked = editDialog.isChecked();
            addUTUiUserClick("item_rename_confirm", 0, isChairMan);

            processChangeAttendNickName(userId, nickName, isChecked, isAnonymous);
            editDialog.dismiss();
        }, isAnonymous, curName, true);
    }

    /**
     * Renames another attendee. It differs from the own-rename path in that no nickname record is
     * saved, the dialog is opened with its anonymous and final flags false, and analytics always
     * mark the user as chairman.
     */
    private void handleChangeOtherAttendeeNickName(int userId, String curName) {
        addUTUiUserClick("item_rename", 0, true);
        if (mGuestView == null) {
            return;
        }
        mGuestView.showChangeNickNameDialog((dialog, button, index) -> {
            EditDialog editDialog = (EditDialog) dialog;
            String nickName = editDialog.getInput();
            if (TextUtils.isEmpty(nickName.trim())) {
                mGuestView.showToast(Utils.getResContext()
                                .getString(com.huawei.hwmmobileconfui.R.string.hwmconf_nick_name_cannot_be_empty),
                        2000, Gravity.CENTER);
                editDialog.dismiss();
                return;
            }
            addUTUiUserClick("item_rename_confirm", 0, true);

            processChangeOtherAttendNickName(userId, nickName);
            editDialog.dismiss();
        }, false, curName, false);
    }

    /**
     * Toggles the camera from its current state. Opening needs the camera permission and happens
     * only in the grant callback; a denial does nothing. Closing needs no permission.
     */
    private void handleOpenCamera() {
        if (mGuestView == null) {
            return;
        }
        boolean open = !NativeSDK.getDeviceMgrApi().getCameraState();
        if (open) {
            PermissionUtil.checkAndRequestPermission(HCActivityManager.getInstance().getCurActivity(),
                    "CAMERA_PERMISSION",
                    new CLPPermissionGrentListener() {
                        @Override
                        public void onGrant() {
                            NativeSDK.getDeviceMgrApi().openCamera(true);
                        }

                        @Override
                        public void onDeny() {

                        }
                    });
        } else {
            NativeSDK.getDeviceMgrApi().openCamera(false);
        }
    }

    /**
     * On success the nickname is cached through Login.setCacheSelfNickname. It is also persisted
     * through ConfSysDaoImpl only when both the checkbox was ticked and the join is anonymous; the
     * result of that save is only logged.
     */
    private void processChangeAttendNickName(int userId, String nickName, boolean isChecked, boolean isAnonymous) {
        NativeSDK.getConfCtrlApi().rename(userId, nickName, new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.e(TAG, " handleChangeAttendeeNickName onFailed retCode: " + retCode);
                handleChangeNickNameFailed(retCode,
                        com.huawei.hwmmobileconfui.R.string.hwmconf_change_nick_name_timed_out,
                        com.huawei.hwmmobileconfui.R.string.hwmconf_change_nick_name_failed);
            }

            @Override
            public void onSuccess(Void aVoid) {
                HCLog.i(TAG, " handleChangeAttendeeNickName onSuccess ");
                Login.setCacheSelfNickname(nickName);
                String hint = Utils.getResContext()
                        .getString(com.huawei.hwmmobileconfui.R.string.hwmconf_change_other_nick_name_success);
                if (mGuestView != null) {
                    mGuestView.showToast(hint, 2000, Gravity.CENTER);
                }

                if (isChecked && isAnonymous) {
                    ConfSysDaoImpl.getInstance(Utils.getApp()).saveNickName(nickName)
                            .subscribe(result -> HCLog.d(TAG, "saveNickName result:" + result),
                                    throwable -> HCLog.e(TAG, throwable.toString()));
                }
            }
        });
    }

    /**
     * Shared failure mapping for both rename paths: a timeout uses the first resource and any
     * other code uses the second.
     */
    private void handleChangeNickNameFailed(SDKERR retCode, int timeoutResId, int failedResId) {
        String hint;
        if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
            hint = Utils.getResContext().getString(timeoutResId);
        } else {
            hint = Utils.getResContext().getString(failedResId);
        }
        if (mGuestView != null) {
            mGuestView.showToast(hint, 2000, Gravity.CENTER);
        }
    }

    /**
     * The same rename SDK call as the own-rename path, but success neither caches the nickname nor
     * persists it.
     */
    private void processChangeOtherAttendNickName(int userId, String nickName) {
        NativeSDK.getConfCtrlApi().rename(userId, nickName, new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.i(TAG, " chairmanRename onFailed retCode: " + retCode);
                handleChangeNickNameFailed(retCode,
                        com.huawei.hwmmobileconfui.R.string.hwmconf_change_nick_name_timed_out,
                        com.huawei.hwmmobileconfui.R.string.hwmconf_change_nick_name_failed);
            }

            @Override
            public void onSuccess(Void aVoid) {
                HCLog.i(TAG, " chairmanRename onSuccess ");
                String hint = Utils.getResContext()
                        .getString(com.huawei.hwmmobileconfui.R.string.hwmconf_change_other_nick_name_success);
                if (mGuestView != null) {
                    mGuestView.showToast(hint, 2000, Gravity.CENTER);
                }
            }
        });
    }

    /**
     * Only a timeout produces a toast; other failures and success are silent.
     */
    private void handleHangupAttendee(int userId) {
        NativeSDK.getConfCtrlApi().hangupAttendee(userId, new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR retCode) {
                if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                    String hint = String.format(Utils.getResContext().getString(R.string.hwmconf_operation_time_out_try_again),
                            Utils.getResContext().getString(R.string.hwmconf_hang_up));
                    if (mGuestView != null) {
                        mGuestView.showToast(hint, 2000, Gravity.CENTER);
                    }
                }
            }

            @Override
            public void onSuccess(Void aVoid) {

            }
        });
    }

    /**
     * A blank number is refused with a toast before any SDK call. Otherwise the attendee is added
     * back as a single unmuted ROLE_ATTENDEE entry, and only a timeout is reported.
     */
    private void handleCallAttendee(AttendeeInfo attendeeInfo) {
        if (StringUtil.isBlank(attendeeInfo.getNumber())) {
            String hint = Utils.getResContext().getString(R.string.hwmconf_cannot_call_blank_number);
            if (mGuestView != null) {
                mGuestView.showToast(hint, 2000, Gravity.CENTER);
            }

            HCLog.i(TAG, "callAttendee number: is " + attendeeInfo.getNumber());
            return;
        }
        AttendeeBaseInfo ckAttendee = new AttendeeBaseInfo();
        ckAttendee.setName(attendeeInfo.getName());
        ckAttendee.setRole(ConfRole.ROLE_ATTENDEE);
        ckAttendee.setNumber(attendeeInfo.getNumber());
        ckAttendee.setIsSelf(false);
        ckAttendee.setAppId(Foundation.getAppid());
        HCLog.i(TAG, "callAttendee number: " + StringUtil.formatString(attendeeInfo.getNumber()));

        ckAttendee.setIsMute(false);

        List<AttendeeBaseInfo> ckAttendees = new ArrayList<>();
        ckAttendees.add(ckAttendee);

        AddAttendeeList addAttendeeSet = new AddAttendeeList();
        addAttendeeSet.setAttendeeSize(1);
        addAttendeeSet.setAttendees(ckAttendees);

        NativeSDK.getConfCtrlApi().addAttendee(addAttendeeSet, new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.i(TAG, "addAttendee onFailed");
                if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                    String hint = String.format(Utils.getResContext().getString(R.string.hwmconf_operation_time_out_try_again),
                            Utils.getResContext().getString(R.string.hwmconf_recall));
                    if (mGuestView != null) {
                        mGuestView.showToast(hint, 2000, Gravity.CENTER);
                    }
                }
            }

            @Override
            public void onSuccess(Void aVoid) {
                HCLog.i(TAG, "addAttendee onSuccess");
            }
        });
    }

    /**
     * WATCH_MODE_WATCH locks the view on the user, WATCH_MODE_VOICE_CONTROL cancels the lock, and
     * any other mode is only logged.
     */
    private void handleWatch(WatchInfoModel watchInfoModel) {
        if (watchInfoModel == null) {
            HCLog.e(TAG, " handleWatch watchInfoModel is null ");
            return;
        }

        int mode = watchInfoModel.getMode();
        int userId = watchInfoModel.getUserId();

        HCLog.i(TAG, " handleWatch mode: " + mode);
        if (mode == Constants.ConfWatchMode.WATCH_MODE_WATCH) {
            handleWatchModeLock(userId);
        } else if (mode == Constants.ConfWatchMode.WATCH_MODE_VOICE_CONTROL) {
            handleCancelWatch();
        } else {
            HCLog.i(TAG, " handleWatch run else");
        }
    }

    /**
     * The locked user id is kept in ConfUIConfig, and the participant screen is left with true
     * after the toast.
     */
    private void handleWatchModeLock(int userId) {
        ConfUIConfig.getInstance().setWatchLockUserId(userId);
        if (mGuestView != null) {
            mGuestView.showToast(Utils.getResContext().getString(R.string.hwmconf_watch_tip),
                    2000, Gravity.CENTER);
            mGuestView.leaveParticipantActivity(true);
        }
    }

    /**
     * A lock id of 0 means no lock is set, so cancelling with no lock does nothing; otherwise the
     * id is reset to 0 and the screen is left with false.
     */
    private void handleCancelWatch() {
        if (ConfUIConfig.getInstance().getWatchLockUserId() != 0) {
            ConfUIConfig.getInstance().setWatchLockUserId(0);
            if (mGuestView != null) {
                mGuestView.showToast(Utils.getResContext().getString(R.string.hwmconf_cancel_watch_tip),
                        2000, Gravity.CENTER);
                mGuestView.leaveParticipantActivity(false);
            }
        }
    }

    /**
     * First builds every toolbar item, then sets checked states from live state in a second pass.
     * The pass uses an Iterator so the release/request-host item can be removed during iteration
     * without a ConcurrentModificationException.
     */
    private List<PopWindowItem> getParticipantMoreItemList() {
        List<PopWindowItem> itemList = new ArrayList<>();
        if (ConfUI.getParticipantMenuStrategy() != null) {
            List<IConfMenu> confMoreMenus = ConfUI.getParticipantMenuStrategy().buildParticipantToolbarMoreMenuItems();
            if (confMoreMenus != null) {
                for (IConfMenu confMenu : confMoreMenus) {
                    itemList.add(buildPopWindowItem(confMenu));
                }

                //update checked status
                Iterator<PopWindowItem> itemIterator = itemList.iterator();
                while (itemIterator.hasNext()) {
                    PopWindowItem item = itemIterator.next();
                    if (item.getId() == com.huawei.hwmmobileconfui.R.id.hwmconf_participant_lock_meeting) {
                        item.setChecked(ConfUIConfig.getInstance().isConfLocked());
                    } else if (item.getId() == com.huawei.hwmmobileconfui.R.id.hwmconf_participant_allow_unmute_self) {
                        item.setChecked(NativeSDK.getConfStateApi().getConfIsAllowUnmute());
                    } else if (item.getId() == com.huawei.hwmmobileconfui.R.id.hwmconf_participant_release_host) {
                        item.setChecked(NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST);
                        // Example: self is co-host and the conference has a host, so the item is
                        // removed. If self is co-host and there is no host, the item stays
                        // unchecked and tapping it requests the chairman role.
                        if (NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_COHOST && hasChairman()) {
                            itemIterator.remove();
                        }
                    } else {
                        HCLog.i(TAG, "getParticipantMoreItemList run else");
                    }
                }
            }
        }
        return itemList;
    }

    /**
     * Reads host presence live from the SDK on every call; nothing is cached.
     */
    private boolean hasChairman() {
        boolean hasChairman = NativeSDK.getConfStateApi().getConfHasHost();
        return hasChairman;
    }

    /**
     * Refuses locally when a host already exists. Otherwise it asks for the chairman password and
     * sends the input as read from the dialog, closing the dialog right after issuing the request
     * and before the reply arrives.
     */
    private void handleRequestChairman() {
        if (mGuestView == null) {
            return;
        }
        if (hasChairman()) {
            mGuestView.showToast(Utils.getResContext().getString(R.string.hwmconf_request_chairman_fail_already_has_one),
                    2000, Gravity.CENTER);
            return;
        }

        mGuestView.showPwdEditDialog(Utils.getResContext().getString(R.string.hwmconf_request_chairman_pwd_title),
                Utils.getResContext().getString(R.string.hwmconf_request_chairman_pwd_hint), (dialog, button, i) -> {
                    NativeSDK.getConfCtrlApi().requestHostRole(((EditDialog) dialog).getInput(), new SdkCallback<Void>() {
                        @Override
                        public void onFailed(SDKERR retCode) {
                            handleRequestChairmanFailed(retCode);
                        }

                        @Override
                        public void onSuccess(Void aVoid) {
                            HCLog.i(TAG, "handleRequestChairman onSuccess.");
                        }
                    });
                    dialog.dismiss();
                });
    }


    /**
     * Asks for confirmation, then passes false for mute and true in the slot that muteConf fills
     * from its checkbox. A timeout and a success are toasted, and other failures are silent.
     */
    private void cancelMuteConf() {
        if (mGuestView == null) {
            HCLog.e(TAG, " cancelMuteConf mGuestView is null ");
            return;
        }
        mGuestView.showBaseDialog(Utils.getResContext().getString(R.string.hwmconf_all_unmute_tip_title),
                Utils.getResContext().getString(R.string.hwmconf_dialog_confirm_btn_str),
                (dialog, button, i) -> {
                    NativeSDK.getConfCtrlApi().muteAllAttendee(false, true, new SdkCallback<Integer>() {
                        @Override
                        public void onFailed(SDKERR retCode) {
                            if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                                String hint = String.format(Utils.getResContext().getString(R.string.hwmconf_operation_time_out_try_again),
                                        Utils.getResContext().getString(R.string.hwmconf_cancel_mute_all));
                                if (mGuestView != null) {
                                    mGuestView.showToast(hint, 2000, Gravity.CENTER);
                                }
                            }
                        }

                        @Override
                        public void onSuccess(Integer integer) {
                            if (mGuestView != null) {
                                mGuestView.showToast(Utils.getResContext().getString(R.string.hwmconf_all_unmute_host_toast),
                                        2000, Gravity.CENTER);
                            }
                        }
                    });
                    dialog.dismiss();
                });
    }

    /**
     * Both outcomes are toasted. On failure, a timeout replaces the generic hands-up or hands-down
     * text with the try-again template.
     */
    private void handleRaiseHandsUp(int userId, boolean isRaise) {
        NativeSDK.getConfCtrlApi().attendeeHandsup(userId, isRaise, new SdkCallback<Boolean>() {
            @Override
            public void onFailed(SDKERR retCode) {
                if (mGuestView != null) {
                    String msg = isRaise ? Utils.getResContext().getString(R.string.hwmconf_hands_up_fail)
                            : Utils.getResContext().getString(R.string.hwmconf_hands_down_fail);
                    if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                        msg = String.format(
                                Utils.getResContext().getString(R.string.hwmconf_operation_time_out_try_again),
                                isRaise ? Utils.getResContext().getString(R.string.hwmconf_handup)
                                        : Utils.getResContext().getString(R.string.hwmconf_put_hands_down));
                    }
                    mGuestView.showToast(msg, 2000, Gravity.CENTER);
                }
            }

            @Override
            public void onSuccess(Boolean aVoid) {
                if (mGuestView != null) {
                    if (isRaise) {
                        mGuestView.showToast(Utils.getResContext().getString(R.string.hwmconf_hands_up_tips),
                                2000, Gravity.CENTER);
                    } else {
                        mGuestView.showToast(Utils.getResContext().getString(R.string.hwmconf_hands_down_tips),
                                2000, Gravity.CENTER);
                    }
                }
            }
        });
    }

    /**
     * Success leaves the participant screen with true; failure is only logged.
     */
    private void handleBroadcastAttendee(int userId, boolean isBroadcast) {
        if (mGuestView == null) {
            return;
        }
        NativeSDK.getConfCtrlApi().broadcastAttendee(userId, isBroadcast, new SdkCallback<Boolean>() {
            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.i(TAG, " handleBroadcastAttendee onFailed retCode: " + retCode);
            }

            @Override
            public void onSuccess(Boolean broadcast) {
                if (mGuestView != null) {
                    mGuestView.leaveParticipantActivity(true);
                }
                HCLog.i(TAG, " handleBroadcastAttendee onSuccess ");
            }
        });
    }

    private void muteConf() {
        if (mGuestView == null) {
            HCLog.e(TAG, " muteConf mGuestView is null ");
            return;
        }
        // The checkbox starts ticked, and its state at confirm time becomes the second argument of
        // muteAllAttendee.
        mGuestView.showCheckboxDialog(Utils.getResContext().getString(R.string.hwmconf_all_mute_tip_title),
                Utils.getResContext().getString(R.string.hwmconf_all_mute_tip),
                Utils.getResContext().getString(R.string.hwmconf_allow_unmute),
                true, (dialog, button, index) -> {
                    boolean isChecked = ((CheckboxDialog) dialog).isChecked();
                    NativeSDK.getConfCtrlApi().muteAllAttendee(true, isChecked, new SdkCallback<Integer>() {
                        @Override
                        public void onFailed(SDKERR retCode) {
                            if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                                String hint = String.format(
                                        Utils.getResContext().getString(R.string.hwmconf_operation_time_out_try_again),
                                        Utils.getResContext().getString(R.string.hwmconf_mute_all));
                                if (mGuestView != null) {
                                    mGuestView.showToast(hint, 2000, Gravity.CENTER);
                                }
                            }
                        }

                        @Override
                        public void onSuccess(Integer integer) {
                            if (mGuestView != null) {
                                mGuestView.showToast(
                                        Utils.getResContext().getString(R.string.hwmconf_all_mute_host_toast),
                                        2000, Gravity.CENTER);
                            }
                        }
                    });
                    dialog.dismiss();
                });
    }

    /**
     * Brings back the two areas that onCreateView hides while only a call exists.
     */
    private void handleCallTransToConf() {
        if (mGuestView != null) {
            mGuestView.setBottomAreaVisibility(View.VISIBLE);
            mGuestView.setParticipantOperAreaVisibility(View.VISIBLE);
        }
    }

    /**
     * The request-chairman button is hidden when a host exists or self is co-host. For example,
     * hasHost false with role ROLE_ATTENDEE shows it.
     */
    private void handleHasHostChanged(boolean hasHost) {
        if (mGuestView == null) {
            return;
        }
        ConfRole confRole = NativeSDK.getConfStateApi().getSelfRole();
        HCLog.i(TAG, " handleHasHostChanged hasHost: " + hasHost +
                " confRole: " + confRole);

        if (hasHost || confRole == ConfRole.ROLE_COHOST) {
            mGuestView.setRequestChairmanBtnVisibility(View.GONE);
        } else {
            mGuestView.setRequestChairmanBtnVisibility(View.VISIBLE);
        }
    }

    /**
     * Hosts and co-hosts get the control buttons and lose the request and hand buttons. Others
     * lose the controls, and the hands-up button is shown unless a hand is already raised. The
     * final host-presence check decides the request button for every role.
     */
    private void handleSelfRoleChanged(ConfRole confRole) {
        if (mGuestView == null) {
            return;
        }
        HCLog.i(TAG, " handleSelfRoleChanged confRole: " + confRole);

        if (confRole == ConfRole.ROLE_HOST || confRole == ConfRole.ROLE_COHOST) {
            mGuestView.setMoreBtnVisibility(View.VISIBLE);
            mGuestView.setAllMuteBtnVisibility(View.VISIBLE);
            mGuestView.setCancelMuteBtnVisibility(View.VISIBLE);
            mGuestView.setRequestChairmanBtnVisibility(View.GONE);
            mGuestView.setHandsUpBtnVisibility(View.GONE);
            mGuestView.setHandsDownBtnVisibility(View.GONE);
        } else {
            mGuestView.setMoreBtnVisibility(View.GONE);
            mGuestView.setAllMuteBtnVisibility(View.GONE);
            mGuestView.setCancelMuteBtnVisibility(View.GONE);
            if (NativeSDK.getConfStateApi().getSelfHandup()) {
                mGuestView.setHandsUpBtnVisibility(View.GONE);
            } else {
                mGuestView.setHandsUpBtnVisibility(View.VISIBLE);
            }
        }

        handleHasHostChanged(NativeSDK.getConfStateApi().getConfHasHost());
    }

    /**
     * Ignored for hosts and co-hosts so their hidden hand buttons stay hidden. For others, exactly
     * one of the two hand buttons is shown.
     */
    private void handleSelfHandsStatusChanged(boolean isHandsUp) {
        if (mGuestView == null) {
            return;
        }
        ConfRole selfConfRole = NativeSDK.getConfStateApi().getSelfRole();
        boolean isHostOrCoHost = (selfConfRole == ConfRole.ROLE_COHOST || selfConfRole == ConfRole.ROLE_HOST);
        if (isHostOrCoHost) {
            return;
        }
        HCLog.i(TAG, " handleSelfHandsStatusChanged " + isHandsUp);
        if (isHandsUp) {
            mGuestView.setHandsUpBtnVisibility(View.GONE);
            mGuestView.setHandsDownBtnVisibility(View.VISIBLE);
        } else {
            mGuestView.setHandsUpBtnVisibility(View.VISIBLE);
            mGuestView.setHandsDownBtnVisibility(View.GONE);
        }
    }

    /**
     * A null list clears the view with an empty list. Otherwise the list gets the same
     * filter-then-sort treatment as onCreateView before it is shown.
     */
    private void processAllAttendee(List<AttendeeInfo> attendeeInfoList) {
        if (mGuestView == null) {
            return;
        }
        if (attendeeInfoList == null) {
            mGuestView.updateAttendee(Collections.emptyList());
            return;
        }
        ParticipantFilterUtil.filterLeftAttendees(attendeeInfoList);
        Collections.sort(attendeeInfoList, new ParticipantListComparator());
        mGuestView.updateAttendee(attendeeInfoList);
    }

    /**
     * Each notification forwards to the same handler onCreateView uses for the initial state, so
     * first display and later updates share one code path.
     */
    private ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {
        public void onSelfHandupChanged(boolean isHandsUp) {
            handleSelfHandsStatusChanged(isHandsUp);
        }

        public void onSelfRoleChanged(ConfRole confRole) {
            handleSelfRoleChanged(confRole);
        }

        public void onAttendeeListChanged(AttendeeList attendeeSet) {
            // Attendee-list events with a null set are ignored, leaving the current list on
            // screen.
            if (attendeeSet != null) {
                processAllAttendee(attendeeSet.getAttendeeInfos());
            }
        }

        // Waiting-room lists are passed to the view as delivered, with no filtering or sorting.
        public void onWaitingListChanged(AttendeeList waitingInfoSet) {
            HCLog.i(TAG, " onWaitingListChanged, size =" + waitingInfoSet.getAttendeeSize());
            mGuestView.updateAttendeeInWaitingRoom(waitingInfoSet.getAttendeeInfos());
        }

        public void onConfHasHostChanged(boolean hasChairman) {
            handleHasHostChanged(hasChairman);
        }
    };

    /**
     * Only the call-to-conference transition is handled, and it restores the hidden bottom areas.
     */
    private ConfCallNotifyCallback mConfCallNotifyCallback = new ConfCallNotifyCallback() {
        public void onCallTransToConfNotify(ConfConnectedInfo confInfo) {
            handleCallTransToConf();
        }
    };

    /**
     * The judge is created on first use with a 1000 ms interval and reused afterwards, so the
     * interval spans successive sheet clicks.
     */
    private boolean isFastClick() {
        if (fastClickJudge == null) {
            fastClickJudge = new FastClickJudge();
            fastClickJudge.setInterval(1000L);
        }
        return fastClickJudge.isFastClick();
    }
}
