/*
 * Shows the in-meeting settings screen. The layout holds a ConfSetting page, and a
 * ConfSettingPresenter is created for it. The presenter is registered as the page's listener and
 * is given the launch intent. It then drives the screen back through the ConfSettingView
 * callbacks: area visibility, switch states, menu texts, the lock state, bottom-sheet pickers and
 * routing to other screens. Resume, destroy and back-press events are passed to the presenter.
 * Leaving finishes the screen and, while a conference or call is active, brings the in-meeting
 * screen back to the front.
 */
package com.huawei.hwmconf.presentation.view.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.huawei.cloudlink.annotation.CloudlinkRouter;
import com.huawei.hwmcommonui.ui.popup.navigation.NavigationBar;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowBuilder;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowItemCallBack;
import com.huawei.hwmcommonui.ui.view.ComponentUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.presenter.ConfSettingPresenter;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.view.ConfSettingView;
import com.huawei.hwmconf.presentation.view.component.ConfSetting;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.route.Router;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;

import java.util.List;

@CloudlinkRouter("cloudlink://hwmeeting/conf?action=confsetting")
public class ConfSettingActivity extends InMeetingBaseActivity implements ConfSettingView {
    private static final String TAG = ConfSettingActivity.class.getSimpleName();

    /**
     * Looked up in initView and null until then, which is why most view callbacks check it before
     * use.
     */
    private ConfSetting mConfSettingPage;

    /**
     * Created in setPresenter and cleared in destroy; every forwarding call checks it, so events
     * that arrive after destroy do nothing.
     */
    private ConfSettingPresenter mConfSettingPresenter;

    public ConfSettingActivity() {
    }

    @Override
    public void initView() {
        HCLog.i(TAG, " enter initView ");
        // Stops the display from sleeping while the user is in this settings screen during a
        // meeting.
        LayoutUtil.setKeepScreenOn(this);
        mConfSettingPage = (ConfSetting) findViewById(R.id.conf_setting_page);
    }

    @Override
    public void setPresenter() {
        mConfSettingPresenter = new ConfSettingPresenter(this);
        // If the page was not found, the presenter still exists but gets no input from the page.
        if (mConfSettingPage != null) {
            mConfSettingPage.setListener(mConfSettingPresenter);
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.hwmconf_activity_setting_layout;
    }

    @Override
    public void initNavigation() {
        // Reads the title from the page's component helper without a null check, so initView must
        // already have found the page.
        NavigationBar navigationBar = initNavigationBar(mConfSettingPage.getComponentHelper().getTitle(), null);
        ConfUI.getInstance().getiThmeHandle().setThemeFont(navigationBar.getBackTextView());
        ComponentUtil.setComponentVisibility(this, mConfSettingPage.getComponentHelper(), View.VISIBLE);
    }

    @Override
    public void initData() {
        if (mConfSettingPresenter != null) {
            // The presenter takes its starting state from the intent that opened this screen.
            mConfSettingPresenter.initDataWithIntent(getIntent());
        }
    }

    @Override
    protected void onResume() {
        HCLog.i(TAG, " start onResume  task no: " + getTaskId());
        super.onResume();
        if (mConfSettingPresenter != null) {
            mConfSettingPresenter.onResume();
        }
        // Runs after the presenter's own resume, so the menu texts are rebuilt each time the
        // screen comes back to the front.
        updateRouterMenuWithText();
    }

    @Override
    public void destroy() {
        HCLog.i(TAG, " start onDestroy  task no: " + getTaskId());
        if (mConfSettingPresenter != null) {
            mConfSettingPresenter.onDestroy();
            mConfSettingPresenter = null;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so nothing closes here; whether and how to leave is left to the
        // presenter.
        if (mConfSettingPresenter != null) {
            mConfSettingPresenter.onBackPressed();
        }
    }

    @Override
    public void leaveConfSettingActivity() {
        // The screen always closes; the in-meeting screen is restarted only when the SDK reports
        // an active conference or call, otherwise the user simply goes back.
        finish();
        if (NativeSDK.getConfMgrApi().isInConf() || NativeSDK.getCallApi().isInCall()) {
            Intent intent = new Intent(this, InMeetingActivity.class);
            intent.setAction(ConfRouter.ACTION_RETURN_TO_CONF);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void setEnableWaitingRoomAreaVisibility(int visibility) {
        if (null != mConfSettingPage) {
            mConfSettingPage.setEnableWaitingRoomAreaVisibility(visibility);
        }
    }

    @Override
    public void setAllowChatAreaVisibility(int visibility) {
        if (null != mConfSettingPage) {
            mConfSettingPage.setAllowChatAreaVisibility(visibility);
        }
    }

    @Override
    public void setAllowJoinConfAreaVisibility(int visibility) {
        if (null != mConfSettingPage) {
            mConfSettingPage.setAllowJoinConfAreaVisibility(visibility);
        }
    }

    @Override
    public void goRouteNetworkDetectionActivity(String uri) {
        // The presenter may call this from any thread, so routing is posted to the main thread.
        runOnUiThread(() -> {
            // The conference ID is sent only when in a conference with meeting info; a plain call
            // yields "uri?entrance=<InCalling ordinal>&confId=" with an empty ID. The uri must not
            // already carry a query, since "?" is appended.
            String confId = NativeSDK.getConfMgrApi().isInConf() && NativeSDK.getConfStateApi().getMeetingInfo() != null ?
                NativeSDK.getConfStateApi().getMeetingInfo().getConfId() : "";
            int entrance = NativeSDK.getConfMgrApi().isInConf() ?
                NetworkDetectionActivity.Entrance.InMeeting.ordinal() : NetworkDetectionActivity.Entrance.InCalling.ordinal();
            //通过url跳转
            Router.openUrl(uri + "?entrance=" + entrance + "&confId=" + confId);
        });
    }

    @Override
    public void goRouteCameraDirectionActivity(String uri) {
        runOnUiThread(() -> Router.openUrl(uri));
    }

    @Override
    public void goRouteFeedBackActivity(String uri) {
        runOnUiThread(() -> Router.openUrl(uri));
    }

    @Override
    public void setSelfRoleChanged() {
        mConfSettingPage.setSelfRoleChanged();
    }


    private void updateRouterMenuWithText() {
        if (mConfSettingPage != null) {
            mConfSettingPage.updateRouterMenuWithText();
        }
    }

    @Override
    public void showBottomSheet(List<PopWindowItem> itemList, String title,
        PopupWindowItemCallBack popupWindowItemCallBack) {
        // Width and height are -1, the value Android uses for MATCH_PARENT; the sheet is anchored
        // to the bottom of the settings page with no offset, with a header showing the title and a
        // darkened outside area.
        new PopupWindowBuilder(this).setItemList(itemList).setPopupWindowItemCallBack(popupWindowItemCallBack)
            .setmWidth(-1).setmHeight(-1)
            .setHasHeadLayout(true).setHeadStr(title).setHasRootLayout(true).setOutsideDark(true)
            .showAtLocation(mConfSettingPage, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void setConfLocked(boolean locked) {
        mConfSettingPage.setConfLocked(locked);
    }

    @Override
    public void setTextMenuRightText(final int id, final String text) {
        if (null != mConfSettingPage) {
            mConfSettingPage.setTextMenuRightText(id, text);
        }
    }

    @Override
    public void setEnableWaitingRoomSwitchChecked(final boolean isOpen) {
        if (null != mConfSettingPage) {
            mConfSettingPage.setEnableWaitingRoomSwitchChecked(isOpen);
        }
    }

    @Override
    public void setAllowChatSwitchChecked(final boolean isOpen) {
        if (null != mConfSettingPage) {
            mConfSettingPage.setAllowChatSwitchChecked(isOpen);
        }
    }
}
