/*
 * Presents the in-meeting chat screen and lets a host or co-host allow or forbid chat.
 * Construction registers a conference-state callback and turns unread counting off, and onDestroy
 * undoes both. Role reports update the settings button and close the popup for other roles, while
 * forbidden-chat reports show a toast to hosts and co-hosts. Tapping settings builds two popup
 * items from the current forbidden-chat state and shows them through a delayed ConfMsgPresenter$2;
 * a choice returns through ConfMsgPresenter$2$1 to muteMessage, which asks the SDK to change chat
 * permission.
 */
package com.huawei.hwmchat.presenter;

import android.content.Intent;
import android.view.Gravity;

import com.huawei.hwmchat.ImChatManager;
import com.huawei.hwmchat.view.ConfMsgView;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.AllowChatMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.NotAllowChatMenu;
import com.huawei.hwmconf.presentation.presenter.InMeetingBasePresenter;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.SDKERR;

import java.util.ArrayList;
import java.util.List;

public class ConfMsgPresenter extends InMeetingBasePresenter {
    private static final String TAG = ConfMsgPresenter.class.getSimpleName();

    /**
     * Package-visible so ConfMsgPresenter$2 can reach the view; every use in these classes checks
     * it for null first.
     */
    ConfMsgView mConfMsgView;

    /**
     * Held in a field so onDestroy removes the same instance it registered; both SDK notifications
     * go to the private handlers below.
     */
    private ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {
        @Override
        public void onSelfRoleChanged(ConfRole confRole) {
            handleSelfRoleChanged(confRole);
        }

        @Override
        public void onConfIsForbiddenChatChanged(boolean isForbiddenChat) {
            handleMessageMuteStatusChanged(isForbiddenChat);
        }
    };

    public ConfMsgPresenter(ConfMsgView view) {
        super(view);
        HCLog.i(TAG, " ConfMsgPresenter " + this);
        // The view is stored before the callback is registered, so a role change reported at once
        // finds it instead of being skipped by the null check in handleSelfRoleChanged.
        this.mConfMsgView = view;
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
        ImChatManager.getInstance().setUnReadCountEnabled(false);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the constructor's registration and re-enables unread counting.
        NativeSDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
        ImChatManager.getInstance().setUnReadCountEnabled(true);
    }

    public void initDataWithIntent(Intent intent) {
        // The intent is not read; the role held right now is applied once, so the button
        // background and popup match it before any role notification arrives.
        handleSelfRoleChanged(NativeSDK.getConfStateApi().getSelfRole());
    }

    public void onBackPressed() {
        if (mConfMsgView != null) {
            mConfMsgView.finishUi();
        }
    }

    public void onMuteMessageBtnClicked() {
        if (mConfMsgView != null) {
            // Gets one popup item per menu, so the list holds the allow item and then the forbid
            // item.
            List<PopWindowItem> itemList = new ArrayList<>();
            List<IConfMenu> confMenus = buildChatMenuItems();
            if (confMenus != null && confMenus.size() > 0) {
                for (IConfMenu confMenu : confMenus) {
                    itemList.add(buildPopWindowItem(confMenu));
                }
            }
            // Hides the keyboard, then queues the popup, which appears only when the delayed
            // ConfMsgPresenter$2 runs.
            mConfMsgView.hideSoftBoard();
            showAllowChatSettingPopWindows(itemList);
        }
    }

    private static PopWindowItem buildPopWindowItem(IConfMenu confMenu) {
        PopWindowItem popWindowItem =
            new PopWindowItem(com.huawei.hwmconf.sdk.util.Utils.getApp(),
                com.huawei.hwmconf.sdk.util.Utils.getResContext().getString(confMenu.getTextRes()));
        popWindowItem.setId(confMenu.getId());
        popWindowItem.setItemImageRes(confMenu.getImage());
        popWindowItem.setItemCheckedName(com.huawei.hwmconf.sdk.util.Utils.getResContext().getString(confMenu
            .getCheckedText()));
        popWindowItem.setItemUnCheckedName(com.huawei.hwmconf.sdk.util.Utils.getResContext().getString(confMenu
            .getUnCheckedText()));
        popWindowItem.setHasItemIcon(false);
        popWindowItem.setHasRightMark(true);
        popWindowItem.setItemLayoutRes(R.drawable.hwmconf_popupdialog_item_bg);
        // Exactly one of the two items ends up checked and blue. With chat forbidden,
        // NOT_ALLOW_CHAT is checked and blue while ALLOW_CHAT is gray and unchecked; when chat is
        // allowed it is the reverse.
        boolean isMessageMute = NativeSDK.getConfStateApi().getConfIsForbiddenChat();
        if (confMenu instanceof AllowChatMenu) {
            // ConfMsgPresenter$2$1 compares this type string to decide between mute and unmute.
            popWindowItem.setPopWindowItemType("ALLOW_CHAT");
            popWindowItem.setTextColor(isMessageMute ? R.color.hwmconf_color_gray_333333 : R.color.hwmconf_color_blue);
            popWindowItem.setChecked(!isMessageMute);
        } else if (confMenu instanceof NotAllowChatMenu) {
            popWindowItem.setPopWindowItemType("NOT_ALLOW_CHAT");
            popWindowItem.setTextColor(isMessageMute ? R.color.hwmconf_color_blue : R.color.hwmconf_color_gray_333333);
            popWindowItem.setChecked(isMessageMute);
        } else {
            // Other menu types are still returned, but no type, color or check state is set on
            // them.
            HCLog.w(TAG, " buildPopWindowItem un support type ");
        }
        return popWindowItem;
    }

    private void showAllowChatSettingPopWindows(final List<PopWindowItem> itemList) {
        // Runs ConfMsgPresenter$2 through ConfMsgHandler after a 200L delay; the items were built
        // before posting, so they reflect the forbidden-chat state at the tap.
        ConfMsgHandler.getInstance().postDelayed(new ConfMsgPresenter$2(this, itemList), 200L);
    }

    private List<IConfMenu> buildChatMenuItems() {
        List<IConfMenu> confMenus = new ArrayList<>();
        confMenus.add(new AllowChatMenu());
        confMenus.add(new NotAllowChatMenu());
        return confMenus;
    }

    /**
     * Package-visible for the popup callback. The result is only logged; the toast comes from the
     * SDK's forbidden-chat notification, not from onSuccess.
     */
    final void muteMessage(boolean isMute) {
        NativeSDK.getConfCtrlApi().muteChat(isMute, new SdkCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                HCLog.i(TAG, " muteMessage onSuccess b: " + result);
            }

            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.i(TAG, " muteMessage onFailed retCode: " + retCode);
            }
        });
    }

    private void handleMessageMuteStatusChanged(boolean isMute) {
        HCLog.i(TAG, " handleMessageMuteStatusChanged: " + isMute);
        // The role is read fresh from the SDK, so only a current host or co-host gets the centered
        // 2000 toast.
        ConfRole selfConfRole = NativeSDK.getConfStateApi().getSelfRole();
        boolean isHostOrCoHost = (selfConfRole == ConfRole.ROLE_COHOST) || (selfConfRole == ConfRole.ROLE_HOST);
        if (isHostOrCoHost && mConfMsgView != null) {
            String text = isMute ? com.huawei.hwmconf.sdk.util.Utils.getResContext()
                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_chat_is_mute)
                : com.huawei.hwmconf.sdk.util.Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string
                .hwmconf_chat_is_unmute);
            mConfMsgView.showToast(text, 2000, Gravity.CENTER);
        }
    }

    private void handleSelfRoleChanged(ConfRole confRole) {
        if (mConfMsgView == null) {
            HCLog.e(TAG, " handleSelfRoleChanged mConfMsgView is null ");
            return;
        }
        //sync bg with self role
        boolean isHostOrCoHost = (confRole == ConfRole.ROLE_HOST) || (confRole == ConfRole.ROLE_COHOST);
        if (isHostOrCoHost) {
            mConfMsgView.setSureTextBgImg(R.drawable.hwmconf_chat_setting_selector);
        } else {
            // Zero sets no background image, which is what any role other than host or co-host
            // gets.
            mConfMsgView.setSureTextBgImg(0);
            //show menu dialog need close while self role changed
            mConfMsgView.hidePopWindow();
        }
    }
}
