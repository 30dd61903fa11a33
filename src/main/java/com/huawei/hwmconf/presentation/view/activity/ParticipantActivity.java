/*
 * Shows the participant list of a running conference: it hosts a GuestFragment, sends search-box
 * text to that fragment, and renders the active-speaker strip. Lifecycle calls and back presses
 * are forwarded to a ParticipantPresenter. The presenter drives the screen through the
 * ParticipantView callbacks below, and most of them post their work with runOnUiThread. The static
 * isInParticipantActivity flag is raised in initData and cleared in destroy. initData only reaches
 * the presenter if setPresenter has already run.
 */
package com.huawei.hwmconf.presentation.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.cloudlink.annotation.CloudlinkRouter;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.navigation.NavigationBar;
import com.huawei.hwmcommonui.ui.popup.navigation.NavigationMenu;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowBuilder;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowItemCallBack;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmcommonui.utils.TextViewUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.presentation.presenter.ParticipantPresenter;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.KeyboardUtil;
import com.huawei.hwmconf.presentation.view.ParticipantView;
import com.huawei.hwmconf.presentation.view.component.BottomTips;
import com.huawei.hwmconf.presentation.view.component.SearchLayout;
import com.huawei.hwmconf.presentation.view.fragment.GuestFragment;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.route.Router;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.model.result.ConfSpeaker;

import java.util.List;

/**
 * description： 参会人
 */
@CloudlinkRouter("cloudlink://hwmeeting/conf?action=confparticipant")
public class ParticipantActivity extends InMeetingBaseActivity implements ParticipantView {
    /**
     * Log tag for every HCLog call in this class.
     */
    static final String TAG = ParticipantActivity.class.getSimpleName();
    /**
     * Menu item ids handed to setMenuVisiable when the presenter shows or hides the share and
     * add-attendee buttons.
     */
    static final int MENU_SHARE_ID = R.id.hwmconf_participant_download_link_share;
    static final int MENU_ADD_ID = R.id.hwmconf_participant_participants_add;

    /**
     * Created in setPresenter and set to null in destroy. Every forwarding method null-checks it,
     * so a call that arrives after destroy does nothing.
     */
    ParticipantPresenter mParticipantPresenter;

    private RelativeLayout mParticipantPage;
    private View mNoSpeakerArea;
    private LinearLayout mHasSpeakerArea;
    private LinearLayout mSpeakerOneArea;
    private LinearLayout mSpeakerTwoArea;
    private LinearLayout mSpeakerArea;
    private TextView mSpeakerOneName;
    private TextView mSpeakerTwoName;
    private BottomTips mBottomTips;
    private SearchLayout mSearchLayout;

    /**
     * Shared by all instances: initData sets it to true and destroy sets it to false. If two
     * instances overlap, the first one destroyed clears it while the other is still alive.
     */
    public static boolean isInParticipantActivity;

    @Override
    public void initView() {
        HCLog.i(TAG, " enter initView ");
        LayoutUtil.setKeepScreenOn(this);
        mParticipantPage = (RelativeLayout) findViewById(R.id.participant_page);
        mSearchLayout = (SearchLayout) findViewById(R.id.conf_participant_search_layout);
        mSpeakerArea = (LinearLayout) findViewById(R.id.conf_participant_spokesman);
        mNoSpeakerArea = findViewById(R.id.conf_participant_no_spokesman);
        mHasSpeakerArea = (LinearLayout) findViewById(R.id.conf_participant_has_spokesman);
        mSpeakerOneArea = (LinearLayout) findViewById(R.id.spokesman_one);
        mSpeakerOneName = (TextView) findViewById(R.id.spokesman_one_name);
        mSpeakerTwoArea = (LinearLayout) findViewById(R.id.spokesman_two);
        mSpeakerTwoName = (TextView) findViewById(R.id.spokesman_two_name);
        // The screen starts in the "no speaker" state until updateParticipantSpeaker receives a
        // non-empty list.
        mNoSpeakerArea.setVisibility(View.VISIBLE);
        mHasSpeakerArea.setVisibility(View.GONE);
        mBottomTips = findViewById(R.id.bottom_tips);

        // Created fresh on each initView. The TextWatcher below captures this same instance, so
        // search text always goes to the fragment added here.
        GuestFragment mGuestFragment = GuestFragment.newInstance(false);
        if (!mGuestFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.participant_container, mGuestFragment).commit();
        }
        mSearchLayout.setEmptyView(findViewById(R.id.conf_empty_view));
        mSearchLayout.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change sends the whole current text, not only the typed characters.
                // Clearing the box sends "".
                mGuestFragment.searchParticipant(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //使其初次并不会弹起键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected int getScreenOrientation() {
        // SENSOR lets the device sensor pick any of the four orientations, so the layout must cope
        // with rotation.
        return ActivityInfo.SCREEN_ORIENTATION_SENSOR;
    }

    @Override
    public void setPresenter() {
        mParticipantPresenter = new ParticipantPresenter(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.hwmconf_activity_participant_layout;
    }

    @Override
    public void initNavigation() {
        //初始化CommonNavigationBar
        NavigationBar navigationBar = initNavigationBar(Utils.getResContext()
                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_participant_str), null);
        // The navigation view may be missing, so the 4dp side padding is only applied when it
        // exists.
        View navigationView = navigationBar.getmNavigationView();
        if (navigationView != null) {
            //分别设置Menu间距为4dp
            navigationView.setPadding(DensityUtil.dp2px(4), navigationView.getPaddingTop(), DensityUtil.dp2px(4),
                    navigationView.getPaddingBottom());
        }
        ConfUI.getInstance().getiThmeHandle().setThemeFont(navigationBar.getBackTextView());
        // 加载菜单选项，依赖注入
        setMenuList(ConfUI.getParticipantMenuStrategy()
                .buildParticipantMoreMenuItems(), menuClickListener);
    }

    @Override
    public void initData() {
        // The flag is raised before the presenter reads the launch intent.
        isInParticipantActivity = true;
        if (mParticipantPresenter != null) {
            mParticipantPresenter.initDataWithIntent();
        }
    }

    @Override
    protected void onResume() {
        // Each lifecycle hook calls super first and then forwards to the presenter, if there is
        // one.
        HCLog.i(TAG, " start onResume  task no: " + getTaskId());
        super.onResume();
        if (mParticipantPresenter != null) {
            mParticipantPresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        HCLog.i(TAG, " start onPause  task no: " + getTaskId());
        super.onPause();
        if (mParticipantPresenter != null) {
            mParticipantPresenter.onPause();
        }
    }

    @Override
    protected void onStop() {
        HCLog.i(TAG, " start onStop  task no: " + getTaskId());
        super.onStop();
        if (mParticipantPresenter != null) {
            mParticipantPresenter.onStop();
        }
    }

    @Override
    public void destroy() {
        // Undoes what initView and initData set up: clears the flag, releases the keep-screen-on
        // set in initView, and destroys the presenter before dropping the reference.
        isInParticipantActivity = false;
        HCLog.i(TAG, " start onDestroy  task no: " + getTaskId());
        LayoutUtil.releaseScreenOn(this);
        if (mParticipantPresenter != null) {
            mParticipantPresenter.onDestroy();
            mParticipantPresenter = null;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the activity stays open unless the presenter
        // finishes it.
        if (mParticipantPresenter != null) {
            mParticipantPresenter.onBackPressed();
        }
    }

    public void setNavigationBarTitle(CharSequence title) {
        setTitle(title);
    }

    //设置发言人区域
    @Override
    public void updateParticipantSpeaker(List<ConfSpeaker> confSpeakerList) {
        // Posted to the UI thread, so any thread may call this. With three speakers only the first
        // two are shown. With one speaker the second area is hidden and its text cleared. A null
        // or empty list brings back the "no speaker" view.
        runOnUiThread(() -> {
            if (confSpeakerList == null || confSpeakerList.isEmpty()) {
                mNoSpeakerArea.setVisibility(View.VISIBLE);
                mHasSpeakerArea.setVisibility(View.GONE);
            } else {
                mNoSpeakerArea.setVisibility(View.GONE);
                mHasSpeakerArea.setVisibility(View.VISIBLE);
                mSpeakerOneArea.setVisibility(View.VISIBLE);
                // The name is set as plain text first, then the same string goes to
                // TextViewUtil.ellipsizeEmoji for this view.
                mSpeakerOneName.setText(confSpeakerList.get(0).getName());
                TextViewUtil.ellipsizeEmoji(mSpeakerOneName, confSpeakerList.get(0).getName());
                if (confSpeakerList.size() > 1) {
                    mSpeakerTwoArea.setVisibility(View.VISIBLE);
                    mSpeakerTwoName.setText(confSpeakerList.get(1).getName());
                    TextViewUtil.ellipsizeEmoji(mSpeakerTwoName, confSpeakerList.get(1).getName());
                } else {
                    mSpeakerTwoArea.setVisibility(View.GONE);
                    mSpeakerTwoName.setText("");
                }
            }
        });
    }

    /**
     * 参会人item的pop
     */
    @Override
    public void showParticipantBottomSheet(List<PopWindowItem> itemInfos, String headStr,
                                           PopupWindowItemCallBack popupWindowItemCallBack) {
        // Unlike the other callbacks this is not posted with runOnUiThread, so the caller must
        // already be on the UI thread. The popup is full-size, anchored to the bottom of the page
        // root, with a header and a darkened outside.
        new PopupWindowBuilder(ParticipantActivity.this)
            .setItemList(itemInfos)
            .setPopupWindowItemCallBack(popupWindowItemCallBack)
            .setmWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setmHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            .setHasHeadLayout(true)
            .setHeadStr(headStr)
            .setHasRootLayout(true)
            .setOutsideDark(true)
            .showAtLocation(mParticipantPage, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void setShareBtnVisibility(int isVisibility) {
        // isVisibility is passed through unchanged as the visibility value for the menu item.
        runOnUiThread(() -> setMenuVisiable(MENU_SHARE_ID, isVisibility));
    }

    @Override
    public void setAddAttendeesBtnVisibility(int isVisibility) {
        runOnUiThread(() -> setMenuVisiable(MENU_ADD_ID, isVisibility));
    }

    @Override
    public void setSpeakerAreaVisibility(int isVisibility) {
        runOnUiThread(() -> {
            // The null check guards calls that arrive before initView has found the view.
            if (mSpeakerArea != null) {
                mSpeakerArea.setVisibility(isVisibility);
            }
        });
    }

    @Override
    public void leaveParticipantActivity(boolean returnConf) {
        // The activity always closes. It only goes back to the meeting screen if a conference or
        // call is still active; otherwise the user just leaves this page.
        this.finish();
        //如果回会议，需要重新拉起会议
        if (NativeSDK.getConfMgrApi().isInConf() || NativeSDK.getCallApi().isInCall()) {
            Intent intent = new Intent(this, InMeetingActivity.class);
            // returnConf travels as the "isWatch" extra, and the action tells InMeetingActivity
            // this is a return to an existing conference.
            intent.putExtra("isWatch", returnConf);
            intent.setAction(ConfRouter.ACTION_RETURN_TO_CONF);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void showCheckboxDialog(String title, String checkBoxTips, boolean checked,
            ButtonParams.OnDialogButtonClick sureListener) {
        // The dialog is shown on the UI thread, with this activity passed as its host.
        runOnUiThread(() -> ConfUI.getInstance().getiBaseDailogHandle().showCheckBoxDialog(title, null, checkBoxTips,
                -1, checked, null, sureListener, this));
    }

    @Override
    public void goRouteQRCodeActivity(String hmUri) {
        // Uri.encode percent-escapes hmUri so its own "?", "&" or "=" cannot break the outer query
        // string. For example "a?b=c" becomes "a%3Fb%3Dc".
        Router.openUrl("cloudlink://hwmeeting/conf?action=confqr&guesturi=" + Uri.encode(hmUri));
        overridePendingTransition(R.anim.hwmconf_enter_anim, R.anim.hwmconf_exit_anim);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the add-attendees handler. A contact-pick result that carries data
        // is also passed to dealContactSelect, so it reaches that handler twice.
        ConfUI.getAddAttendees().onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.REQUEST_WELINK_CONTACT && data != null) {
            ConfUI.getAddAttendees().dealContactSelect(data);
        }
    }

    @Override
    public Activity getParticipantActivity() {
        return this;
    }

    @Override
    public void setBottomTipsParams(String tipsText, int tipsLevel, int maxWidth) {
        runOnUiThread(() -> {
            // checkBottomTipsParams decides whether anything happens at all. When it returns
            // false, neither animation runs.
            if (mBottomTips != null && mBottomTips.checkBottomTipsParams(
                    tipsText, tipsLevel, maxWidth)) {
                // TextUtils.isEmpty is true for both null and "", so either value hides the tip at
                // the given level. Any other text shows it.
                if (TextUtils.isEmpty(tipsText)) {
                    //隐藏动画
                    if (mBottomTips != null) {
                        mBottomTips.hideAnimation(tipsLevel);
                    }
                } else {
                    //显示动画
                    if (mBottomTips != null) {
                        mBottomTips.showAnimation(tipsLevel);
                    }
                }
            }
        });
    }

    //从获取到焦点的控件的事件分发 点击其他区域 安全关闭键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard check runs only on ACTION_DOWN. Whatever the result, the event is still
        // passed to super, so the touched view receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocusView = getCurrentFocus();
            if (KeyboardUtil.isShouldHideKeyboard(currentFocusView, ev)) {
                hideSoftInput();
                clearEditTextFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The click handler is built with a reference to this activity. Being a field initializer, it
     * is ready before initNavigation registers it.
     */
    private NavigationMenu.MenuClickListener menuClickListener = new ParticipantActivity$1(this);
}
