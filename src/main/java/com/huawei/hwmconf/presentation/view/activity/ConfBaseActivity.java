/*
 * Base for conference screens: it sets window state (fullscreen, display cutout mode,
 * orientation), offers empty setup hooks for subclasses, and routes alerts to the dialog handle
 * from ConfUI and toasts to ToastBuilder. It holds three pieces of popup state. The share popup
 * builder is created in showSharePopWindow and is dismissed and cleared before each new one, in
 * onStop and on a configuration change. The loading builder is replaced on every show, and
 * hideLoadingDialog dismisses only the latest one. The invite dialog reference is kept so that
 * hideInviteShareDialog can dismiss it later.
 */
package com.huawei.hwmconf.presentation.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmcommonui.ui.dependency.IShareModel;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.dialog.edit.EditDialogBuilder;
import com.huawei.hwmcommonui.ui.popup.loading.GlobalLoadingBuilder;
import com.huawei.hwmcommonui.ui.popup.navigation.NavigationMenu;
import com.huawei.hwmcommonui.ui.popup.share.SharePopup;
import com.huawei.hwmcommonui.ui.popup.share.SharePopupBuilder;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmcommonui.ui.view.activity.BaseActivity;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.share.model.ShareTypeEnum;
import com.huawei.hwmconf.presentation.util.ConfShareTrackUtils;
import com.huawei.hwmconf.presentation.view.ConfBaseView;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;

import java.util.ArrayList;
import java.util.List;

public abstract class ConfBaseActivity extends BaseActivity implements ConfBaseView {
    private static final String TAG = ConfBaseActivity.class.getSimpleName();

    /**
     * Null until a share popup is shown, and set back to null by dismissSharePopWindow.
     */
    private SharePopupBuilder mSharePopupBuilder;

    /**
     * Holds only the latest invite dialog; each showInviteShareDialog call overwrites it.
     */
    private Dialog mInviteShareDialog;

    /**
     * Replaced on every showLoadingDialog call and never cleared, so a hide after a hide dismisses
     * the same builder again.
     */
    private GlobalLoadingBuilder mGlobalLoadingBuilder;

    public ConfBaseActivity() {

    }

    @Override
    public void finish() {
        // Hides the soft keyboard before finishing, so it does not stay open over the next screen.
        hideSoftInput();
        super.finish();
        // Called after super.finish() so the conference close animations apply to this exit
        // transition.
        overridePendingTransition(R.anim.hwmconf_close_enter_anim, R.anim.hwmconf_close_exit_anim);
    }

    /**
     * 状态栏显示隐藏
     *
     * @param enable 显示/隐藏
     */
    public void setStatusBarVisibility(boolean enable) {
        HCLog.i(TAG, "setStatusBarVisibility: " + enable);
        // No window means there is nothing to change, so the call returns after logging.
        if (getWindow() == null) {
            return;
        }
        if (enable) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // On API 28 and above, SHORT_EDGES lets the layout extend into the cutout area while
            // the status bar is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The attributes are read and written back on every API level, but the cutout mode is
            // only changed on API 28 and above.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // NEVER keeps fullscreen content out of the cutout area.
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            }
            getWindow().setAttributes(lp);
        }
    }

    /**
     * 设定屏幕方向
     *
     * @param orientation orientation
     */
    public void setScreenOrientation(int orientation) {
        HCLog.i(TAG, "setScreenOrientation orientation: " + orientation);
        setRequestedOrientation(orientation);
    }

    public void initParamsFromIntent(Bundle params) {
        HCLog.i(TAG, " initParamsFromIntent ");
    }

    /**
     * Returns 0 by default, which is not a valid resource id; subclasses that use this hook return
     * their own layout.
     */
    public int bindLayout() {
        HCLog.i(TAG, " bindLayout ");
        return 0;
    }

    public void initView() {
        HCLog.i(TAG, " initView ");

    }

    public void initNavigation() {
        HCLog.i(TAG, " initNavigation ");

    }


    public void initData() {
        HCLog.i(TAG, " initData ");

    }

    public void setPresenter() {
        HCLog.i(TAG, " setPresenter ");

    }

    @Override
    public void showBaseDialog(String title, String sureText, ButtonParams.OnDialogButtonClick sureListener) {
        // Fills in an empty message and a null first listener, so sureText and sureListener take
        // the last two argument slots.
        twoButtonAlertDialog(title, "", null, sureText, sureListener);
    }

    @Override
    public void showBaseDialog(String title, String alter, ButtonParams.OnDialogButtonClick cancelListener,
        String cancelText,
        ButtonParams.OnDialogButtonClick cancelListener2) {
        twoButtonAlertDialog(title, alter, cancelListener, cancelText, cancelListener2);
    }

    public void twoButtonAlertDialog(String title, String alter, ButtonParams.OnDialogButtonClick cancelListener,
        String sureText,
        ButtonParams.OnDialogButtonClick sureListener) {
        // Passes null before the title and this activity as the last argument.
        ConfUI.getiBaseDailogHandle()
            .twoButtonAlertDialog(null, title, alter, cancelListener, sureText, sureListener, this);
    }

    public Dialog confirmAlertDialog(String title, ButtonParams.OnDialogButtonClick sureListener) {
        return ConfUI.getiBaseDailogHandle().confirmAlertDialog(title, sureListener, this);
    }

    public void confirmAlertDialog(String title, boolean isCanceled, ButtonParams.OnDialogButtonClick sureListener) {
        ConfUI.getiBaseDailogHandle().confirmAlertDialog(title, isCanceled, sureListener, this);
    }

    public void confirmAlertDialog(String title, int alter, ButtonParams.OnDialogButtonClick sureListener) {
        ConfUI.getiBaseDailogHandle().confirmAlertDialog(title, alter, sureListener, this);
    }


    @Override
    public Dialog confirmAlertDialog(String title, String alter, int absoCenter,
        ButtonParams.OnDialogButtonClick sureListener) {
        return ConfUI.getiBaseDailogHandle().confirmAlertDialog(title, alter, absoCenter, sureListener, this);
    }

    public Dialog confirmAlertDialog(String title, String alter, boolean isCanceled, int absoCenter,
        ButtonParams.OnDialogButtonClick sureListener) {
        return ConfUI.getiBaseDailogHandle()
            .confirmAlertDialog(title, alter, isCanceled, absoCenter, sureListener, this);
    }

    public Dialog showBaseTitleDialog(String title, String alter, String cancel,
        ButtonParams.OnDialogButtonClick cancelListener,
        String sureText, ButtonParams.OnDialogButtonClick sureListener) {
        return ConfUI.getiBaseDailogHandle()
            .twoButtonAlertDialog(title, alter, cancel, cancelListener, sureText, sureListener, this);
    }

    public void showInviteShareDialog(String title, String alter, String cancel,
        ButtonParams.OnDialogButtonClick cancelListener,
        String sureText, ButtonParams.OnDialogButtonClick sureListener) {
        // The returned dialog is kept so that hideInviteShareDialog can dismiss it.
        mInviteShareDialog = ConfUI.getiBaseDailogHandle()
            .twoButtonAlertDialog(title, alter, cancel, cancelListener, sureText, sureListener, this);
    }

    public void hideInviteShareDialog() {
        // Null before the first show; the reference is not cleared after dismissal.
        if (mInviteShareDialog != null) {
            mInviteShareDialog.dismiss();
        }
    }


    @Override
    public void showAlertDialog(String alter, ButtonParams.OnDialogButtonClick sureListener) {
        confirmAlertDialog(alter, sureListener);
    }

    @Override
    public void showToast(String alter, int leng, int absoCenter) {
        // Posted to the UI thread, so callers on any thread may request a toast; the text is shown
        // with the application context from Utils.getApp().
        runOnUiThread(() -> {
            // Sets single line to false, truncation to null and max width to 0, so values set
            // through the six-argument overload on the builder returned by getInstance are not
            // carried into this toast.
            ToastBuilder.getInstance().setmContextReference(Utils.getApp()).setmText(alter).setSingleLine(false)
                .setTruncateAt(null).setMaxTextWidth(0)
                .setmDuration(leng).setmGravity(absoCenter).showToast();
        });
    }

    @Override
    public void showToast(String alter, int leng, int absoCenter, int maxTextWidth, boolean singleLine,
        TextUtils.TruncateAt truncateAt) {
        runOnUiThread(() -> {
            ToastBuilder.getInstance().setmContextReference(Utils.getApp()).setMaxTextWidth(maxTextWidth)
                .setSingleLine(singleLine)
                .setTruncateAt(truncateAt).setmText(alter).setmDuration(leng).setmGravity(absoCenter).showToast();
        });
    }

    /**
     * 显示全局loading
     */
    @Override
    public void showLoadingDialog() {
        // A fresh builder each time replaces the old reference, so an earlier loading dialog that
        // is still open can no longer be hidden through this field.
        mGlobalLoadingBuilder = new GlobalLoadingBuilder(this);
        mGlobalLoadingBuilder.setCanceledOnTouchOutside(false).show();
        mGlobalLoadingBuilder.show();
    }

    @Override
    public void hideLoadingDialog() {
        if (mGlobalLoadingBuilder != null) {
            // An IllegalArgumentException from dismiss is only logged, so hiding never passes it
            // on to the caller.
            try {
                mGlobalLoadingBuilder.dismiss();
            } catch (IllegalArgumentException e) {
                HCLog.i(TAG, " hideLoadingDialog " + e.toString());
            }
        }
    }

    public void showGuestPwdSettingDialog(String title, String edit, String alter, String defaultValue,
        ButtonParams.OnDialogButtonClick cancelListener,
        ButtonParams.OnDialogButtonClick sureListener) {
        // Numeric input limited to 4 to 16 characters, with copying forbidden; the cancel and
        // confirm labels come from the resource context returned by Utils.getResContext().
        new EditDialogBuilder(this).setTitle(title).setTitlePosition(Gravity.CENTER)
            .setTitleColor(R.color.hwmconf_dialog_title_gray)
            .setTitleSize(R.dimen.hwmconf_sp_20).setTitleMargin(0, 0, 0, 20)
            .setHint(edit).setMaxLength(16).setMinLength(4).setInputType(InputType.TYPE_CLASS_NUMBER)
            .addAction(Utils.getResContext().getString(R.string.hwmconf_dialog_cancle_btn_str), cancelListener)
            .addAction(Utils.getResContext().getString(R.string.hwmconf_dialog_confirm_btn_str), sureListener)
            .setAlter(alter).setAlterColor(R.color.hwmconf_color_gray_999999)
            .setAlterSize(R.dimen.hwmconf_sp_14).setDefaultValue(defaultValue)
            .setAlterImageVisibility(View.GONE).setAlterRelativeLayoutVisibility(View.VISIBLE)
            .setForbidCopy().show();
    }


    /**
     * Lets code that sees only ConfBaseView reach the hosting Activity.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * 显示分享面板
     *
     * @param confInfo 数据
     */
    @Override
    public void showSharePopWindow(final ConfInfo confInfo, ShareTypeEnum shareType) {
        // When the business SDK config has a link handle, the guest URI on the caller's confInfo
        // is overwritten with the built link before the share items are made.
        if (HWMBizSdk.getBizSdkConfig() != null && HWMBizSdk.getBizSdkConfig().getConfLinkHandle() != null) {
            confInfo.setConfGuestUri(HWMBizSdk.getBizSdkConfig().getConfLinkHandle().buildConfLink(confInfo));
        }
        final List<IShareModel> shareModels  = ConfUI.getShareHandle().buildShareItems(this, confInfo,shareType);
        // With no items it returns early, and any popup already open stays as it is.
        if (shareModels == null || shareModels.isEmpty()) {
            return;
        }
        // Closes a previous popup first, so at most one share popup is held in the field.
        dismissSharePopWindow();
        mSharePopupBuilder = new SharePopupBuilder(this);
        mSharePopupBuilder.addShareItems(shareModels);
        mSharePopupBuilder.setSharePopupItemClickHook(new SharePopup.SharePopupItemClickHook() {
            @Override
            public void beforeItemClick(IShareModel shareModel) {
                // Before each item's own click handling, the click is tracked with this activity's
                // class name and the caller's current role from NativeSDK.
                ConfShareTrackUtils.confShareTrack(shareModel, confInfo, ConfBaseActivity.this.getClass()
                        .getName(),
                    NativeSDK.getConfStateApi().getSelfRole());
            }
        });
        mSharePopupBuilder.show();
    }

    @Override
    protected void onStop() {
        // The popup is dismissed once the activity stops, so it does not outlive the visible
        // screen.
        super.onStop();
        dismissSharePopWindow();
    }

    protected void setMenuList(List<IConfMenu> confMenuList, NavigationMenu.MenuClickListener menuClickListener) {
        List<NavigationMenu> list = new ArrayList<>();
        // If the menu handle is missing or the list is null or empty, an empty list is passed on.
        if (ConfUI.getConfMenuHandle() != null && confMenuList != null && !confMenuList.isEmpty()) {
            for (IConfMenu confMenu : confMenuList) {
                NavigationMenu navigationMenu = new NavigationMenu(confMenu.getId(), confMenu.getImage(),
                    menuClickListener);
                // Each navigation item carries its source IConfMenu as its tag.
                navigationMenu.setTag(confMenu);
                list.add(navigationMenu);
            }
        }
        setMenuList(list);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Any change in configuration, such as rotation, closes the share popup instead of keeping
        // it over the new layout.
        super.onConfigurationChanged(newConfig);
        dismissSharePopWindow();
    }

    private void dismissSharePopWindow() {
        if (mSharePopupBuilder != null) {
            mSharePopupBuilder.dismiss();
            // Clearing the field makes later dismiss calls do nothing until the next
            // showSharePopWindow.
            mSharePopupBuilder = null;
        }
    }

}
