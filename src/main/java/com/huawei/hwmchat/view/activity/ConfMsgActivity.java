/*
 * Runs the in-meeting chat screen, where a ChatFragment shows the messages and a
 * ChatInputAndSendView takes typed text. Both views report back to this activity through listener
 * interfaces, and the activity forwards events between them and to a ConfMsgPresenter, which
 * supplies data and handles actions. The activity also switches full screen on and off with
 * orientation and shows a settings popup menu. restoreView creates or recovers the fragment and
 * initView attaches it, so initView adds nothing unless restoreView has already set mChatFragment.
 */
package com.huawei.hwmchat.view.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.huawei.cloudlink.annotation.CloudlinkRouter;
import com.huawei.hwmchat.presenter.ConfMsgPresenter;
import com.huawei.hwmchat.view.ConfMsgView;
import com.huawei.hwmchat.view.fragment.ChatFragment;
import com.huawei.hwmchat.view.widget.ChatInputAndSendView;
import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupDialogItemCallBack;
import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupLayout;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowBuilder;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.view.activity.InMeetingBaseActivity;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;

import java.util.List;

/**
 * The three interfaces let the presenter, the chat fragment and the input view each call back into
 * this activity.
 */
@CloudlinkRouter("cloudlink://hwmeeting/conf?action=confmsg")
public class ConfMsgActivity extends InMeetingBaseActivity implements ConfMsgView, ChatFragment.ChatFragmentClickListener,
    ChatInputAndSendView.ChatInputAndSendViewListener {
    private static final String TAG = ConfMsgActivity.class.getSimpleName();
    private ChatFragment mChatFragment;
    private ConfMsgPresenter mConfMsgPresenter;
    private ChatInputAndSendView chatInputAndSendView;
    private PopupWindowBuilder mPopupWindow = null;
    /**
     * Reused by showPopWindow while it is non-null, and set back to null by its dismiss listener
     * and by hidePopWindow, so the next show builds a fresh layout.
     */
    private PopupLayout mSettingPopupLayout;

    protected int getScreenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_SENSOR;
    }

    @Override
    public void initParamsFromIntent(Bundle bundle) {}

    @Override
    public int bindLayout() {
        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens, and
        // STATE_ALWAYS_HIDDEN keeps the keyboard closed when the screen is entered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        return R.layout.hwmconf_activity_confmsg_layout;
    }

    @Override
    public void initView() {
        LayoutUtil.setKeepScreenOn(this);
        chatInputAndSendView = (ChatInputAndSendView) this.findViewById(R.id.hwmconf_confmsg_chat_input);
        chatInputAndSendView.setChatInputAndSendViewListener(this);
        // False asks the input view to keep the keyboard open after a send.
        chatInputAndSendView.setHideSoftBoardOnSend(false);
        // The isAdded check stops a second add when the fragment manager already holds the
        // recovered fragment; a null fragment means restoreView did not get as far as creating
        // one.
        if (mChatFragment != null && !mChatFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, mChatFragment).commit();
        }
    }

    @Override
    public void initNavigation() {
    }

    @Override
    public void onBackPressed() {
        if (mConfMsgPresenter != null) {
            // Both the presenter and the fragment are notified, and super.onBackPressed is not
            // called, so Back does not finish the activity here by itself.
            mConfMsgPresenter.onBackPressed();
        }
        if (mChatFragment != null) {
            mChatFragment.hideChatFragment();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Full screen is applied again for the current orientation each time the activity resumes;
        // orientations other than landscape or portrait leave the flags as they are.
        int nowOrient = getResources().getConfiguration().orientation;
        if (nowOrient == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (nowOrient == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void restoreView(Bundle savedInstanceState) {
        HCLog.i(TAG, " restoreView ");
        // When no meeting is running, the screen closes before any fragment is created, so
        // initView later adds nothing.
        if (!NativeSDK.getConfMgrApi().isInConf()) {
            HCLog.i(TAG, " restoreView not is not in conf finish ");
            finishUi();
            return;
        }
        restoreFragments(savedInstanceState);
    }

    private void restoreFragments(@Nullable Bundle savedInstanceState) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            // Recovers the fragment saved in the bundle under the key "ChatFragment"; if none is
            // found, a new one is created below.
            mChatFragment = (ChatFragment) fragmentManager.getFragment(savedInstanceState, "ChatFragment");
        }
        if (mChatFragment == null) {
            HCLog.i(TAG, " restoreFragments mChatFragment is null ");
            mChatFragment = ChatFragment.newInstance();
        }
        // The listener is set on both new and recovered instances so that fragment clicks reach
        // this activity.
        mChatFragment.setChatFragmentClickListener(this);
    }

    @Override
    public void initData() {
        if (mConfMsgPresenter != null) {
            mConfMsgPresenter.initDataWithIntent(getIntent());
        }
    }

    @Override
    public void setPresenter() {
        mConfMsgPresenter = new ConfMsgPresenter(this);
    }

    /**
     * Reached from the fragment's settings image click; it asks the presenter to handle the
     * mute-message action.
     */
    protected void onSureClicked() {
        if (mConfMsgPresenter != null) {
            mConfMsgPresenter.onMuteMessageBtnClicked();
        }
    }

    @Override
    public void finishUi() {
        if (mChatFragment != null) {
            mChatFragment.hideSoftBoard();
        }
        // overridePendingTransition comes right after finish so that the close animations are used
        // for this exit.
        super.finish();
        overridePendingTransition(R.anim.hwmconf_close_enter_anim, R.anim.hwmconf_exit_alpha);
    }

    @Override
    public void showPopWindow(List<PopWindowItem> itemList, String headStr,
                              PopupDialogItemCallBack popupDialogItemCallBack) {
        // Nothing is shown once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        if (mSettingPopupLayout == null) {
            // The item list is passed again in the chain below, so a reused layout still shows the
            // latest items.
            mSettingPopupLayout = new PopupLayout(Utils.getResContext(), R.style.Theme_AppCompat_Light_Dialog, itemList);
        }
        // Orientation is read now, before the runnable is posted, and the runnable uses that
        // captured value.
        final int orientation = getResources().getConfiguration().orientation;
        runOnUiThread(() -> {
            // Any other orientation value shows nothing.
            if (orientation == Configuration.ORIENTATION_PORTRAIT
                || orientation == Configuration.ORIENTATION_LANDSCAPE) {
                HCLog.i(TAG, "showPopWindow orientation : " + orientation);
                // portrait: shown at the bottom; landscape: shown on the right side
                final boolean isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;
                mSettingPopupLayout.setPopupDialogItemCallBack(popupDialogItemCallBack)
                    .setDismissListener(() -> mSettingPopupLayout = null)
                    .setShowMask(true)
                    .setBackgroundRes(R.color.hwmconf_white)
                    .setmWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setItemList(itemList).setTitleText(headStr)
                    .setFootText(Utils.getResContext().getString(R.string.hwmconf_cancel_text))
                    .setHasHeadLayout(false).setHasTitleLayout(true)
                    .setHasFootLayout(true).setHasBottomLayout(false);
                // Height matches the parent in both orientations. For example, in landscape
                // isPortrait is false, so touch events are enabled and the layout opens at
                // Gravity.RIGHT.
                mSettingPopupLayout.setmHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                mSettingPopupLayout.setEnableTouchEvent(!isPortrait);
                mSettingPopupLayout.show(isPortrait ? Gravity.BOTTOM : Gravity.RIGHT);
            }
        });
    }

    @Override
    public void showToast(String text, int time, int gravity) {
        // The toast is built with the application object instead of this activity.
        ToastBuilder.getInstance()
            .setmContextReference(Utils.getApp())
            .setmText(text)
            .setmDuration(time)
            .setmGravity(gravity)
            .showToast();
    }

    @Override
    public void hidePopWindow() {
        // Both popups are dismissed and their references cleared, so the next showPopWindow builds
        // a new layout.
        if (mPopupWindow != null) {
            mPopupWindow.dismissPop();
            mPopupWindow = null;
        }
        if (mSettingPopupLayout != null) {
            mSettingPopupLayout.dismiss();
            mSettingPopupLayout = null;
        }
    }

    @Override
    public void hideSoftBoard() {
        if (mChatFragment != null) {
            mChatFragment.hideSoftBoard();
        }
    }

    @Override
    public void destroy() {
        HCLog.i(TAG, " start onDestroy  task no: " + this.getTaskId());
        // Releases the keep-screen-on set in initView. The presenter is set to null afterwards so
        // that later guarded calls skip it.
        LayoutUtil.releaseScreenOn(this);
        if (mConfMsgPresenter != null) {
            mConfMsgPresenter.onDestroy();
            mConfMsgPresenter = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Any open popup is dismissed because its placement (bottom or right) depended on the old
        // orientation.
        hidePopWindow();
    }

    @Override
    public void onBackClicked() {
        onBackPressed();
    }

    @Override
    public void onSettingImageClicked() {
        onSureClicked();
    }

    @Override
    public void onClickEdit(String editString) {
        if (chatInputAndSendView != null) {
            // Text picked for editing in the fragment is placed into the input view and shown.
            chatInputAndSendView.showAndSetText(editString);
        }
    }

    @Override
    public void onInputSendViewHide(String textStr) {
        if (mChatFragment != null) {
            // When the input view hides, its current text is passed to the fragment.
            mChatFragment.onInputSendViewHide(textStr);
        }
    }

    @Override
    public void setSureTextBgImg(int sureTextImgRes) {
        if (mChatFragment != null) {
            // The presenter-supplied resource id is passed on to the fragment's confirm control.
            mChatFragment.setSureBgImg(sureTextImgRes);
        }
    }
}
