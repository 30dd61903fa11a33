/*
 * Runs the in-meeting settings screen. It reads conference state from the native SDK to decide
 * which rows the view shows and what they say, and turns switch, text-row and bottom-sheet clicks
 * into SDK control calls. A state-notify callback is registered in the constructor and removed in
 * onDestroy; it keeps the view in step with role, lock, waiting-room and join-scope changes that
 * the SDK pushes. Most switch handlers let the user's toggle stand first, then the SDK result
 * either confirms it or sets it back and shows a toast. onDestroy nulls mConfSettingView, which is
 * why later asynchronous callbacks check the view before using it.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmchat.model.ChatMessageRemindType;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.utils.TextViewUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.presentation.dependency.menu.v2.OnMenuItemClickListener;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.presentation.view.ConfSettingView;
import com.huawei.hwmconf.presentation.view.component.ConfSetting;
import com.huawei.hwmconf.presentation.view.component.ConfSettingSwitch;
import com.huawei.hwmconf.sdk.ScreenShareManager;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.util.ConfShareUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.ClientRecordMode;
import com.huawei.hwmsdk.enums.ConfAllowJoinUserType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.SDKERR;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the ConfSetting.Listener, so the settings component's switch, route, text-menu and
 * record-permission clicks arrive in the overridden methods below.
 */
public class ConfSettingPresenter extends InMeetingBasePresenter
        implements ConfSetting.Listener {

    private static final String TAG = ConfSettingPresenter.class.getSimpleName();

    /**
     * Caches the join scope last applied by handleSelectAllowJoinUserType, and starts as anyone
     * until initViews or a notification reads the SDK value. getSelectedAllowJoinUserType falls
     * back to it for an unknown item id, and showAllowJoinUserTypeToast reads it to pick its text.
     */
    protected ConfAllowJoinUserType mConfAllowJoinUserType = ConfAllowJoinUserType.CONF_ALLOW_JOIN_ANYONE;

    /**
     * Set in the constructor and cleared in onDestroy. SDK callbacks can complete after that, so
     * most of the uses below first check it for null.
     */
    private ConfSettingView mConfSettingView;

    /**
     * Lives as long as the presenter, from the constructor's add call to the remove call in
     * onDestroy. Each override turns one pushed state change into view updates.
     */
    private ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {
        @Override
        public void onSelfRoleChanged(ConfRole confRole) {
            handleSelfRoleChanged(confRole);
            // Only host or cohost may change who is allowed to join, so the join-scope row is
            // hidden for any other role.
            boolean isShowJoinConfArea = confRole == ConfRole.ROLE_HOST
                    || confRole == ConfRole.ROLE_COHOST;
            mConfSettingView.setAllowJoinConfAreaVisibility(isShowJoinConfArea
                    ? View.VISIBLE : View.GONE);

            // Reads the current join scope again so the row text is right when the row becomes
            // visible after a role change.
            ConfAllowJoinUserType type = NativeSDK.getConfStateApi().getConfAllowJoinUserType();
            handleSelectAllowJoinUserType(type);
        }

        @Override
        public void onConfIsLockedChanged(boolean isLocked) {
            if (mConfSettingView != null) {
                // Keeps the shared config in step with the switch. handleLockConf writes the same
                // value on a successful lock request.
                ConfUIConfig.getInstance().setConfLocked(isLocked);
                mConfSettingView.setConfLocked(isLocked);
            }
        }

        @Override
        public void onConfSupportWaitingRoomChanged(boolean supportWaitingRoom) {
            HCLog.i(TAG, "onConfSupportWaitingRoomChanged, supportWaitingRoom = " + supportWaitingRoom);
            // Same rule as isShowWaitingRoom, but the capability comes from the pushed flag. For
            // example, supportWaitingRoom true with a role other than host or cohost still gives
            // GONE.
            boolean isShowWaitingRoom =
                    supportWaitingRoom && (NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST
                            || NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_COHOST);
            mConfSettingView.setEnableWaitingRoomAreaVisibility(isShowWaitingRoom ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onConfIsOpenWaitingRoomChanged(boolean isOpenWaitingRoom) {
            HCLog.i(TAG, "onConfIsOpenWaitingRoomChanged, waitingRoomState = " + isOpenWaitingRoom);
            // The switch follows the server state, including changes made by other hosts, not only
            // this user's own taps.
            mConfSettingView.setEnableWaitingRoomSwitchChecked(isOpenWaitingRoom);
        }

        @Override
        public void onConfAllowJoinTypeChanged(ConfAllowJoinUserType allowJoinType) {
            HCLog.i(TAG, "onConfAllowJoinTypeChanged, allowJoinType = " + allowJoinType.name());
            // The cache and row text are updated first, so showAllowJoinUserTypeToast picks its
            // text from the new value in mConfAllowJoinUserType.
            handleSelectAllowJoinUserType(allowJoinType);
            showAllowJoinUserTypeToast();
        }
    };

    public ConfSettingPresenter(ConfSettingView confSettingView) {
        super(confSettingView);
        mConfSettingView = confSettingView;
        // Registration happens here and is undone only in onDestroy. A presenter that is created
        // but never destroyed stays registered with the SDK.
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
    }

    @Override
    public void onResume() {
        HCLog.i(TAG, "start onResume");
        // If neither a call nor a conference is active when the screen comes back to the
        // foreground, the settings screen has nothing left to control and closes itself.
        if (!NativeSDK.getCallApi().isInCall() && !NativeSDK.getConfMgrApi().isInConf()) {
            mConfSettingView.finishUi();
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // The callback is removed before the view is nulled, so no new notification is dispatched
        // to a view that is being torn down.
        super.onDestroy();
        NativeSDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
        // Nulling the view lets SDK callbacks still pending see, through their null checks, that
        // the screen is gone.
        this.mConfSettingView = null;
        EventBus.getDefault().unregister(this);
    }

    public void onBackPressed() {
        if (null != mConfSettingView) {
            mConfSettingView.leaveConfSettingActivity();
        }
    }

    /**
     * The intent is not read. Setup relies only on live SDK state.
     */
    public void initDataWithIntent(Intent intent) {
        initViews();
    }

    /**
     * Sets the first state of every role-dependent row from the current SDK values. After this,
     * mConfStateNotifyCallback keeps them updated.
     */
    private void initViews() {
        // Guards against a call after onDestroy, when there is no view left to fill.
        if (mConfSettingView == null) {
            HCLog.e(TAG, "mConfSettingView == null");
            return;
        }

        boolean isShowWaitingRoom = isShowWaitingRoom();
        HCLog.i(TAG, "initDataWithIntent, isHost = " + isShowWaitingRoom
                + ", IsOpenWaitingRoom = " + NativeSDK.getConfStateApi().getConfIsOpenWaitingRoom());
        // Same host-or-cohost rule that onSelfRoleChanged applies when the role changes later.
        boolean isShowJoinConfArea = NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST
                || NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_COHOST;
        mConfSettingView.setAllowJoinConfAreaVisibility(isShowJoinConfArea ? View.VISIBLE : View.GONE);
        mConfSettingView.setEnableWaitingRoomAreaVisibility(isShowWaitingRoom ? View.VISIBLE : View.GONE);
        // The waiting-room switch is set even when its row is hidden, so it already shows the
        // right state if a later notification makes the row visible.
        mConfSettingView.setEnableWaitingRoomSwitchChecked(NativeSDK.getConfStateApi().getConfIsOpenWaitingRoom());

        ConfAllowJoinUserType type = NativeSDK.getConfStateApi().getConfAllowJoinUserType();
        HCLog.i(TAG, "initDataWithIntent, ConfAllowJoinUserType = " + type.name());
        // Caches the scope and writes the join row text. The type must be one of the three values
        // that handleSelectAllowJoinUserType maps to a string.
        handleSelectAllowJoinUserType(type);

        boolean isShowAllowChat = isShowAllowChat();
        HCLog.i(TAG, "initDataWithIntent, isShowAllowChat = " + isShowAllowChat);
        mConfSettingView.setAllowChatAreaVisibility(isShowAllowChat ? View.VISIBLE : View.GONE);
        // The switch means "chat allowed", the opposite of the SDK's forbidden flag. Forbidden
        // true gives an unchecked switch.
        mConfSettingView.setAllowChatSwitchChecked(!NativeSDK.getConfStateApi().getConfIsForbiddenChat());
    }

    /**
     * 判断是否需要显示等待室开关：1.已开启等待室能力;2.同时为主持人/联席主持人;
     *
     * @return boolean
     */
    private boolean isShowWaitingRoom() {
        boolean isHost = NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST
                || NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_COHOST;
        boolean isSupportWaitingRoom = NativeSDK.getConfStateApi().getConfSupportWaitingRoom();
        HCLog.i(TAG, " isShowWaitingRoom : " + (isHost && isSupportWaitingRoom));
        // Both conditions must hold. A host in a conference without waiting-room support does not
        // see the switch.
        return isHost && isSupportWaitingRoom;
    }

    /**
     * 判断是否需要显示聊天开关：需同时为主持人/联席主持人;
     *
     * @return boolean
     */
    private boolean isShowAllowChat() {
        boolean isHost = NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST
                || NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_COHOST;
        HCLog.i(TAG, " isShowAllowChat : " + isHost);
        // Unlike the waiting-room row, the chat row needs no conference capability, only the host
        // or cohost role.
        return isHost;
    }

    private void handleSelfRoleChanged(ConfRole confRole) {

        if (null != mConfSettingView) {
            HCLog.i(TAG, " handleSelfRoleChanged confRole: " + confRole);
            // Only signals that the role changed. The view decides what to refresh for the new
            // role.
            mConfSettingView.setSelfRoleChanged();
        }
    }

    /**
     * 点击开关
     *
     * @param menuSwitch   menuSwitch
     * @param isCheckedView isCheckedView
     */
    @Override
    public void onSwitchCheckedChanged(ConfSettingSwitch menuSwitch, boolean isCheckedView) {
        // isPressed is false for changes made in code, such as the setChecked calls that restore a
        // switch after a failed SDK request. This keeps those restores from looping back into
        // another request.
        if (!menuSwitch.isPressed()) {
            return;
        }
        int viewId = menuSwitch.getId();
        if (viewId == R.id.hwmconf_confsetting_whistle_detection) {
            // Each known switch id goes to its own handler. Handlers that call the SDK get the
            // switch so they can set it back on failure.
            handleHowlDitect(menuSwitch, isCheckedView);
        } else if (viewId == R.id.hwmconf_confsetting_beauty) {
            handleOpenOrCloseBeauty(menuSwitch, isCheckedView);
        } else if (viewId == R.id.hwmconf_confsetting_hide_self) {
            handleOpenOrClosePip(isCheckedView);
        } else if (viewId == R.id.hwmconf_confsetting_lock_meeting) {
            handleLockConf(menuSwitch, isCheckedView);
        } else if (viewId == R.id.hwmconf_confsetting_allow_unmute) {
            handleAllowAttendeeUnMute(menuSwitch, isCheckedView);
        } else if (viewId == R.id.hwmconf_confsetting_allow_sharing) {
            // The sharing and chat switches show "allowed", while the SDK calls take "locked" or
            // "muted", so the value is inverted. Switching sharing off passes isLock true.
            handleLockShare(menuSwitch, !isCheckedView);
        } else if (viewId == R.id.hwmconf_confsetting_enable_waiting_room) {
            handleOpenWaitingRoom(menuSwitch, isCheckedView);
        } else if (viewId == R.id.hwmconf_confsetting_allow_chat) {
            // Same inversion as sharing: switching chat off passes isMute true to handleMuteChat.
            handleMuteChat(menuSwitch, !isCheckedView);
        } else {
            HCLog.i(TAG, "switch menu id: " + viewId);
            // Any other switch id is passed to the listener registered with ConfUI, along with a
            // ConfInfo built from the current meeting info. If no listener is set, the click is
            // only logged.
            ConfInfo confInfo = ConfInfo.newInstance(NativeSDK.getConfStateApi().getMeetingInfo());
            OnMenuItemClickListener listener = ConfUI.getOnMenuItemClickListener();
            if (listener != null) {
                listener.onCustomMenuItemClick(menuSwitch, confInfo);
            }
        }
    }

    /**
     * goRouteOtherActivity
     *
     * @param menuId      menuId
     * @param componentID componentID
     */
    @Override
    public void goRouteOtherActivity(int menuId, String componentID) {
        // Dispatches route menu clicks by id, passing componentID unchanged to the matching view
        // navigation.
        if (menuId == R.id.hwmconf_confsetting_feedback_btn) {
            goRouteFeedBackActivity(componentID);
        } else if (menuId == R.id.hwmconf_confsetting_network_detect) {
            goRouteNetworkDetectionActivity(componentID);
        } else if (menuId == R.id.hwmconf_confsetting_camera_direction) {
            goRouteCameraDirectionActivity(componentID);
        } else {
            // Ids without a route are only logged.
            HCLog.i(TAG, "route menu id: " + menuId);
        }
    }

    /**
     * 录制权限选项列表
     */
    private List<PopWindowItem> getAllowRecordItemList() {
        // Each item's type comes from PERMIT_RECORD_TYPE. The click handler in
        // switchRecordPermissionChange compares against these same values to choose the record
        // mode, so new options need entries in both places.
        PopWindowItem onlySelfItem = new PopWindowItem(Utils.getApp(), Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_onlyone));
        onlySelfItem.setPopWindowItemType(Constants.PERMIT_RECORD_TYPE.PERMIT_ONLY_SELF.getRecordType());
        PopWindowItem everyoneUserItem = new PopWindowItem(Utils.getApp(), Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_everyone));
        everyoneUserItem.setPopWindowItemType(Constants.PERMIT_RECORD_TYPE.PERMIT_EVERYONE_USER.getRecordType());
        PopWindowItem partUserItem = new PopWindowItem(Utils.getApp(), Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_partuser));
        partUserItem.setPopWindowItemType(Constants.PERMIT_RECORD_TYPE.PERMIT_PART_USER.getRecordType());

        List<PopWindowItem> itemList = new ArrayList<>();
        itemList.add(onlySelfItem);
        itemList.add(everyoneUserItem);
        itemList.add(partUserItem);
        return itemList;
    }

    @Override
    public void switchRecordPermissionChange(TextView selectView, int maxWidth, Context context) {
        // The list is built fresh on each call, so the sheet always starts from these three
        // options.
        List<PopWindowItem> itemList = getAllowRecordItemList();
        if (null == itemList || itemList.size() == 0) {
            return;
        }
        if (null == mConfSettingView) {
            return;
        }

        // The lambda runs when an item is picked. It works out the record mode and texts, then
        // sends the mode to the SDK.
        mConfSettingView.showBottomSheet(itemList, Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_allow_record),
                (item, index) -> {
                    HCLog.i(TAG, " onItemClicked type: " + item.getPopWindowItemType());

                    // Starts from the only-self choice. An item type that matches neither
                    // comparison below, including the only-self item itself, ends with
                    // ALLOW_ONLY_CHAIR and the only-self texts.
                    ClientRecordMode modelType = ClientRecordMode.ALLOW_ONLY_CHAIR;
                    String sucInfo = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_onlyone);
                    String toastInfo = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_onlyone_result);

                    if (item.getPopWindowItemType().equals(Constants.PERMIT_RECORD_TYPE.PERMIT_EVERYONE_USER.getRecordType())) {
                        modelType = ClientRecordMode.ALLOW_ALL_ATTENDEE;
                        sucInfo = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_everyone);
                        toastInfo = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_everyone_result);
                    } else if (item.getPopWindowItemType().equals(Constants.PERMIT_RECORD_TYPE.PERMIT_PART_USER.getRecordType())) {
                        modelType = ClientRecordMode.ALLOW_PART_ATTENDEE;
                        sucInfo = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_partuser);
                        toastInfo = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_partuser_result);
                    }

                    // Copied into final locals because the anonymous callback can only capture
                    // effectively final variables, and sucInfo and toastInfo are reassigned above.
                    final String selectInfo = sucInfo;
                    final String toastInfor = toastInfo;
                    // The mode is applied asynchronously. The row text changes only in onSuccess,
                    // so a failed request leaves the previous choice shown.
                    NativeSDK.getConfCtrlApi().localRecordSetMode(modelType, new SdkCallback<ClientRecordMode>() {
                        @Override
                        public void onFailed(SDKERR retCode) {
                            // A failure is only logged. There is no toast and the row text is left
                            // as it was.
                            HCLog.i(TAG, "local record mode failed retCode: " + retCode);
                        }

                        @Override
                        public void onSuccess(ClientRecordMode clientRecordMode) {
                            HCLog.i(TAG, "local record mode success");
                            // Writes the chosen text into the row that was tapped, wrapped to
                            // maxWidth. The view's null check does not cover this line.
                            TextViewUtil.dealMaxWidthAndTextWordWrap(selectView, selectInfo, maxWidth, context);
                            if (mConfSettingView != null) {
                                mConfSettingView.showToast(toastInfor, 2000, Gravity.CENTER);
                            }
                        }
                    });
                });
    }

    /**
     * 点击文本
     *
     * @param menuId     menuId
     * @param rightTxt   rightTxt
     */
    @Override
    public void onClickTextMenu(int menuId, String rightTxt) {
        // rightTxt is not used; the id alone picks which bottom sheet opens. Other ids do nothing.
        if (menuId == R.id.hwmconf_confsetting_allow_join_conf) {
            handleSettingAllowIncomingUser();
        } else if (menuId == R.id.hwmconf_confsetting_chat_message_remind) {
            handleSettingChatMessageRemind();
        }
    }

    @Override
    public void onClickWaitingRoomHelp() {
        if (null != mConfSettingView) {
            String message;
            // Webinars get their own waiting-room help text; all other meetings share one.
            if (NativeSDK.getConfStateApi().getMeetingInfo().getIsWebinar()) {
                message = Utils.getResContext().getString(R.string.hwmconf_enable_waiting_room_help_in_web);
            } else {
                message = Utils.getResContext().getString(R.string.hwmconf_enable_waiting_room_help);
            }
            mConfSettingView.confirmAlertDialog(message,
                    Utils.getResContext().getString(R.string.hwmconf_conflict_i_know),
                    Gravity.START,
                    (dialog, button, index) -> {
                        dialog.dismiss();
                        // Records the confirm click separately from the help-open click recorded
                        // below.
                        Foundation.getUTHandle().addUTUiUserClick("ConfSetting", "waiting_room_help_confirm", null);
                    });
        }
        // Recorded on every tap, even when the view is gone and no dialog was shown.
        Foundation.getUTHandle().addUTUiUserClick("ConfSetting", "waiting_room_help", null);
    }

    /* 以下为handle逻辑 start --------------****/

    protected List<PopWindowItem> getAllowJoinUserTypeItemList() {
        // Each item id here is one that getSelectedAllowJoinUserType maps back to a
        // ConfAllowJoinUserType. Adding an option needs a matching branch there and a string in
        // handleSelectAllowJoinUserType.
        PopWindowItem everyoneItem = new PopWindowItem(Utils.getApp(), Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_everyone));
        everyoneItem.setId(R.id.hwmconf_createconf_all_users);

        PopWindowItem enterpriseUserItem = new PopWindowItem(Utils.getApp(), Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_enterprise_user));
        enterpriseUserItem.setId(R.id.hwmconf_createconf_enterprise_users);

        PopWindowItem invitedUserItem = new PopWindowItem(Utils.getApp(), Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_invited_user));
        invitedUserItem.setId(R.id.hwmconf_createconf_invited_users);

        List<PopWindowItem> itemList = new ArrayList<>();
        itemList.add(everyoneItem);
        itemList.add(enterpriseUserItem);
        itemList.add(invitedUserItem);
        return itemList;
    }

    /**
     * handleHowlDitect
     */
    private void handleHowlDitect(ConfSettingSwitch menuSwitch, boolean isCheckedView) {
        HCLog.i(TAG, "isHowlAutoMute: " + isCheckedView);
        // The device call returns its result at once, so the preference is saved only after the
        // device has accepted the change.
        SDKERR sdkerr = NativeSDK.getDeviceMgrApi().enableHowlingDetection(isCheckedView);
        if (sdkerr == SDKERR.SDKERR_SUCCESS) {
            // Saving the preference is asynchronous. Its result and any error are only logged and
            // do not touch the switch.
            HWMBizSdk.getPrivateConfigApi().setHowlAutoMute(isCheckedView).subscribe(result ->
                            HCLog.i(TAG, "handleHowlDitect result: " + result),
                    throwable -> HCLog.e(TAG, throwable.toString()));
            if (null != mConfSettingView) {
                mConfSettingView.showToast(isCheckedView
                                ? Utils.getResContext().getString(R.string.hwmconf_on_open_ditect)
                                : Utils.getResContext().getString(R.string.hwmconf_on_close_ditect),
                        2000, Gravity.CENTER);
            }
        } else {
            // 失败时，将开关置为原值
            menuSwitch.setChecked(!isCheckedView);
        }
    }

    /**
     * handleOpenOrCloseBeauty
     */
    private void handleOpenOrCloseBeauty(ConfSettingSwitch menuSwitch, boolean isCheckedView) {
        HCLog.i(TAG, "isOpenBeauty: " + isCheckedView);
        // Same pattern as howling detection: the device change comes first, the preference is
        // saved only on success, and failure sets the switch back. No toast is shown here.
        SDKERR sdkerr = NativeSDK.getDeviceMgrApi().enableBeauty(isCheckedView);
        if (sdkerr == SDKERR.SDKERR_SUCCESS) {
            HWMBizSdk.getPrivateConfigApi().setOpenBeauty(isCheckedView).subscribe(result ->
                            HCLog.i(TAG, "setOpenBeauty result: " + result),
                    throwable -> HCLog.e(TAG, throwable.toString()));
        } else {
            // 失败时，将开关置为原值
            menuSwitch.setChecked(!isCheckedView);
        }
    }

    /**
     * 允许来宾加入设置
     */
    private void handleSettingAllowIncomingUser() {
        List<PopWindowItem> itemList = getAllowJoinUserTypeItemList();
        // The sheet opens only when the item list is non-empty and the view still exists.
        if (null != itemList && itemList.size() != 0 && null != mConfSettingView) {
            mConfSettingView.showBottomSheet(
                    itemList,
                    Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_allow_incoming_call),
                    (item, index) -> {
                        // Maps the tapped item id to a type. An unknown id yields the cached
                        // current type.
                        ConfAllowJoinUserType type = getSelectedAllowJoinUserType(item.getId());
                        // The request is sent before the row text changes. The row is updated in
                        // setAllowJoinUserType's success callback or by the change notification.
                        setAllowJoinUserType(type);
                        // id stays null if the type matches none of the three branches, and the
                        // click is then recorded with a null id.
                        String id = null;
                        if (type == ConfAllowJoinUserType.CONF_ALLOW_JOIN_ANYONE) {
                            id = "all_users";
                        } else if (type == ConfAllowJoinUserType.CONF_ALLOW_JOIN_IN_COMPANY_USER) {
                            id = "enterprise_users";
                        } else if (type == ConfAllowJoinUserType.CONF_ALLOW_JOIN_INVITED_USER) {
                            id = "invited_users";
                        }
                        Foundation.getUTHandle().addUTUiUserClick("ConfSetting", id, null);
                    });
        }
        // Recorded each time the row is tapped, even when no sheet is shown.
        Foundation.getUTHandle().addUTUiUserClick("ConfSetting", "participants_allowed", null);
    }

    /**
     * 聊天及消息动画设置
     */
    private void handleSettingChatMessageRemind() {
        List<PopWindowItem> itemList = getSettingChatMessageItemList();
        if (null == itemList || itemList.size() == 0) {
            return;
        }
        if (null == mConfSettingView) {
            return;
        }

        // Item clicks go to a ConfSettingPresenterClosure3 built with this presenter instead of a
        // lambda.
        mConfSettingView.showBottomSheet(
                itemList,
                Utils.getResContext().getString(R.string.hwmconf_message_notify_mode),
                new ConfSettingPresenterClosure3(this));
    }

    /**
     * Compares the id with each enum constant's own getId value. Any other id, including the
     * not-remind item, falls through to NOT_REMIND.
     */
    protected ChatMessageRemindType getSelectMessageRemindType(int id) {
        ChatMessageRemindType chatMessageRemindType;
        if (id == ChatMessageRemindType.BULLET_SCREEN.getId()) {
            chatMessageRemindType = ChatMessageRemindType.BULLET_SCREEN;
        } else if (id == ChatMessageRemindType.CHAT_BUBBLE.getId()) {
            chatMessageRemindType = ChatMessageRemindType.CHAT_BUBBLE;
        } else {
            chatMessageRemindType = ChatMessageRemindType.NOT_REMIND;
        }
        return chatMessageRemindType;
    }

    /**
     * Three items in fixed order; the sheet shows them in list order. Each gets an R.id value as
     * its id.
     */
    protected List<PopWindowItem> getSettingChatMessageItemList() {
        PopWindowItem bulletScreenItem = new PopWindowItem(Utils.getApp(),
                Utils.getResContext().getString(R.string.hwmconf_bubble_message_mode));
        bulletScreenItem.setId(R.id.hwmconf_chat_bullet_screen);

        PopWindowItem bubbleItem = new PopWindowItem(Utils.getApp(),
                Utils.getResContext().getString(R.string.hwmconf_bullet_message_mode));
        bubbleItem.setId(R.id.hwmconf_chat_bubble);

        PopWindowItem notRemindItem = new PopWindowItem(Utils.getApp(),
                Utils.getResContext().getString(R.string.hwmconf_silence_message_mode));
        notRemindItem.setId(R.id.hwmconf_not_remind);

        List<PopWindowItem> itemList = new ArrayList<>();
        itemList.add(bulletScreenItem);
        itemList.add(bubbleItem);
        itemList.add(notRemindItem);
        return itemList;
    }

    /**
     * Sets the remind row's text for a type. Any type other than the first two, including
     * NOT_REMIND, shows the silence text. The string used for each type matches the one its item
     * gets in getSettingChatMessageItemList.
     */
    final void setTextMenuRightText(ChatMessageRemindType chatMessageRemindType) {
        if (null != mConfSettingView) {
            if (chatMessageRemindType == ChatMessageRemindType.BULLET_SCREEN) {
                mConfSettingView.setTextMenuRightText(
                        R.id.hwmconf_confsetting_chat_message_remind,
                        Utils.getResContext().getString(R.string.hwmconf_bubble_message_mode));
            } else if (chatMessageRemindType == ChatMessageRemindType.CHAT_BUBBLE) {
                mConfSettingView.setTextMenuRightText(
                        R.id.hwmconf_confsetting_chat_message_remind,
                        Utils.getResContext().getString(R.string.hwmconf_bullet_message_mode));
            } else {
                mConfSettingView.setTextMenuRightText(
                        R.id.hwmconf_confsetting_chat_message_remind,
                        Utils.getResContext().getString(R.string.hwmconf_silence_message_mode));
            }
        }
    }

    private void handleSelectAllowJoinUserType(ConfAllowJoinUserType userType) {
        HCLog.i(TAG, " handleSelectAllowJoinUserType userType: " + userType);
        // The type is cached even when the view is gone, so getSelectedAllowJoinUserType and
        // showAllowJoinUserTypeToast still see the latest value.
        mConfAllowJoinUserType = userType;
        if (null != mConfSettingView) {
            // The type must be one of these three keys, because the Integer looked up here is
            // unboxed for getString.
            Map<ConfAllowJoinUserType, Integer> map = new HashMap<>();
            map.put(ConfAllowJoinUserType.CONF_ALLOW_JOIN_ANYONE, com.huawei.cloudlink.permission.R.string.hwmconf_everyone);
            map.put(ConfAllowJoinUserType.CONF_ALLOW_JOIN_IN_COMPANY_USER, com.huawei.cloudlink.permission.R.string.hwmconf_enterprise_user);
            map.put(ConfAllowJoinUserType.CONF_ALLOW_JOIN_INVITED_USER, com.huawei.cloudlink.permission.R.string.hwmconf_invited_user);
            mConfSettingView.setTextMenuRightText(R.id.hwmconf_confsetting_allow_join_conf,
                    Utils.getResContext().getString(map.get(mConfAllowJoinUserType)));
        }
    }

    /**
     * Shows a toast for the cached type; any other type shows nothing. It runs only from the
     * change notification, after the cache was updated.
     */
    private void showAllowJoinUserTypeToast() {
        if (mConfAllowJoinUserType == ConfAllowJoinUserType.CONF_ALLOW_JOIN_ANYONE) {
            mConfSettingView
                    .showToast((String) Utils.getResContext().getText(R.string.hwmconf_waiting_room_allow_everyone),
                            2000, Gravity.CENTER);
        } else if (mConfAllowJoinUserType == ConfAllowJoinUserType.CONF_ALLOW_JOIN_IN_COMPANY_USER) {
            mConfSettingView
                    .showToast((String) Utils.getResContext().getText(R.string.hwmconf_waiting_room_allow_corporate_user),
                            2000, Gravity.CENTER);
        } else if (mConfAllowJoinUserType == ConfAllowJoinUserType.CONF_ALLOW_JOIN_INVITED_USER) {
            mConfSettingView
                    .showToast((String) Utils.getResContext().getText(R.string.hwmconf_waiting_room_allow_invited_user),
                            2000, Gravity.CENTER);
        }
    }

    protected ConfAllowJoinUserType getSelectedAllowJoinUserType(int id) {
        // Starts from the cached type, so an unknown id leaves the scope unchanged. For example,
        // hwmconf_createconf_invited_users returns CONF_ALLOW_JOIN_INVITED_USER.
        ConfAllowJoinUserType confAllowJoinUserType = mConfAllowJoinUserType;
        if (id == R.id.hwmconf_createconf_all_users) {
            confAllowJoinUserType = ConfAllowJoinUserType.CONF_ALLOW_JOIN_ANYONE;
        } else if (id == R.id.hwmconf_createconf_enterprise_users) {
            confAllowJoinUserType = ConfAllowJoinUserType.CONF_ALLOW_JOIN_IN_COMPANY_USER;
        } else if (id == R.id.hwmconf_createconf_invited_users) {
            confAllowJoinUserType = ConfAllowJoinUserType.CONF_ALLOW_JOIN_INVITED_USER;
        }
        return confAllowJoinUserType;
    }

    private void handleMuteChat(ConfSettingSwitch menuSwitch, boolean isMute) {
        HCLog.i(TAG, "handleMuteChat isMute = " + isMute);
        // isMute is the opposite of the switch. A user turning chat on sends isMute false.
        NativeSDK.getConfCtrlApi().muteChat(isMute, new SdkCallback<Integer>() {
            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.i(TAG, "handleMuteChat Failed, retCode = " + retCode);
                // Restores the switch to its state before the tap. Chat switched on (isMute false)
                // goes back to unchecked.
                menuSwitch.setChecked(isMute);
                String msg = ErrorMessageFactory.create(retCode);
                // A timeout replaces the factory text with a retry message naming the allow-chat
                // setting. An empty factory message shows no toast at all.
                if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                    msg = String.format(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_operation_time_out_try_again),
                            Utils.getResContext().getString(R.string.hwmconf_menu_allow_chat));
                }
                if (mConfSettingView != null && !TextUtils.isEmpty(msg)) {
                    mConfSettingView.showToast(msg, 2000, Gravity.CENTER);
                }
            }

            @Override
            public void onSuccess(Integer aVoid) {
                HCLog.i(TAG, "handleMuteChat Success.");
                // Sets the switch to match the state the request asked for.
                menuSwitch.setChecked(!isMute);
            }
        });
    }

    private void handleOpenWaitingRoom(ConfSettingSwitch menuSwitch, boolean isOpen) {
        HCLog.i(TAG, "handleOpenWaitingRoom isOpen = " + isOpen);
        NativeSDK.getConfCtrlApi().openWaitingRoom(isOpen, new SdkCallback<Boolean>() {
            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.i(TAG, "handleOpenWaitingRoom Failed, retCode = " + retCode);
                // The switch is set back to its state before the tap, whether or not the view
                // still exists.
                menuSwitch.setChecked(!isOpen);
                String msg = ErrorMessageFactory.create(retCode);
                // Unlike chat, an empty factory message also falls back to a fixed enable or
                // disable failure text, so a failure shows a toast while the view exists.
                if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT || TextUtils.isEmpty(msg)) {
                    msg = Utils.getResContext().getString(
                            isOpen ? R.string.hwmconf_waiting_room_fail_to_enable_waiting_room :
                                    R.string.hwmconf_waiting_room_fail_to_disable_waiting_room);
                }
                if (mConfSettingView != null) {
                    mConfSettingView.showToast(msg, 2000, Gravity.CENTER);
                }
            }

            @Override
            public void onSuccess(Boolean aVoid) {
                HCLog.i(TAG, "handleOpenWaitingRoom Success.");
                menuSwitch.setChecked(isOpen);
                // Only opening the waiting room shows a confirmation toast; closing it is silent.
                if (isOpen && null != mConfSettingView) {
                    mConfSettingView.showToast(
                            (String) Utils.getResContext().getText(R.string.hwmconf_enable_waiting_room_toast),
                            2000, Gravity.CENTER);
                }
            }
        });

        // The usage event is recorded right after the request is sent, with status 1 for open and
        // 0 for close, whatever the SDK reports later.
        JSONObject params = new JSONObject();
        try {
            params.put("waiting_room_status", isOpen ? 1 : 0);
            Foundation.getUTHandle().addUTUiUserClick("ConfSetting", "waiting_room", params);
        } catch (JSONException e) {
            // A JSONException from put skips the usage event; it is only logged.
            HCLog.e(TAG, e.toString());
        }
    }

    private void setAllowJoinUserType(ConfAllowJoinUserType allowJoinUserType) {
        // There is no switch to set back here. On failure the row keeps its old text, because
        // handleSelectAllowJoinUserType runs only on success.
        NativeSDK.getConfCtrlApi().updateAllowJoinUserType(allowJoinUserType, new SdkCallback<ConfAllowJoinUserType>() {
            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.i(TAG, "setAllowJoinUserType Failed, retCode = " + retCode);
                String msg = ErrorMessageFactory.create(retCode);
                if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT || TextUtils.isEmpty(msg)) {
                    msg = Utils.getResContext().getString(R.string.hwmconf_waiting_room_fail_to_modify_scope_of_user);
                }
                if (mConfSettingView != null) {
                    mConfSettingView.showToast(msg, 2000, Gravity.CENTER);
                }
            }

            @Override
            public void onSuccess(ConfAllowJoinUserType aVoid) {
                HCLog.i(TAG, "setAllowJoinUserType Success.");
                // Applies the requested type captured from the enclosing call, not the value
                // handed to the callback.
                handleSelectAllowJoinUserType(allowJoinUserType);
            }
        });
    }

    /**
     * handleOpenOrClosePip
     */
    private void handleOpenOrClosePip(boolean isCheckedView) {
        HCLog.i(TAG, "isOpenPip: " + isCheckedView);
        // Hiding self is a local UI preference. It writes ConfUIConfig and makes no SDK call, so
        // nothing can fail or need to be set back.
        ConfUIConfig.getInstance().setOpenPip(isCheckedView);
    }

    /**
     * 锁定会议
     */
    private void handleLockConf(ConfSettingSwitch menuSwitch, boolean isCheckedView) {
        NativeSDK.getConfCtrlApi().lockConf(isCheckedView, new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.i(TAG, "lockConf failed");
                // Both setting the switch back and the toasts depend on the view still existing.
                if (null != mConfSettingView) {
                    menuSwitch.setChecked(!isCheckedView);
                    String err = "";
                    // A timeout shows a retry message naming lock or unlock, then returns so the
                    // general failure toast below is skipped.
                    if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                        err = String.format(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_operation_time_out_try_again),
                                isCheckedView ? Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_lock)
                                        : Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_unlock));
                        mConfSettingView.showToast(err, 2000, Gravity.CENTER);
                        return;
                    }
                    // CMS_CONF_EXCEPTION gets its own frequent-operations message. Every other
                    // code shows a plain lock or unlock failure message.
                    if (retCode == SDKERR.CMS_CONF_EXCEPTION) {
                        err = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_conf_frequent_operations);
                        mConfSettingView.showToast(err, 2000, Gravity.CENTER);
                    } else {
                        mConfSettingView.showToast(isCheckedView ? Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_lock_failed) :
                                        Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_unlock_failed),
                                2000, Gravity.CENTER);
                    }
                }
            }

            @Override
            public void onSuccess(Void aVoid) {
                HCLog.i(TAG, "lockConf success");
                // The config is written even if the view is gone. The lock-state notification
                // writes the same value.
                ConfUIConfig.getInstance().setConfLocked(isCheckedView);
                if (null != mConfSettingView) {
                    mConfSettingView.showToast(isCheckedView ? Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_lock_success) :
                                    Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_unlock_success), 2000,
                            Gravity.CENTER);
                }
            }
        });
    }

    /**
     * 解除静音
     */
    private void handleAllowAttendeeUnMute(ConfSettingSwitch menuSwitch, boolean isCheckedView) {
        // Only failure is handled. Success leaves the switch as the user set it and shows no
        // toast.
        NativeSDK.getConfCtrlApi().allowAttendeeUnMute(isCheckedView, new SdkCallback<Boolean>() {
            @Override
            public void onFailed(SDKERR retCode) {
                // 失败时，将开关置为原值
                menuSwitch.setChecked(!isCheckedView);
            }

            @Override
            public void onSuccess(Boolean aBoolean) {

            }
        });
    }

    /**
     * 锁定共享
     */
    private void handleLockShare(ConfSettingSwitch menuSwitch, boolean isLock) {
        // Without a view, no dialog can be shown and the request is not sent either, so the switch
        // keeps the user's toggle.
        if (null == mConfSettingView) {
            HCLog.i(TAG, "handleLockShare mConfSettingView is null");
            return;
        }
        // Asks for confirmation only when locking while ConfShareUtil reports another sharer and
        // this device is not screen sharing. Otherwise the lock request goes out at once.
        if (isLock && ConfShareUtil.isOtherSharing()
                && !ScreenShareManager.getInstance().isScreenSharing()) {
            mConfSettingView.showBaseDialog(
                    Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_unallow_share_dialog_tips),
                    Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_cancel_text),
                    (dialog, button, which) -> {
                        // Cancel puts the switch back to checked (sharing allowed) without any SDK
                        // call. Because this change is not a press, it does not come back into
                        // onSwitchCheckedChanged.
                        menuSwitch.setChecked(true);
                        dialog.dismiss();
                    },
                    Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_confirm_btn_str),
                    (dialog, button, which) -> {
                        dialog.dismiss();
                        // The dialog is dismissed before the request. The switch stays unchecked
                        // until the SDK answers.
                        doLockShare(menuSwitch, isLock);
                    }
            );
        } else {
            doLockShare(menuSwitch, isLock);
        }
    }

    private void doLockShare(ConfSettingSwitch menuSwitch, boolean isLock) {
        NativeSDK.getConfCtrlApi().lockShare(isLock, new SdkCallback<Boolean>() {
            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.i(TAG, "lockShare failed");
                // isLock is the opposite of the switch, so setChecked(isLock) restores the state
                // before the tap, as in handleMuteChat.
                menuSwitch.setChecked(isLock);
                if (null == mConfSettingView) {
                    HCLog.w(TAG, "mConfSettingView is null");
                    return;
                }
                if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                    String hint = isLock ? Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_unallow_share_timeout_tips) :
                            Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_allow_share_timeout_tips);
                    // These toasts pass Toast.LENGTH_LONG as the duration, while the other toasts
                    // in this class pass 2000.
                    mConfSettingView.showToast(hint, Toast.LENGTH_LONG, Gravity.CENTER);
                } else {
                    String err = isLock ? Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_unallow_share_fail_tips) :
                            Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_allow_share_fail_tips);
                    mConfSettingView.showToast(err, Toast.LENGTH_LONG, Gravity.CENTER);
                }
            }

            @Override
            public void onSuccess(Boolean aVoid) {
                HCLog.i(TAG, "lockShare success");
                // Only the shared config changes here; the switch already shows the new state.
                ConfUIConfig.getInstance().setShareLocked(isLock);
            }
        });
    }

    /**
     * goRouteFeedBackActivity
     *
     * @param componentID componentID
     */
    private void goRouteFeedBackActivity(String componentID) {
        // Each route helper forwards to the view only while it exists. The view does the
        // navigation itself.
        if (null != mConfSettingView) {
            mConfSettingView.goRouteFeedBackActivity(componentID);
        }
    }

    /**
     * goRouteNetworkDetectionActivity
     *
     * @param componentID componentID
     */
    private void goRouteNetworkDetectionActivity(String componentID) {
        if (null != mConfSettingView) {
            mConfSettingView.goRouteNetworkDetectionActivity(componentID);
        }
    }

    /**
     * goRouteCameraDirectionActivity
     *
     * @param componentID componentID
     */
    private void goRouteCameraDirectionActivity(String componentID) {
        if (null != mConfSettingView) {
            mConfSettingView.goRouteCameraDirectionActivity(componentID);
        }
    }

    /* 以上为handle逻辑 ***end --------------***/


}
