/*
 * Shows a webinar's participant list as two swipeable tabs, panelists in a guest fragment and
 * attendees in an audience fragment, under a navigation bar with share and contact menus. The
 * setPresenter, initView, initNavigation and initData hooks build the screen, and lifecycle events
 * are forwarded to WebinarParticipantPresenter. The presenter drives the screen back through the
 * WebinarParticipantView callbacks, which update tab counts, the title, menu visibility, bottom
 * tips and popup menus. Several of these callbacks post their view work with runOnUiThread.
 * Leaving the screen finishes it and, while a conference or call is still active, reopens the
 * in-meeting activity.
 */
package com.huawei.hwmconf.presentation.view.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.huawei.cloudlink.annotation.CloudlinkRouter;
import com.huawei.hwmcommonui.ui.popup.navigation.NavigationBar;
import com.huawei.hwmcommonui.ui.popup.navigation.NavigationMenu;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowBuilder;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowViewCallBack;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.adapter.FragmentAdapter;
import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.more.ContantMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.more.ParticipantShareMenu;
import com.huawei.hwmconf.presentation.presenter.WebinarParticipantPresenter;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.KeyboardUtil;
import com.huawei.hwmconf.presentation.view.WebinarParticipantView;
import com.huawei.hwmconf.presentation.view.component.BottomTips;
import com.huawei.hwmconf.presentation.view.fragment.AudienceFragment;
import com.huawei.hwmconf.presentation.view.fragment.GuestFragment;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.hook.uihook.UiHookDispatcher;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@CloudlinkRouter("cloudlink://hwmeeting/conf?action=webinarconfparticipant")
public class WebinarParticipantActivity extends InMeetingBaseActivity
        implements WebinarParticipantView, View.OnTouchListener {

    static final String TAG = WebinarParticipantActivity.class.getSimpleName();
    private static final String CLASS_NAME = WebinarParticipantActivity.class.getName();
    /**
     * Menu item ids used to show or hide the share and add-participant entries through
     * setMenuVisiable.
     */
    static final int MENU_SHARE_ID = R.id.hwmconf_participant_download_link_share;
    static final int MENU_ADD_ID = R.id.hwmconf_participant_participants_add;

    /**
     * Created in setPresenter and set to null in destroy, so every use below is null-checked and
     * becomes a no-op after destroy.
     */
    WebinarParticipantPresenter mWebinarParticipantPresenter;

    private List<Fragment> mFragments = new ArrayList<>();
    private GuestFragment mGuestFragment;
    private AudienceFragment mAudienceFragment;

    private ViewPager mViewPager;
    private TabLayout mWebinarParticipantTab;
    private List<String> mTableList = new ArrayList<>();
    private FragmentAdapter mAdapter;
    /**
     * Written both by page selection and by onTouch, so it follows whichever changed the page
     * last.
     */
    private int mCurrentPosition;
    private String mCurrentTab;
    private BottomTips mBottomTips;

    @Override
    public void initView() {
        HCLog.i(TAG, " enter initView ");
        LayoutUtil.setKeepScreenOn(this);
        mWebinarParticipantTab = (TabLayout) findViewById(R.id.webinar_participant_tl);
        mBottomTips = findViewById(R.id.bottom_tips);
        mViewPager = (ViewPager) findViewById(R.id.webinar_participant_view_pager);
        initViewPager();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private void initViewPager() {
        // Fragments are created only once and reused, so running this again keeps their state, and
        // both lists are cleared first so repeated runs never add duplicate pages or titles.
        if(mGuestFragment == null) {
            mGuestFragment = GuestFragment.newInstance(true);
        }

        if (mAudienceFragment == null) {
            mAudienceFragment = AudienceFragment.newInstance();
        }

        mFragments.clear();
        mFragments.add(mGuestFragment);
        mFragments.add(mAudienceFragment);
        mTableList.clear();
        // Both tab titles start with a count of 0 and are replaced later by index through
        // Constants.PageType, so the order pages are added here must match the indices those
        // entries return.
        mTableList.add(String.format(Locale.getDefault(), Utils.getResContext().getString(R.string.hwmconf_webinar_panelist_num), 0));
        mTableList.add(String.format(Locale.getDefault(), Utils.getResContext().getString(R.string.hwmconf_webinar_attendee_num), 0));
        mAdapter = new FragmentAdapter(getSupportFragmentManager());
        mAdapter.setData(mFragments, mTableList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int index) {
                mCurrentPosition = index;
                // Index 0 is the panelist page, and any other index is treated as the attendee
                // page.
                if (0 == index) {
                    mCurrentTab = "guest_tab";
                } else {
                    mCurrentTab = "audience_tab";
                }
                // Reports the newly selected tab to the UI hook dispatcher as if it had been
                // clicked.
                UiHookDispatcher.dispatchViewClick(CLASS_NAME, mCurrentTab);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The tab layout takes its tabs and titles from the adapter set just above, so the adapter
        // must be attached before this call.
        mWebinarParticipantTab.setupWithViewPager(mViewPager);
    }

    @Override
    protected int getScreenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_SENSOR;
    }

    @Override
    public void setPresenter() {
        mWebinarParticipantPresenter = new WebinarParticipantPresenter(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.hwmconf_activity_webinar_participant_layout;
    }

    @Override
    public void initNavigation() {
        NavigationBar navigationBar = initNavigationBar(Utils.getResContext().
                getString(com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_participant_str), null);
        ConfUI.getInstance();
        ConfUI.getiThmeHandle().setThemeFont(navigationBar.getBackTextView());
        // The more-menu entries are built in the order share, then contact, and their taps go to
        // menuClickListener.
        setMenuList(buildWebinarParticipantMoreMenuItems(), menuClickListener);
    }

    @Override
    public void initData() {
        // Runs only if setPresenter has already created the presenter, because the intent data is
        // read through it.
        if (mWebinarParticipantPresenter != null) {
            mWebinarParticipantPresenter.initDataWithIntent();
        }
    }

    @Override
    protected void onResume() {
        HCLog.i(TAG, " start onResume  task no: " + getTaskId());
        super.onResume();
        if (mWebinarParticipantPresenter != null) {
            mWebinarParticipantPresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        HCLog.i(TAG, " start onPause  task no: " + getTaskId());
        super.onPause();
        if (mWebinarParticipantPresenter != null) {
            mWebinarParticipantPresenter.onPause();
        }
    }

    @Override
    protected void onStop() {
        HCLog.i(TAG, " start onStop  task no: " + getTaskId());
        super.onStop();
        if (mWebinarParticipantPresenter != null) {
            mWebinarParticipantPresenter.onStop();
        }
    }

    @Override
    public void destroy() {
        HCLog.i(TAG, " start onDestroy  task no: " + getTaskId());
        // Undoes the keep-screen-on set in initView before the presenter is released.
        LayoutUtil.releaseScreenOn(this);
        if (mWebinarParticipantPresenter != null) {
            mWebinarParticipantPresenter.onDestroy();
            mWebinarParticipantPresenter = null;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes the screen by itself; what happens is up to
        // the presenter, and after destroy the key does nothing.
        if (mWebinarParticipantPresenter != null) {
            mWebinarParticipantPresenter.onBackPressed();
        }
    }

    @Override
    public void setNavigationBarTitle(int participantCount) {
        // The count is formatted into the online-participants title string without an explicit
        // locale.
        setTitle(String.format(Utils.getResContext().
                getString(com.huawei.cloudlink.permission.R.string.hwmconf_participant_num_only_online), participantCount));
    }

    @Override
    public void setShareBtnVisibility(int visibility) {
        // Posted to the UI thread so the presenter may call this from any thread.
        runOnUiThread(() -> setMenuVisiable(MENU_SHARE_ID, visibility));
    }

    @Override
    public void setBottomTipsParams(String tips, int tipsLevel, int maxWidth) {
        runOnUiThread(() -> {
            // Nothing changes if the tips view is missing or the parameters fail its own check;
            // otherwise only the level is used, with empty tips hiding and non-empty tips showing.
            if (mBottomTips == null || !mBottomTips.checkBottomTipsParams(tips, tipsLevel, maxWidth)) {
                return;
            }
            if (TextUtils.isEmpty(tips)) {
                if (mBottomTips != null) {
                    mBottomTips.hideAnimation(tipsLevel);
                }
            } else {
                if (mBottomTips != null) {
                    mBottomTips.showAnimation(tipsLevel);
                }
            }
        });
    }

    @Override
    public void leaveParticipantActivity(boolean isWatch) {
        // The screen is finished in every case; the meeting screen is reopened only if a
        // conference or call is still active, and otherwise the user simply leaves.
        finish();
        if (NativeSDK.getConfMgrApi().isInConf() || NativeSDK.getCallApi().isInCall()) {
            Intent intent = new Intent(this, InMeetingActivity.class);
            intent.putExtra("isWatch", isWatch);
            intent.setAction(ConfRouter.ACTION_RETURN_TO_CONF);
            // The intent is started with NEW_TASK, carries the isWatch flag and uses the
            // return-to-conference action.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public FrameLayout getLocalVideoHideView() {
        // This screen has no local video view to hide.
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the add-attendees handler first, and contact-selection results with
        // data are then processed again below.
        ConfUI.getInstance().getAddAttendees().onActivityResult(requestCode, resultCode, data);
        // 116: request code of the contact selection page
        if ((Constants.REQUEST_WELINK_CONTACT == requestCode) && (null != data)) {
            ConfUI.getInstance().getAddAttendees().dealContactSelect(data);
        }
    }

    @Override
    public void showMorePopupWindow(View view, List<ViewGroup> viewList,
                                    PopupWindowViewCallBack popupWindowViewCallBack) {
        // Tablets use fixed pixel bounds, while phones convert 238 and 150 dp; for example, tablet
        // menus measuring 300 and 800 px give max(450, 300, 800) = 800, which is then capped to
        // 714.
        int maxWidth = LayoutUtil.isTablet(this) ? 714 : DensityUtil.dp2px(this, 238);
        int minWidth = LayoutUtil.isTablet(this) ? 450 : DensityUtil.dp2px(this, 150);
        for (ViewGroup menu : viewList) {
            // Measuring with 0 (UNSPECIFIED) specs gives each menu its natural width, and padding
            // is added to it so the widest menu sets the shared width.
            menu.measure(0, 0);
            minWidth = Math.max(menu.getMeasuredWidth() + menu.getPaddingStart() + menu.getPaddingEnd(), minWidth);
        }
        minWidth = Math.min(maxWidth, minWidth);
        for (ViewGroup menu : viewList) {
            // Giving all menus the same minimum width keeps the popup rows aligned.
            menu.setMinimumWidth(minWidth);
        }
        // Copied into an effectively final local so the lambda can capture it.
        int finalMinWidth = minWidth;
        runOnUiThread(() -> new PopupWindowBuilder(WebinarParticipantActivity.this)
                .setViewList(viewList)
                .setmWidth(finalMinWidth)
                .setOutsideCancel(true)
                .setPopupWindowViewCallBack(popupWindowViewCallBack)
                .showAsDropDown(view));
    }

    @Override
    public void updateAudienceCount(int size) {
        // No-op before initView creates the adapter; otherwise only the attendee tab title is
        // rewritten with the new count.
        if (mAdapter != null) {
            mAdapter.setPageTitle(Constants.PageType.AUDIENCE_PAGE.getIndex(),
                    String.format(Locale.getDefault(),
                            Utils.getResContext().getString(R.string.hwmconf_webinar_attendee_num), size));
        }
    }

    @Override
    public void setAddAttendeesBtnVisibility(int visibility) {
        runOnUiThread(() -> setMenuVisiable(MENU_ADD_ID, visibility));
    }

    @Override
    public void updateAttendeeCount(int size) {
        if (mAdapter != null) {
            // Despite the method name, the count is written into the panelist title on the guest
            // page.
            mAdapter.setPageTitle(Constants.PageType.GUEST_PAGE.getIndex(),
                    String.format(Locale.getDefault(),
                            Utils.getResContext().getString(R.string.hwmconf_webinar_panelist_num), size));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The touched view's tag must be a String holding a page index, or the cast or parse
            // throws; the page changes only when the finger is lifted.
            mCurrentPosition = Integer.parseInt((String) (v.getTag()));
            mViewPager.setCurrentItem(mCurrentPosition);
        }
        // Returning true consumes every event, so the touched view gets no further touch handling.
        return true;
    }

    /**
     * Handles taps on the more-menu items and is created with a reference to this activity.
     */
    private NavigationMenu.MenuClickListener menuClickListener = new WebinarParticipantActivity$1(this);

    private List<IConfMenu> buildWebinarParticipantMoreMenuItems() {
        List<IConfMenu> menu = new ArrayList<>();
        menu.add(new ParticipantShareMenu());
        menu.add(new ContantMenu());
        return menu;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked: a touch outside the focused field hides the keyboard and
        // clears the field's focus.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtil.isShouldHideKeyboard(v, ev)) {
                hideSoftInput();
                clearEditTextFocus();
            }
        }
        // The event is always passed on, so hiding the keyboard never blocks the touch itself.
        return super.dispatchTouchEvent(ev);
    }
}
